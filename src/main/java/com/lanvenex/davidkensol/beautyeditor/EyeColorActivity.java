/*
 * Runs an eye-retouching screen. It decodes the image at AppUtils.imagePath, wraps it in a
 * MakeUpView, and takes the face and eye landmarks already stored on FaceTuneEditor. The user can
 * then apply eye color, enlargement, brightening or dark-circle removal. Each tool button sets
 * eyeClick and starts an AsyncTask, and releasing the slider or picking a color starts a new task
 * of the same kind. Every task first repaints sessionBitmap from savedSessionBitmap, so a preview
 * never stacks on the previous one, and then refreshes the view on the UI thread. The done button
 * commits the preview into savedSessionBitmap; the final button saves the image and returns its
 * file Uri.
 */
package com.lanvenex.davidkensol.beautyeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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
import com.lanvenex.davidkensol.beautylib.Landmark;
import com.lanvenex.davidkensol.beautylib.MakeUpView;
import com.lanvenex.davidkensol.beautylib.RecyclerItemClickListener;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the tool, done and close buttons, and touches on the before/after image. The
 * inner tasks share makeUpView, currentProgress and colorindex with it.
 */
public class EyeColorActivity  extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener{


    LinearLayout beautyLayout;
    LinearLayout eyeColorLayout;
    LinearLayout eyeEnlargeLayout;
    LinearLayout eyeBrightLayout;
    LinearLayout eyeBagLayout;
    ImageView   beforeAfterEyeLayout;
    LinearLayout doneBtn;
    LinearLayout  doneFinal;
    LinearLayout cancelbtn;
    /**
     * Passed to setResult in place of RESULT_OK, so the caller has to compare the result code
     * against 100.
     */
    int EYE_RESULT_CODE = 100;

    public MakeUpView makeUpView;

    public Bitmap sourceBitmap;


    String resultPath;

    Animation slide_down;
    Animation slide_up;

    Animation slide_right_in;

    int INDEX_EDIT = 1;
    int INDEX_FX = 2;
    int INDEX_AUTO_FILTER = 3;
    int INDEX_INVISIBLE_VIEW = 4;
    /**
     * Besides its index role, INDEX_COLOR multiplies slider progress into the eye-color alpha. At
     * the slider maximum of 35 that gives 175 out of 255.
     */
    int INDEX_COLOR = 5;
    SeekBar eye_seekBar;
    LinearLayout recycleViewLayout;
    LinearLayout bottmLayout;
    LinearLayout eyeModes;

    private TextView txtEyeColor;
    private TextView txtEnlarge;
    private TextView txtEyeEdit;
    private TextView txtBrighten;
    private TextView txtEyeBag;

    private ImageView imgEyeColor;
    private ImageView imgEnlarge;

    private ImageView imgBrighten;
    private ImageView imgEyeBag;
    private int activeColor;
    private int deactiveColor;

    private RecyclerView mRecyclerView;
    private ColorAdapter mAdapter;
    private Context mContext;
    /**
     * Slider maximum. The done, final and close branches all reset the slider to it.
     */
    int MAX_PROGRESS = 35;
    int MAX_PROGRESS_EYE = 80;
    final String TAG = EyeColorActivity.class.getSimpleName();
    public MakeUpView.BEAUTY_MODE beautyMode = MakeUpView.BEAUTY_MODE.NONE;
    public MakeUpView.BEAUTY_MODE beautyModePrev = MakeUpView.BEAUTY_MODE.NONE;
    /**
     * Index into BeautyHelper.colorPaletteEyeColor. It is written by taps on the color list on the
     * UI thread and read by EyeColorAsyncTask on a worker thread. Opening the eye-color tool
     * resets it to 5.
     */
    int colorindex = 0;
    public Context context = this;
    /**
     * Mirrors the slider and is read by every effect task. It starts at 23, but each tool button
     * sets the slider to 15, which updates this value through the change listener before the task
     * starts.
     */
    int currentProgress = 23;
    /**
     * Selects which task a slider release or color tap starts: 1 eye color, 2 enlarge, 3 brighten,
     * 4 dark circles. With 0, before any tool is chosen, a slider release does nothing.
     */
    int eyeClick = 0;
    /**
     * Filled by FaceDetectionTask with the largest detected face as left, top, right, bottom,
     * clamped to the bitmap.
     */
    int[] faceRect;
    List<Landmark> faceLandmarks = new ArrayList<>();


    int FOOTER_MODE_PANEL = INDEX_EDIT;
    int footerMode = FOOTER_MODE_PANEL;
    int FOOTER_MODE_PANEL_ACNE = INDEX_AUTO_FILTER;
    Activity activity = this;

