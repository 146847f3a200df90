package com.lanvenex.davidkensol.beautyeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;

/**
 * Builds the GPUImage filter for an effect index and hands it to the caller.
 */
public class GPUImageFilterTools {
    /** The vintage picture the overlay blend draws over the photo; ShapesActivity recycles it. */
    public static Bitmap overlayBmp;

    /** Index of the overlay blend with ShapesActivity's chosen vintage picture. */
    static final int OVERLAY_BLEND = 24;

    /**
     * For OVERLAY_BLEND, decodes ShapesActivity.overlayid into overlayBmp and hands the listener an
     * overlay blend filter over it; any other index hands it null.
     */
    public static void Applyeffects(int filterIndex, Context context, OnGpuImageFilterChosenListener listener) {
        GPUImageFilter filter = null;
        if (filterIndex == OVERLAY_BLEND) {
            overlayBmp = BitmapFactory.decodeResource(context.getResources(), ShapesActivity.overlayid);
            GPUImageOverlayBlendFilter blendFilter = new GPUImageOverlayBlendFilter();
            blendFilter.setBitmap(overlayBmp);
            filter = blendFilter;
        }
        listener.onGpuImageFilterChosenListener(filter);
    }

    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    /**
     * Adjusts a filter's strength. The overlay blend has no strength to set, so there is nothing
     * to adjust.
     */
    public static class FilterAdjuster {
        public FilterAdjuster(GPUImageFilter filter) {
        }
    }
}
