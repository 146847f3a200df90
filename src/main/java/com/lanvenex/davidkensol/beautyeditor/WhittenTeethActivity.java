package com.lanvenex.davidkensol.beautyeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;
import com.lanvenex.davidkensol.beautylib.BeautyHelper;
import com.lanvenex.davidkensol.beautylib.Face;
import com.lanvenex.davidkensol.beautylib.MakeUpView;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;

import java.io.File;

/**
 * Teeth whitening over the image at AppUtils.imagePath, on the lip screen's layout without its
 * palette. The inner mouth is redrawn from the committed image, lighter and less yellow as the
 * slider rises. Done returns the shown image, Close returns nothing.
 */
public class WhittenTeethActivity extends AppCompatActivity implements View.OnClickListener {

    // Passed to setResult as the result code, not as a request code.
    int WHITTEN_RESULT_CODE = 500;

    public MakeUpView makeUpView;
    /**
     * The whitening strength is progress / MAX_PROGRESS; the slider starts at 0, unwhitened.
     */
    int MAX_PROGRESS = 35;
    int currentProgress = 0;
    // The inner mouth outline, set once the landmarks are read.
    Path mouthPath;

    private void Addbind() {
        RelativeLayout rl = findViewById(R.id.BannerContainer);
        All_Banner_Data.ads_count_BANNER = Click_advertise.splash_sc_sd_banner;
        new Banner_11(0, WhittenTeethActivity.this, rl, All_Banner_Data.ads_count_BANNER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lip_color);

        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }
        Addbind();

        findViewById(R.id.doneFinal).setOnClickListener(this);
        findViewById(R.id.closebtn).setOnClickListener(this);
        findViewById(R.id.my_recycler_view).setVisibility(View.GONE);

        TextView txtEdit = findViewById(R.id.txt_lipEdit);
        txtEdit.setTypeface(Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE));
        txtEdit.setTextColor(getResources().getColor(R.color.drawable_active));
        txtEdit.setText("Whiten");

        try {
            // A missing or undecodable file gives null, and the view's copy of it lands here.
            makeUpView = new MakeUpView(this, BitmapFactory.decodeFile(AppUtils.imagePath));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not supported ", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        LinearLayout beautyLayout = findViewById(R.id.beautyLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(makeUpView.savedSessionBitmap.getWidth(), makeUpView.savedSessionBitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        beautyLayout.setLayoutParams(layoutParams);
        beautyLayout.addView(makeUpView);

        new FaceDetectionTask().execute();

        SeekBar seekBar = findViewById(R.id.seek_bar);
        seekBar.setMax(MAX_PROGRESS);
        seekBar.setProgress(currentProgress);
        // Dragging only caches the value; the preview is redrawn once, on release.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                currentProgress = i;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                new WhittenAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.doneFinal:
                Intent returnIntent = new Intent();
                returnIntent.setData(Uri.fromFile(new File(makeUpView.saveBitmap())));
                setResult(WHITTEN_RESULT_CODE, returnIntent);
                finish();
                break;
            case R.id.closebtn:
                finish();
                break;
        }
    }

    /**
     * Whitening pass from the committed image; nothing outside the inner mouth is redrawn.
     */
    public class WhittenAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);
            if (mouthPath == null)
                return null;
            BeautyHelper.whitenTeeth(makeUpView.sessionCanvas, makeUpView.savedSessionBitmap, mouthPath, (float) currentProgress / MAX_PROGRESS);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            makeUpView.applyFilter();
            makeUpView.invalidate();
        }
    }

    /**
     * Reads the landmarks held in FaceTuneEditor's static fields and keeps the inner mouth
     * outline.
     */
    public class FaceDetectionTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            try {
                makeUpView.face = new Face(FaceTuneEditor.faceLandmarks, FaceTuneEditor.faceRects);
                mouthPath = BeautyHelper.regionPath(makeUpView.face.getInnerLipLandmarks());
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WhittenTeethActivity.this, "Could not find face...", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
            return null;
        }
    }
}
