/*
 * Loads the picture named by AppUtils.imagePath, scaled to the screen width, saves a working copy
 * into the temp folder and shows it, then runs dlib landmark detection in the background to fill
 * the static faceLandmarks, faceRects and rect fields. Each tool row highlights its icon and
 * label, copies the current imagePath into AppUtils and starts a tool activity for a result.
 * onActivityResult then shows the returned bitmap, or reloads the picture from imagePath. The done
 * button saves the bitmap on screen and moves on to ShapesActivity, through Intertial_44.AdShowQue
 * when online or with a plain intent when offline. Going back clears the landmarks, recycles the
 * bitmap and deletes the temp folder together with its media store entries.
 */
package com.lanvenex.davidkensol.beautyeditor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;
import com.lanvenex.davidkensol.beautylib.Landmark;
import com.lanvenex.davidkensol.beautylib.ResizeImage;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.tzutalin.dlib.FaceDet;
import com.tzutalin.dlib.VisionDetRet;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so a single onClick switch on the view id handles every
 * tool row and the done button.
 */
public class FaceTuneEditor extends AppCompatActivity implements View.OnClickListener {
    private ImageView editorImageview;
    private TextView txtBlemish, txtFoundation, txtBlush, txtLips, txtEye, txtBlur, txtWhitten, txtEditor;
    private ImageView imgBlemish, imgFoundation, imgBlush, imgLips, imgEye, imgBlur, imgWhitten;
    private LinearLayout layoutBlemish, layoutFoundation, layoutBlush, layoutLips, layoutEyes, layoutBlur, layoutWhitten;
    private int activeColor, deactiveColor;
    private LinearLayout editor_done;
    public static Activity activity;

    /**
     * FaceDetectTask fills this with one Landmark per detected point, numbered from 0 within each
     * face. If several faces are found, their points are appended one after another and the
     * numbers repeat. onCreate makes a new list and going back clears it.
     */
    public static List<Landmark> faceLandmarks;
    /**
     * Holds left, top, right and bottom of the face the detector returned. With several faces each
     * one overwrites the last, so the final face wins. If no face is found the values stay at 0.
     */
    public static int[] faceRects;
    /**
     * Holds the same box as faceRects, copied into a Rect.
     */
    public static Rect rect;
    private Context mContext;
    /**
     * The foundation, blush and lips rows send one of these values to LipColorActivity as the
     * isBlushChecked extra and also store it in AppUtils.makeUpOption.
     */
    public enum Options {LIPCOLOR, BLUSH, FOUNDATION}

    public Bitmap originalBmp;
    public String imagePath;
    ImageView popUpImageView;
    public Context context;
    public int currentapiVersion;
    /**
     * These are request codes for the tool activities, and LIPS_RESULT_CODE is shared by three
     * rows. onActivityResult checks the returned resultCode against the same five values. The new
     * image is loaded only when a tool finishes with one of them.
     */
    private int BLEMISH_RESULT_CODE = 300;
    private int BLUR_RESULT_CODE = 400;
    private int EYE_RESULT_CODE = 100;
    public boolean IsNativeAdVisible = false;
    private int LIPS_RESULT_CODE = 200;
    private int WHITTEN_RESULT_CODE = 500;
    public Uri imageuri = null;
    public LinearLayout requestPopup;
    /**
     * Path of the landmark model inside the app's files directory. doInBackground sets it before
     * copyDatToSdcard reads it.
     */
    String datFilePath;
    ConnectionDetector  cd;
    boolean isNativeInstall;
    LinearLayout layoutContainer;
    Display display;
    Animation animation;
    /**
     * Copies Click_advertise.splash_sc_sd_banner into All_Banner_Data.ads_count_BANNER, then
     * creates a Banner_11 inside the BannerContainer layout with that count.
     */
    private void Addbind(){
        RelativeLayout LayoutControlsBanner = (RelativeLayout) findViewById(R.id.BannerContainer);
        All_Banner_Data.ads_count_BANNER = Click_advertise.splash_sc_sd_banner;
        new Banner_11(0,FaceTuneEditor.this, LayoutControlsBanner, All_Banner_Data.ads_count_BANNER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facetune_editor);
        // The done button uses this detector to choose between the ad path and the direct intent.
        cd=new ConnectionDetector(FaceTuneEditor.this);


        // When the shared adname equals Fb_Inter, Intertial_44.FbInterstitialAd is shown, and
        // adname is then set to "b" so the branch is skipped on later runs until it is set again.
        if(advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)){
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname="b";

        }

