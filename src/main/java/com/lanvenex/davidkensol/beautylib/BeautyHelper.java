package com.lanvenex.davidkensol.beautylib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.List;

/**
 * SKELETON: the make-up pixel rules (to be filled in).
 */
public class BeautyHelper {
    public static int[] colorPaletteEyeColor = {0xFF1565C0, 0xFF2E7D32, 0xFF6D4C41, 0xFF8E24AA, 0xFF00838F, 0xFF546E7A};

    public static void eyeColorBlendMultiply(int[] pixels, int color) {
    }

    public static Path drawPath(List<Landmark> landmarks) {
        return new Path();
    }

    public static void enlargeEyes(Canvas canvas, Bitmap bitmap, List<Landmark> eye, Rect rect, int progress, Paint paint) {
    }

    public static void brightenEyes(Canvas session, Canvas tmp, Bitmap saved, Path eye, Rect rect, Paint pathPaint, Paint rectPaint, Paint bitmapPaint, int amount) {
    }

    public static Bitmap removeDarkCircles(Canvas tmp, Bitmap bag, Path bagPath, Paint pathPaint, Paint rectPaint, int progress) {
        return null;
    }
}
