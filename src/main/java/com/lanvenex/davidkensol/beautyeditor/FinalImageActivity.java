/*
 * Shows the finished picture stored at the path in AppUtils.FinalURI and lets the user share it.
 * onCreate binds the views and makes this activity the click listener for the share icons, the
 * back image and the picture itself. It then loads the image from that shared static path, so
 * whoever opens this screen must set FinalURI first. onClick sends each button either to a share
 * intent carrying a URI of that same file or to onBackPressed. Back navigation reads the static
 * AppUtils.isfrommycreation flag to choose between returning to the previous screen and opening
 * StartActivity.
 */
package com.lanvenex.davidkensol.beautyeditor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.Native_banner_1;
import com.example.app_advertise.AddUtils_1.advertise_constants;
import com.flaviofaria.kenburnsview.KenBurnsView;

import java.io.File;

public class FinalImageActivity extends AppCompatActivity implements View.OnClickListener {
    ConnectionDetector cd;
    private static Context mContext;
    ImageView imgWhatsup, imgfacebook, imgInsta, imgSnapchat, imgMoreApp;
    RelativeLayout rl_ad;

    /**
     * Displays the final image. It also gets this activity as its click listener, but onClick has
     * no case for its id, so taps on it fall to default and do nothing.
     */
    KenBurnsView profile_image;


    private static Animation animation;


