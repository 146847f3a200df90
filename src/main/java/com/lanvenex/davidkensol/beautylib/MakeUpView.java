package com.lanvenex.davidkensol.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo view of the make-up screens. savedSessionBitmap is the committed image every tool
 * redraws from, sessionBitmap (through sessionCanvas) the tool's preview, and filterBitmap
 * (through filterCanvas) what the view shows and what saveBitmap writes.
 */
public class MakeUpView extends View {
    public enum BEAUTY_MODE {NONE, APPLY}

    public Bitmap savedSessionBitmap, sessionBitmap;
    public Canvas sessionCanvas, filterCanvas, tmpCanvas, eyeLensCanvas;
    public int progress;
    public Face face;
    public Rect faceRect;
    public List<Landmark> eyeLeftLandmarks = new ArrayList<>(), eyeRightLandmarks = new ArrayList<>();
    public Path eyeLeftPath, eyeRightPath;

    public boolean isInitEyeColor, isInitEnlarge, isInitBrighten, isInitDarkCircle;
    public Rect leftMaskRect, rightMaskRect;
    public Bitmap eyeColorLeftBp, eyeColorRightBp;
    public Point pupilLeft, pupilRight;
    public int eyeRadius;
    public Bitmap eyeLensMask, eyeLens;
    public int[] eyeLensMaskPix;
    public Rect enlargeLeftRect = new Rect(), enlargeRightRect = new Rect();
    public Paint paintBtm;
    public Rect brightLeftRect, brightRightRect;
    public Paint BpaintPath, BrectPaint;
    public Rect leftRectBag, rightRectBag;
    public Bitmap leftEyeBag, rightEyeBag;
    public Path leftEyeBagPath, rightEyeBagPath;

    private final Bitmap filterBitmap;

