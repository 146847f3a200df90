/*
 * Home screen that picks a photo from the gallery or camera and opens FaceTuneEditor with it, and
 * also links to MyArtActivity and AboutActivity. A tap in onClick starts an ImagePicker or
 * CameraImagePicker. The result comes back through onActivityResult, which shows a progress dialog
 * and submits the intent to the matching picker. The picker calls onImagesChosen or onError, and
 * both dismiss that dialog. onImagesChosen passes the first image's path to verifyImagePath, which
 * rejects null, GIF or undecodable files and otherwise stores the path in AppUtils.imagePath
 * before navigating. outputPath is kept in the saved instance state so a recreated activity can
 * rebuild the camera picker.
 */
package com.lanvenex.davidkensol.beautyeditor;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.Native_11;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.example.rate_lib.AppRater;
import com.kbeanie.multipicker.api.CacheLocation;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class CategoryActivity extends AppCompatActivity implements View.OnClickListener, ImagePickerCallback {
    /**
     * Read only in onRequestPermissionsResult, where 1 reopens the gallery picker and 2 calls
     * takeCameraPic.
     */
    private static int RESULT_LOAD_IMAGE = -1;
    /**
     * Debounce flag shared by the gallery and camera buttons. The first tap sets it and a runnable
     * clears it 1000 ms later, so a second tap on either button within that window starts no
     * picker.
     */
    public boolean IsClicked = false;
    Display display;
    int height;
    ImagePicker imagePicker;
    /**
     * Each gallery or camera tap sets one of these two flags true and the other false, even when
     * the debounce ignores the tap.
     */
    boolean choosenCamera = false;
    boolean choosenGallery = false;
    private CameraImagePicker cameraimagePicker;
    private int CAMERA_PIC_REQUEST = 15;
    /**
     * Set by takeCameraPic to the file URI handed to the capture intent.
     */
    Uri outputFileUri = null;
    /**
     * Path returned by CameraImagePicker.pickImage. It is saved under "picker_path" so
     * onActivityResult can reinitialize a camera picker that no longer exists after recreation.
     */
    String outputPath;
    /**
     * chooseImage checks only index 0 but requests both entries together under request code 100.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Static so that showToast cancels the toast shown just before it, even if another instance of
     * this activity showed that toast.
     */
    private static Toast toast;
    public Context context;
    /**
     * A new dialog is created on every RESULT_OK in showDialog; the field holds only the latest
     * one.
     */
    ProgressDialog dialog;
    ConnectionDetector cd;
    RelativeLayout rl_ad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is inflated into a fullscreen
        // window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_category);

        cd = new ConnectionDetector(CategoryActivity.this);

        //----------------FACEBOOK INTERTIAL AD
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
            Intertial_44.FbInterstitialAd.show();
            // adname is overwritten right after the show, so the next onCreate compares the new
            // value against Fb_Inter.
            advertise_constants.adname = "b";
        }
        //---------------------------------------------------

        //--------NATIVE ADS
        rl_ad = findViewById(R.id.rl_ad);
        // The shared static count is set before Native_11 is constructed, with rl_ad passed as its
        // container.
        All_Banner_Data.ads_count_native = Click_advertise.splashsc_sd_native;
        new Native_11(0, CategoryActivity.this, rl_ad, rl_ad, All_Banner_Data.ads_count_native, true);
        //---------------------------------------------------

        context = this;

        findViewById(R.id.gallery).setOnClickListener(this);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.mycreation).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        height = metrics.heightPixels;

        // A single gallery picker is built here with metadata and thumbnails turned off. Its
        // callback is this activity, so results land in onImagesChosen or onError.
        imagePicker = new ImagePicker(this);
        imagePicker.shouldGenerateMetadata(false);
        imagePicker.shouldGenerateThumbnails(false);
        imagePicker.setImagePickerCallback(this);

    }

    /**
     * Builds a new camera picker on each call, caching in the app's external directory with
     * metadata and thumbnails on. The path that pickImage returns is kept for state restoration.
     */
    private void cameraPicker() {
        cameraimagePicker = new CameraImagePicker(this);
        cameraimagePicker.setDebugglable(true);
        cameraimagePicker.setCacheLocation(CacheLocation.EXTERNAL_STORAGE_APP_DIR);
        cameraimagePicker.setImagePickerCallback(this);
        cameraimagePicker.shouldGenerateMetadata(true);
        cameraimagePicker.shouldGenerateThumbnails(true);
        outputPath = cameraimagePicker.pickImage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery:
                choosenCamera = false;
                choosenGallery = true;
                if (!IsClicked) {
                    IsClicked = true;
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IsClicked = false;
                        }
                    }, 1000);
                    // The gallery picker launches without the permission check that chooseImage
                    // performs.
                    imagePicker.pickImage();
                }
                break;
            case R.id.camera:
                choosenCamera = true;
                choosenGallery = false;
                if (!IsClicked) {
                    IsClicked = true;
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IsClicked = false;
                        }
                    }, 1000);
                    cameraPicker();
                }
                break;
            // The mycreation and about cases follow one pattern. When connected, they hand the
            // target class to Intertial_44.AdShowQue. Otherwise they start the activity directly,
            // but only if resolveActivity finds a handler.
            case R.id.mycreation:
                AppRater.goes();
                //------------INTERTIAL ADS------------------------
                All_Banner_Data.ads_count_Inter = Click_advertise.splash_sc_ad_inter;
                if (cd.isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0, CategoryActivity.this, CategoryActivity.this, MyArtActivity.class, "", All_Banner_Data.ads_count_Inter);
                } else {
                    Intent intent = new Intent(CategoryActivity.this, MyArtActivity.class);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                break;
            case R.id.about:
                AppRater.goes();
                //------------INTERTIAL ADS------------------------
                All_Banner_Data.ads_count_Inter = Click_advertise.splash_sc_ad_inter;
                if (cd.isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0, CategoryActivity.this, CategoryActivity.this, AboutActivity.class, "", All_Banner_Data.ads_count_Inter);
                } else {
                    Intent intent = new Intent(CategoryActivity.this, AboutActivity.class);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * On API 23 or higher without write permission, this requests both storage permissions with
     * code 100, and onRequestPermissionsResult continues from there. Otherwise it opens the
     * gallery picker at once.
     */
    private void chooseImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission(PERMISSIONS_STORAGE[0])) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 100);
        } else {
            imagePicker.pickImage();
        }
    }

    private boolean hasPermission(String perm) {
        // Returns true without any check on API 22 or lower, because isAboveLollipop is SDK > 22.
        // For example, on SDK 22 this is true, while on SDK 23 the runtime grant decides.
        return (!isAboveLollipop() || (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, perm)));
    }

    private boolean isAboveLollipop() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }


    @Override
    public void onSaveInstanceState(Bundle out) {
        // Stored before super so the path travels in the same bundle that onRestoreInstanceState
        // receives.
        out.putString("picker_path", outputPath);
        super.onSaveInstanceState(out);
    }

    @Override
    public void onRestoreInstanceState(Bundle in) {
        // When the key is absent, outputPath keeps whatever value it already had.
        if (in != null && in.containsKey("picker_path")) {
            outputPath = in.getString("picker_path");
        }
        super.onRestoreInstanceState(in);
    }

    private void dismissDialog() {
        // Every exception is caught, including the NullPointerException when onError runs before
        // any dialog exists, so callers can dismiss unconditionally.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed pick shows no dialog and never reaches the pickers.
        if (resultCode == Activity.RESULT_OK) {
            showDialog();
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                if (imagePicker == null) {
                    imagePicker = new ImagePicker(this);
                    imagePicker.setImagePickerCallback(this);
                }
                imagePicker.submit(intent);
            } else if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                // After recreation this field is null. The rebuilt picker is reinitialized with
                // outputPath, which by now holds the value restored from the saved state, so it
                // can locate the captured photo.
                if (cameraimagePicker == null) {
                    cameraimagePicker = new CameraImagePicker(this);
                    cameraimagePicker.setImagePickerCallback(this);
                    cameraimagePicker.reinitialize(outputPath);
                }
                cameraimagePicker.submit(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Index 0 corresponds to WRITE_EXTERNAL_STORAGE, the first entry requested. An
                // empty array, as when the request is interrupted, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (RESULT_LOAD_IMAGE == 1) {
                        imagePicker.pickImage();
                    } else if (RESULT_LOAD_IMAGE == 2) {
                        takeCameraPic();
                    }
                }
        }
    }

    private void takeCameraPic() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the file after the current time in milliseconds, giving a name such as
        // <millis>.jpg in the external storage root.
        File file = new File(Environment.getExternalStorageDirectory(), String.valueOf(System.currentTimeMillis()) + ".jpg");
        outputFileUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // The result arrives with request code 15.
        startActivityForResult(intent, CAMERA_PIC_REQUEST);
    }

    private void actionView(String Uri) {
        if (isConnectedToInternet()) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The parameter named Uri shadows the class, so the class is fully qualified here.
                i.setData(android.net.Uri.parse(Uri));
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showToast("Please Check Internet Connection..");
        }
    }

    private boolean isConnectedToInternet() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Reports true only when an active network exists and is connected. Any exception,
            // such as a missing service, yields false.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // The result is truncated, not rounded. For example, 10 dp at density 2.75 gives 27.5,
        // which becomes 27.
        return (int) (dp * displayMetrics.density);
    }

    private void showToast(String s) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        dismissDialog();
        // Only the first chosen image is used, taken by its original path rather than a thumbnail.
        final String selectedImagePath = list.get(0).getOriginalPath();
        verifyImagePath(selectedImagePath);
    }

    private void showDialog() {
        dialog = new ProgressDialog(context);
        dialog.setTitle("Downloading file");
        dialog.setMessage("please wait.");
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is not cancelable by back or by an outside touch, so only dismissDialog
        // closes it.
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onError(String s) {
        dismissDialog();
        // Shows the picker's own error message in a long toast.
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    private boolean verifyImageHeightAndWidth(final String selectedImagePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the header is read to fill outWidth and outHeight, and
        // no pixels are allocated. An IOException is logged and the method goes on to the
        // dimension check.
        try (FileInputStream in = new FileInputStream(selectedImagePath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file is accepted only when both reported dimensions are nonzero.
        if (options.outWidth != 0 && options.outHeight != 0) return true;
        else return false;
    }

    public boolean dontaccept(String filename) {
        // Matches only the exact suffixes .gif and .GIF, so a name ending in .Gif returns false.
        if (filename.endsWith(".GIF") || filename.endsWith(".gif")) {
            return true;
        } else {
            return false;
        }
    }


    private void verifyImagePath(final String selectedImagePath) {
        // The null check comes first so that dontaccept, which calls endsWith, never receives
        // null. The checks then run in order: null, GIF suffix, decodable dimensions. Every toast
        // and the navigation are posted through runOnUiThread.
        if (selectedImagePath == null)
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CategoryActivity.this, "Image format not supported..", Toast.LENGTH_SHORT).show();
                }
            });
        else if (dontaccept(selectedImagePath)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CategoryActivity.this, "Image format GIF not supported..", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (verifyImageHeightAndWidth(selectedImagePath))
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The path reaches the editor through the static AppUtils.imagePath, not
                    // through an intent extra.
                    AppUtils.imagePath = selectedImagePath;
                    Log.e("TAG", "run: " + AppUtils.imagePath);

                    //----------------INTERTIAL ADS--------------
                    All_Banner_Data.ads_count_Inter = Click_advertise.splash_sc_ad_inter;
                    if (cd.isConnectingToInternet()) {
                        Intertial_44.AdShowQue(0, CategoryActivity.this, CategoryActivity.this, FaceTuneEditor.class, "", All_Banner_Data.ads_count_Inter);
                    } else {
                        Intent intent = new Intent(CategoryActivity.this, FaceTuneEditor.class);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                    //-----------------------------------------------------
                    System.gc();
                }
            });
        else
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CategoryActivity.this, "Image format not supported..", Toast.LENGTH_SHORT).show();
                }
            });
    }

    public void ShowAd(final String selectedImagePath) {
        Intent i = new Intent(CategoryActivity.this, FaceTuneEditor.class);
        // Unlike verifyImagePath, this passes the path as an "imagePath" extra and does not set
        // AppUtils.imagePath.
        i.putExtra("imagePath", selectedImagePath);
        startActivity(i);
    }
}
