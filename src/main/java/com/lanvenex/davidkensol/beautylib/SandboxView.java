package com.lanvenex.davidkensol.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * SKELETON: the shapes screen's movable photo (to be filled in).
 */
public class SandboxView extends View {
    public SandboxView(Context context, Bitmap bitmap) {
        super(context);
    }
}
