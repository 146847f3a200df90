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

    public static int[] colorPaletteLips = {0xFFC2185B, 0xFFD32F2F, 0xFFAD1457, 0xFFE57373, 0xFF8D3B4A, 0xFFF06292};
    public static int[] colorPaletteBlush = {0xFFF48FB1, 0xFFFF8A80, 0xFFE57373, 0xFFFFAB91, 0xFFF06292};
    public static int[] colorPaletteFoundation = {0xFFF5D0B0, 0xFFE8B894, 0xFFD7A47C, 0xFFC68E63, 0xFFA8714A, 0xFF8A5A3B};

    /**
     * Closes each outline into one path filled even-odd, so an outline inside another cuts a hole
     * (the inner mouth out of the lips).
     */
    @SafeVarargs
    public static Path regionPath(List<Landmark>... outlines) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        for (List<Landmark> outline : outlines) {
            path.moveTo(outline.get(0).getPosition().x, outline.get(0).getPosition().y);
            for (Landmark landmark : outline)
                path.lineTo(landmark.getPosition().x, landmark.getPosition().y);
            path.close();
        }
        return path;
    }

    /**
     * Adds a round cheek patch halfway between the eye's outer corner (index outer of its six
     * points) and the mouth corner below it. Its radius is 0.6 of the eye's width.
     */
    public static void addCheek(Path path, List<Landmark> eye, int outer, android.graphics.PointF mouthCorner) {
        float radius = Math.abs(eye.get(3).getPosition().x - eye.get(0).getPosition().x) * 0.6f;
        path.addCircle((eye.get(outer).getPosition().x + mouthCorner.x) / 2, (eye.get(outer).getPosition().y + mouthCorner.y) / 2, radius, Path.Direction.CW);
    }

    /**
     * Paints the colour at alpha 0..255 over the region. The INNER blur fades it over soft pixels
     * towards the region's edge and draws nothing outside, so the colour stays in the region.
     */
    public static void paintRegion(Canvas canvas, Path region, int color, int alpha, float soft) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setMaskFilter(new android.graphics.BlurMaskFilter(soft, android.graphics.BlurMaskFilter.Blur.INNER));
        canvas.drawPath(region, paint);
    }

    /**
     * Redraws the source inside the mouth only, less saturated (less yellow) and lifted (lighter),
     * both growing with amount 0..1.
     */
    public static void whitenTeeth(Canvas canvas, Bitmap source, Path mouth, float amount) {
        android.graphics.ColorMatrix matrix = new android.graphics.ColorMatrix();
        matrix.setSaturation(1 - amount * 0.7f);
        float lift = amount * 50;
        matrix.postConcat(new android.graphics.ColorMatrix(new float[]{1, 0, 0, 0, lift, 0, 1, 0, 0, lift, 0, 0, 1, 0, lift, 0, 0, 0, 1, 0}));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new android.graphics.ColorMatrixColorFilter(matrix));
        canvas.save();
        canvas.clipPath(mouth);
        canvas.drawBitmap(source, 0, 0, paint);
        canvas.restore();
    }
}
