/*
 * Start screen that shows three buttons (start, share, rate) in a full-screen layout, with a
 * native ad placed in rl_ad. Start is debounced for one second; on API 23 and up it first needs
 * CAMERA to be granted. When online it hands CategoryActivity to Intertial_44.AdShowQue, and when
 * offline it launches CategoryActivity directly. Static flags in Datas, set elsewhere, make
 * onResume finish this screen. On destroy it recursively deletes the temp and chooser folders,
 * removing each child's media-store entry along the way.
 */
package com.lanvenex.davidkensol.beautyeditor;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Datas;
import com.example.app_advertise.AddUtils_1.DialogActivity;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.Native_11;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.example.rate_lib.AppRater;

import java.io.File;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgshare, imgrateus, imgstart;

    public int currentapiVersion;
    /**
     * Debounce flag: set by a start tap and cleared by a runnable posted for 1000 ms later; while
     * it is true, further start taps are dropped.
     */
    public Boolean isClicked = false;
    RelativeLayout rl_ad;
    ConnectionDetector cd;

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        // requestWindowFeature must run before setContentView, because window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_activity);
        cd = new ConnectionDetector(StartActivity.this);
        // adname is overwritten right after the show, so this branch fires only while the shared
        // name still matches Fb_Inter.
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }
        rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
        // The native ad count is copied into the shared static field before Native_11 is built
        // with it and with rl_ad.
        All_Banner_Data.ads_count_native = Click_advertise.splashsc_sd_native;
        new Native_11(0, this, rl_ad, rl_ad, All_Banner_Data.ads_count_native, true);
        currentapiVersion = Build.VERSION.SDK_INT;
                // An instance that is not its task's root finishes at once and returns before the
                // listeners are wired, so its image fields stay null.
                if (!isTaskRoot()) {
                    finish();
                    return;
                } else {
                    imgstart = (ImageView) findViewById(R.id.imgstart);
                    imgshare = (ImageView) findViewById(R.id.imgshare);
                    imgrateus = (ImageView) findViewById(R.id.imgrateus);


                    imgstart.setOnClickListener(this);
                    imgshare.setOnClickListener(this);
                    imgrateus.setOnClickListener(this);
                }
    }

    @Override
    public void onBackPressed(){
        // Back does not close the screen; it opens DialogActivity, and onResume finishes this
        // activity if Datas.is_from_dialog_back was set meanwhile.
        Intent in = new Intent(StartActivity.this, DialogActivity.class);
        startActivity(in);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Share and rate are handled here, and so is start while isClicked is true. A second start
        // tap within a second matches neither inner case and does nothing.
        if (id != R.id.imgstart || isClicked) {
            if (id == R.id.imgshare){
                share(v);
            } else if (id == R.id.imgrateus){
                AppRater.rate(StartActivity.this);
            }
        } else {
            isClicked = true;
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClicked = false;
                }
            }, 1000);
            // Below API 23 there are no runtime permissions, so this path goes on without any
            // check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                AppRater.goes();
                All_Banner_Data.ads_count_Inter = Click_advertise.splash_sc_ad_inter;
                // Online, the ad helper is given CategoryActivity as its target; offline, the
                // intent is started only if some activity resolves it.
                if (cd.isConnectingToInternet()) {
                    Intertial_44.AdShowQue(0, StartActivity.this, this, CategoryActivity.class
                            ,"",All_Banner_Data.ads_count_Inter);
                }else {
                    Intent in = new Intent(StartActivity.this, CategoryActivity.class);
                    if (in.resolveActivity(getPackageManager()) != null) {
                    startActivity(in);
                    }
                }
            } else {
                // Only perms[0] (CAMERA) is checked, so a missing storage permission does not
                // block the start. isPermissionMissing is also false below API 23.
                if (!isPermissionMissing(perms[0])) {
                    All_Banner_Data.ads_count_Inter = Click_advertise.splash_sc_ad_inter;
                    if (cd.isConnectingToInternet()) {
                        Intertial_44.AdShowQue(0, StartActivity.this, this, CategoryActivity.class ,
                                "",All_Banner_Data.ads_count_Inter);
                    }else {
                        Intent in = new Intent(StartActivity.this, CategoryActivity.class);
                        if (in.resolveActivity(getPackageManager()) != null) {
                        startActivity(in);
                        }
                    }
                } else {
                    // Both permissions are asked for under PERMISSION_ALL; the answer arrives in
                    // onRequestPermissionsResult, which decides whether to continue.
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_ALL);
                }
            }
        }
    }


    /**
     * Builds a plain-text ACTION_SEND with the app name as subject and a recommendation plus the
     * store listing link as body, shown through a chooser.
     */
    public void share(View v){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

        String appLink = "\nLet me recommend you this application\n\n";

        String shareText = appLink +
                "https://play.google.com/store/apps/details?id=" + "com.lanvenex.davidkensol" + "\n\n";

        sendIntent.putExtra(Intent.EXTRA_TEXT,shareText );
        startActivity(Intent.createChooser(sendIntent, "choose one"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is cleared before finish(), so a later resume does not act on it again.
        if(Datas.is_from_dialog_back) {
            Datas.is_from_dialog_back = false;
            AppRater.dismiss();
            finish();
        }
        if(Datas.is_from_back) {
            Datas.is_from_back = false;
            AppRater.dismiss();
            finish();
        }
        // Neither branch returns, so app_launched runs on every resume, even one that has just
        // called finish().
        AppRater.app_launched(this, getResources().getDrawable(R.drawable.icon),getResources().getString(R.string.app_name));
    }

    private boolean isPermissionMissing(String permission) {
        // LOLLIPOP_MR1 is API 22, so this is true only on API 23 and above, and only when the
        // permission is not granted.
        return (isAboveLollipop() && ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED);
    }

    private boolean isAboveLollipop() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Request code that ties the permission request in onClick to its callback.
     */
    private static final int PERMISSION_ALL = 111;

    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSION_ALL) {
            // Result indexes follow the requested array order: [0] is CAMERA and [1] is storage.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // all permissions were granted
                startActivity(new Intent(StartActivity.this, CategoryActivity.class));
            } else {
                // As in onClick, CAMERA alone is enough to go on; asking again here would repeat
                // without end while storage is refused.
                if (!isPermissionMissing(perms[0])) {
                    startActivity(new Intent(StartActivity.this, CategoryActivity.class));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // File.delete removes only a file or an empty folder; the temp and chooser folders go
        // through DeleteRecursive so their contents are removed first.
        File tempFolder = new File(AppUtils.TEMP_FOLDER_NAME);
        if (tempFolder.exists()) {
            DeleteRecursive(tempFolder);
        }

        File f = new File(AppUtils.BICHOOSER_FOLDER);
        if (f.exists()) {
            DeleteRecursive(f);
        }
    }

    public void DeleteRecursive(File fileOrDirectory) {
        // Refreshed on each call because deleteFromGallery passes it on to refreshGallery.
        currentapiVersion = Build.VERSION.SDK_INT;
        if (fileOrDirectory.isDirectory()) {
            // Depth-first: each child is removed, along with its own contents, before its
            // media-store entry is handled, and the parent is deleted last, once it is empty.
            for (File child : fileOrDirectory.listFiles()) {
                DeleteRecursive(child);

                deleteFromGallery(child.getPath());
            }
        }

        // The boolean result of delete is ignored, so a failed delete goes unnoticed.
        fileOrDirectory.delete();
    }

    private void deleteFromGallery(String path) {

        // Only the _ID column is fetched, matched on the DATA column equal to the given path.
        String[] projection = { MediaStore.Images.Media._ID };

        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[] { path };

        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            // We found the ID. Deleting the item via the content provider will also remove the file
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        } else {
            // File not found in media store DB: delete it directly and rescan
            File file=new File(path);
            file.delete();
            // The path and the API level are passed to ScanFile so the gallery can update after
            // the direct delete.
            ScanFile so = new ScanFile();
            so.refreshGallery(this , path, currentapiVersion);
        }
        // The cursor is closed after either branch has used it.
        c.close();
    }

    @Override
    public void onStop() {
        // Does nothing beyond the superclass call.
        super.onStop();
    }

}
