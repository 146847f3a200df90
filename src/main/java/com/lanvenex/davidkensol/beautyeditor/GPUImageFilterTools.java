package com.lanvenex.davidkensol.beautyeditor;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * SKELETON (to be filled in).
 */
public class GPUImageFilterTools {
    public static Bitmap overlayBmp;

    public static void Applyeffects(int filterIndex, Context context, OnGpuImageFilterChosenListener listener) {
    }

    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    public static class FilterAdjuster {
        public FilterAdjuster(GPUImageFilter filter) {
        }
    }
}
