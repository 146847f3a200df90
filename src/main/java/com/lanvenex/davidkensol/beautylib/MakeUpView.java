package com.lanvenex.davidkensol.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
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

    public void EyeColorInit() {
    }

    public void EnlargeEyesInit() {
    }

    public void BrightenEyesInit() {
    }

    public void DarkCirclesInit() {
    }
}
