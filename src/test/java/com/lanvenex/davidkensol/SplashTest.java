/*
 * Checks that the splash screen hands off to StartActivity and finishes, whether it is left by its
 * skip button or by back, and with or without a network. Each case launches the splash twice
 * through the app's launcher intent and checks the same hand-off both times.
 */
package com.lanvenex.davidkensol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lanvenex.davidkensol.beautyeditor.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private void leadsToStart(boolean online, boolean back) {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the device looks offline to the splash.
        if (!online)
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The intent the launcher would send, given to the splash as its starting intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The second launch comes after the first splash has handed off, in the same process.
        for (int i = 0; i < 2; i++) {
            Splash_sc_ad splash = Robolectric.buildActivity(Splash_sc_ad.class, launch).setup().get();
            // The splash must still be open after setup, so only the skip or back below makes it
            // leave.
            assertFalse(splash.isFinishing());
            if (back) splash.onBackPressed();
            else splash.findViewById(R.id.btn_skip).performClick();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test public void skipOpensStartOnline() { leadsToStart(true, false); }
    @Test public void skipOpensStartOffline() { leadsToStart(false, false); }
    @Test public void backOpensStartOnline() { leadsToStart(true, true); }
    @Test public void backOpensStartOffline() { leadsToStart(false, true); }
}
