/*
 * Shows one bitmap through a single matrix that each layout resets to a centred fit and that touch
 * then translates or scales, with a redraw after each change. lastX and lastY hold the previous
 * one-finger position and lastSpan the previous distance between the first two fingers, so every
 * move applies only the change since the last event.
 */
package com.lanvenex.davidkensol.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The shapes screen's movable photo: it starts fitted and centred in the view; one finger drags
 * it and two fingers scale it about their midpoint.
 */
public class SandboxView extends View {
    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private float lastX, lastY, lastSpan;

    public SandboxView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change refits the bitmap, which drops any drag or zoom made so far.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down carries on dragging from where it is.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else {
                    float span = span(event);
                    // The guard skips a step when the fingers meet, where the ratio would divide
                    // by zero; e.g. a span going from 100 to 120 px scales by 1.2 about the
                    // fingers' midpoint.
                    if (lastSpan > 0 && span > 0) {
                        float scale = span / lastSpan;
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpan = span;
                }
                invalidate();
                break;
        }
        // Claiming every event, the down included, keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
