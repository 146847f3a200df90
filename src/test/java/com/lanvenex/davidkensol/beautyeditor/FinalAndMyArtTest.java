/*
 * Covers the final share screen and the saved-pictures list. Before each test, external storage is
 * pointed at the app folder's parent, the Gallery folder is emptied and the static
 * isfrommycreation flag is cleared, since these statics outlive a test. Pictures are saved as
 * JPEG, so colours are compared with a tolerance. The tests check where each share button sends
 * the picture and link, what happens when a target app is absent, where back leads depending on
 * the flag, and how the list shows, loads and opens pictures.
 */
package com.lanvenex.davidkensol.beautyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FinalAndMyArtTest {
    private File gallery;

    @Before public void emptyGallery() {
        // This keeps paths built from Environment and from FOLDER_NAME pointing at the same place.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppUtils.FOLDER_NAME).getParentFile().toPath());
        gallery = new File(AppUtils.FOLDER_NAME + "/Gallery/");
        gallery.mkdirs();
        for (File f : gallery.listFiles()) f.delete();
        AppUtils.isfrommycreation = false;
    }

    private File save(String name, int color) throws Exception {
        // 40x30, so (20,15) is the centre used by the share test.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(gallery, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    private static int centre(ImageView v) {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static boolean near(int c, int want) {
        // The summed RGB gap must stay below 40; for example, (230,10,5) against red gives 25+10+5
        // = 40 and fails.
        return Math.abs(Color.red(c) - Color.red(want)) + Math.abs(Color.green(c) - Color.green(want)) + Math.abs(Color.blue(c) - Color.blue(want)) < 40;
    }

    private FinalImageActivity openFinal() throws Exception {
        // FinalURI is static and must be set before the screen is built.
        AppUtils.FinalURI = save("final.jpg", Color.RED).getAbsolutePath();
        return Robolectric.buildActivity(FinalImageActivity.class).setup().get();
    }

    @Test public void finalShowsSavedPicture() throws Exception {
        ImageView img = openFinal().findViewById(R.id.profile_image);
        assertTrue(near(centre(img), Color.RED));
    }

    @Test public void shareButtonsSendPictureAndLinkToTheirAppOrTheChooser() throws Exception {
        FinalImageActivity a = openFinal();
        int[] ids = {R.id.imgWhatsup, R.id.imgfacebook, R.id.imgInsta, R.id.imgSnapchat, R.id.imgMoreApp};
        String[] pkgs = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.snapchat.android", null};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            Intent send = shadowOf(a).getNextStartedActivity();
            // The last button has no target package and wraps its send intent in a chooser.
            if (pkgs[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, send.getAction());
                send = send.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(pkgs[i], send.getPackage());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lanvenex.davidkensol"));
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", stream.getScheme());
            assertEquals("com.lanvenex.davidkensol.provider", stream.getAuthority());
            // Reading back through the content resolver shows the provider Uri serves the saved
            // picture.
            try (InputStream in = a.getContentResolver().openInputStream(stream)) {
                assertTrue(near(BitmapFactory.decodeStream(in).getPixel(20, 15), Color.RED));
            }
        }
    }

    @Test public void aMissingAppIsToldAndAllButWhatsappFallBackToTheChooser() throws Exception {
        FinalImageActivity a = openFinal();
        ComponentName chooser = new ComponentName("android", "ChooserActivity");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        // Only the chooser is registered, and checkActivities makes a start with no matching
        // activity throw rather than be recorded, so each named app counts as missing.
        pm.addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(chooser, filter);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int[] ids = {R.id.imgWhatsup, R.id.imgfacebook, R.id.imgInsta, R.id.imgSnapchat};
        String[] names = {"Whatsapp", "FaceBook", "Instagram", "Snapchat"};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(names[i] + " have not been installed.", ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(a).getNextStartedActivity();
            // Whatsapp only shows the toast; the other three fall back to a chooser whose inner
            // intent has no package.
            if (i == 0) {
                assertNull(next);
            } else {
                assertEquals(Intent.ACTION_CHOOSER, next.getAction());
                assertNull(((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
            }
        }
    }

    @Test public void backReturnsToStartOrToMyArt() throws Exception {
        FinalImageActivity a = openFinal();
        a.findViewById(R.id.imgButtonImage).performClick();
        assertTrue(a.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        AppUtils.isfrommycreation = true;
        // The second screen reuses the FinalURI set by openFinal.
        a = Robolectric.buildActivity(FinalImageActivity.class).setup().get();
        a.findViewById(R.id.imgButtonImage).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Going back from a list-opened picture clears the flag again.
        assertFalse(AppUtils.isfrommycreation);
    }

    @Test public void myArtListsPicturesAndOpensTappedOne() throws Exception {
        save("red.jpg", Color.RED);
        File blue = save("blue.jpg", Color.BLUE);
        // visible() is needed so the list lays out children whose thumbnails can load.
        MyArtActivity a = Robolectric.buildActivity(MyArtActivity.class).setup().visible().get();
        RecyclerView list = a.findViewById(R.id.rec_all_data);
        assertEquals(View.GONE, a.findViewById(R.id.txt_no_data).getVisibility());
        View blueItem = null;
        // Up to 200 polls of 20 ms wait for both thumbnails; the blue one is found by colour,
        // since the test does not fix the list order.
        for (int tries = 0; tries < 200 && blueItem == null; tries++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getChildCount() == 2) {
                ImageView i0 = list.getChildAt(0).findViewById(R.id.imag_my_art), i1 = list.getChildAt(1).findViewById(R.id.imag_my_art);
                if (i0.getDrawable() != null && i1.getDrawable() != null)
                    blueItem = list.getChildAt(near(centre(i0), Color.BLUE) ? 0 : near(centre(i1), Color.BLUE) ? 1 : -1);
            }
        }
        assertNotNull(blueItem);
        blueItem.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FinalImageActivity.class.getName(), next.getComponent().getClassName());
        // Tapping sets FinalURI to the tapped file and marks the screen as opened from the list.
        assertEquals(blue.getAbsolutePath(), AppUtils.FinalURI);
        assertTrue(AppUtils.isfrommycreation);
    }

    @Test public void myArtWithoutPicturesShowsNoData() {
        MyArtActivity a = Robolectric.buildActivity(MyArtActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_no_data).getVisibility());
        // With no pictures, no adapter is attached.
        assertNull(((RecyclerView) a.findViewById(R.id.rec_all_data)).getAdapter());
    }
}
