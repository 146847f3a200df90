/*
 * Loads the OpenCV native library through init and stores the given context statically.
 */
package com.lanvenex.davidkensol.beautylib;

import android.content.Context;
import android.util.Log;

import org.opencv.android.OpenCVLoader;

public class CVHelper {

    private static final String TAG = "ly";
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
        Log.i(TAG, "OpenCV library load!");
        // On failure, OpenCV is only logged as not loaded and nothing is thrown.
        if (!OpenCVLoader.initDebug()) {
            Log.e(TAG, "OpenCV load not successfully");
        } else {
            Log.i(TAG, "OpenCV load  successfully");
        }
    }
}
