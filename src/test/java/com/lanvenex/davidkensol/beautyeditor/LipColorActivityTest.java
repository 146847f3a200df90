/*
 * Tests the lips screen, which serves the lips, blush and foundation buttons, building on
 * ToolScreens helpers for opening the editor and tools. pick opens a mode, waits for its region,
 * records the saved session picture as before, taps swatch 2 and waits for a watched point to
 * change. The main test checks that lip colour strengthens with the slider and stays off the
 * listed points. The second test calls BeautyHelper.paintRegion directly on a grey square with a
 * hole.
 */
package com.lanvenex.davidkensol.beautyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.BeautyHelper;
import com.lanvenex.davidkensol.beautylib.Landmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LipColorActivityTest extends ToolScreens {
    /**
     * Both fields are overwritten by every pick call, so later checks compare against the latest
     * mode's starting picture.
     */
    LipColorActivity tool;
    Bitmap before;

    @Test
    public void lipsBlushAndFoundationColourTheirRegions() throws Exception {
        openEditor();
        PointF lip = mid(57, 66), mouth = mid(62, 66), cheek = mid(36, 48), eye = mid(37, 40);
        int colour = BeautyHelper.colorPaletteLips[2];
        int weak = at(pick(R.id.layoutLips, lip), lip);
        slide(tool, 35);
        waitFor(() -> at(shown(tool.makeUpView), lip) != weak);
        Bitmap strong = shown(tool.makeUpView);
        // The colour distance must fall at each step: before, then the default strength, then
        // slider 35.
        assertTrue(dist(at(before, lip), colour) > dist(weak, colour) && dist(weak, colour) > dist(at(strong, lip), colour));
        assertEquals(at(before, mouth), at(strong, mouth));
        assertChangesWithin(before, strong, 48, 59);
        // The done result, sent with code 200, must carry the same lip pixel as the shown picture.
        assertEquals(at(strong, lip), at(done(tool, 200), lip));

        Bitmap blush = pick(R.id.layoutBlush, cheek);
        // Blush must leave the eye, mouth and lip points untouched.
        for (PointF p : new PointF[]{eye, mouth, lip})
            assertEquals(at(before, p), at(blush, p));
        Bitmap foundation = pick(R.id.layoutFoundation, cheek);
        for (PointF p : new PointF[]{new PointF(4, 4), new PointF(8, 200), eye, lip, mouth})
            assertEquals(at(before, p), at(foundation, p));
    }

    @Test
    public void paintRegionKeepsColourInsideTheRegionAndOutOfItsHole() {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF808080);
        // The region is the 10–90 square minus the 40–60 hole, painted red on grey.
        BeautyHelper.paintRegion(new Canvas(b), BeautyHelper.regionPath(square(10, 90), square(40, 60)), 0xFFFF0000, 200, 6);
        // Two points left of the region, one inside the hole and one just below the region stay
        // grey.
        for (int[] p : new int[][]{{5, 50}, {9, 50}, {50, 50}, {50, 91}})
            assertEquals(0xFF808080, b.getPixel(p[0], p[1]));
        int edge = Color.red(b.getPixel(10, 50)), deep = Color.red(b.getPixel(25, 25));
        // The edge pixel is redder than grey but less red than the interior, which shows the soft
        // edge.
        assertTrue(deep > edge && edge > 0x80);
    }

    /** Opens a lips-screen mode from the editor and taps swatch 2; returns the shown result. */
    private Bitmap pick(int button, PointF changes) throws Exception {
        // regionPath being set serves as the ready signal before swatches are touched.
        tool = openTool(button, LipColorActivity.class);
        waitFor(() -> tool.regionPath != null);
        before = tool.makeUpView.savedSessionBitmap;
        // getChildAt(2) is the third laid-out child of the swatch list.
        View list = tool.findViewById(R.id.my_recycler_view), swatch = ((ViewGroup) list).getChildAt(2);
        float x = swatch.getLeft() + swatch.getWidth() / 2f, y = swatch.getTop() + swatch.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The main looper advances 50 ms between down and up, matching the up event's time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> at(shown(tool.makeUpView), changes) != at(before, changes));
        return shown(tool.makeUpView);
    }

    /**
     * Summed absolute RGB gap; for example, (200,10,10) against (255,0,0) gives 75.
     */
    private static int dist(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    private static List<Landmark> square(int a, int z) {
        // Corners are listed in order (a,a), (z,a), (z,z), (a,z), with indices 0–3.
        return Arrays.asList(new Landmark(new PointF(a, a), 0), new Landmark(new PointF(z, a), 1), new Landmark(new PointF(z, z), 2), new Landmark(new PointF(a, z), 3));
    }
}
