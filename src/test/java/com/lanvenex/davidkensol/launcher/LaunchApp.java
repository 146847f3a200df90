/*
 * Resolves the launcher intent from the package manager, loads the activity class by name, builds
 * it through setup and idles the looper. It then lays out the decor view at launch.width by
 * launch.height (default 480x800) and draws it into a bitmap. The bitmap is written as a PNG to
 * launch.shot, or launch.png if that is unset, resolved against the working directory.
 */
package com.lanvenex.davidkensol.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * "Starts the app" under Robolectric: builds the manifest's LAUNCHER activity, lays out its
 * decor view at a phone size and writes a PNG. Not a surefire test (name doesn't match *Test);
 * run through {@link Main}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // Without a launcher entry there is nothing to start, so the run fails at once with a
        // clear message.
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        String cls = launch.getComponent().getClassName();
        System.out.println("launching " + cls);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(cls);
        Activity a = Robolectric.buildActivity(activityClass, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        int w = Integer.getInteger("launch.width", 480), h = Integer.getInteger("launch.height", 800);
        View decor = a.getWindow().getDecorView();
        // EXACTLY fixes the size whatever the content asks for, and layout must follow measure
        // before draw gives a picture.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File out = new File(System.getProperty("launch.shot", "launch.png")).getAbsoluteFile();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot written to " + out);
    }
}
