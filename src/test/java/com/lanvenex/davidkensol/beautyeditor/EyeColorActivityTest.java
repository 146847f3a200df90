/*
 * Exercises the eye tools screen opened from the editor on a colour-gradient photo. openEyes
 * builds the editor, waits for 68 landmarks, taps Eyes and starts the requested screen. It keeps
 * the editor and intent in fields so a test can hand the tool's result back. act runs a tap and
 * waits until the MakeUpView's drawing changes. change sums per-pixel colour differences and fails
 * on any change outside the given boxes. Together they check that each tool paints only its own
 * region, that a stronger slider paints more, and that close restores the picture.
 */
package com.lanvenex.davidkensol.beautyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;
import com.lanvenex.davidkensol.beautylib.MakeUpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EyeColorActivityTest {
    /**
     * Both fields are set by the latest openEyes call; a test that opens two screens keeps only
     * the second.
     */
    private FaceTuneEditor editor;
    private Intent eyeIntent;

    @Test
    public void colourToolTintsTheEyesAndReturnsThePicture() throws Exception {
        EyeColorActivity eye = openEyes();
        MakeUpView v = eye.makeUpView;
        Bitmap before = shown(eye);
        Bitmap after = act(eye, () -> eye.findViewById(R.id.eyeColorLayout).performClick());
        // A third of the radius right of the left pupil centre sits inside the tinted area, not on
        // the pupil itself.
        Point ring = new Point(v.pupilLeft.x + v.eyeRadius / 3, v.pupilLeft.y);
        assertNotEquals(before.getPixel(ring.x, ring.y), after.getPixel(ring.x, ring.y));
        // Masks are grown by 3 px because the colour pass softens their edges.
        assertTrue(change(before, after, grow(v.leftMaskRect), grow(v.rightMaskRect)) > 0);

        eye.findViewById(R.id.doneBtn).performClick();
        eye.findViewById(R.id.doneFinal).performClick();
        // 100 is the result code the editor treats as an eye result.
        assertEquals(100, shadowOf(eye).getResultCode());
        Intent result = shadowOf(eye).getResultIntent();
        assertTrue(new File(result.getData().getPath()).exists());

        // The result is fed back through the editor's own request intent, as the system would
        // deliver it.
        shadowOf(editor).receiveResult(eyeIntent, 100, result);
        Bitmap back = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_image_view)).getDrawable()).getBitmap();
        assertEquals(after.getPixel(ring.x, ring.y), back.getPixel(ring.x, ring.y));
        // A corner pixel far from the eyes shows that nothing else changed on the way back.
        assertEquals(before.getPixel(5, 5), back.getPixel(5, 5));
    }

    @Test
    public void anUndecodablePictureClosesEachToolWithAToast() throws Exception {
        // The bytes are not an image, so decoding fails in every tool.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.png");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write("not a picture".getBytes());
        }
        AppUtils.imagePath = junk.getPath();
        for (Class<? extends Activity> tool : Arrays.asList(EyeColorActivity.class, LipColorActivity.class, WhittenTeethActivity.class, BlurActivity.class)) {
            // The toast is cleared so each assert sees only the toast shown by this tool.
            ShadowToast.reset();
            assertTrue(Robolectric.buildActivity(tool).setup().get().isFinishing());
            assertEquals("Image not supported ", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aSecondSwatchReplacesTheTintInsteadOfStacking() throws Exception {
        EyeColorActivity a = openEyes();
        act(a, () -> a.findViewById(R.id.eyeColorLayout).performClick());
        act(a, () -> tapSwatch(a, 0));
        Bitmap viaOther = act(a, () -> tapSwatch(a, 2));
        EyeColorActivity b = openEyes();
        act(b, () -> b.findViewById(R.id.eyeColorLayout).performClick());
        assertTrue(act(b, () -> tapSwatch(b, 2)).sameAs(viaOther));
    }

    @Test
    public void enlargeBrightenAndDarkCirclesStayInTheirBoxesAndGrowWithTheSlider() throws Exception {
        EyeColorActivity a = openEyes();
        MakeUpView v = a.makeUpView;
        SeekBar seek = a.findViewById(R.id.seek_bar);
        Bitmap base = shown(a);
        int[] tools = {R.id.eyeEnlargeLayout, R.id.eyeBrightLayout, R.id.eyeBagLayout};
        Rect[][] boxes = {{v.enlargeLeftRect, v.enlargeRightRect}, {v.brightLeftRect, v.brightRightRect}, {v.leftRectBag, v.rightRectBag}};
        for (int i = 0; i < tools.length; i++) {
            // A per-iteration copy lets the lambdas below capture it.
            int tool = tools[i];
            // The first measure uses the tool's starting strength; only its own two boxes may
            // change.
            long low = change(base, act(a, () -> a.findViewById(tool).performClick()), boxes[i]);
            seek.setProgress(35);
            // setProgress alone does not call onStopTrackingTouch, so the listener is invoked
            // directly.
            long high = change(base, act(a, () -> shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek)), boxes[i]);
            assertTrue("tool " + i + ": " + low + " < " + high, low > 0 && high > low);
            a.findViewById(R.id.closebtn).performClick();
            // Close must restore the untouched picture, which also gives the next tool a clean
            // base.
            assertTrue(shown(a).sameAs(base));
        }
    }

    /** A patterned photo opened in the editor; Eyes is tapped and the screen it asks for started. */
    private EyeColorActivity openEyes() throws Exception {
        // Each channel wraps every 86 px, for example x = 100 gives red (300 & 255) = 44, so any
        // moved or recoloured pixel is visible.
        Bitmap photo = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++)
            for (int x = 0; x < 320; x++) photo.setPixel(x, y, Color.rgb((x * 3) & 255, (y * 3) & 255, 128));
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppUtils.imagePath = file.getPath();
        editor = Robolectric.buildActivity(FaceTuneEditor.class).setup().get();
        // This waitFor asserts, so a face that is not found fails here.
        waitFor(() -> FaceTuneEditor.faceLandmarks.size() == 68);
        editor.findViewById(R.id.layoutEyes).performClick();
        eyeIntent = shadowOf(editor).getNextStartedActivity();
        EyeColorActivity eye = Robolectric.buildActivity(EyeColorActivity.class, eyeIntent).setup().get();
        // isInitDarkCircle serves as the screen's ready signal before any tool is tapped.
        waitFor(() -> eye.makeUpView.isInitDarkCircle);
        return eye;
    }

    private static void tapSwatch(EyeColorActivity eye, int position) {
        // findViewByPosition needs laid-out items, so a frame is forced before reading the item
        // bounds.
        layOut(eye);
        RecyclerView rv = eye.findViewById(R.id.my_recycler_view);
        View item = rv.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layOut(eye);
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A frame at phone size, as the screen would draw between a finger's down and up. */
    private static void layOut(EyeColorActivity eye) {
        View decor = eye.getWindow().getDecorView();
        // The measure is fixed at 480x800 so item positions do not depend on the test display.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    /** Runs the action and returns the picture once the shown picture has changed. */
    private static Bitmap act(EyeColorActivity eye, Runnable action) throws Exception {
        // The action must change the drawing, because waitFor fails otherwise.
        Bitmap before = shown(eye);
        action.run();
        waitFor(() -> !shown(eye).sameAs(before));
        return shown(eye);
    }

    private static Bitmap shown(EyeColorActivity eye) {
        // The view is drawn onto a canvas the size of the source picture, so pixel coordinates
        // match the picture's.
        Bitmap b = Bitmap.createBitmap(eye.sourceBitmap.getWidth(), eye.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        eye.makeUpView.draw(new Canvas(b));
        return b;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 500 polls of 20 ms, about 10 s; unlike CategoryActivityTest.waitFor this one fails
        // on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The colour pass softens its boxes' edges by a couple of pixels. */
    private static Rect grow(Rect r) {
        // For example, (10,10,20,20) grows to (7,7,23,23).
        return new Rect(r.left - 3, r.top - 3, r.right + 3, r.bottom + 3);
    }

    /** The summed channel change from a to b; fails if a pixel outside the boxes changed. */
    private static long change(Bitmap a, Bitmap b, Rect... boxes) {
        int w = a.getWidth(), h = a.getHeight();
        // Both bitmaps must share a size; pixel i maps to x = i % w, y = i / w, so for w = 320, i
        // = 650 is (10,2).
        int[] p = new int[w * h], q = new int[w * h];
        a.getPixels(p, 0, w, 0, 0, w, h);
        b.getPixels(q, 0, w, 0, 0, w, h);
        long sum = 0;
        for (int i = 0; i < p.length; i++) {
            if (p[i] == q[i]) continue;
            boolean inside = false;
            // Rect.contains excludes the right and bottom edges.
            for (Rect r : boxes) inside |= r.contains(i % w, i / w);
            assertTrue("changed at " + i % w + "," + i / w, inside);
            // Alpha is ignored; only red, green and blue differences are summed.
            sum += Math.abs(Color.red(p[i]) - Color.red(q[i])) + Math.abs(Color.green(p[i]) - Color.green(q[i])) + Math.abs(Color.blue(p[i]) - Color.blue(q[i]));
        }
        return sum;
    }
}
