/* Stand-in for the ad service's library (not served): it shows no ads. */
package com.example.app_advertise.AddUtils_1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Intertial_44 {
    /** The pending full-screen ad; showing it shows nothing. */
    public static class FbInterstitialAd {
        public static void show() {
        }
    }

    /** Shows no ad and opens the given screen, as the screens' offline branches do. */
    public static void AdShowQue(int i, Activity activity, Context context, Class<?> next, String extra, int count) {
        Intent intent = new Intent(activity, next);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