    /**
     * Generic share with no target package, so the chooser lists every app that accepts the type.
     * Like the targeted shares, it sends a FileProvider URI for AppUtils.FinalURI above M. Any
     * failure is printed and ignored.
     */
    private void shareImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
            File f = new File(AppUtils.FinalURI);
            Uri imageUri;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                imageUri = FileProvider.getUriForFile(FinalImageActivity.this, "com.lanvenex.davidkensol.provider", f);
            } else {
                imageUri = Uri.fromFile(f);
            }
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);

            // The chooser wraps the intent so the user picks a target every time, even when a
            // default handler for ACTION_SEND exists.
            startActivity(Intent.createChooser(intent, "Share Image!"));
        } catch (Exception e) {
            // This also catches FileProvider failures, such as IllegalArgumentException when the
            // path lies outside the provider's configured roots. The share then silently does
            // nothing.
            e.printStackTrace();

        }
    }

    @Override
    public void onBackPressed() {
        // MyArtActivity sets this flag before opening this screen, so finishing returns to the
        // activity below on the back stack.
        if (AppUtils.isfrommycreation) {
            finish();

            // Cleared so that a later visit from any other route takes the else branch.
            AppUtils.isfrommycreation = false;
        } else {

            // Any other origin finishes this screen and starts StartActivity, instead of going
            // back to whatever launched it.
            finish();


            startActivity(new Intent(FinalImageActivity.this, StartActivity.class));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_image);
        cd = new ConnectionDetector(FinalImageActivity.this);


        // When the static adname equals Fb_Inter, the stored ad is shown. Overwriting adname with
        // "b" stops later screens running this same check from showing it again, unless Fb_Inter
        // itself is "b".
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {

            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }


        rl_ad = findViewById(R.id.rl_ad);
        All_Banner_Data.ads_count_native_banner = Click_advertise.native_banner;
        new Native_banner_1(0, FinalImageActivity.this, rl_ad, All_Banner_Data.ads_count_native_banner);


        Display display = getWindowManager().getDefaultDisplay();
        // Display width in pixels, used below to size a square at 45 percent. A width of 1080
        // gives 1080 * 45 / 100 = 486, and multiplying before dividing keeps integer precision.
        int width = display.getWidth();

        imgWhatsup = (ImageView) findViewById(R.id.imgWhatsup);
        imgfacebook = (ImageView) findViewById(R.id.imgfacebook);
        imgInsta = (ImageView) findViewById(R.id.imgInsta);
        imgSnapchat = (ImageView) findViewById(R.id.imgSnapchat);
        imgMoreApp = (ImageView) findViewById(R.id.imgMoreApp);

        imgWhatsup.setOnClickListener(this);
        imgfacebook.setOnClickListener(this);
        imgInsta.setOnClickListener(this);
        imgSnapchat.setOnClickListener(this);
        imgMoreApp.setOnClickListener(this);

        // Header image that acts as a back button. onClick sends its taps to onBackPressed, so it
        // follows the same isfrommycreation rule.
        ImageView img = (ImageView) findViewById(R.id.imgButtonImage);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(this);

        TextView txtHeaderName = (TextView) findViewById(R.id.txtHeaderName);
        profile_image = (KenBurnsView) findViewById(R.id.profile_image);
        profile_image.setOnClickListener(this);

        mContext = FinalImageActivity.this;

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams((width * 45) / 100, (width * 45) / 100);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        try {

            File newFile = new File(AppUtils.FinalURI);
            Uri imageUri;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                imageUri = FileProvider.getUriForFile(FinalImageActivity.this, "com.lanvenex.davidkensol.provider", newFile);

            } else {

                imageUri = Uri.fromFile(newFile);
            }

            profile_image.setImageURI(Uri.parse(AppUtils.FinalURI));
            // Handler() binds to the main looper here, so AppData runs on the UI thread about one
            // second after onCreate. It is scheduled only if nothing above threw.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppData();
                }
            }, 1000);


        } catch (Exception e) {
            // An exception here leaves the image unset and the delayed AppData call never
            // scheduled.
            e.printStackTrace();
        }

    }

    private void AppData() {
    }

    /**
     * Each targeted share pins a package with setPackage and starts it without a chooser. If that
     * app is missing, ActivityNotFoundException leads to a toast. Facebook, Instagram and Snapchat
     * then fall back to shareImage().
     */
    @Override
    public void onClick(View v) {
        // Each share case follows the same template: ACTION_SEND with any MIME type, a store link
        // built from this app's package name in EXTRA_TEXT, and the image URI in EXTRA_STREAM.
        switch (v.getId()) {
            case R.id.imgfacebook:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.setPackage("com.facebook.katana");
                    intent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    File newFile = new File(AppUtils.FinalURI);
                    Uri imageUri;
                    // Same version split as in shareImage: a content URI from N on, a plain file
                    // URI before.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        imageUri = FileProvider.getUriForFile(FinalImageActivity.this, "com.lanvenex.davidkensol.provider", newFile);
                    } else {
                        imageUri = Uri.fromFile(newFile);


                    }
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    // The inner catch handles only the missing-app case. Any other exception,
                    // including one from FileProvider, reaches the empty outer catch and the tap
                    // does nothing.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(FinalImageActivity.this, "FaceBook have not been installed.", Toast.LENGTH_LONG).show();
                        shareImage();
                    }
                } catch (Exception e) {
                }

                break;
            case R.id.imgInsta:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.setPackage("com.instagram.android");
                    intent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    File newFile = new File(AppUtils.FinalURI);
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        imageUri = FileProvider.getUriForFile(FinalImageActivity.this, "com.lanvenex.davidkensol.provider", newFile);
                    } else {
                        imageUri = Uri.fromFile(newFile);

                    }
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(FinalImageActivity.this, "Instagram have not been installed.", Toast.LENGTH_LONG).show();
                        shareImage();
                    }

                } catch (Exception e) {
                }
                break;
            case R.id.imgSnapchat:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.setPackage("com.snapchat.android");
                    intent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    File newFile = new File(AppUtils.FinalURI);
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        imageUri = FileProvider.getUriForFile(FinalImageActivity.this, "com.lanvenex.davidkensol.provider", newFile);
                    } else {
                        imageUri = Uri.fromFile(newFile);

                    }
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(FinalImageActivity.this, "Snapchat have not been installed.", Toast.LENGTH_LONG).show();
                        shareImage();
                    }

                } catch (Exception e) {
                }
                break;
            case R.id.imgWhatsup:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    File newFile = new File(AppUtils.FinalURI);
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        imageUri = FileProvider.getUriForFile(FinalImageActivity.this, "com.lanvenex.davidkensol.provider", newFile);
                    } else {
                        imageUri = Uri.fromFile(newFile);

                    }
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // Unlike the three cases above, a missing app here only shows the toast,
                        // with no fallback to the general chooser.
                        Toast.makeText(FinalImageActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();

                    }

                } catch (Exception e) {
                }
                break;
            case R.id.imgMoreApp:
                // Opens the general chooser with no package pinned.
                shareImage();
                break;
            case R.id.imgButtonImage:
                // Same navigation as the hardware back button, including the reset of
                // isfrommycreation.
                onBackPressed();
                break;
            // Reached by profile_image, which is registered as a listener but has no case.
            default:
                break;


        }
    }


}
