/*
 * Lets the user decorate a photo in two modes. In the plain preview mode, vintage overlay filters
 * are applied to the photo; in shape mode, the photo sits in a SandboxView over a shape background
 * that can be tinted. onCreate decodes the file at AppUtils.imagePath into originalBmp and builds
 * both thumbnail strips. Vintage clicks run a GPUImage overlay blend on originalBmp into
 * applyEffects, and shape clicks swap the background of facetuneBackgrndFram. The share tab
 * chooses which bitmap to save based on the active mode. saveBitmap writes it as a JPEG, records
 * it in AppUtils and MediaStore, moves on to FinalImageActivity and finishes this screen together
 * with FaceTuneEditor.activity.
 */
package com.lanvenex.davidkensol.beautyeditor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;
import com.lanvenex.davidkensol.beautylib.SandboxView;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Clicks on the three tabs and the color button come through this class's own onClick; every
 * thumbnail built in the strips gets its own anonymous listener instead.
 */
public class ShapesActivity extends AppCompatActivity implements View.OnClickListener{

    private RelativeLayout facetune_parent;
    /**
     * image_view hosts the SandboxView that shows the photo, while facetuneBackgrndFram carries
     * the chosen shape bitmap as its background behind it.
     */
    private FrameLayout facetuneBackgrndFram, image_view;
    private ImageView imgEdit , imgShare , imgShapes, color_btn, previewImage  ;
    private TextView txt_shape, txt_editShare , txtEdit , txtShare , txtShapes ;
    /**
     * Capture of v1's drawing cache taken by save(); it is recycled before every new capture and
     * again in onDestroy.
     */
    private Bitmap final_image = null;
    private LinearLayout scrollLayout, shapes_gallery , effects_gallery, facetune_edit, facetune_share, shapesEdit;
    /**
     * Holds the large vintage resource last applied, or -1 for none. It is static, so onCreate sets
     * it back to -1; a new photo can then take the same overlay as the last one.
     */
    static public int overlayid = -1;
    /**
     * Set true once the shape screen has been shown; the share tab then saves a capture of that
     * screen rather than applyEffects alone.
     */
    private boolean galleryshow = false;
    private String imagePath = null;
    /**
     * Set on a share click and cleared by a runnable posted for 1000 ms later; it is read only to
     * avoid posting a second reset while one is pending.
     */
    private boolean isClicked = false;
    private RelativeLayout facetune_imagescrn;
    /**
     * Same view as facetune_imagescrn, looked up by the same id under facetune_parent, so save()
     * captures the shape background and photo exactly as laid out.
     */
    private   View v1=null;
    /**
     * widthPixel is the screen width in pixels; MaxResolution is that width capped at 550 in
     * onCreate.
     */
    private int widthPixel , MaxResolution;
    /**
     * isEffectApplied becomes true only when an overlay is applied while shape mode is on.
     * isShapesEnabled is set true by the first shapes tab click and nothing in this class sets it
     * back to false.
     */
    private Boolean isEffectApplied = false , isShapesEnabled = false;
    /**
     * When true, every later shape pick is redrawn in fillcolor instead of using the raw shape
     * resource.
     */
    private boolean iscolorfill = false;
    private int fillcolor;
    private Bitmap shapebmp1;
    /**
     * applyEffects starts as the very same object as originalBmp and is replaced by each filtered
     * result.
     */
    private Bitmap originalBmp = null, applyEffects=null;
    public static AppCompatActivity  activity;
    ConnectionDetector cd;

    /**
     * Resource id of the large shape currently used as background; onCreate starts it at genda,
     * which matches the first shape.
     */
    private int aply_dfrntshape_id = 0,activeColor,deactiveColor;

    private GPUImageFilter mFilter;
    private GPUImage mGPUImage;

