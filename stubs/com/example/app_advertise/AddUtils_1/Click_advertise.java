/* Stand-in for the ad service's library (not served): it shows no ads. */
package com.example.app_advertise.AddUtils_1;

/** The per-screen ad counters the screens copy into All_Banner_Data. */
public class Click_advertise {
    public static int splashsc_sd_native, splash_sc_ad_inter, splash_sc_sd_banner, native_banner;
}
