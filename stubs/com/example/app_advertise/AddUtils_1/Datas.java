/* Stand-in for the ad service's library (not served): it shows no ads. */
package com.example.app_advertise.AddUtils_1;

/** Flags the exit dialog leaves for the start screen's onResume. */
public class Datas {
    public static boolean is_from_dialog_back = false;
    public static boolean is_from_back = false;
}
