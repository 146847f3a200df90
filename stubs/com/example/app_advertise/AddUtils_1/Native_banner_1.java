/* Stand-in for the ad service's library (not served): it shows no ads. */
package com.example.app_advertise.AddUtils_1;

import android.app.Activity;
import android.widget.RelativeLayout;

/** An ad slot filler that leaves the slot empty. */
public class Native_banner_1 {
    public Native_banner_1(int i, Activity activity, RelativeLayout layout, int count) {
    }
}
