/*
 * Stand-in for GPUImage's base filter (jp.co.cyberagent.android.gpuimage), whose shaders run
 * through OpenGL ES; this host has no device for that. The base filter passes the image through.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Canvas;

public class GPUImageFilter {

    /** Draws the filter's effect onto the canvas that holds the image. */
    void draw(Canvas canvas, int width, int height) {
    }
}
