/* Stand-in for the ad service's library (not served): it shows no ads. */
package com.example.app_advertise.AddUtils_1;

import android.app.Activity;
import android.widget.RelativeLayout;

/** An ad slot filler that leaves the slot empty. */
public class Banner_11 {
    public Banner_11(int i, Activity activity, RelativeLayout layout, int count) {
    }
}
