package com.lanvenex.davidkensol.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;

/**
 * The blemish screen's photo view. In DRAW mode a single tap is reported in bitmap pixels and the
 * photo stays put; in IMAGE mode pinch and drag zoom and pan it. The spots are drawn over the
 * photo through the image matrix, so a capture of the view holds them.
 */
public class ImageViewSpotSingleTap extends ImageViewTouch {
    public interface OnTapListener {
        void onTap(float[] points, float spotSize);
    }

    public enum TouchMode {IMAGE, DRAW}

    private TouchMode drawMode = TouchMode.DRAW;
    private OnTapListener onTapListener;
    private int brushSize;
    private ArrayList<Point> points = new ArrayList<Point>();
    private ArrayList<Bitmap> spots = new ArrayList<Bitmap>();
    /** The original shown while before/after is pressed, else null. */
    private Bitmap beforeBitmap;
    /** Filtered like the photo's own drawable. */
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    public ImageViewSpotSingleTap(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawMode(TouchMode.DRAW);
    }

    public void setOnTapListener(OnTapListener listener) {
        onTapListener = listener;
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    public TouchMode getDrawMode() {
        return drawMode;
    }

    public void setDrawMode(TouchMode mode) {
        drawMode = mode;
        // Only IMAGE lets gestures move the photo.
        boolean image = mode == TouchMode.IMAGE;
        setScaleEnabled(image);
        setScrollEnabled(image);
        setDoubleTapEnabled(image);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (drawMode == TouchMode.DRAW && onTapListener != null) {
            // View coordinates back to bitmap pixels.
            Matrix inverse = new Matrix();
            getImageViewMatrix().invert(inverse);
            float[] pts = {e.getX(), e.getY()};
            inverse.mapPoints(pts);
            onTapListener.onTap(pts, brushSize);
            return true;
        }
        return super.onSingleTapUp(e);
    }

    public void removeBlemish(boolean isDone, ArrayList<Path> paths, ArrayList<Point> points, ArrayList<Bitmap> spots, ArrayList<Integer> sizes) {
        this.points = points;
        this.spots = spots;
        invalidate();
    }

    public void isBeforeAndAfter(boolean before, Bitmap original) {
        beforeBitmap = before ? original : null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (beforeBitmap != null) {
            canvas.concat(getImageViewMatrix());
            canvas.drawBitmap(beforeBitmap, 0, 0, paint);
        } else {
            super.onDraw(canvas);
            canvas.concat(getImageViewMatrix());
            // Each spot is centred on its point.
            for (int i = 0; i < spots.size(); i++) {
                Bitmap spot = spots.get(i);
                canvas.drawBitmap(spot, points.get(i).x - spot.getWidth() / 2f, points.get(i).y - spot.getHeight() / 2f, paint);
            }
        }
        canvas.restore();
    }
}
