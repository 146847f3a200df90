/*
 * Keeps app-wide static state that any class can read or replace: a bitmap, editor options and a
 * flag, plus storage paths, a font asset path and store search links. The paths are built from the
 * external storage root once, when the class first loads.
 */
package com.lanvenex.davidkensol.beautylib;

import android.graphics.Bitmap;
import android.os.Environment;

import com.lanvenex.davidkensol.beautyeditor.FaceTuneEditor;

public class AppUtils {
    public static Bitmap FinalBitmap;
   public static FaceTuneEditor.Options makeUpOption;
   /**
    * Unlike the folders below, this path has no trailing slash, so callers must add a separator
    * before a file name.
    */
   public static String BICHOOSER_FOLDER=Environment.getExternalStorageDirectory().toString() + "/bichooser";
   public static String FOLDER_NAME = Environment.getExternalStorageDirectory() + "/Beauty Makeup/";
   public static String FONT_STYLE = "fonts/roboto_medium.ttf";
   public static String FREE_APPS = "market://search?q=pub:Example Publisher";
   public static String MORE_APPS = "market://search?q=pub: Demo+Developer";
   /**
    * Sits inside FOLDER_NAME, which is a prefix of this path and of TEMP_FOLDER_NAME.
    */
   public static String PICTURES_FOLDER = Environment.getExternalStorageDirectory() + "/Beauty Makeup/Beauty Makeup Pictures/";
   public static String TEMP_FOLDER_NAME = Environment.getExternalStorageDirectory() + "/Beauty Makeup/temp/";
   public static boolean isfrommycreation=false;

   public static String imagePath="imagePath";
   public static String FinalURI="finaluri";

}
