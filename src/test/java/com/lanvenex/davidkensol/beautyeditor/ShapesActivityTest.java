/*
 * Drives the photo editor into the shapes screen under Robolectric and checks effects, frames,
 * colour fill, dragging and sharing. Before each test, openFromEditor writes a four-colour 320x320
 * PNG, points AppUtils.imagePath at it, builds FaceTuneEditor, presses its Done button and builds
 * ShapesActivity from the intent that button started. The helpers read results straight from the
 * views: the preview ImageView's bitmap, the frame view's background bitmap and gallery thumbnails
 * found by index. Every click idles the main looper so that posted work has run before anything is
 * asserted.
 */
package com.lanvenex.davidkensol.beautyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShapesActivityTest {
    /** The photo's quadrants: top left, top right, bottom left, bottom right. */
    private static final int[] QUAD = {Color.rgb(200, 60, 60), Color.rgb(60, 200, 60),
            Color.rgb(60, 60, 200), Color.rgb(230, 180, 40)};
    /**
     * Kept so that the share test can check that the editor closes along with the shapes screen.
     */
    private FaceTuneEditor editor;
    /**
     * Replaced each time openFromEditor runs, including the second call inside a test.
     */
    private ShapesActivity shapes;

    /** As the app does: the editor opens the photo, and its Done button starts the shapes screen. */
    @Before
    public void openFromEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(QUAD[i]);
            // Index i gives column i % 2 and row i / 2, so i = 3 fills x and y 160..320, the
            // bottom right, in the same order as QUAD.
            canvas.drawRect(i % 2 * 160, i / 2 * 160, i % 2 * 160 + 160, i / 2 * 160 + 160, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The editor loads its photo from this static path, so the path must be set before the
        // activity is built.
        AppUtils.imagePath = file.getPath();
        editor = Robolectric.buildActivity(FaceTuneEditor.class).setup().get();
        click(editor.findViewById(R.id.facetuneditor_done_btn));
        // getNextStartedActivity takes the intent off the queue; building ShapesActivity from it
        // hands the screen whatever the editor put in the intent.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShapesActivity.class.getName(), next.getComponent().getClassName());
        shapes = Robolectric.buildActivity(ShapesActivity.class, next).setup().get();
        idle();
    }

    /**
     * After sharing, the file is named Beauty_<digits>.jpg, has a media store row stamped about
     * now, sits in FOLDER_NAME/Gallery and shows both the cloud frame and the effect, while
     * FinalImageActivity starts and both screens finish.
     */
    @Test
    public void effectThenFrameThenShareSavesTheFramedPhoto() {
        assertEquals(13, gallery(R.id.vintage_gallery).getChildCount());
        click(R.id.facetune_edit);
        int before = previewPixel(120, 120);
        click(thumb(R.id.vintage_gallery, 0));
        int effect = previewPixel(120, 120);
        assertNotEquals(before, effect);

        click(R.id.shapesEdit);
        assertEquals(20, gallery(R.id.factuneshapeslayout).getChildCount());
        click(thumb(R.id.factuneshapeslayout, 1));
        // Shape index 1 is expected to put the cloud drawable, unchanged, in the frame background.
        int cloud = BitmapFactory.decodeResource(shapes.getResources(), R.drawable.cloud).getPixel(10, 10);
        assertEquals(cloud, frame().getPixel(10, 10));

        click(R.id.facetune_share);
        File saved = new File(AppUtils.FinalURI);
        assertTrue(saved.getName().matches("Beauty_\\d+\\.jpg"));
        try (Cursor row = shapes.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_TAKEN},
                MediaStore.Images.Media.DISPLAY_NAME + " = ?", new String[]{saved.getName()}, null)) {
            assertTrue(row.moveToFirst());
            long now = System.currentTimeMillis();
            // DATE_ADDED is kept in seconds, hence now / 1000 and a 60 window; DATE_TAKEN is in
            // milliseconds, hence 60000.
            assertTrue(Math.abs(now / 1000 - row.getLong(0)) < 60);
            assertTrue(Math.abs(now - row.getLong(1)) < 60000);
        }
        assertEquals(new File(AppUtils.FOLDER_NAME, "Gallery"), saved.getParentFile());
        Bitmap shot = BitmapFactory.decodeFile(saved.getPath());
        // The saved file is JPEG, so colours drift slightly; a tolerance of 6 per channel absorbs
        // that.
        assertClose(cloud, shot.getPixel(20, 20), 6);
        assertClose(effect, shot.getPixel(120, 120), 6);
        assertEquals(FinalImageActivity.class.getName(),
                shadowOf(shapes).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shapes.isFinishing());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void anEffectReplacesTheLastOneAndShareSavesTheEffectPhoto() throws Exception {
        // Each effect drawable's top-left pixel is taken as the flat colour that the effect
        // overlays on the photo.
        int first = overlayColour(R.drawable.vintage_pic1), second = overlayColour(R.drawable.vintage_pic2);
        click(R.id.facetune_edit);
        click(thumb(R.id.vintage_gallery, 0));
        // (40,40) lies in the top-left quadrant and (280,40) in the top-right, so each check uses
        // one known photo colour.
        int firstLook = previewPixel(40, 40);
        assertClose(overlay(QUAD[0], first), firstLook, 3);
        assertClose(overlay(QUAD[1], first), previewPixel(280, 40), 3);
        click(thumb(R.id.vintage_gallery, 1));
        // Matching the blend of the second colour with the original quadrant shows that an effect
        // replaces the previous one instead of stacking on it.
        assertClose(overlay(QUAD[0], second), previewPixel(40, 40), 3);
        click(thumb(R.id.vintage_gallery, 0));
        // Exact equality shows that reselecting an effect starts again from the original photo.
        assertEquals(firstLook, previewPixel(40, 40));

        click(R.id.facetune_share);
        assertClose(firstLook, BitmapFactory.decodeFile(AppUtils.FinalURI).getPixel(40, 40), 6);

        // A fresh editor and shapes screen on the same photo must give the same pixel, so nothing
        // from the earlier session may carry over.
        openFromEditor();
        click(R.id.facetune_edit);
        click(thumb(R.id.vintage_gallery, 0));
        assertEquals(firstLook, previewPixel(40, 40));
    }

    @Test
    public void colourFillRecoloursTheFrameAndLaterFramesKeepingTheHole() {
        click(R.id.shapesEdit);
        // Accepting the picker without choosing a colour is expected to fill with opaque green,
        // 0xFF00FF00.
        click(R.id.factune_shapes_color);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFilled(R.drawable.genda, 0xFF00FF00);
        // Shape 18 (star) must come out in the colour already chosen, so the fill carries over to
        // frames picked later.
        click(thumb(R.id.factuneshapeslayout, 18));
        assertFilled(R.drawable.star, 0xFF00FF00);
    }

    @Test
    public void draggingMovesThePhoto() {
        click(R.id.shapesEdit);
        View sandbox = ((ViewGroup) shapes.findViewById(R.id.facetuneimg_frame)).getChildAt(0);
        Bitmap before = draw(sandbox);
        // The finger moves net (+60, +30). Before the drag, (200,170) is bottom-right; afterwards
        // it shows what was at (140,140), which is top-left. The pixel under the finger moves with
        // it, and the strip uncovered at the top left is transparent.
        touch(sandbox, MotionEvent.ACTION_DOWN, 100, 100);
        touch(sandbox, MotionEvent.ACTION_MOVE, 130, 115);
        touch(sandbox, MotionEvent.ACTION_MOVE, 160, 130);
        touch(sandbox, MotionEvent.ACTION_UP, 160, 130);
        Bitmap after = draw(sandbox);
        assertEquals(QUAD[3], before.getPixel(200, 170));
        assertEquals(QUAD[0], after.getPixel(200, 170));
        assertEquals(before.getPixel(100, 100), after.getPixel(160, 130));
        assertEquals(0, Color.alpha(after.getPixel(20, 10)));
    }

    /**
     * Compares the shape drawable with the frame bitmap at the same coordinates: fully opaque
     * shape pixels must equal the colour and fully transparent ones must stay transparent, while
     * partly transparent edge pixels are skipped.
     */
    private void assertFilled(int shapeId, int colour) {
        Bitmap shape = BitmapFactory.decodeResource(shapes.getResources(), shapeId), filled = frame();
        int opaque = 0, holes = 0;
        for (int y = 0; y < shape.getHeight(); y++) {
            for (int x = 0; x < shape.getWidth(); x++) {
                int alpha = Color.alpha(shape.getPixel(x, y));
                if (alpha == 255) {
                    assertEquals(colour, filled.getPixel(x, y));
                    opaque++;
                } else if (alpha == 0) {
                    assertEquals(0, Color.alpha(filled.getPixel(x, y)));
                    holes++;
                }
            }
        }
        // Requiring more than 1000 of each kind stops a blank or fully opaque frame from passing.
        assertTrue(opaque > 1000 && holes > 1000);
    }

    /** The overlay blend: the photo's channel picks multiply (dark) or screen (light). */
    private static int overlay(int photo, int top) {
        int[] c = new int[3];
        for (int k = 0; k < 3; k++) {
            // k = 0, 1, 2 shifts by 16, 8 and 0 and so reads red, green and blue in turn.
            int d = photo >> (16 - 8 * k) & 255, t = top >> (16 - 8 * k) & 255;
            // Integer maths truncates: for d = 200 and t = 100 the screen branch gives 255 -
            // 2*155*55/255 = 255 - 66 = 189; for d = 60 the multiply branch gives 2*100*60/255 =
            // 47.
            c[k] = 2 * d <= 255 ? 2 * t * d / 255 : 255 - 2 * (255 - t) * (255 - d) / 255;
        }
        return Color.rgb(c[0], c[1], c[2]);
    }

    /**
     * Checks blue, green and red (shifts 0, 8 and 16) and ignores alpha; the failure message
     * prints both colours in hex.
     */
    private static void assertClose(int expected, int actual, int tolerance) {
        for (int s = 0; s <= 16; s += 8) {
            assertTrue(String.format("%08x vs %08x", expected, actual),
                    Math.abs((expected >> s & 255) - (actual >> s & 255)) <= tolerance);
        }
    }

    private int overlayColour(int id) {
        return BitmapFactory.decodeResource(shapes.getResources(), id).getPixel(0, 0);
    }

    private Bitmap frame() {
        // The chosen frame is drawn as the background of this view, not as an image, so the test
        // reads it from there.
        return ((BitmapDrawable) shapes.findViewById(R.id.facetuneshapes_background).getBackground()).getBitmap();
    }

    private int previewPixel(int x, int y) {
        return ((BitmapDrawable) ((ImageView) shapes.findViewById(R.id.previewImage)).getDrawable()).getBitmap().getPixel(x, y);
    }

    private ViewGroup gallery(int id) {
        return shapes.findViewById(id);
    }

    private View thumb(int galleryId, int index) {
        // Each gallery child holds a view whose id equals its index, so findViewById(index)
        // reaches the clickable thumbnail.
        return gallery(galleryId).getChildAt(index).findViewById(index);
    }

    private static Bitmap draw(View view) {
        // The bitmap is sized to the view's laid-out size, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta keys, enough for the view's touch
        // handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void click(int id) {
        click(shapes.findViewById(id));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as work posted by click handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
