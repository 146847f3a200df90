package com.lanvenex.davidkensol.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;

/**
 * SKELETON: the blemish screen's photo view (to be filled in).
 */
public class ImageViewSpotSingleTap extends ImageViewTouch {
    public interface OnTapListener {
        void onTap(float[] points, float spotSize);
    }

    public enum TouchMode {IMAGE, DRAW}

    private TouchMode drawMode = TouchMode.DRAW;

    public ImageViewSpotSingleTap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTapListener(OnTapListener listener) {
    }

    public void setBrushSize(int size) {
    }

    public TouchMode getDrawMode() {
        return drawMode;
    }

    public void setDrawMode(TouchMode mode) {
        drawMode = mode;
    }

    public void removeBlemish(boolean isDone, ArrayList<Path> paths, ArrayList<Point> points, ArrayList<Bitmap> spots, ArrayList<Integer> sizes) {
    }

    public void isBeforeAndAfter(boolean before, Bitmap original) {
    }
}