    public MakeUpView(Context context, Bitmap source) {
        super(context);
        savedSessionBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        sessionBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        sessionCanvas = new Canvas(sessionBitmap);
        filterBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        filterCanvas = new Canvas(filterBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(filterBitmap, 0, 0, null);
    }

    /** Shows the preview. */
    public void applyFilter() {
        filterCanvas.drawBitmap(sessionBitmap, 0, 0, null);
    }

    /** Writes the shown image to a new file in the temp folder and returns its path. */
    public String saveBitmap() {
        return new ResizeImage().saveBitmap(getContext(), AppUtils.TEMP_FOLDER_NAME, filterBitmap);
    }

    /**
     * Boxes round each eye, their work bitmaps, the pupils (the eye centres) and the lens: a grey
     * ring as wide as the eye is open, darker towards its rim, opaque, with a clear pupil.
     */
    public void EyeColorInit() {
        leftMaskRect = eyeBox(eyeLeftLandmarks, 2);
        rightMaskRect = eyeBox(eyeRightLandmarks, 2);
        eyeColorLeftBp = Bitmap.createBitmap(Math.max(1, leftMaskRect.width()), Math.max(1, leftMaskRect.height()), Bitmap.Config.ARGB_8888);
        eyeColorRightBp = Bitmap.createBitmap(Math.max(1, rightMaskRect.width()), Math.max(1, rightMaskRect.height()), Bitmap.Config.ARGB_8888);
        pupilLeft = eyeCentre(eyeLeftLandmarks);
        pupilRight = eyeCentre(eyeRightLandmarks);
        // The full width of the lens, which the colour pass places at the pupil minus half of it.
        eyeRadius = Math.max(4, eyeBox(eyeLeftLandmarks, 0).height());
        eyeLensMask = Bitmap.createBitmap(eyeRadius, eyeRadius, Bitmap.Config.ARGB_8888);
        eyeLens = Bitmap.createBitmap(eyeRadius, eyeRadius, Bitmap.Config.ARGB_8888);
        eyeLensMaskPix = new int[eyeRadius * eyeRadius];
        float r = eyeRadius / 2f;
        for (int y = 0; y < eyeRadius; y++) {
            for (int x = 0; x < eyeRadius; x++) {
                double d = Math.hypot(x + 0.5 - r, y + 0.5 - r) / r;
                if (d > 0.3 && d < 1) {
                    int g = (int) (255 - 110 * d);
                    eyeLensMaskPix[y * eyeRadius + x] = Color.rgb(g, g, g);
                }
            }
        }
        isInitEyeColor = true;
    }

    /** Boxes about each eye, reaching a quarter of the eye's width beyond it on every side. */
    public void EnlargeEyesInit() {
        enlargeLeftRect.set(eyeBox(eyeLeftLandmarks, eyeBox(eyeLeftLandmarks, 0).width() / 4));
        enlargeRightRect.set(eyeBox(eyeRightLandmarks, eyeBox(eyeRightLandmarks, 0).width() / 4));
        paintBtm = new Paint(Paint.FILTER_BITMAP_FLAG);
        isInitEnlarge = true;
    }

    /**
     * The eye outlines in the coordinates of their boxes, filled outside (the same boxes and form
     * the colour pass gives eyeLeftPath and eyeRightPath), the paint that clears by them and the
     * white that lightens.
     */
    public void BrightenEyesInit() {
        brightLeftRect = eyeBox(eyeLeftLandmarks, 2);
        brightRightRect = eyeBox(eyeRightLandmarks, 2);
        eyeLeftPath = BeautyHelper.drawPath(eyeLeftLandmarks);
        eyeLeftPath.offset(-brightLeftRect.left, -brightLeftRect.top);
        eyeLeftPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        eyeRightPath = BeautyHelper.drawPath(eyeRightLandmarks);
        eyeRightPath.offset(-brightRightRect.left, -brightRightRect.top);
        eyeRightPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        BpaintPath = new Paint();
        BpaintPath.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        BrectPaint = new Paint();
        BrectPaint.setColor(Color.WHITE);
        BrectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        isInitBrighten = true;
    }

    /**
     * Below each eye a box as wide as the eye and one and a half times as tall as it is open, the
     * photo cut there, and an oval filling that box, filled outside, in the cut's coordinates.
     */
    public void DarkCirclesInit() {
        leftRectBag = bagBox(eyeLeftLandmarks);
        rightRectBag = bagBox(eyeRightLandmarks);
        leftEyeBag = Bitmap.createBitmap(savedSessionBitmap, leftRectBag.left, leftRectBag.top, leftRectBag.width(), leftRectBag.height());
        rightEyeBag = Bitmap.createBitmap(savedSessionBitmap, rightRectBag.left, rightRectBag.top, rightRectBag.width(), rightRectBag.height());
        leftEyeBagPath = new Path();
        leftEyeBagPath.addOval(new RectF(0, 0, leftRectBag.width(), leftRectBag.height()), Path.Direction.CW);
        leftEyeBagPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        rightEyeBagPath = new Path();
        rightEyeBagPath.addOval(new RectF(0, 0, rightRectBag.width(), rightRectBag.height()), Path.Direction.CW);
        rightEyeBagPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        tmpCanvas = new Canvas();
        isInitDarkCircle = true;
    }

    /** The box of the eye's points grown by margin on each side, kept inside the photo. */
    private Rect eyeBox(List<Landmark> eye, int margin) {
        RectF b = new RectF();
        BeautyHelper.drawPath(eye).computeBounds(b, true);
        Rect r = new Rect((int) b.left - margin, (int) b.top - margin, (int) Math.ceil(b.right) + margin, (int) Math.ceil(b.bottom) + margin);
        r.intersect(0, 0, savedSessionBitmap.getWidth(), savedSessionBitmap.getHeight());
        return r;
    }

    private Rect bagBox(List<Landmark> eye) {
        Rect b = eyeBox(eye, 0);
        Rect r = new Rect(b.left, b.bottom, b.right, b.bottom + b.height() * 3 / 2);
        r.intersect(0, 0, savedSessionBitmap.getWidth(), savedSessionBitmap.getHeight());
        return r;
    }

    private Point eyeCentre(List<Landmark> eye) {
        float x = 0, y = 0;
        for (Landmark l : eye) {
            x += l.getPosition().x;
            y += l.getPosition().y;
        }
        return new Point(Math.round(x / eye.size()), Math.round(y / eye.size()));
    }
}