    /**
     * Thumbnails for the shape strip. Index i here maps to facetune_shapes_img[i] on click, so the
     * two arrays must keep equal length (20 each) and the same order.
     */
    int[] facetune_shapes_id = new int[]{
            R.drawable.facetune2, R.drawable.facetune1,
            R.drawable.facetune3, R.drawable.facetune4,
            R.drawable.facetune5, R.drawable.facetune6,
            R.drawable.facetune7, R.drawable.facetune8,
            R.drawable.faceutne9, R.drawable.facetune10,
            R.drawable.facetune11, R.drawable.facetune12,
            R.drawable.facetune13, R.drawable.facetune14,
            R.drawable.facetune15, R.drawable.facetune16,
            R.drawable.facetune17, R.drawable.faceutne18,
            R.drawable.facetune19, R.drawable.facetune20
    };
    final int[] facetune_shapes_img = new int[]{
            R.drawable.genda, R.drawable.cloud,
            R.drawable.tree, R.drawable.butterfly,
            R.drawable.flower, R.drawable.rabbit,
            R.drawable.deer, R.drawable.zebra,
            R.drawable.lion, R.drawable.snale,
            R.drawable.crushedheart, R.drawable.heartcld,
            R.drawable.complte2hrt, R.drawable.heartbulb,
            R.drawable.bettlehert, R.drawable.bettle,
            R.drawable.ocatgon, R.drawable.shape_circle,
            R.drawable.star, R.drawable.rhombous};

    /**
     * Vintage thumbnails paired by index with vintage_large_img (13 each); a click on thumbnail i
     * applies vintage_large_img[i].
     */
    int[] vintage_id = new int[]{R.drawable.vintage_pic_small1, R.drawable.vintage_pic_small2,
            R.drawable.vintage_pic_small3, R.drawable.vintage_pic_small4,
            R.drawable.vintage_pic_small5, R.drawable.vintage_pic_small6,
            R.drawable.vintage_pic_small7, R.drawable.vintage_pic_small8,
            R.drawable.vintage_pic_small9, R.drawable.vintage_pic_small10,
            R.drawable.vintage_pic_small11, R.drawable.vintage_pic_small12,
            R.drawable.vintage_pic_small13};


    int[] vintage_large_img = new int[]{R.drawable.vintage_pic1, R.drawable.vintage_pic2,
            R.drawable.vintage_pic3, R.drawable.vintage_pic4,
            R.drawable.vintage_pic5, R.drawable.vintage_pic6,
            R.drawable.vintage_pic7, R.drawable.vintage_pic8,
            R.drawable.vintage_pic9, R.drawable.vintage_pic10,
            R.drawable.vintage_pic11, R.drawable.vintage_pic12,
            R.drawable.vintage_pic13};


