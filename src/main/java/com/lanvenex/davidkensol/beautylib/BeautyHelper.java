package com.lanvenex.davidkensol.beautylib;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The make-up tools' palettes and pixel rules.
 */
public class BeautyHelper {
    public static int[] colorPaletteEyeColor = {0xFF1565C0, 0xFF2E7D32, 0xFF6D4C41, 0xFF8E24AA, 0xFF00838F, 0xFF546E7A};

    private static final Map<int[], int[]> eyeLensBase = new WeakHashMap<>();

    /**
     * Multiplies the lens's grey by the colour, keeping each pixel's alpha. The grey is read from
     * the pixels as first given, so a later colour replaces the earlier one instead of stacking.
     */
    public static void eyeColorBlendMultiply(int[] pixels, int color) {
        int[] base = eyeLensBase.get(pixels);
        if (base == null) {
            base = pixels.clone();
            eyeLensBase.put(pixels, base);
        }
        for (int i = 0; i < pixels.length; i++) {
            int g = Color.red(base[i]);
            pixels[i] = Color.argb(Color.alpha(base[i]), Color.red(color) * g / 255, Color.green(color) * g / 255, Color.blue(color) * g / 255);
        }
    }

    /** The closed outline through the landmarks in their order. */
    public static Path drawPath(List<Landmark> landmarks) {
        Path path = new Path();
        for (int i = 0; i < landmarks.size(); i++) {
            PointF p = landmarks.get(i).getPosition();
            if (i == 0)
                path.moveTo(p.x, p.y);
            else
                path.lineTo(p.x, p.y);
        }
        path.close();
        return path;
    }

    /**
     * Bulges the eye inside rect: within the circle about the eye's centre that reaches the
     * nearest side of rect, each pixel is taken from nearer the centre, by progress percent at the
     * centre and by nothing at the rim. Pixels outside that circle keep their place.
     */
    public static void enlargeEyes(Canvas canvas, Bitmap bitmap, List<Landmark> eye, Rect rect, int progress, Paint paint) {
        int w = rect.width(), h = rect.height();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, rect.left, rect.top, w, h);
        int[] out = src.clone();
        float cx = 0, cy = 0;
        for (Landmark l : eye) {
            cx += l.getPosition().x;
            cy += l.getPosition().y;
        }
        cx = cx / eye.size() - rect.left;
        cy = cy / eye.size() - rect.top;
        float r2 = (float) Math.pow(Math.min(Math.min(cx, w - cx), Math.min(cy, h - cy)), 2);
        float k = progress / 100f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x - cx, dy = y - cy, d = (dx * dx + dy * dy) / r2;
                if (d < 1) {
                    float f = 1 - k * (1 - d);
                    out[y * w + x] = src[(int) (cy + dy * f) * w + (int) (cx + dx * f)];
                }
            }
        }
        canvas.drawBitmap(Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888), rect.left, rect.top, paint);
    }

    /**
     * Lightens the eye: the saved image's rect is cut, whitened by amount and cleared outside the
     * eye (the path, in the rect's coordinates, filled outside), then drawn back at the rect.
     */
    public static void brightenEyes(Canvas session, Canvas tmp, Bitmap saved, Path eye, Rect rect, Paint pathPaint, Paint rectPaint, Paint bitmapPaint, int amount) {
        Bitmap part = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        tmp.setBitmap(part);
        tmp.drawBitmap(saved, rect, new Rect(0, 0, rect.width(), rect.height()), null);
        lightenInside(tmp, eye, pathPaint, rectPaint, amount);
        session.drawBitmap(part, rect.left, rect.top, bitmapPaint);
    }

    /**
     * The bag smoothed (shrunk to a quarter and grown back), whitened and kept inside its path,
     * laid over a copy of the bag; both steps grow with progress.
     */
    public static Bitmap removeDarkCircles(Canvas tmp, Bitmap bag, Path bagPath, Paint pathPaint, Paint rectPaint, int progress) {
        int w = bag.getWidth(), h = bag.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(bag, Math.max(1, w / 4), Math.max(1, h / 4), true);
        Bitmap soft = Bitmap.createScaledBitmap(small, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        tmp.setBitmap(soft);
        lightenInside(tmp, bagPath, pathPaint, rectPaint, progress * 2);
        Bitmap out = bag.copy(Bitmap.Config.ARGB_8888, true);
        tmp.setBitmap(out);
        Paint paint = new Paint();
        paint.setAlpha(Math.min(255, progress * 7));
        tmp.drawBitmap(soft, 0, 0, paint);
        return out;
    }

    /** White at the given alpha over the canvas's pixels, then everything the path fills cleared. */
    private static void lightenInside(Canvas tmp, Path path, Paint pathPaint, Paint rectPaint, int alpha) {
        rectPaint.setAlpha(alpha);
        tmp.drawPaint(rectPaint);
        tmp.drawPath(path, pathPaint);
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
        for (List<Landmark> outline : outlines)
            path.addPath(drawPath(outline));
        return path;
    }

    /**
     * Adds a round cheek patch halfway between the eye's outer corner (index outer of its six
     * points) and the mouth corner below it. Its radius is 0.6 of the eye's width.
     */
    public static void addCheek(Path path, List<Landmark> eye, int outer, PointF mouthCorner) {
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
        paint.setMaskFilter(new BlurMaskFilter(soft, BlurMaskFilter.Blur.INNER));
        canvas.drawPath(region, paint);
    }

    /**
     * Redraws the source inside the mouth only, less saturated (less yellow) and lifted (lighter),
     * both growing with amount 0..1.
     */
    public static void whitenTeeth(Canvas canvas, Bitmap source, Path mouth, float amount) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1 - amount * 0.7f);
        float lift = amount * 50;
        matrix.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, lift, 0, 1, 0, 0, lift, 0, 0, 1, 0, lift, 0, 0, 0, 1, 0}));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.save();
        canvas.clipPath(mouth);
        canvas.drawBitmap(source, 0, 0, paint);
        canvas.restore();
    }
}
