/*
 * Tests the teeth-whitening and blur tools through the ToolScreens flow. The whitening test
 * samples the midpoint of landmarks 62 and 66, moves the slider to 17 and then 34, and expects
 * each step to be lighter and less yellow, with every change inside the box of landmarks 60..67.
 * The blur test expects the slider to halve rough() and Close to leave the editor's earlier
 * picture unchanged.
 */
package com.lanvenex.davidkensol.beautyeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.lanvenex.davidkensol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhittenBlurTest extends ToolScreens {

    @Test
    public void whitenLightensAndDeyellowsOnlyTheInnerMouth() throws Exception {
        openEditor();
        WhittenTeethActivity tool = openTool(R.id.layoutWhitten, WhittenTeethActivity.class);
        waitFor(() -> tool.mouthPath != null);
        Bitmap before = tool.makeUpView.savedSessionBitmap;
        PointF mouth = mid(62, 66);
        int[] c = new int[3];
        c[0] = at(before, mouth);
        for (int i = 1; i < 3; i++) {
            // Copied into a local so the lambda captures a fixed value.
            int last = c[i - 1];
            slide(tool, i * 17);
            waitFor(() -> at(shown(tool.makeUpView), mouth) != last);
            c[i] = at(shown(tool.makeUpView), mouth);
            assertTrue(light(c[i]) > light(last) && yellow(c[i]) < yellow(last));
        }
        assertChangesWithin(before, shown(tool.makeUpView), 60, 67);
        // Done must return code 500, and the editor must show exactly the colour last seen in the
        // tool.
        assertTrue(at(done(tool, 500), mouth) == c[2]);
    }

    @Test
    public void blurSoftensWithTheSliderAndCloseKeepsThePicture() throws Exception {
        openEditor();
        BlurActivity tool = openTool(R.id.layoutBlur, BlurActivity.class);
        Bitmap before = tool.makeUpView.savedSessionBitmap;
        assertTrue(shown(tool.makeUpView).sameAs(before));
        slide(tool, 35);
        waitFor(() -> rough(shown(tool.makeUpView)) < rough(before) / 2);
        // Blur's Done is expected to return code 400.
        Bitmap blurred = done(tool, 400);
        assertTrue(rough(blurred) < rough(before) / 2);

        BlurActivity again = openTool(R.id.layoutBlur, BlurActivity.class);
        slide(again, 35);
        waitFor(() -> rough(shown(again.makeUpView)) < rough(blurred));
        again.findViewById(R.id.closebtn).performClick();
        assertTrue(again.isFinishing());
        // The closed tool's result goes back to the editor, whose picture must still equal the
        // first blur's output.
        shadowOf(editor).receiveResult(started.intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertTrue(editorPicture().sameAs(blurred));
    }

    private static int light(int c) {
        return Color.red(c) + Color.green(c) + Color.blue(c);
    }

    private static int yellow(int c) {
        // Mean of red and green minus blue: (200, 180, 100) gives 190 - 100 = 90.
        return (Color.red(c) + Color.green(c)) / 2 - Color.blue(c);
    }

    /** Sum of the green differences between horizontal neighbours. */
    private static long rough(Bitmap b) {
        long sum = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 1; x < b.getWidth(); x++)
                sum += Math.abs(Color.green(b.getPixel(x, y)) - Color.green(b.getPixel(x - 1, y)));
        // The 4-pixel checkerboard gives a high sum, and blurring lowers it as neighbouring pixels
        // converge.
        return sum;
    }
}