    /**
     * Request code that onActivityResult checks; its case does nothing.
     */
    private final int INTERSTITIAL_AD_RESULT = 700;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shapes_activity);
        // Publishes this instance through the static field so other code can reach it.
        activity = this;

        cd = new ConnectionDetector(this);
        // The Fb interstitial is shown when adname equals Fb_Inter, and adname is then set to "b",
        // so this check does not match again until adname is set back.
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }
        Addbind();
        aply_dfrntshape_id = R.drawable.genda;
        // Reset because the field is static; without it, a stale id would make the first click on
        // the same vintage thumbnail be ignored.
        overlayid = -1;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixel = dm.widthPixels;
        MaxResolution = widthPixel;

        // Caps the value: a 1080 px wide screen gives 550, while a 480 px screen keeps 480.
        if (MaxResolution > 550)
            MaxResolution = 550;

        imagePath = AppUtils.imagePath;

        // decodeFile returns null for a missing or undecodable file. That case is only handled at
        // the end of onCreate, after the views are set up, by a toast and finish.
        originalBmp = BitmapFactory.decodeFile(imagePath);

        mGPUImage = new GPUImage(this);

        applyEffects = originalBmp;

        facetune_parent = (RelativeLayout) findViewById(R.id.facetuneshapeparentLayout);
        facetuneBackgrndFram = (FrameLayout) findViewById(R.id.facetuneshapes_background);
        color_btn = (ImageView) findViewById(R.id.factune_shapes_color);
        facetune_imagescrn = (RelativeLayout) findViewById(R.id.facetune_shape_screen);
        image_view = (FrameLayout) findViewById(R.id.facetuneimg_frame);
        shapes_gallery = (LinearLayout) findViewById(R.id.factuneshapeslayout);
        effects_gallery = (LinearLayout) findViewById(R.id.vintage_gallery);
        txt_shape = (TextView) findViewById(R.id.txt_shapesEdit);
        txt_editShare = (TextView) findViewById(R.id.txt_editShare);
        v1 = facetune_parent.findViewById(R.id.facetune_shape_screen);

        scrollLayout = (LinearLayout) findViewById(R.id.scrollLayout);
        // Both strips and the shape screen start hidden, so only previewImage shows until a tab is
        // pressed.
        scrollLayout.setVisibility(LinearLayout.GONE);

        facetune_share = (LinearLayout) findViewById(R.id.facetune_share);
        facetune_share.setOnClickListener(this);
        facetune_edit = (LinearLayout) findViewById(R.id.facetune_edit);
        facetune_edit.setOnClickListener(this);
        shapesEdit = (LinearLayout) findViewById(R.id.shapesEdit);
        shapesEdit.setOnClickListener(this);

        previewImage=(ImageView) findViewById(R.id.previewImage);
        previewImage.setImageBitmap(originalBmp);

        facetune_imagescrn.setVisibility(RelativeLayout.GONE);

        init();

        Typeface typeface = Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE);

        txt_shape.setTypeface(typeface);
        txt_editShare.setTypeface(typeface);

        color_btn.setOnClickListener(this);
        setIcon_facetune();
        setIcon_Vintage();
        RelativeLayout.LayoutParams layout = null;
        // The shape screen is made as tall as the screen is wide and centred. For example, a 1080
        // px wide display gives a 1080 px tall box.
        layout = (RelativeLayout.LayoutParams) facetune_imagescrn.getLayoutParams();
        layout.height = widthPixel;
        layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        facetune_imagescrn.setLayoutParams(layout);
        // The SandboxView is added only for a decoded photo; otherwise the activity closes.
        if (originalBmp != null)
            image_view.addView(new SandboxView(this, applyEffects));
        else {
            Toast.makeText(getApplicationContext(), "unsupported image file", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * Binds the banner into BannerContainer after copying the splash banner count into
     * All_Banner_Data.ads_count_BANNER, which Banner_11 is then given.
     */
    private void Addbind() {
        RelativeLayout layout=(RelativeLayout) findViewById(R.id.BannerContainer);
        All_Banner_Data.ads_count_BANNER= Click_advertise.splash_sc_sd_banner;
        new Banner_11(0,this,layout, All_Banner_Data.ads_count_BANNER);
    }

    /**
     * Inflates one pic_lookup_layout per vintage thumbnail into effects_gallery and wires each to
     * apply its large overlay.
     */
    private void setIcon_Vintage() {

        for (int i = 0; i < vintage_id.length; i++) {
            final View view = getLayoutInflater().inflate(R.layout.pic_lookup_layout, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.lookup_img);
            // The view id is set to the array index, and the click handler reads it back to pick
            // vintage_large_img.
            imageView.setId(i);
            imageView.setImageResource(vintage_id[i]);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layout);

            effects_gallery.addView(view);

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A second click on the overlay already applied does nothing.
                    if (overlayid != vintage_large_img[imageView.getId()]) {
                        overlayid = vintage_large_img[imageView.getId()];
                        // Starting again from originalBmp keeps filters from stacking: each
                        // overlay is blended onto the untouched photo, not onto the previous
                        // result.
                        applyEffects = originalBmp;
                        // The previous overlay bitmap held by GPUImageFilterTools is released and
                        // its static reference cleared before a new filter is chosen, but only
                        // after an effect has been applied in shape mode.
                        if (isEffectApplied && (GPUImageFilterTools.overlayBmp != null && !GPUImageFilterTools.overlayBmp.isRecycled())) {
                            GPUImageFilterTools.overlayBmp.recycle();
                            GPUImageFilterTools.overlayBmp = null;
                            System.gc();
                        }
                        Image_effect(GPUImageFilterTools.OVERLAY_BLEND);
                        try {
                            // Runs the filter currently set on mGPUImage over the reset bitmap. In
                            // shape mode the result replaces the SandboxView; otherwise it only
                            // updates previewImage.
                            applyEffects = mGPUImage.getBitmapWithFilterApplied(applyEffects);
                            if (isShapesEnabled) {
                                image_view.removeAllViews();
                                image_view.addView(new SandboxView(ShapesActivity.this, applyEffects));
                                isEffectApplied = true;
                            } else {
                                previewImage.setImageBitmap(applyEffects);
                            }

                        } catch (NullPointerException ne) {
                            // On a null or out-of-memory failure, mGPUImage is pointed back at the
                            // original photo and applyEffects stays at originalBmp; any other
                            // exception is ignored.
                            mGPUImage.setImage(originalBmp);
                        } catch (OutOfMemoryError ome) {
                            mGPUImage.setImage(originalBmp);
                            System.gc();
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
    }

    /**
     * Asks GPUImageFilterTools for the filter at filterIndex; the listener it passes installs that
     * filter on mGPUImage and requests a render.
     */
    protected void Image_effect(int filterIndex) {

        GPUImageFilterTools.Applyeffects(filterIndex, this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {

            @Override
            public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {

                switchFilterTo(filter);
                mGPUImage.requestRender();
            }
        });
    }

    public void switchFilterTo(final GPUImageFilter filter) {
        // Replaces mFilter when the new filter is non-null, or when no filter is set yet. Once a
        // filter is in place, a null argument leaves it unchanged.
        if (mFilter == null || (filter != null)) {
            mFilter = filter;
            mGPUImage.setFilter(mFilter);
            new GPUImageFilterTools.FilterAdjuster(mFilter);
        }
    }

    /**
     * Loads the active and inactive tab tints and the tab views, and applies the asset font to the
     * tab labels.
     */
    private void init() {

        Typeface typeface = Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE);
        activeColor = getResources().getColor(R.color.drawable_active);
        deactiveColor = getResources().getColor(R.color.drawable_deactive);

        imgEdit = (ImageView) findViewById(R.id.img_edit);
        imgShare = (ImageView) findViewById(R.id.img_share);
        imgShapes = (ImageView) findViewById(R.id.img_shapesEdit);

        txtEdit = (TextView) findViewById(R.id.txt_edit);
        txtEdit.setTypeface(typeface);

        txtShare = (TextView) findViewById(R.id.txt_share);
        txtShare.setTypeface(typeface);

        txtShapes = (TextView) findViewById(R.id.txt_shapesEdit);
        txtShapes.setTypeface(typeface);
    }

    //*****************************************************colorpicker*********************************
    private void colorpicker() {

        // Opens the AmbilWarna picker starting at opaque green. Cancel leaves everything as it
        // was; OK turns on fill mode, stores the colour and repaints the current shape with it.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, 0xFF00FF00, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {

                iscolorfill = true;
                fillcolor = color;
                setbackgroundtoshapes(color);
            }
        });
        dialog.show();
    }

    /**
     * Switches between the shapes, edit and share tabs by showing and hiding the strips, the shape
     * screen and the preview. Share saves the result, and which bitmap it saves depends on
     * galleryshow.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.shapesEdit:
                // The SandboxView is rebuilt from the current applyEffects, so an overlay chosen
                // in preview mode carries into shape mode.
                activeShapes();
                if (applyEffects != null) {
                    image_view.removeAllViews();
                    image_view.addView(new SandboxView(this, applyEffects));
                }
                galleryshow = true;
                isShapesEnabled = true;
                color_btn.setVisibility(View.VISIBLE);
                facetune_imagescrn.setVisibility(RelativeLayout.VISIBLE);
                scrollLayout.setVisibility(LinearLayout.VISIBLE);
                shapes_gallery.setVisibility(LinearLayout.VISIBLE);
                effects_gallery.setVisibility(LinearLayout.GONE);
                previewImage.setVisibility(ImageView.GONE);
                break;
            case R.id.facetune_edit:
                activeEdit();
                // After shape mode has been entered once, the edit tab keeps the shape screen and
                // swaps only the strips; before that, it shows the plain preview.
                if (isShapesEnabled) {
                    galleryshow = true;
                    color_btn.setVisibility(View.GONE);
                    facetune_imagescrn.setVisibility(RelativeLayout.VISIBLE);
                    shapes_gallery.setVisibility(LinearLayout.GONE);
                    scrollLayout.setVisibility(LinearLayout.VISIBLE);
                    effects_gallery.setVisibility(LinearLayout.VISIBLE);
                    previewImage.setVisibility(ImageView.GONE);

                } else {
                    galleryshow = false;
                    color_btn.setVisibility(View.GONE);
                    facetune_imagescrn.setVisibility(RelativeLayout.GONE);
                    shapes_gallery.setVisibility(LinearLayout.GONE);
                    scrollLayout.setVisibility(LinearLayout.VISIBLE);
                    effects_gallery.setVisibility(LinearLayout.VISIBLE);
                    previewImage.setVisibility(ImageView.VISIBLE);
                }
                break;
            case R.id.factune_shapes_color:
                colorpicker();

                break;
            case R.id.facetune_share:
                activeShare();
                // In shape mode, save() first captures the shape screen into final_image, and that
                // capture is what gets written to disk.
                if (galleryshow) {
                    save();
                    imagePath =saveBitmap(final_image, "Beauty_" + generateRandomName(10000, 100000) + ".jpg",
                            Bitmap.CompressFormat.JPEG);
                    if (!isClicked) {
                        isClicked = true;
                        v.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                isClicked = false;
                            }
                        }, 1000);
                    }
                } else {

                    // Outside shape mode, the filtered photo itself is written, without any shape
                    // background.
                    imagePath = saveBitmap(applyEffects, "Beauty_" + generateRandomName(10000, 100000) + ".jpg",Bitmap.CompressFormat.JPEG);

                    if (!isClicked) {
                        isClicked = true;
                        v.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                isClicked = false;
                            }
                        }, 1000);
                    }
                }
        }
    }

    /**
     * Returns a value in the inclusive range from startFrom to endTo. With 10000 and 100000,
     * nextInt(90001) gives 0 to 90000, which is shifted to 10000 to 100000.
     */
    private int generateRandomName(int startFrom, int endTo) {

        return new Random().nextInt((endTo - startFrom) + 1) + startFrom;
    }

    /**
     * Each of the three tab methods tints its own icon and label with activeColor and the other
     * two with deactiveColor.
     */
    private void activeShapes() {
        imgShapes.setColorFilter(activeColor);
        txtShapes.setTextColor(activeColor);
        imgEdit.setColorFilter(deactiveColor);
        txtEdit.setTextColor(deactiveColor);
        imgShare.setColorFilter(deactiveColor);
        txtShare.setTextColor(deactiveColor);
    }

    private void activeEdit() {
        imgShapes.setColorFilter(deactiveColor);
        txtShapes.setTextColor(deactiveColor);
        imgEdit.setColorFilter(activeColor);
        txtEdit.setTextColor(activeColor);
        imgShare.setColorFilter(deactiveColor);
        txtShare.setTextColor(deactiveColor);
    }

    private void activeShare() {
        imgShapes.setColorFilter(deactiveColor);
        txtShapes.setTextColor(deactiveColor);
        imgEdit.setColorFilter(deactiveColor);
        txtEdit.setTextColor(deactiveColor);
        imgShare.setColorFilter(activeColor);
        txtShare.setTextColor(activeColor);
    }
    /**
     * Inflates one gallery_images view per shape thumbnail into shapes_gallery; a click sets the
     * matching large shape as the frame background.
     */
    private void setIcon_facetune() {

        for (int i = 0; i < facetune_shapes_id.length; i++) {
            final View view = getLayoutInflater().inflate(R.layout.gallery_images, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.gallery_img);
            // The view id is set to the array index, and the click reads it back to index
            // facetune_shapes_img.
            imageView.setId(i);
            imageView.setImageResource(facetune_shapes_id[i]);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layout);

            shapes_gallery.addView(view);

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Re-picking the current shape does nothing. Otherwise the shape is painted in
                    // fillcolor if a colour was chosen, or used as is.
                    if (aply_dfrntshape_id != facetune_shapes_img[imageView.getId()]) {
                        aply_dfrntshape_id = facetune_shapes_img[imageView.getId()];
                        if (iscolorfill)
                            setbackgroundtoshapes(fillcolor);
                        else
                            facetuneBackgrndFram.setBackgroundResource(aply_dfrntshape_id);
                        facetuneBackgrndFram.invalidate();
                    }
                }
            });
        }
    }

    /**
     * Builds a mutable ARGB_8888 copy of the current shape, redraws it through a colour filter and
     * installs it as the frame background.
     */
    private void setbackgroundtoshapes(int color) {
        // The old tinted bitmap is kept here and recycled only after the new drawable is set, so
        // the frame never holds a recycled bitmap.
        Bitmap shape = shapebmp1;
        // A multiplier of 0 plus an add of the chosen colour turns every pixel's RGB into that
        // colour while alpha is left as is, so the shape outline stays and is filled solid.
        LightingColorFilter lighting = new LightingColorFilter(0, color);
        Paint paint = new Paint();
        paint.setColorFilter(lighting);

        try {
            // copy with isMutable true is needed because a Canvas can only draw into a mutable
            // bitmap. A decode that returns null ends in the catch with the old background kept.
            shapebmp1 = BitmapFactory.decodeResource(getResources(), aply_dfrntshape_id).copy(
                    Bitmap.Config.ARGB_8888, true);


            Canvas canvas = new Canvas(shapebmp1);
            canvas.drawBitmap(shapebmp1, 0, 0, paint);
            BitmapDrawable bdrawable = new BitmapDrawable(shapebmp1);
            facetuneBackgrndFram.setBackgroundDrawable(bdrawable);
            if (shape != null && !shape.isRecycled()) {
                shape.recycle();
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only INTERSTITIAL_AD_RESULT is matched, and nothing is done for it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTERSTITIAL_AD_RESULT:
                break;
        }
    }
    //***************************saveBitmap******************************************************
    public String saveBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        // Compresses the bitmap, writes it under FOLDER_NAME/Gallery and clears the temp folder.
        // It then hands the result to FinalImageActivity, adds a MediaStore row, and closes this
        // screen and the editor. It returns the file path, or "" when a null pointer or parse
        // error ends it early.
        try {
            File file = null;
            FileOutputStream fileOutputStream = null;

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // JPEG at quality 100 into memory first. A null bitmap throws here, which the
            // NullPointerException catch turns into an empty return.
            bitmap.compress(format, 100, bytes);

            file = new File(AppUtils.FOLDER_NAME + "/Gallery/");

            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(file, fileName);

            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fileOutputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                fileOutputStream.write(bytes.toByteArray());
                fileOutputStream.close();
                Log.e("Success", "Final Image Saved - " + fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The whole TEMP_FOLDER_NAME tree is removed once the output file has been written.
            File tempFolder = new File(AppUtils.TEMP_FOLDER_NAME);

            if (tempFolder.exists()) {
                this.deleteDirectory(tempFolder);
            }
            // The saved bitmap and its path are left in AppUtils static fields for the next screen
            // to use.
            AppUtils.FinalBitmap = bitmap;

            AppUtils.FinalURI = AppUtils.FOLDER_NAME +"/Gallery/"+ fileName;
            All_Banner_Data.ads_count_Inter= Click_advertise.splash_sc_ad_inter;
            // When online, Intertial_44.AdShowQue is called with FinalImageActivity.class and the
            // inter ad count. When offline, FinalImageActivity is started directly if an activity
            // resolves the intent.
            if (cd.isConnectingToInternet()) {
                Intertial_44.AdShowQue(0,this,this, FinalImageActivity.class, "", All_Banner_Data.ads_count_Inter);
            }else {
                Intent intent = new Intent(this, FinalImageActivity.class);

                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }

            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            Date date = formatter.parse("09/12/2018");
            ContentValues values = new ContentValues();
            SimpleDateFormat dateFormater = new SimpleDateFormat("MMMM dd, yyyy");
            String sOriginalDate = dateFormater.format(date);

            values.put(MediaStore.Images.Media.TITLE, fileName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.DESCRIPTION, fileName);
            // DATE_ADDED and DATE_MODIFIED are in seconds, DATE_TAKEN in milliseconds.
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.ORIENTATION, 0);
            // Bucket id and name come from the lower-cased parent folder. Its path string's
            // hashCode is the id, and its folder name (here "gallery") is the display name.
            File f = file.getParentFile();
            String path = f.toString().toLowerCase();
            String name = f.getName().toLowerCase();
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            // Read after the stream is closed, so the size is the number of bytes written.
            values.put(MediaStore.Images.Media.SIZE, file.length());

            ContentResolver cr = getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // Both the editor screen and this one are finished only after the file and its
            // MediaStore row exist.
            FaceTuneEditor.activity.finish();
            finish();


            return file.getPath();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Deletes a directory and everything in it depth first, returning the result of the final
     * delete. A path that does not exist returns false from delete.
     */
    public boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            // When listFiles returns null, true is returned without deleting the path itself.
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Each owned bitmap is recycled only if set and not yet recycled; the field is then nulled
        // so no later code touches a recycled bitmap.
        if (final_image != null && !final_image.isRecycled()) {
            final_image.recycle();
            final_image = null;
            System.gc();
        }
        if (originalBmp != null && !originalBmp.isRecycled()) {
            originalBmp.recycle();
            originalBmp = null;
            System.gc();
        }
        if (shapebmp1 != null && !shapebmp1.isRecycled()) {
            shapebmp1.recycle();
            shapebmp1 = null;
            System.gc();
        }
    }
    /**
     * Takes a fresh drawing cache capture of the shape screen into final_image, dropping the old
     * cache and the previous capture first.
     */
    private void save() {
        if (v1 != null)
            v1.destroyDrawingCache();
        if (final_image != null && !final_image.isRecycled()) {
            final_image.recycle();
            final_image = null;
            System.gc();
        }

        // The drawing cache must be enabled before getDrawingCache returns a bitmap of the current
        // layout.
        v1.setDrawingCacheEnabled(true);
        final_image = v1.getDrawingCache();
    }
}
