/* Stand-in for the ad service's library (not served): it shows no ads. */
package com.example.app_advertise.AddUtils_1;

import android.app.Activity;
import android.widget.RelativeLayout;

/** An ad slot filler that leaves the slot empty. */
public class Native_11 {
    public Native_11(int i, Activity activity, RelativeLayout layout, RelativeLayout container, int count, boolean large) {
    }
}
