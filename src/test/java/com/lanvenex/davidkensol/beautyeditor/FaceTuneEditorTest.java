/*
 * Checks the editor's tool bar and result handling on the shared red/blue photo. Each tool button
 * must highlight only itself and start its screen with the current image path. A result carrying
 * that tool's code must replace the shown picture. Other codes, or results without a picture,
 * leave the picture alone. Done saves the shown picture to a temp path and opens the shapes
 * screen.
 */
package com.lanvenex.davidkensol.beautyeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FaceTuneEditorTest {
    /**
     * Lips, blush and foundation share LipColorActivity and result code 200; SCREENS is indexed in
     * parallel with these rows.
     */
    private static final int[][] TOOLS = { // button, icon, label, result code
            {R.id.layoutBlemish, R.id.img_blemish, R.id.txt_blemish, 300},
            {R.id.layoutEyes, R.id.img_eyes, R.id.txt_eyes, 100},
            {R.id.layoutLips, R.id.img_lips, R.id.txt_lips, 200},
            {R.id.layoutBlush, R.id.img_blush, R.id.txt_blush, 200},
            {R.id.layoutFoundation, R.id.img_foundation, R.id.txt_foundation, 200},
            {R.id.layoutWhitten, R.id.img_whitten, R.id.txt_whitten, 500},
            {R.id.layoutBlur, R.id.img_blur, R.id.txt_blur, 400}};
    private static final Class<?>[] SCREENS = {BlemishActivity.class, EyeColorActivity.class, LipColorActivity.class,
            LipColorActivity.class, LipColorActivity.class, WhittenTeethActivity.class, BlurActivity.class};
    private FaceTuneEditor editor;

    @Before
    public void setUp() throws Exception {
        // The path is set before the editor is built; the editor loads it during setup.
        AppUtils.imagePath = CategoryActivityTest.writePng(CategoryActivityTest.photo(200, 300), "face.png").getPath();
        editor = Robolectric.buildActivity(FaceTuneEditor.class).setup().get();
        CategoryActivityTest.waitFor(() -> FaceTuneEditor.faceLandmarks.size() >= 68);
    }

    static Bitmap shown(Activity editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_image_view)).getDrawable()).getBitmap();
    }

    private static Intent result(int color, String name) throws Exception {
        // The solid colour makes any sampled pixel identify which result was applied.
        Bitmap b = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return new Intent().setData(Uri.fromFile(CategoryActivityTest.writePng(b, name)));
    }

    @Test
    public void eachToolHighlightsOpensItsScreenAndItsResultReplacesThePicture() throws Exception {
        int active = editor.getResources().getColor(R.color.drawable_active);
        int deactive = editor.getResources().getColor(R.color.drawable_deactive);
        ShadowActivity sa = shadowOf(editor);
        for (int t = 0; t < TOOLS.length; t++) {
            editor.findViewById(TOOLS[t][0]).performClick();
            for (int[] other : TOOLS) {
                // Only the row just clicked uses the active colour; every other icon and label
                // must be reset.
                int c = other == TOOLS[t] ? active : deactive;
                assertEquals(new PorterDuffColorFilter(c, PorterDuff.Mode.SRC_ATOP), ((ImageView) editor.findViewById(other[1])).getColorFilter());
                assertEquals(c, ((TextView) editor.findViewById(other[2])).getCurrentTextColor());
            }
            ShadowActivity.IntentForResult sent = sa.getNextStartedActivityForResult();
            assertEquals(SCREENS[t].getName(), sent.intent.getComponent().getClassName());
            assertEquals(editor.imagePath, sent.intent.getStringExtra("imagePath"));
            assertEquals(editor.imagePath, AppUtils.imagePath);
            // Before the tool returns, the shown picture still matches the file the tool was
            // given.
            assertTrue(shown(editor).sameAs(BitmapFactory.decodeFile(editor.imagePath)));

            // A distinct colour per tool: t = 3 gives rgb(90,200,90), and t = 6 gives a red of
            // 180, still within range.
            int color = Color.rgb(30 * t, 200, 90);
            sa.receiveResult(sent.intent, TOOLS[t][3], result(color, "tool" + t + ".png"));
            assertEquals(color, shown(editor).getPixel(20, 20));
        }
    }

    @Test
    public void resultWithAnotherCodeLeavesThePicture() throws Exception {
        editor.findViewById(R.id.layoutBlemish).performClick();
        Bitmap before = shown(editor);
        // RESULT_OK is not one of the tool codes, so the same Bitmap instance must remain.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result(Color.GREEN, "other.png"));
        assertSame(before, shown(editor));
        assertEquals(Color.RED, shown(editor).getPixel(10, 10));
    }

    @Test
    public void resultWithoutAPictureKeepsTheLastOneForDone() throws Exception {
        editor.findViewById(R.id.layoutBlemish).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, 300, result(Color.BLUE, "blue.png"));
        editor.findViewById(R.id.layoutBlur).performClick();
        // The blur result carries no data, so the blue picture from blemish stays.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, 400, new Intent());
        assertEquals(Color.BLUE, shown(editor).getPixel(20, 20));
        // The done checks are rerun on this state to show that the kept picture is the one saved.
        doneSavesTheShownPictureAndOpensShapes();
    }

    @Test
    public void doneSavesTheShownPictureAndOpensShapes() {
        editor.findViewById(R.id.facetuneditor_done_btn).performClick();
        assertEquals(ShapesActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The saved path must lie under TEMP_FOLDER_NAME, and its decoded content must equal the
        // shown picture.
        assertTrue(AppUtils.imagePath.startsWith(AppUtils.TEMP_FOLDER_NAME));
        assertTrue(shown(editor).sameAs(BitmapFactory.decodeFile(AppUtils.imagePath)));
    }

    @Test
    public void backClosesTheEditor() {
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
