/* Stand-in for the store's rate-prompt library (not served): the prompt shows nothing; rate opens the store page. */
package com.example.rate_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class AppRater {
    public static void app_launched(Context context, Drawable icon, String appName) {
    }

    public static void goes() {
    }

    public static void dismiss() {
    }

    /** Opens this package's store page. */
    public static void rate(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
