/* Stand-in for the ad service's library (not served): it shows no ads. */
package com.example.app_advertise.AddUtils_1;

/** The shared ad counters the screens copy before each ad call. */
public class All_Banner_Data {
    public static int ads_count_native, ads_count_Inter, ads_count_BANNER, ads_count_native_banner;
}
