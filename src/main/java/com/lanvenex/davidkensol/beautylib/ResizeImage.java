package com.lanvenex.davidkensol.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales pictures to the screen and writes working copies. PNG keeps the pixels exact between
 * the editor and its tools.
 */
public class ResizeImage {

    /**
     * Decodes the file scaled to the given width, keeping the aspect ratio.
     */
    public Bitmap getScaledBitamp(String path, int width) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Writes the bitmap to a new file in the folder, creating the folder first if needed, and
     * returns that file's path.
     */
    public String saveBitmap(Context context, String folder, Bitmap bitmap) {
        try {
            File dir = new File(folder);
            dir.mkdirs();
            File file = File.createTempFile("beauty_", ".png", dir);
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
