/*
 * Stand-in for GPUImage's overlay blend (jp.co.cyberagent.android.gpuimage), a two-input shader
 * run through OpenGL ES; this host has no device for that. On the CPU it draws its second bitmap,
 * scaled to the image, over the image in PorterDuff's OVERLAY mode.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class GPUImageOverlayBlendFilter extends GPUImageFilter {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    void draw(Canvas canvas, int width, int height) {
        if (bitmap == null) {
            return;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), paint);
    }
}
