/*
 * Base class for the tool tests, driving the editor as a user would. The call order matters:
 * openEditor writes a checkerboard photo, builds FaceTuneEditor and waits for 68 face landmarks;
 * openTool clicks an editor button, keeps the for-result intent in started and builds the tool
 * from it; done then presses the tool's Done button and feeds its result back through
 * receiveResult, so that editorPicture shows the tool's output. p, mid and at read landmark points
 * and pixels from the static FaceTuneEditor.faceLandmarks.
 */
package com.lanvenex.davidkensol.beautyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;
import com.lanvenex.davidkensol.beautylib.MakeUpView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Drives the editor and its tool screens as a user would; shared by the tool tests. */
abstract class ToolScreens {
    FaceTuneEditor editor;
    /**
     * Holds the last for-result intent; done and close checks pass it back so the editor matches
     * the result to its request.
     */
    IntentForResult started;

    /** Saves a 320x400 yellowish 4-pixel checkerboard as the picked photo and opens the editor. */
    void openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++)
            for (int x = 0; x < 320; x++)
                photo.setPixel(x, y, (x / 4 + y / 4) % 2 == 0 ? 0xFFD8B878 : 0xFFB89858);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppUtils.imagePath = file.getPath();
        editor = Robolectric.buildActivity(FaceTuneEditor.class).setup().get();
        // Polls until the landmark list holds all 68 points, failing after about five seconds.
        waitFor(() -> FaceTuneEditor.faceLandmarks.size() == 68);
    }

    /** Clicks an editor tool button and opens, visible, the screen it starts. */
    <T extends Activity> T openTool(int button, Class<T> cls) {
        editor.findViewById(button).performClick();
        started = shadowOf(editor).getNextStartedActivityForResult();
        T tool = Robolectric.buildActivity(cls, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tool;
    }

    static void slide(Activity tool, int progress) {
        SeekBar bar = tool.findViewById(R.id.seek_bar);
        bar.setProgress(progress);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand,
        // as a finger lift would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Presses Done, checks code and file Uri, hands them to the editor and returns its picture. */
    Bitmap done(Activity tool, int code) {
        tool.findViewById(R.id.doneFinal).performClick();
        Intent data = shadowOf(tool).getResultIntent();
        assertEquals(code, shadowOf(tool).getResultCode());
        assertEquals("file", data.getData().getScheme());
        shadowOf(editor).receiveResult(started.intent, code, data);
        return editorPicture();
    }

    Bitmap editorPicture() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_image_view)).getDrawable()).getBitmap();
    }

    /** What the tool's photo view shows. */
    static Bitmap shown(MakeUpView view) {
        // The bitmap is sized to the session bitmap rather than the view, so pixel positions match
        // photo and landmark coordinates.
        Bitmap b = Bitmap.createBitmap(view.savedSessionBitmap.getWidth(), view.savedSessionBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    static PointF p(int i) {
        return FaceTuneEditor.faceLandmarks.get(i).getPosition();
    }

    static PointF mid(int i, int j) {
        return new PointF((p(i).x + p(j).x) / 2, (p(i).y + p(j).y) / 2);
    }

    static int at(Bitmap b, PointF p) {
        return b.getPixel((int) p.x, (int) p.y);
    }

    /** Every pixel that differs lies in the box around landmarks from..to. */
    static void assertChangesWithin(Bitmap before, Bitmap after, int from, int to) {
        // The box starts as a zero-size rectangle at landmark from, grows with each point up to
        // to, then widens by 1 on every side.
        RectF box = new RectF(p(from).x, p(from).y, p(from).x, p(from).y);
        for (int i = from; i <= to; i++)
            box.union(p(i).x, p(i).y);
        box.inset(-1, -1);
        for (int y = 0; y < before.getHeight(); y++)
            for (int x = 0; x < before.getWidth(); x++)
                assertTrue(before.getPixel(x, y) == after.getPixel(x, y) || box.contains(x, y));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a looper idle, about five seconds; the final idle
        // runs whatever the last change posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
