/*
 * Drives the app's start screen under Robolectric and checks its three routes: gallery pick,
 * camera capture and plain navigation. Storage permissions are granted in setUp, so each test
 * starts from a ready screen. The helpers photo, writePng and waitFor are static because
 * FaceTuneEditorTest reuses them. The pick helper finishes the picker's request with a canned
 * result. It then polls until the screen either starts the next activity or shows a toast, because
 * the picked file is handled off the main thread and the answer arrives later through the main
 * looper.
 */
package com.lanvenex.davidkensol.beautyeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;
import com.lanvenex.davidkensol.beautylib.Landmark;
import com.kbeanie.multipicker.api.Picker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    private CategoryActivity activity;

    @Before
    public void setUp() {
        // Granted before the activity is built, so any permission check made during setup()
        // already passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
    }

    /** A photo, top half red and bottom half blue. */
    static Bitmap photo(int w, int h) {
        // The split colour lets callers check orientation and scaling by sampling a quarter and
        // three quarters of the way down; for 200x300, rows 0–149 are red and rows 150–299 are
        // blue.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        for (int y = h / 2; y < h; y++) for (int x = 0; x < w; x++) b.setPixel(x, y, Color.BLUE);
        return b;
    }

    static File writePng(Bitmap b, String name) throws Exception {
        // Files land in the external storage root, and a repeated name overwrites the earlier
        // file.
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (OutputStream os = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, os); }
        return f;
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Polls at most 200 times with 50 ms sleeps, about 10 s, idling the main looper so results
        // posted from worker threads run. It returns silently on timeout, so callers must assert
        // the outcome themselves.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Returns the picker's result and gives back the screen opened once the picker thread is done. */
    private Intent pick(int request, Intent data) throws Exception {
        ShadowActivity sa = shadowOf(activity);
        // The request code must match the picker type the button asked for.
        ShadowActivity.IntentForResult sent = sa.getNextStartedActivityForResult();
        assertEquals(request, sent.requestCode);
        while (sa.getNextStartedActivity() != null) ;
        sa.receiveResult(sent.intent, Activity.RESULT_OK, data);
        Intent[] next = new Intent[1];
        // Stops on whichever comes first; when only a toast appears, next[0] stays null and the
        // caller gets null.
        waitFor(() -> (next[0] = sa.getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    @Test
    public void galleryPickOpensEditorWithFaceFound() throws Exception {
        File f = writePng(photo(200, 300), "face.png");
        activity.findViewById(R.id.gallery).performClick();
        Intent next = pick(Picker.PICK_IMAGE_DEVICE, new Intent().setData(Uri.fromFile(f)));
        assertEquals(FaceTuneEditor.class.getName(), next.getComponent().getClassName());

        // The intent returned by pick is fed straight into the editor so it opens the same
        // picture.
        FaceTuneEditor editor = Robolectric.buildActivity(FaceTuneEditor.class, next).setup().get();
        Bitmap shown = FaceTuneEditorTest.shown(editor);
        int w = editor.getResources().getDisplayMetrics().widthPixels;
        // The editor scales the picture to the screen width and keeps its 2:3 shape, so a width w
        // gives a height of w*3/2.
        assertEquals(w, shown.getWidth());
        assertEquals(w * 3 / 2, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(w / 2, shown.getHeight() / 4));
        assertEquals(Color.BLUE, shown.getPixel(w / 2, shown.getHeight() * 3 / 4));
        // Landmarks arrive asynchronously; the wait allows more than 68 so the next assert can
        // catch extras.
        waitFor(() -> FaceTuneEditor.faceLandmarks.size() >= 68);
        assertEquals(68, FaceTuneEditor.faceLandmarks.size());
        Rect r = FaceTuneEditor.rect;
        assertTrue(r.left > 0 && r.top > 0 && r.right < shown.getWidth() && r.bottom < shown.getHeight());
        // faceRects mirrors rect in the order left, top, right, bottom.
        assertArrayEquals(new int[]{r.left, r.top, r.right, r.bottom}, FaceTuneEditor.faceRects);
        for (Landmark l : FaceTuneEditor.faceLandmarks) {
            float x = l.getPosition().x, y = l.getPosition().y;
            assertTrue(x >= r.left && x <= r.right && y >= r.top && y <= r.bottom);
        }
    }

    @Test
    public void galleryGifIsRefused() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "anim.gif");
        // Type 1 is BufferedImage.TYPE_INT_RGB; the assert fails if ImageIO has no GIF writer.
        assertTrue(javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 20, 1), "gif", f));
        activity.findViewById(R.id.gallery).performClick();
        // A refused format starts no screen, so pick returns null once the toast appears.
        assertNull(pick(Picker.PICK_IMAGE_DEVICE, new Intent().setData(Uri.fromFile(f))));
        assertEquals("Image format GIF not supported..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPhotoOpensEditor() throws Exception {
        activity.findViewById(R.id.camera).performClick();
        // peek rather than get, so the request stays queued for pick() to read and match.
        Intent capture = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lanvenex.davidkensol.multipicker.fileprovider", out.getAuthority());
        // The photo is written through the content resolver to the provider Uri, standing in for
        // the camera app; pick then sends a null data intent.
        try (OutputStream os = activity.getContentResolver().openOutputStream(out)) {
            photo(120, 160).compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
        Intent next = pick(Picker.PICK_IMAGE_CAMERA, null);
        assertEquals(FaceTuneEditor.class.getName(), next.getComponent().getClassName());
        // The saved picture keeps the written 120 px width.
        assertEquals(120, BitmapFactory.decodeFile(AppUtils.imagePath).getWidth());
    }

    @Test
    public void myCreationAndAboutOpenTheirScreens() {
        activity.findViewById(R.id.mycreation).performClick();
        assertEquals(MyArtActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
