/*
 * Drives the blemish screen on saved test photos: automatic smoothing, manual spots of a chosen
 * size, the zoom toggle between panning and spot taps, undo, before/after, and handing the result
 * back to the editor. Each photo goes in through the app's image path, touches are dispatched
 * straight to the views, and the main looper is advanced by hand so posted and delayed work runs
 * before each check. shot captures what a view draws, which for the spot view includes the spots
 * over the photo.
 */
package com.lanvenex.davidkensol.beautyeditor;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;
import com.lanvenex.davidkensol.beautylib.ImageViewSpotSingleTap;
import com.lanvenex.davidkensol.beautylib.ResizeImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BlemishActivityTest {
    @Test
    public void autoManualSpotAndDoneReturnTheEditedPhoto() throws Exception {
        // Seeded noise on a gentle gradient gives the automatic pass something to smooth and the
        // same pixels on every run; e.g. red is 70 plus x/4 plus 0 to 60, so it stays between 70
        // and 209.
        Random r = new Random(5);
        Bitmap noisy = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++)
            for (int x = 0; x < 320; x++)
                noisy.setPixel(x, y, Color.rgb(70 + x / 4 + r.nextInt(61), 120 - y / 4 + r.nextInt(61), 120));
        AppUtils.imagePath = save(noisy);
        FaceTuneEditor editor = Robolectric.buildActivity(FaceTuneEditor.class).setup().get();
        // Polls until the editor has found the face landmarks, then opens the blemish screen from
        // it.
        waitFor(() -> !FaceTuneEditor.faceLandmarks.isEmpty());
        editor.findViewById(R.id.layoutBlemish).performClick();
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        BlemishActivity a = Robolectric.buildActivity(BlemishActivity.class, started).setup().visible().get();
        idle();
        View v = a.findViewById(R.id.faceDetection);
        Bitmap before = shot(v);

        click(a, R.id.txtAuto);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Bitmap auto = shot(v);
        // The automatic pass must at least halve the summed difference between neighbouring red
        // values, and a second Auto click must leave the shown image exactly as it was.
        assertTrue(roughness(auto) < roughness(before) / 2);
        click(a, R.id.txtAuto);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shot(v).sameAs(auto));

        click(a, R.id.txtManual);
        click(a, R.id.sizeLayou4);
        tap(v, 160, 120);
        click(a, R.id.blemishDone);
        // 300 is the result code the editor is handed below, and the result's Uri names the saved
        // file.
        assertEquals(300, shadowOf(a).getResultCode());
        Uri uri = shadowOf(a).getResultIntent().getData();
        Bitmap done = BitmapFactory.decodeFile(uri.getPath());
        assertTrue(differs(auto, done, 160, 120));
        // far is the greatest distance from the tap of any pixel the manual spot changed, so the
        // size-4 spot must reach between 12 and 14.5 px.
        double far = 0;
        for (int y = 0; y < 240; y++)
            for (int x = 0; x < 320; x++)
                if (done.getPixel(x, y) != auto.getPixel(x, y)) far = Math.max(far, Math.hypot(x - 160, y - 120));
        assertTrue("spot radius " + far, far > 12 && far < 14.5);

        // Handing the result to the editor must put exactly the saved pixels in its image view.
        shadowOf(editor).receiveResult(started, 300, shadowOf(a).getResultIntent());
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_image_view)).getDrawable()).getBitmap();
        assertTrue(shown.sameAs(done));
    }

    @Test
    public void zoomButtonSwitchesToPanAndZoomAndTapsMapToTheBitmapPixel() {
        BlemishActivity a = open();
        ImageViewSpotSingleTap v = a.findViewById(R.id.faceDetection);
        View sizeBar = a.findViewById(R.id.sizeLayout);
        click(a, R.id.txtManual);
        // The matrix before any zoom, used to show that the double tap and drag in IMAGE mode
        // moved the photo.
        Matrix start = new Matrix(v.getImageViewMatrix());
        click(a, R.id.zoomView);
        assertEquals(ImageViewSpotSingleTap.TouchMode.IMAGE, v.getDrawMode());
        assertEquals(View.INVISIBLE, sizeBar.getVisibility());
        long t = SystemClock.uptimeMillis();
        // Two taps 150 ms apart at one point make a double tap.
        for (int i = 0; i < 2; i++) {
            touch(v, t, 150 * i, ACTION_DOWN, 100, 100);
            touch(v, t, 150 * i + 50, ACTION_UP, 100, 100);
        }
        idle();
        drag(v);
        assertNotEquals(start, v.getImageViewMatrix());
        // Gestures in IMAGE mode must not add spots.
        assertTrue(a.coPoints.isEmpty());
        click(a, R.id.zoomView);
        assertEquals(ImageViewSpotSingleTap.TouchMode.DRAW, v.getDrawMode());
        assertEquals(View.VISIBLE, sizeBar.getVisibility());
        Matrix zoomed = new Matrix(v.getImageViewMatrix());
        drag(v);
        // Back in DRAW mode, the same drag must leave the photo where it was.
        assertEquals(zoomed, v.getImageViewMatrix());
        // The colour under the tap spells its bitmap pixel, as open() builds it; e.g. red 44, blue
        // 255, green 90 reads as x 300, y 90, and the first recorded point must lie within 2 px of
        // that.
        int c = shot(v).getPixel(200, 90);
        tap(v, 200, 90);
        assertEquals(Color.red(c) + (Color.blue(c) > 127 ? 256 : 0), a.coPoints.get(0).x, 2);
        assertEquals(Color.green(c), a.coPoints.get(0).y, 2);
    }

    @Test
    public void undoRemovesTheLastSpotAndATapOffThePhotoAddsNone() {
        BlemishActivity a = open();
        View v = a.findViewById(R.id.faceDetection);
        click(a, R.id.txtManual);
        tap(v, 80, 100);
        Bitmap one = shot(v);
        // y 4 lies in the margin above the fitted photo, so this tap must add no spot.
        tap(v, 160, 4);
        assertTrue(shot(v).sameAs(one));
        tap(v, 240, 100);
        Bitmap two = shot(v);
        assertTrue(differs(one, two, 240, 100));
        click(a, R.id.undoLayout);
        assertTrue(shot(v).sameAs(one));
    }

    @Test
    public void beforeAfterShowsTheOriginalWhilePressed() {
        BlemishActivity a = open();
        View v = a.findViewById(R.id.faceDetection), button = a.findViewById(R.id.beforeAfterLayout);
        Bitmap clean = shot(v);
        click(a, R.id.txtManual);
        tap(v, 80, 100);
        Bitmap edited = shot(v);
        assertTrue(differs(clean, edited, 80, 100));
        long t = SystemClock.uptimeMillis();
        touch(button, t, 0, ACTION_DOWN, 5, 5);
        assertTrue(shot(v).sameAs(clean));
        touch(button, t, 500, ACTION_UP, 5, 5);
        assertTrue(shot(v).sameAs(edited));
    }

    /** A 400x200 photo, wider than the screen so it shows with margins; pixel colour = x (red, blue +256), y (green). */
    private static BlemishActivity open() {
        Bitmap b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 400; x++)
                b.setPixel(x, y, Color.rgb(x % 256, y, x < 256 ? 0 : 255));
        AppUtils.imagePath = save(b);
        BlemishActivity a = Robolectric.buildActivity(BlemishActivity.class).setup().visible().get();
        idle();
        return a;
    }

    private static boolean differs(Bitmap a, Bitmap b, int cx, int cy) {
        // More than 20 of the 121 pixels in the 11-by-11 square around (cx, cy) must differ.
        int n = 0;
        for (int y = cy - 5; y <= cy + 5; y++)
            for (int x = cx - 5; x <= cx + 5; x++)
                if (a.getPixel(x, y) != b.getPixel(x, y)) n++;
        return n > 20;
    }

    private static void drag(View v) {
        long t = SystemClock.uptimeMillis();
        // Down at (200, 100), five moves of (-12, -4) each 40 ms apart, and up at (140, 80).
        for (int i = 0; i <= 6; i++)
            touch(v, t, 40 * i, i == 0 ? ACTION_DOWN : i < 6 ? ACTION_MOVE : ACTION_UP, 200 - 12 * Math.min(i, 5), 100 - 4 * Math.min(i, 5));
        idle();
    }

    private static String save(Bitmap b) {
        return new ResizeImage().saveBitmap(RuntimeEnvironment.getApplication(), AppUtils.TEMP_FOLDER_NAME, b);
    }

    private static double roughness(Bitmap b) {
        double s = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 1; x < b.getWidth(); x++)
                s += Math.abs(Color.red(b.getPixel(x, y)) - Color.red(b.getPixel(x - 1, y)));
        return s;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 600 rounds of 50 ms, about 30 s, running the main looper's due work each round.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle();
    }

    private static void idle() {
        // Moves the main looper's clock 1.1 s ahead, running the delayed tasks that fall due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(v, t, 0, ACTION_DOWN, x, y);
        touch(v, t, 60, ACTION_UP, x, y);
        idle();
    }

    private static void touch(View v, long t, int dt, int action, float x, float y) {
        // Down time t and event time t + dt, so the gesture detectors see real intervals between
        // events.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, y, 0));
    }

    private static Bitmap shot(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }
}
