package com.lanvenex.davidkensol.beautyeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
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
import com.lanvenex.davidkensol.beautylib.CVHelper;
import com.lanvenex.davidkensol.beautylib.MakeUpView;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;

import java.io.File;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Blur screen over the image at AppUtils.imagePath, on the lip screen's layout without its
 * palette. The slider starts at 0, which leaves the photo sharp; a release blurs the committed
 * image by the slider. Done returns the shown image, Close returns nothing.
 */
public class BlurActivity extends AppCompatActivity implements View.OnClickListener {

    // Passed to setResult as the result code, not as a request code.
    int BLUR_RESULT_CODE = 400;

    public MakeUpView makeUpView;
    // The Gaussian sigma is progress / 5 pixels, so the top value 35 gives 7.
    int MAX_PROGRESS = 35;
    int currentProgress = 0;

    private void Addbind() {
        RelativeLayout rl = findViewById(R.id.BannerContainer);
        All_Banner_Data.ads_count_BANNER = Click_advertise.splash_sc_sd_banner;
        new Banner_11(0, BlurActivity.this, rl, All_Banner_Data.ads_count_BANNER);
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

        CVHelper.init(this);
        findViewById(R.id.doneFinal).setOnClickListener(this);
        findViewById(R.id.closebtn).setOnClickListener(this);
        findViewById(R.id.my_recycler_view).setVisibility(View.GONE);

        TextView txtEdit = findViewById(R.id.txt_lipEdit);
        txtEdit.setTypeface(Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE));
        txtEdit.setTextColor(getResources().getColor(R.color.drawable_active));
        txtEdit.setText("Blur");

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
                new BlurAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
                setResult(BLUR_RESULT_CODE, returnIntent);
                finish();
                break;
            case R.id.closebtn:
                finish();
                break;
        }
    }

    /**
     * Blur pass from the committed image; at 0 the committed image is shown as it is.
     */
    public class BlurAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);
            if (currentProgress > 0) {
                Mat mat = new Mat();
                Utils.bitmapToMat(makeUpView.savedSessionBitmap, mat);
                // A zero kernel size lets OpenCV derive the kernel from the sigma.
                Imgproc.GaussianBlur(mat, mat, new Size(0, 0), currentProgress / 5.0);
                Utils.matToBitmap(mat, makeUpView.sessionBitmap);
                mat.release();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            makeUpView.applyFilter();
            makeUpView.invalidate();
        }
    }
}
