/*
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), which renders its filters through
 * OpenGL ES and a native library; this host has no device for that. It applies the set filter on
 * the CPU with Canvas, and only has the members the app calls.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class GPUImage {
    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** There is no GL surface to redraw. */
    public void requestRender() {
    }

    /** There is no GL surface to show the image on. */
    public void setImage(Bitmap bitmap) {
    }

    /** Returns a new bitmap: the image with the filter applied, or a plain copy without one. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (filter != null) {
            filter.draw(new Canvas(result), result.getWidth(), result.getHeight());
        }
        return result;
    }
}
