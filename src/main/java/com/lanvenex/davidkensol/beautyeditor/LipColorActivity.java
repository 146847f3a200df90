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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;
import com.lanvenex.davidkensol.beautylib.BeautyHelper;
import com.lanvenex.davidkensol.beautylib.ColorAdapter;
import com.lanvenex.davidkensol.beautylib.Face;
import com.lanvenex.davidkensol.beautylib.MakeUpView;
import com.lanvenex.davidkensol.beautylib.RecyclerItemClickListener;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;

import java.io.File;

/**
 * Lips, blush and foundation screen over the image at AppUtils.imagePath; AppUtils.makeUpOption
 * names the mode. A colour tap or a slider release paints the mode's region over the committed
 * image, so colour never stacks. Done returns the shown image, Close returns nothing.
 */
public class LipColorActivity extends AppCompatActivity implements View.OnClickListener {

    // Passed to setResult as the result code, not as a request code.
    int LIPS_RESULT_CODE = 200;

    public MakeUpView makeUpView;
    // As on the eye screen, the alpha is progress * INDEX_COLOR, at most 175 of 255.
    int MAX_PROGRESS = 35;
    int INDEX_COLOR = 5;
    int colorindex = 0;
    int currentProgress = 15;
    FaceTuneEditor.Options option;
    int[] colorPalette;
    // The region the mode paints and its soft edge in pixels, set once the landmarks are read.
    Path regionPath;
    float soft = 2;

    private void Addbind() {
        RelativeLayout rl = findViewById(R.id.BannerContainer);
        All_Banner_Data.ads_count_BANNER = Click_advertise.splash_sc_sd_banner;
        new Banner_11(0, LipColorActivity.this, rl, All_Banner_Data.ads_count_BANNER);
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

        // The editor sets the mode here as well as in the "isBlushChecked" extra.
        option = AppUtils.makeUpOption;
        findViewById(R.id.doneFinal).setOnClickListener(this);
        findViewById(R.id.closebtn).setOnClickListener(this);

        TextView txtLipEdit = findViewById(R.id.txt_lipEdit);
        txtLipEdit.setTypeface(Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE));
        txtLipEdit.setTextColor(getResources().getColor(R.color.drawable_active));
        if (option == FaceTuneEditor.Options.BLUSH) {
            txtLipEdit.setText("Blush");
            colorPalette = BeautyHelper.colorPaletteBlush;
        } else if (option == FaceTuneEditor.Options.FOUNDATION) {
            txtLipEdit.setText("Foundation");
            colorPalette = BeautyHelper.colorPaletteFoundation;
        } else {
            txtLipEdit.setText("Lips");
            colorPalette = BeautyHelper.colorPaletteLips;
        }

        try {
            // A missing or undecodable file gives null, and the view's copy of it lands here.
            makeUpView = new MakeUpView(this, BitmapFactory.decodeFile(AppUtils.imagePath));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not supported ", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The host layout takes the bitmap's pixel size, so view and image coordinates match.
        LinearLayout beautyLayout = findViewById(R.id.beautyLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(makeUpView.savedSessionBitmap.getWidth(), makeUpView.savedSessionBitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        beautyLayout.setLayoutParams(layoutParams);
        beautyLayout.addView(makeUpView);

        RecyclerView mRecyclerView = findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new ColorAdapter(this, colorPalette, false));
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        colorindex = position;
                        new LipColorAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                })
        );

        new FaceDetectionTask().execute();

        SeekBar lip_seekBar = findViewById(R.id.seek_bar);
        lip_seekBar.setMax(MAX_PROGRESS);
        lip_seekBar.setProgress(currentProgress);
        // Dragging only caches the value; the colour is redrawn once, on release.
        lip_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                currentProgress = i;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                new LipColorAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
                // The shown image is written to a file and returned as a file URI.
                Intent returnIntent = new Intent();
                returnIntent.setData(Uri.fromFile(new File(makeUpView.saveBitmap())));
                setResult(LIPS_RESULT_CODE, returnIntent);
                finish();
                break;
            case R.id.closebtn:
                // No result is set, so the editor keeps its picture.
                finish();
                break;
        }
    }

    /**
     * Colour pass: resets the preview to the committed image, then paints the region in the
     * chosen palette colour at the slider's alpha.
     */
    public class LipColorAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);
            if (regionPath == null)
                return null;
            BeautyHelper.paintRegion(makeUpView.sessionCanvas, regionPath, colorPalette[colorindex], currentProgress * INDEX_COLOR, soft);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            makeUpView.applyFilter();
            makeUpView.invalidate();
        }
    }

    /**
     * Reads the landmarks held in FaceTuneEditor's static fields and builds the mode's region:
     * the lips less the inner mouth, a patch on each cheek, or the face inside the jaw line and
     * brows less the eyes and the lips with the mouth inside them. Blush and foundation soften
     * over a twelfth of the face's width.
     */
    public class FaceDetectionTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            try {
                makeUpView.face = new Face(FaceTuneEditor.faceLandmarks, FaceTuneEditor.faceRects);
                Face face = makeUpView.face;
                Path path;
                if (option == FaceTuneEditor.Options.BLUSH) {
                    path = new Path();
                    BeautyHelper.addCheek(path, face.getLeftEyeLandmarks(), 0, face.getLipLandmarks().get(0).getPosition());
                    BeautyHelper.addCheek(path, face.getRightEyeLandmarks(), 3, face.getLipLandmarks().get(6).getPosition());
                    soft = face.getFaceRect().width() / 12f;
                } else if (option == FaceTuneEditor.Options.FOUNDATION) {
                    path = BeautyHelper.regionPath(face.getFaceOutlineLandmarks(), face.getLeftEyeLandmarks(), face.getRightEyeLandmarks(), face.getLipLandmarks());
                    soft = face.getFaceRect().width() / 12f;
                } else {
                    path = BeautyHelper.regionPath(face.getLipLandmarks(), face.getInnerLipLandmarks());
                }
                regionPath = path;
            } catch (Exception e) {
                // Toast and finish must run on the UI thread, and doInBackground is not on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LipColorActivity.this, "Could not find face...", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
            return null;
        }
    }
}
