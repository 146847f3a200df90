/*
 * Exercises the start screen's buttons, the back-to-exit dialog and the about screen under
 * Robolectric. Before each test, open clears the static exit flag and builds StartActivity; tap
 * clicks a view and returns the next started intent, or null when none started. The permission
 * tests act in place of the system: they grant permissions through the application shadow and call
 * onRequestPermissionsResult directly with request code 111.
 */
package com.lanvenex.davidkensol.beautyeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.example.app_advertise.AddUtils_1.Datas;
import com.example.app_advertise.AddUtils_1.DialogActivity;
import com.lanvenex.davidkensol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Order matters: the request must list camera first and storage second.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ActivityController<StartActivity> ctl;
    private StartActivity start;

    @Before public void open() {
        // The flag is static and outlives each activity, so a test that answered Yes would
        // otherwise affect the next one.
        Datas.is_from_dialog_back = false;
        ctl = Robolectric.buildActivity(StartActivity.class).setup();
        start = ctl.get();
    }

    private Intent tap(int id) {
        start.findViewById(id).performClick();
        // The next started intent is taken off the queue, so a later call sees only intents
        // started after this one.
        return shadowOf(start).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    @Test public void startAsksForBothPermissionsThenOpensCategory() {
        // With nothing granted, the first tap starts the system permission request instead of a
        // screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tap(R.id.imgstart).getAction());
        ShadowActivity.PermissionsRequest req = shadowOf(start).getLastRequestedPermission();
        assertEquals(111, req.requestCode);
        assertArrayEquals(PERMS, req.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        start.onRequestPermissionsResult(111, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertOpens(CategoryActivity.class, shadowOf(start).getNextStartedActivity());
    }

    @Test public void startWithStorageRefusedOpensCategoryWithoutAskingAgain() {
        tap(R.id.imgstart);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start.onRequestPermissionsResult(111, PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertOpens(CategoryActivity.class, shadowOf(start).getNextStartedActivity());
        // Null here shows that a refused storage permission opens the category screen once and
        // starts no second request.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test public void startWithCameraGrantedOpensAtOnceAndIgnoresSecondTapWithinASecond() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertOpens(CategoryActivity.class, tap(R.id.imgstart));
        // A second tap straight away starts nothing.
        assertNull(tap(R.id.imgstart));
        // Advancing the looper clock by a second lets the next tap through again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertOpens(CategoryActivity.class, tap(R.id.imgstart));
        assertNull(shadowOf(start).getLastRequestedPermission());
    }

    @Test public void shareOffersStoreLinkInChooser() {
        Intent chooser = tap(R.id.imgshare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.lanvenex.davidkensol"));
    }

    @Test public void rateOpensStorePage() {
        Intent rate = tap(R.id.imgrateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.lanvenex.davidkensol", rate.getDataString());
    }

    /**
     * The start screen is paused while the dialog runs and resumed afterwards, so its onResume
     * sees any flag that Yes set.
     */
    private void backAndAnswer(boolean yes) {
        start.onBackPressed();
        Intent dlg = shadowOf(start).getNextStartedActivity();
        assertOpens(DialogActivity.class, dlg);
        ctl.pause();
        DialogActivity d = Robolectric.buildActivity(DialogActivity.class, dlg).setup().get();
        (yes ? d.yes : d.no).performClick();
        assertTrue(d.isFinishing());
        ctl.resume();
    }

    @Test public void backThenYesClosesStartScreen() {
        backAndAnswer(true);
        assertTrue(start.isFinishing());
        // The flag is cleared again after the start screen closes, so onResume uses it up.
        assertFalse(Datas.is_from_dialog_back);
    }

    @Test public void backThenNoKeepsStartScreen() {
        backAndAnswer(false);
        assertFalse(start.isFinishing());
    }

    @Test public void aboutMailsTheShownAddress() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView address = about.findViewById(R.id.gmailabuot);
        address.performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{address.getText().toString()}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // second click must catch that and show the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        address.performClick();
        assertEquals("Gmail has not been installed.", ShadowToast.getTextOfLatestToast());
    }
}
