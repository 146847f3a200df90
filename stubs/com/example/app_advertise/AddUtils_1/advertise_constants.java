/* Stand-in for the ad service's library (not served): it shows no ads. */
package com.example.app_advertise.AddUtils_1;

public class advertise_constants {
    public static final String Fb_Inter = "fb_inter";
    /** The pending interstitial's name; none is pending here. */
    public static String adname = "";
    public static boolean is_activity_changed = false;
}
