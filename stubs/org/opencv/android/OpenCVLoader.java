/* Stand-in for OpenCV's Android glue, which the desktop org.openpnp:opencv lacks: loads openpnp's bundled natives. */
package org.opencv.android;

public class OpenCVLoader {
    /** Loads the native library; false when that fails. */
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