        Addbind();
        context = FaceTuneEditor.this;
        activity = FaceTuneEditor.this;
        // Fresh landmark and box storage is made before the detection task starts, so it holds
        // only this picture's data.
        faceLandmarks = new ArrayList<>();
        faceRects = new int[4];
        rect = new Rect();
        mContext = this;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        FaceTuneEditor.this.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        // DeleteRecursive reads the API level again, and deleteFromGallery passes it to
        // ScanFile.refreshGallery.
        currentapiVersion = android.os.Build.VERSION.SDK_INT;

        ResizeImage resizeImage = new ResizeImage();

        String path = AppUtils.imagePath;
        Log.e("StringExtra",path+";");
        imagePath = path;

        try {

            // widthPixels from the display metrics is the target width. imagePath is then switched
            // to the saved copy, so tools and reloads get the scaled file and not the source
            // picture.
            originalBmp = resizeImage.getScaledBitamp(imagePath, displayMetrics.widthPixels);
            imagePath = resizeImage.saveBitmap(context, AppUtils.TEMP_FOLDER_NAME, originalBmp);

            editorImageview = (ImageView) findViewById(R.id.editor_image_view);
            editor_done = (LinearLayout) findViewById(R.id.facetuneditor_done_btn);
            editorImageview.setImageBitmap(originalBmp);

            // init must run before any row can be clicked, because the active* methods use the
            // views and colors it loads.
            init();

            layoutBlemish = (LinearLayout) findViewById(R.id.layoutBlemish);
            layoutLips = (LinearLayout) findViewById(R.id.layoutLips);
            layoutEyes = (LinearLayout) findViewById(R.id.layoutEyes);
            layoutBlush = (LinearLayout) findViewById(R.id.layoutBlush);
            layoutWhitten = (LinearLayout) findViewById(R.id.layoutWhitten);
            layoutBlur = (LinearLayout) findViewById(R.id.layoutBlur);
            layoutFoundation = (LinearLayout) findViewById(R.id.layoutFoundation);

            layoutBlemish.setOnClickListener(this);
            layoutLips.setOnClickListener(this);
            layoutEyes.setOnClickListener(this);
            layoutBlush.setOnClickListener(this);
            layoutWhitten.setOnClickListener(this);
            layoutBlur.setOnClickListener(this);

            editor_done.setOnClickListener(this);
            layoutFoundation.setOnClickListener(this);

            // Detection starts only after the bitmap and views are ready. The task works on
            // originalBmp as it was loaded here.
            FaceDetectTask detectTask = new FaceDetectTask();
            detectTask.execute();


        } catch (Exception e) {
            // Any failure while loading, saving or finding views shows a toast and ends the
            // activity, and detection is never started.
            Toast.makeText(getApplicationContext(), "unsupported image file", Toast.LENGTH_SHORT).show();
            FaceTuneEditor.this.finish();
        }
    }

    /**
     * Loads the font from assets once, applies it to every label and reads the active and inactive
     * colors that the active* methods use to mark the chosen row.
     */
    private void init() {
        Typeface myFont = Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE);
        activeColor = getResources().getColor(R.color.drawable_active);
        deactiveColor = getResources().getColor(R.color.drawable_deactive);
        imgBlemish = (ImageView) findViewById(R.id.img_blemish);
        imgEye = (ImageView) findViewById(R.id.img_eyes);
        imgLips = (ImageView) findViewById(R.id.img_lips);
        imgBlush = (ImageView) findViewById(R.id.img_blush);
        imgBlur = (ImageView) findViewById(R.id.img_blur);
        imgWhitten = (ImageView) findViewById(R.id.img_whitten);
        imgFoundation = (ImageView) findViewById(R.id.img_foundation);


        txtBlemish = (TextView) findViewById(R.id.txt_blemish);
        txtBlemish.setTypeface(myFont);

        txtEye = (TextView) findViewById(R.id.txt_eyes);
        txtEye.setTypeface(myFont);

        txtLips = (TextView) findViewById(R.id.txt_lips);
        txtLips.setTypeface(myFont);

        txtBlush = (TextView) findViewById(R.id.txt_blush);
        txtBlush.setTypeface(myFont);

        txtBlur = (TextView) findViewById(R.id.txt_blur);
        txtBlur.setTypeface(myFont);

        txtWhitten = (TextView) findViewById(R.id.txt_whitten);
        txtWhitten.setTypeface(myFont);

        txtEditor = (TextView) findViewById(R.id.txt_editor);
        txtEditor.setTypeface(myFont);



        txtFoundation = (TextView) findViewById(R.id.txt_foundation);
        txtFoundation.setTypeface(myFont);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // The old bitmap is recycled before the new one is decoded, which frees its memory first.
        // originalBmp is null between the recycle and the reassignment.
        if (resultCode == BLEMISH_RESULT_CODE || resultCode == BLUR_RESULT_CODE || resultCode == LIPS_RESULT_CODE || resultCode == EYE_RESULT_CODE || resultCode == WHITTEN_RESULT_CODE) {
            if (originalBmp != null && !originalBmp.isRecycled()) {
                originalBmp.recycle();
                originalBmp = null;
                System.gc();
            }
            // If the returned intent has no URI or the bitmap fails to load, this is null. The old
            // bitmap was already recycled above, so the picture is read again from imagePath,
            // which changes only after a successful load.
            originalBmp = getReturnedImage(imageReturnedIntent, resultCode, requestCode);
            if (originalBmp == null)
                originalBmp = BitmapFactory.decodeFile(imagePath);
            editorImageview.setImageBitmap(originalBmp);
        }
        // A cancelled tool shows the current bitmap again.
        if (resultCode == RESULT_CANCELED) {
            editorImageview.setImageBitmap(originalBmp);
        }
    }


    @Override
    public void onBackPressed() {

        // When layoutContainer is showing, back only closes it and clears IsNativeAdVisible. A
        // later press leaves the screen.
        if (layoutContainer != null && layoutContainer.getVisibility() == View.VISIBLE) {
            layoutContainer.removeAllViews();
            layoutContainer.setVisibility(View.GONE);
            IsNativeAdVisible = false;
        } else {

            // After the activity begins finishing, the landmarks are cleared, the bitmap is
            // recycled and the temp folder is removed. Any error during this cleanup is swallowed.
            super.onBackPressed();
            try {
                faceLandmarks.clear();
                if (originalBmp != null && !originalBmp.isRecycled()) {
                    originalBmp.recycle();
                    originalBmp = null;
                    System.gc();
                }
                File file = new File(AppUtils.TEMP_FOLDER_NAME);

                if (file.exists()) {
                    DeleteRecursive(file);
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Walks depth first. Each child is deleted recursively before its media store entry is
     * handled, and the folder itself is deleted last, because File.delete removes only empty
     * directories. A file that is already gone reaches the else branch of deleteFromGallery, which
     * tries the delete again and rescans the path.
     */
    public void DeleteRecursive(File fileOrDirectory) {
        currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                DeleteRecursive(child);
                deleteFromGallery(child.getPath());
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Looks for a media store row whose DATA column equals the path. When one is found it is
     * deleted by its content URI built from the _ID.
     */
    private void deleteFromGallery(String path) {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = getContentResolver();
        Cursor c = cr.query(imageUri, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + " = ?", new String[]{path}, null);
        if (c.moveToFirst()) {
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            cr.delete(deleteUri, null, null);
        } else {
            // Not indexed by the media store: delete the file directly and rescan
            File file = new File(path);
            file.delete();
            ScanFile scanFile = new ScanFile();
            // refreshGallery gets the API level that DeleteRecursive just stored.
            scanFile.refreshGallery(FaceTuneEditor.this, path, currentapiVersion);
        }
        c.close();
    }

    /**
     * Decodes the bitmap at the intent's data URI through the content resolver. Only on success
     * are imageuri and imagePath updated, with imagePath taken from the URI's path part. Any
     * exception, including one from a null intent, returns null.
     */
    private Bitmap getReturnedImage(Intent imageReturnedIntent, int resultCode, int requestCode) {
        Bitmap bitmap = null;
        try {
            Uri selectedImage = imageReturnedIntent.getData();
            if (selectedImage == null)
                return null;
            bitmap = MediaStore.Images.Media.getBitmap(FaceTuneEditor.this.getContentResolver(), selectedImage);
            imageuri = selectedImage;
            imagePath = selectedImage.getPath();
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.popupButton:

                break;
            case R.id.facetuneditor_done_btn:
                ResizeImage resizeImage = new ResizeImage();
                // The drawable can be cast to BitmapDrawable because the image view is only ever
                // filled with setImageBitmap. The bitmap on screen is saved rather than
                // originalBmp, so the latest tool result is what AppUtils.imagePath points to
                // next.
                final Bitmap image = ((BitmapDrawable) editorImageview.getDrawable()).getBitmap();
                AppUtils.imagePath = resizeImage.saveBitmap(context, AppUtils.TEMP_FOLDER_NAME, image);
                All_Banner_Data.ads_count_Inter=Click_advertise.splash_sc_ad_inter;
                // All_Banner_Data.ads_count_Inter is set before this check. Online, AdShowQue gets
                // ShapesActivity as its target. Offline, ShapesActivity is started directly, and
                // only if the intent resolves to a component.
                if(cd.isConnectingToInternet())
                {
                    Intertial_44.AdShowQue(0,FaceTuneEditor.this,FaceTuneEditor.this,ShapesActivity.class,"",
                            All_Banner_Data.ads_count_Inter);

                }else{
                    Intent intent = new Intent(FaceTuneEditor.this, ShapesActivity.class);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);

                    }
                }


                break;

            // Every tool row follows the same order: highlight the row, copy imagePath into
            // AppUtils, then start the tool with the path as an extra and its request code.
            case R.id.layoutBlemish:
                activeBlemish();
                AppUtils.imagePath = imagePath;
                Intent blemishintent = new Intent(FaceTuneEditor.this, BlemishActivity.class);
                blemishintent.putExtra("imagePath", imagePath);
                startActivityForResult(blemishintent, BLEMISH_RESULT_CODE);

                break;

            case R.id.layoutEyes:
                activeEyes();
                AppUtils.imagePath = imagePath;
                Intent eyeintent = new Intent(FaceTuneEditor.this, EyeColorActivity.class);
                eyeintent.putExtra("imagePath", imagePath);
                startActivityForResult(eyeintent, EYE_RESULT_CODE);

                break;

            // Foundation, blush and lips all open LipColorActivity with LIPS_RESULT_CODE. Only the
            // Options value, stored in makeUpOption and sent as isBlushChecked, tells them apart.
            case R.id.layoutFoundation:
                activeFoundation();
                AppUtils.imagePath = imagePath;
                AppUtils.makeUpOption = Options.FOUNDATION;
                Intent lipsIntent1 = new Intent(FaceTuneEditor.this, LipColorActivity.class);
                lipsIntent1.putExtra("imagePath", imagePath);
                lipsIntent1.putExtra("isBlushChecked", Options.FOUNDATION);
                startActivityForResult(lipsIntent1, LIPS_RESULT_CODE);

                break;

            case R.id.layoutBlush:
                activeBlush();
                AppUtils.imagePath = imagePath;
                AppUtils.makeUpOption = Options.BLUSH;
                Intent lipsIntent = new Intent(FaceTuneEditor.this, LipColorActivity.class);
                lipsIntent.putExtra("imagePath", imagePath);
                lipsIntent.putExtra("isBlushChecked", Options.BLUSH);
                startActivityForResult(lipsIntent, LIPS_RESULT_CODE);

                break;

            case R.id.layoutLips:
                activeLips();
                AppUtils.imagePath = imagePath;
                AppUtils.makeUpOption = Options.LIPCOLOR;
                Intent lipsIntent2 = new Intent(FaceTuneEditor.this, LipColorActivity.class);
                lipsIntent2.putExtra("imagePath", imagePath);
                lipsIntent2.putExtra("isBlushChecked", Options.LIPCOLOR);
                startActivityForResult(lipsIntent2, LIPS_RESULT_CODE);
                break;

            case R.id.layoutWhitten:
                activeWhitten();
                AppUtils.imagePath = imagePath;
                Intent whittenIntent = new Intent(FaceTuneEditor.this, WhittenTeethActivity.class);
                whittenIntent.putExtra("imagePath", imagePath);
                startActivityForResult(whittenIntent, WHITTEN_RESULT_CODE);
                break;

            case R.id.layoutBlur:
                activeBlur();
                AppUtils.imagePath = imagePath;
                Intent blurintent = new Intent(FaceTuneEditor.this, BlurActivity.class);
                blurintent.putExtra("imagePath", imagePath);
                startActivityForResult(blurintent, BLUR_RESULT_CODE);
                break;

            default:
                break;

        }

    }


    /**
     * Gives only the whitening row activeColor for its icon tint and label and sets every other
     * row to deactiveColor. The other active* methods below do the same for their own row.
     */
    private void activeWhitten() {

        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(activeColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(activeColor);
    }

    /**
     * Marks only the blur row as active.
     */
    private void activeBlur() {

        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(activeColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(activeColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);
    }

    /**
     * Marks only the eyes row as active.
     */
    private void activeEyes() {

        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(activeColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(activeColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);

    }

    /**
     * Marks only the blush row as active.
     */
    private void activeBlush() {

        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(activeColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(activeColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);

    }

    /**
     * Marks only the lips row as active.
     */
    private void activeLips() {

        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(activeColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(activeColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);
    }

    /**
     * Marks only the blemish row as active.
     */
    private void activeBlemish() {

        imgBlemish.setColorFilter(activeColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(activeColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);
    }

    /**
     * Marks only the foundation row as active.
     */
    private void activeFoundation() {

        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(activeColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(activeColor);
        txtWhitten.setTextColor(deactiveColor);
    }


    /**
     * Copies the raw model resource in 4 KB chunks until read returns no more bytes, writing to
     * datFilePath. A copy that fails is deleted, so the next run copies the model again.
     */
    public void copyDatToSdcard() {
        // try-with-resources closes both streams before the catch block runs, so the delete acts
        // on a closed, partly written file.
        try (InputStream is = getResources().openRawResource(
                R.raw.shape_predictor_68_face_landmarks);
             FileOutputStream fos = new FileOutputStream(datFilePath)) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) > 0) {
                fos.write(buffer, 0, bytesRead);
            }

        } catch (Exception e) {
            e.printStackTrace();
            new File(datFilePath).delete();
        }
    }

    /**
     * The dialog is built from the context field, which onCreate sets before it creates this task.
     */
    private class FaceDetectTask extends AsyncTask<Void, Void, Void> {
        SpotsDialog dialog = new SpotsDialog(context);

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // The model is kept in the app's files directory as shape_detector.dat and is
                // copied from the raw resource only when that file does not exist.
                datFilePath = new File(getFilesDir().getAbsolutePath() + "/shape_detector.dat").toString();
                if (!new File(datFilePath).exists())
                    copyDatToSdcard();

                // FaceDet loads the model from this path and detects on originalBmp, returning one
                // VisionDetRet per face found.
                FaceDet faceDet = new FaceDet(datFilePath);
                List<VisionDetRet> results = faceDet.detect(originalBmp);
                // With no face the loop never runs, so faceRects and rect keep zeros and
                // faceLandmarks stays empty, with no error shown.
                for (final VisionDetRet ret : results) {

                    faceRects[0] = ret.getLeft();
                    faceRects[1] = ret.getTop();
                    faceRects[2] = ret.getRight();
                    faceRects[3] = ret.getBottom();


                    rect.left = faceRects[0];
                    rect.top = faceRects[1];
                    rect.right = faceRects[2];
                    rect.bottom = faceRects[3];

                    ArrayList<Point> points = ret.getFaceLandmarks();
                    int count = 0;
                    // Each landmark point is copied into a PointF and tagged with its index in the
                    // face, counting from 0, so a face with n points gets indices 0 to n-1.
                    while (count != points.size()) {
                        PointF f = new PointF();
                        f.set(points.get(count).x, points.get(count).y);
                        faceLandmarks.add(new Landmark(f, count));
                        count++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground runs off the UI thread, so the toast and dialog dismissal are
                // posted to it. onPostExecute still runs afterwards and dismisses the dialog
                // again.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, "Could not find face...", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread when detection ends, whether or not a face was found.
            dialog.dismiss();
        }
    }
}