    int SAVE_NORMAL = INDEX_AUTO_FILTER;
    int SAVE_FINISH = INDEX_INVISIBLE_VIEW;

    boolean isAnimShowed = false;
    boolean isBeautyDetecting = false;
    boolean isFaceDetected = true;
    boolean isFaceDetecting = true;
    boolean isSmoothDetecting = false;


    boolean savedCanvasChanged = false;

    ConnectionDetector cd;


    /**
     * Attaches a banner to the BannerContainer view. It first copies a shared ad counter into the
     * field the banner constructor reads.
     */
    private void Addbind() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.BannerContainer);
        All_Banner_Data.ads_count_BANNER = Click_advertise.splash_sc_sd_banner;
        new Banner_11(0, EyeColorActivity.this, rl, All_Banner_Data.ads_count_BANNER);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_color);


        cd = new ConnectionDetector(this);


        // When the shared ad name matches the interstitial constant, the preloaded interstitial is
        // shown. The name is then overwritten so this check no longer matches while it keeps that
        // value.
        if(advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)){
                Intertial_44.FbInterstitialAd.show();
                advertise_constants.adname = "b";
        }

       Addbind();


        getWindowManager();
        mContext = this;

        String paths = AppUtils.imagePath;


        beautyLayout = (LinearLayout) findViewById(R.id.beautyLayout);
        eyeColorLayout = findViewById(R.id.eyeColorLayout);
        eyeColorLayout.setOnClickListener(this);
        eyeEnlargeLayout = findViewById(R.id.eyeEnlargeLayout);
        eyeEnlargeLayout.setOnClickListener(this);
        eyeBrightLayout = findViewById(R.id.eyeBrightLayout);
        eyeBrightLayout.setOnClickListener(this);
        eyeBagLayout = findViewById(R.id.eyeBagLayout);
        eyeBagLayout.setOnClickListener(this);
        beforeAfterEyeLayout = findViewById(R.id.beforeAfterEyeLayout);
        beforeAfterEyeLayout.setOnTouchListener(this);
        doneBtn = findViewById(R.id.doneBtn);
        doneFinal = findViewById(R.id.doneFinal);
        cancelbtn = findViewById(R.id.closebtn);

        doneBtn.setOnClickListener(this);
        cancelbtn.setOnClickListener(this);
        doneFinal.setOnClickListener(this);

        // Binds the tool icons and labels and loads their colors. The activeEye* methods depend on
        // these fields being set.
        init();


        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slide_right_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);


        // A missing or undecodable file ends the activity with a toast. The return keeps the rest
        // of onCreate from touching a null sourceBitmap.
        try {
            // decodeFile returns null rather than throwing for a missing or unreadable file, so
            // the null check turns that case into the exception handled below.
            sourceBitmap = BitmapFactory.decodeFile(paths);
            if (sourceBitmap == null)
                throw new FileNotFoundException(paths);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not supported ", Toast.LENGTH_LONG).show();
            finish();
            return;

        }


        // Sizes the container to the bitmap's exact pixel size and centers it, so the MakeUpView
        // added below is laid out at image resolution.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        beautyLayout.setLayoutParams(layoutParams);

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new ColorAdapter(mContext, BeautyHelper.colorPaletteEyeColor, false);
        mRecyclerView.setAdapter(mAdapter);


        // A tap only records the palette position unless the eye-color tool is open. In that case
        // it re-renders straight away with the new color and the current slider value.
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        colorindex = position;
                        if (eyeClick == 1) {
                            EyeColorAsyncTask eyeColorasyncTask = new EyeColorAsyncTask(makeUpView);
                            eyeColorasyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                })
        );


        // Created only after the bitmap has decoded. The detection task below needs this view,
        // because it fills the view's landmark lists and runs its init methods.
        makeUpView = new MakeUpView(this, sourceBitmap);
        beautyLayout.addView(makeUpView);


        // Uses AsyncTask's default serial executor. The tool tasks use THREAD_POOL_EXECUTOR, so a
        // tool task can run at the same time as detection or as another tool task.
        FaceDetectionTask faceDetectionTask = new FaceDetectionTask(makeUpView, false);
        faceDetectionTask.execute();

        eye_seekBar = (SeekBar) findViewById(R.id.seek_bar);
        recycleViewLayout = (LinearLayout) findViewById(R.id.recycleViewLayout);
        bottmLayout = (LinearLayout) findViewById(R.id.bottmLayout);
        eyeModes = (LinearLayout) findViewById(R.id.eyeModes);

        // With a maximum of 35 and the tools starting at 15, currentProgress stays within 0..35
        // for every task.
        eye_seekBar.setMax(MAX_PROGRESS);

        eye_seekBar.setProgress(currentProgress);


        // Only onStopTrackingTouch starts work, so dragging launches one task per release rather
        // than one per progress step. onProgressChanged also fires for programmatic setProgress
        // calls, which keeps currentProgress in sync.
        eye_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                currentProgress = i;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (eyeClick == 1) {

                    EyeColorAsyncTask eyeColorasyncTask = new EyeColorAsyncTask(makeUpView);
                    eyeColorasyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (eyeClick == 2) {
                    EnlargeEyeAsyncTask enlargeEyeAsyncTask = new EnlargeEyeAsyncTask(makeUpView);
                    enlargeEyeAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else if (eyeClick == 3) {
                    BrightenEyeAsyncTask brightenEyeAsyncTask = new BrightenEyeAsyncTask(makeUpView);
                    brightenEyeAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else if (eyeClick == 4) {
                    DarkCircleTask darkCircleTask = new DarkCircleTask(makeUpView);
                    darkCircleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }


        });


    }


    private void init() {
        // Loads the typeface from assets at AppUtils.FONT_STYLE. It is applied to every tool
        // label.
        Typeface tf = Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE);

        activeColor = getResources().getColor(R.color.drawable_active);
        deactiveColor = getResources().getColor(R.color.drawable_deactive);



        imgEyeColor = (ImageView) findViewById(R.id.img_eyeColor);
        imgEnlarge = (ImageView) findViewById(R.id.img_eyeEnlarge);
        imgBrighten = (ImageView) findViewById(R.id.img_eyBrighten);
        imgEyeBag = (ImageView) findViewById(R.id.img_eyeBag);

        txtEyeColor = (TextView) findViewById(R.id.txt_eyeColor);
        txtEyeColor.setTypeface(tf);
        txtEnlarge = (TextView) findViewById(R.id.txt_eyeEnlarge);
        txtEnlarge.setTypeface(tf);
        txtBrighten = (TextView) findViewById(R.id.txt_eyBrighten);
        txtBrighten.setTypeface(tf);
        txtEyeEdit = (TextView) findViewById(R.id.txt_eyeEdit);
        txtEyeEdit.setTypeface(tf);
        txtEyeBag = (TextView) findViewById(R.id.txt_eyeBag);
        txtEyeBag.setTypeface(tf);
    }

    // Shows the earlier state while pressed and restores the current one on release.
    @Override
    public boolean onTouch(View v, MotionEvent event) {


        int action = event.getAction();

        switch (action) {

            case MotionEvent.ACTION_DOWN: {

                // With the mode panel showing, no tool is open, so pressing shows the original
                // sourceBitmap and releasing shows the committed savedSessionBitmap. Inside a
                // tool, pressing shows the committed state and releasing shows the live
                // sessionBitmap preview.
                if (eyeModes.getVisibility() == View.VISIBLE) {

                    makeUpView.filterCanvas.drawBitmap(sourceBitmap, 0, 0, null);

                    makeUpView.invalidate();
                } else {
                    makeUpView.filterCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);
                    makeUpView.invalidate();
                }

                break;
            }
            case MotionEvent.ACTION_UP: {

                if (eyeModes.getVisibility() == View.VISIBLE) {


                    makeUpView.filterCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);
                    makeUpView.invalidate();
                } else {
                    makeUpView.filterCanvas.drawBitmap(makeUpView.sessionBitmap, 0, 0, null);
                    makeUpView.invalidate();

                }
                break;
            }
        }
        // Returning true consumes the press, so this view goes on to receive the matching
        // ACTION_UP.
        return true;
    }

    @Override
    public void onClick(View view) {


        // The before/after button stays hidden until the first button click, and then it slides in
        // once.
        if (beforeAfterEyeLayout.getVisibility() == View.INVISIBLE) {
            beforeAfterEyeLayout.setVisibility(View.VISIBLE);
            beforeAfterEyeLayout.startAnimation(slide_right_in);
        }

        switch (view.getId()) {
            case R.id.eyeColorLayout:
                activeEyeColor();
                // Every tool starts at 15 out of 35. Through the slider listener this sets
                // currentProgress to 15 before the task below reads it.
                eye_seekBar.setProgress(15);

                if (mRecyclerView.getVisibility() == View.GONE || mRecyclerView.getVisibility() == View.INVISIBLE) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                // Builds a fresh adapter over the eye-color palette each time this tool opens.
                mAdapter = new ColorAdapter(mContext, BeautyHelper.colorPaletteEyeColor, false);
                mRecyclerView.setAdapter(mAdapter);

                eyeModes.setVisibility(View.INVISIBLE);
                bottmLayout.setVisibility(View.VISIBLE);
                if (eye_seekBar.getVisibility() == View.INVISIBLE) {
                    eye_seekBar.setVisibility(View.VISIBLE);
                }
                bottmLayout.startAnimation(slide_up);
                beautyMode = MakeUpView.BEAUTY_MODE.APPLY;
                eyeClick = 1;
                // Each opening of the tool starts from palette entry 5, not from the last color
                // picked.
                colorindex = 5;

                EyeColorAsyncTask eyeColorasyncTask = new EyeColorAsyncTask(makeUpView);
                eyeColorasyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case R.id.eyeEnlargeLayout:
                activeEyeEnlarge();
                eye_seekBar.setProgress(15);

                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    mRecyclerView.setVisibility(View.GONE);
                }

                bottmLayout.setVisibility(View.VISIBLE);

                if (eye_seekBar.getVisibility() == View.INVISIBLE) {
                    eye_seekBar.setVisibility(View.VISIBLE);
                }
                eyeModes.setVisibility(View.INVISIBLE);
                bottmLayout.startAnimation(slide_up);

                eyeClick = 2;
                EnlargeEyeAsyncTask enlargeEyeAsyncTask = new EnlargeEyeAsyncTask(makeUpView);
                enlargeEyeAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case R.id.eyeBrightLayout:
                activeEyeBrighten();
                eye_seekBar.setProgress(15);
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    mRecyclerView.setVisibility(View.GONE);

                }
                if (eye_seekBar.getVisibility() == View.INVISIBLE) {
                    eye_seekBar.setVisibility(View.GONE);
                }
                bottmLayout.setVisibility(View.VISIBLE);
                eyeModes.setVisibility(View.INVISIBLE);
                bottmLayout.startAnimation(slide_up);

                eyeClick = 3;
                BrightenEyeAsyncTask brightenEyeAsyncTask = new BrightenEyeAsyncTask(makeUpView);
                brightenEyeAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                break;
            case R.id.eyeBagLayout:
                activeEyeBag();
                eye_seekBar.setProgress(15);
                eyeClick =4;
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    mRecyclerView.setVisibility(View.GONE);

                }
                bottmLayout.setVisibility(View.VISIBLE);
                if (eye_seekBar.getVisibility() == View.INVISIBLE) {
                    eye_seekBar.setVisibility(View.VISIBLE);
                }
                eyeModes.setVisibility(View.INVISIBLE);
                bottmLayout.startAnimation(slide_up);

                DarkCircleTask darkCircleTask = new DarkCircleTask(makeUpView);
                darkCircleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                break;
            case R.id.doneBtn:

                // Commits the preview. saveBitmap returns a file path, and decoding that file
                // makes the new base that every later task redraws from before applying its
                // effect.
                makeUpView.savedSessionBitmap = BitmapFactory.decodeFile(makeUpView.saveBitmap());

                bottmLayout.setVisibility(View.INVISIBLE);


                eyeModes.setVisibility(View.VISIBLE);
                eyeModes.startAnimation(slide_up);

                eye_seekBar.setMax(MAX_PROGRESS);
                break;

            case R.id.doneFinal:


                eye_seekBar.setMax(MAX_PROGRESS);
                // Saves the current image and hands its file Uri back to the caller under
                // EYE_RESULT_CODE before closing.
                resultPath = makeUpView.saveBitmap();
                Intent returnIntent = new Intent();
                returnIntent.setData(Uri.fromFile(new File(resultPath)));
                setResult(EYE_RESULT_CODE, returnIntent);

                finish();
                break;

            case R.id.closebtn:
                eye_seekBar.setMax(MAX_PROGRESS);

                // From the mode panel, close leaves the screen without a result. Inside a tool, it
                // discards the preview by repainting the committed bitmap and returns to the mode
                // panel.
                if (eyeModes.getVisibility() == View.VISIBLE) {
                    finish();
                } else {


                    makeUpView.filterCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);
                    bottmLayout.setVisibility(View.INVISIBLE);
                    eyeModes.setVisibility(View.VISIBLE);
                    eyeModes.startAnimation(slide_up);
                }


                break;
        }


    }

    private void activeEyeEnlarge() {
        imgEyeColor.setColorFilter(deactiveColor);
        txtEyeColor.setTextColor(deactiveColor);

        imgEnlarge.setColorFilter(activeColor);
        txtEnlarge.setTextColor(activeColor);

        imgBrighten.setColorFilter(deactiveColor);
        txtBrighten.setTextColor(deactiveColor);

        imgEyeBag.setColorFilter(deactiveColor);
        txtEyeBag.setTextColor(deactiveColor);
    }

    private void activeEyeBrighten() {
        imgEyeColor.setColorFilter(deactiveColor);
        txtEyeColor.setTextColor(deactiveColor);

        imgEnlarge.setColorFilter(deactiveColor);
        txtEnlarge.setTextColor(deactiveColor);

        imgBrighten.setColorFilter(activeColor);
        txtBrighten.setTextColor(activeColor);

        imgEyeBag.setColorFilter(deactiveColor);
        txtEyeBag.setTextColor(deactiveColor);
    }

    private void activeEyeColor() {
        imgEyeColor.setColorFilter(activeColor);
        txtEyeColor.setTextColor(activeColor);

        imgEnlarge.setColorFilter(deactiveColor);
        txtEnlarge.setTextColor(deactiveColor);

        imgBrighten.setColorFilter(deactiveColor);
        txtBrighten.setTextColor(deactiveColor);

        imgEyeBag.setColorFilter(deactiveColor);
        txtEyeBag.setTextColor(deactiveColor);
    }

    private void activeEyeBag() {
        imgEyeColor.setColorFilter(deactiveColor);
        txtEyeColor.setTextColor(deactiveColor);

        imgEnlarge.setColorFilter(deactiveColor);
        txtEnlarge.setTextColor(deactiveColor);

        imgBrighten.setColorFilter(deactiveColor);
        txtBrighten.setTextColor(deactiveColor);

        imgEyeBag.setColorFilter(activeColor);
        txtEyeBag.setTextColor(activeColor);
    }


    /**
     * Recolors both irises. For each eye, a crop of the committed image is cut down to the eye
     * outline, the tinted lens is laid over the remaining pixels, and the crop is drawn back onto
     * the session canvas semi-transparent and slightly blurred. An early return leaves whatever
     * was drawn so far, and onPostExecute still runs.
     */
    public class EyeColorAsyncTask extends AsyncTask<Void, Void, Void> {

        MakeUpView makeUpView;

        public EyeColorAsyncTask(MakeUpView makeUpView) {
            this.makeUpView = makeUpView;

        }

        @Override
        public Void doInBackground(Void... voids) {

            // Resets the preview to the committed image, so switching colors or strength never
            // layers one lens over another.
            makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);

            if (makeUpView.eyeLensMaskPix == null)
                return null;
            // Tints the lens mask pixels with the chosen palette color. setPixels then copies the
            // array into the mask bitmap, using its width as the row stride and covering the whole
            // bitmap.
            BeautyHelper.eyeColorBlendMultiply(makeUpView.eyeLensMaskPix, BeautyHelper.colorPaletteEyeColor[colorindex]);
            makeUpView.eyeLensMask.setPixels(makeUpView.eyeLensMaskPix, 0, makeUpView.eyeLensMask.getWidth(), 0, 0,
                    makeUpView.eyeLensMask.getWidth(), makeUpView.eyeLensMask.getHeight());


            if (makeUpView.eyeLens == null || makeUpView.eyeLens.isRecycled())
                return null;

            // A new canvas over eyeLens, onto which the tinted mask is copied. eyeLens is later
            // the source drawn into each eye crop.
            makeUpView.eyeLensCanvas = new Canvas(makeUpView.eyeLens);


            Paint eyeLensPaint = new Paint();
            eyeLensPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

            if (makeUpView.eyeLensMask == null || makeUpView.eyeLensMask.isRecycled())
                return null;

            makeUpView.eyeLensCanvas.drawBitmap(makeUpView.eyeLensMask, 0, 0, null);


            if (makeUpView.eyeColorLeftBp == null || makeUpView.eyeColorLeftBp.isRecycled())
                return null;

            Canvas tmpCanvas = new Canvas(makeUpView.eyeColorLeftBp);


            // Copies the leftMaskRect region of the committed image to the crop's origin. From
            // here on the crop uses local coordinates.
            tmpCanvas.drawBitmap(makeUpView.savedSessionBitmap, makeUpView.leftMaskRect, new Rect(0, 0, makeUpView.leftMaskRect.width(), makeUpView.leftMaskRect.height()), null);


            if (makeUpView.eyeLeftLandmarks == null || makeUpView.eyeLeftLandmarks.size() == 0)
                return null;

            makeUpView.eyeLeftPath = BeautyHelper.drawPath(makeUpView.eyeLeftLandmarks);

            // The landmark path is in image coordinates. Shifting it by the rect's top-left puts
            // it into the crop's local space.
            makeUpView.eyeLeftPath.offset(-makeUpView.leftMaskRect.left, -makeUpView.leftMaskRect.top);

            // With INVERSE_EVEN_ODD filling and a CLEAR paint, the draw below erases everything
            // outside the eye outline and leaves only the eye pixels opaque.
            makeUpView.eyeLeftPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

            Paint clearPainter = new Paint();

            clearPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            tmpCanvas.drawPath(makeUpView.eyeLeftPath, clearPainter);

            Paint tmpPainter = new Paint();

            // SRC_IN keeps the lens only where the crop still has pixels, so the color stays
            // inside the eye outline.
            tmpPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            if (makeUpView.eyeLens == null || makeUpView.eyeLens.isRecycled() || makeUpView.pupilLeft == null) {

                return null;

            }

            // Centers the lens on the pupil. For example, with a pupil at x 400, eyeRadius 60 and
            // a rect left of 350, the lens is drawn at 400 - 30 - 350 = 20 within the crop.
            tmpCanvas.drawBitmap(makeUpView.eyeLens, makeUpView.pupilLeft.x - makeUpView.eyeRadius / 2 - makeUpView.leftMaskRect.left,
                    makeUpView.pupilLeft.y - makeUpView.eyeRadius / 2 - makeUpView.leftMaskRect.top,
                    tmpPainter);


            // Repaints the committed image once more before compositing, so the session canvas
            // holds exactly the base plus this pass's crops.
            makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);


            Paint blendPainter = new Paint();

            makeUpView.progress = currentProgress;

            // Alpha is progress times 5. The tool's starting value of 15 gives 75; the initial 23
            // gives 115.
            blendPainter.setAlpha(makeUpView.progress * INDEX_COLOR);

            // A small NORMAL blur on the paint softens the crop's edge where the recolored eye
            // meets the base image.
            blendPainter.setMaskFilter(new BlurMaskFilter(2, BlurMaskFilter.Blur.NORMAL));
            if (makeUpView.eyeColorLeftBp == null || makeUpView.eyeColorLeftBp.isRecycled())
                return null;

            makeUpView.sessionCanvas.drawBitmap(makeUpView.eyeColorLeftBp, makeUpView.leftMaskRect.left, makeUpView.leftMaskRect.top, blendPainter);

            if (makeUpView.eyeColorRightBp == null || makeUpView.eyeColorRightBp.isRecycled())
                return null;

            // Same steps for the right eye, reusing the CLEAR and SRC_IN paints created above.
            Canvas tmpCanvasRight = new Canvas(makeUpView.eyeColorRightBp);

            tmpCanvasRight.drawBitmap(makeUpView.savedSessionBitmap, makeUpView.rightMaskRect, new Rect(0, 0, makeUpView.rightMaskRect.width(), makeUpView.rightMaskRect.height()), null);
            if (makeUpView.eyeRightLandmarks == null || makeUpView.eyeRightLandmarks.size() == 0)
                return null;

            makeUpView.eyeRightPath = BeautyHelper.drawPath(makeUpView.eyeRightLandmarks);

            makeUpView.eyeRightPath.offset(-makeUpView.rightMaskRect.left, -makeUpView.rightMaskRect.top);

            makeUpView.eyeRightPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

            tmpCanvasRight.drawPath(makeUpView.eyeRightPath, clearPainter);

            if (makeUpView.eyeLens == null || makeUpView.eyeLens.isRecycled() || makeUpView.pupilRight == null)
                return null;

            tmpCanvasRight.drawBitmap(makeUpView.eyeLens, makeUpView.pupilRight.x - makeUpView.eyeRadius / 2 - makeUpView.rightMaskRect.left,
                    makeUpView.pupilRight.y - makeUpView.eyeRadius / 2 - makeUpView.rightMaskRect.top,
                    tmpPainter);

            if (makeUpView.eyeColorRightBp == null || makeUpView.eyeColorRightBp.isRecycled())
                return null;
            makeUpView.sessionCanvas.drawBitmap(makeUpView.eyeColorRightBp, makeUpView.rightMaskRect.left, makeUpView.rightMaskRect.top, blendPainter);


            return null;


        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the UI thread once the worker has drawn into the session canvas, so the view
            // updates and redraws here.
            makeUpView.applyFilter();
            makeUpView.invalidate();

        }
    }

    /**
     * Enlarges both eyes from the committed image using the current slider strength. A side whose
     * enlarge rect is empty is skipped, so the other eye can still be processed.
     */
    public class EnlargeEyeAsyncTask extends AsyncTask<Void, Void, Void> {

        MakeUpView makeUpView;

        public EnlargeEyeAsyncTask(MakeUpView makeUpView) {
            this.makeUpView = makeUpView;
        }

        @Override
        public Void doInBackground(Void... voids) {

            // Copied into the view before the worker draws, so BeautyHelper receives the strength
            // chosen at release time.
            makeUpView.progress = currentProgress;
            makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);

            if (!makeUpView.enlargeLeftRect.isEmpty())
                BeautyHelper.enlargeEyes(makeUpView.sessionCanvas, makeUpView.sessionBitmap, makeUpView.eyeLeftLandmarks, makeUpView.enlargeLeftRect, makeUpView.progress, makeUpView.paintBtm);


            if (!makeUpView.enlargeRightRect.isEmpty())
                BeautyHelper.enlargeEyes(makeUpView.sessionCanvas, makeUpView.sessionBitmap, makeUpView.eyeRightLandmarks, makeUpView.enlargeRightRect, makeUpView.progress, makeUpView.paintBtm);


            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            makeUpView.applyFilter();
            makeUpView.invalidate();

        }
    }

    /**
     * Removes dark circles under both eyes. Each side is processed by BeautyHelper into a bitmap
     * that is pasted at the top-left of that side's bag rectangle on the committed image.
     */
    public class DarkCircleTask extends AsyncTask<Void, Void, Void> {

        MakeUpView makeUpView;

        public DarkCircleTask(MakeUpView makeUpView) {
            this.makeUpView = makeUpView;
        }

        @Override
        public Void doInBackground(Void... voids) {

            makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);


            // Both sides share makeUpView.tmpCanvas and the same paints, so they are processed one
            // after the other.
            Bitmap bmpRemoveCircleLeft = BeautyHelper.removeDarkCircles(makeUpView.tmpCanvas, makeUpView.leftEyeBag, makeUpView.leftEyeBagPath, makeUpView.BpaintPath, makeUpView.BrectPaint, currentProgress);

            // A null or recycled result ends the task early. The left side may already be applied,
            // and onPostExecute still refreshes the view.
            if (bmpRemoveCircleLeft == null || bmpRemoveCircleLeft.isRecycled())
                return null;


            makeUpView.sessionCanvas.drawBitmap(bmpRemoveCircleLeft, makeUpView.leftRectBag.left, makeUpView.leftRectBag.top, null);

            Bitmap bmpRemoveCircleRight = BeautyHelper.removeDarkCircles(makeUpView.tmpCanvas, makeUpView.rightEyeBag, makeUpView.rightEyeBagPath, makeUpView.BpaintPath, makeUpView.BrectPaint, currentProgress);

            if (bmpRemoveCircleRight == null || bmpRemoveCircleRight.isRecycled())
                return null;

            makeUpView.sessionCanvas.drawBitmap(bmpRemoveCircleRight, makeUpView.rightRectBag.left, makeUpView.rightRectBag.top, null);

            bmpRemoveCircleRight.recycle();


            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            makeUpView.applyFilter();
            makeUpView.invalidate();

        }
    }

    /**
     * Brightens both eyes from the committed image. A side is skipped when its eye path is still
     * null, since that path is built during eye-color processing or view initialization.
     */
    public class BrightenEyeAsyncTask extends AsyncTask<Void, Void, Void> {

        MakeUpView makeUpView;

        public BrightenEyeAsyncTask(MakeUpView makeUpView) {
            this.makeUpView = makeUpView;
        }

        @Override
        public Void doInBackground(Void... voids) {

            makeUpView.progress = currentProgress;
            makeUpView.sessionCanvas.drawBitmap(makeUpView.savedSessionBitmap, 0, 0, null);

            // Strength is doubled for brightening. The tool's starting value of 15 passes 30, and
            // the slider maximum of 35 passes 70.
            if (makeUpView.eyeLeftPath != null)
                BeautyHelper.brightenEyes(makeUpView.sessionCanvas, makeUpView.tmpCanvas, makeUpView.savedSessionBitmap, makeUpView.eyeLeftPath, makeUpView.brightLeftRect, makeUpView.BpaintPath, makeUpView.BrectPaint, makeUpView.paintBtm, makeUpView.progress * 2);


            if (makeUpView.eyeRightPath != null)
                BeautyHelper.brightenEyes(makeUpView.sessionCanvas, makeUpView.tmpCanvas, makeUpView.savedSessionBitmap, makeUpView.eyeRightPath, makeUpView.brightRightRect, makeUpView.BpaintPath, makeUpView.BrectPaint, makeUpView.paintBtm, makeUpView.progress * 2);

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            makeUpView.applyFilter();
            makeUpView.invalidate();

        }
    }

    /**
     * Picks the largest detected face, builds a Face from the stored landmarks, and fills the
     * view's eye landmark lists and padded face rectangle. On success, onPostExecute runs each
     * eye-tool initializer whose flag is not yet set.
     */
    public class FaceDetectionTask extends AsyncTask<Void, Void, Boolean> {

        MakeUpView makeUpView;
        boolean state;

        public FaceDetectionTask(MakeUpView makeUpView, boolean state) {
            this.makeUpView = makeUpView;
            this.state = state;
        }

        @Override
        public Boolean doInBackground(Void... params) {

            try {
                // Takes landmarks and rectangles from static fields on FaceTuneEditor. If those
                // are missing, the exception path below closes the screen.
                faceLandmarks = FaceTuneEditor.faceLandmarks;

                int[] faceRectC = FaceTuneEditor.faceRects;

                // Keep the face with the largest area.
                faceRect = new int[4];
                int area = 0;
                // Rectangles are packed four ints per face. For example, faces [0,0,100,100] and
                // [50,40,250,300] give areas 10000 and 52000, so the second one is kept.
                for (int i = 0; i < faceRectC.length / 4; i++) {
                    if ((faceRectC[i * 4 + 2] - faceRectC[i * 4]) * (faceRectC[i * 4 + 3] - faceRectC[i * 4 + 1]) > area) {
                        area = (faceRectC[i * 4 + 2] - faceRectC[i * 4]) * (faceRectC[i * 4 + 3] - faceRectC[i * 4 + 1]);
                        faceRect[0] = Math.max(0, faceRectC[i * 4]);
                        faceRect[1] = Math.max(0, faceRectC[i * 4 + 1]);
                        // Right and bottom are capped at the bitmap size and left and top floored
                        // at 0, so the kept rectangle never leaves the image.
                        faceRect[2] = Math.min(faceRectC[i * 4 + 2], sourceBitmap.getWidth());
                        faceRect[3] = Math.min(faceRectC[i * 4 + 3], sourceBitmap.getHeight());

                    }
                }
                makeUpView.face = new Face(faceLandmarks, faceRect);

                // Appended with addAll, so the eye lists hold whatever they held before plus this
                // face's eyes.
                makeUpView.eyeLeftLandmarks.addAll(makeUpView.face.getLeftEyeLandmarks());

                makeUpView.eyeRightLandmarks.addAll(makeUpView.face.getRightEyeLandmarks());

                makeUpView.faceRect = makeUpView.face.getFaceRect();
                // Pads the face rect, 1/8 of the width to each side, 1/INDEX_FX (half) of the
                // height upward and 1/8 downward. Each line reads width or height after the
                // previous change. For example, left 100, right 300 gives left 75, then width 225,
                // so right becomes 300 + 28 = 328.
                makeUpView.faceRect.left = Math.max(0, makeUpView.faceRect.left - makeUpView.faceRect.width() / 8);
                makeUpView.faceRect.top = Math.max(0, makeUpView.faceRect.top - makeUpView.faceRect.height() / INDEX_FX);
                makeUpView.faceRect.right = Math.max(0, Math.min(sourceBitmap.getWidth(), makeUpView.faceRect.right + makeUpView.faceRect.width() / 8));
                makeUpView.faceRect.bottom = Math.max(0, Math.min(sourceBitmap.getHeight(), makeUpView.faceRect.bottom + makeUpView.faceRect.height() / 8));


            } catch (Exception e) {

                // Any failure shows a toast and finishes the activity. Both are posted to the UI
                // thread because this method runs on a worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,"Could not find eyes...",Toast.LENGTH_SHORT).show();
                        finish();

                    }
                });

                // Returns true even on failure, so onPostExecute still calls the view's init
                // methods while the activity is finishing.
                return true;


            }

            return true;
        }

        @Override
        public void onPreExecute() {
            isFaceDetecting = true;
        }

        @Override
        public void onPostExecute(Boolean bl) {
            if (bl) {


                isFaceDetected = true;
                isFaceDetecting = false;
                isFaceDetected = false;
                // Each initializer runs only if its flag is unset, so a second detection run does
                // not initialize a tool again.
                if (!makeUpView.isInitEyeColor) {
                    makeUpView.EyeColorInit();
                }

                if (!makeUpView.isInitEnlarge) {
                    makeUpView.EnlargeEyesInit();
                }

                if (!makeUpView.isInitBrighten) {
                    makeUpView.BrightenEyesInit();

                }

                if (!makeUpView.isInitDarkCircle) {
                    makeUpView.DarkCirclesInit();
                }

            }

        }

    }
}
