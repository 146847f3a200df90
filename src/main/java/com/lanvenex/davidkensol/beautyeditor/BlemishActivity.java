/*
 * Lets the user remove skin blemishes from the image at AppUtils.imagePath, either automatically
 * by denoising the whole picture with OpenCV or by hand, one tap at a time. The decoded pixels
 * live in the Mat mRgba. Each manual tap cuts a small window around the point, scales it to the
 * brush size, blurs it and masks it to a circle. It then appends a path, point, spot bitmap and
 * brush size to four parallel lists that are handed to the ImageViewSpotSingleTap view. Undo trims
 * all four lists, and the auto pass clears them before replacing the shown bitmap. Done captures
 * the laid-out view to a file and returns its URI to the caller.
 */
package com.lanvenex.davidkensol.beautyeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.beautylib.AppUtils;
import com.lanvenex.davidkensol.beautylib.CVHelper;
import com.lanvenex.davidkensol.beautylib.CircleView;
import com.lanvenex.davidkensol.beautylib.ImageViewSpotSingleTap;
import com.lanvenex.davidkensol.beautylib.ResizeImage;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Banner_11;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.advertise_constants;

import dmax.dialog.SpotsDialog;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.photo.Photo;

@SuppressWarnings("ALL")
public class BlemishActivity extends AppCompatActivity implements View.OnClickListener, ImageViewSpotSingleTap.OnTapListener , View.OnTouchListener {
	/**
	 * Passed as the resultCode of setResult when Done finishes, not used as a request code.
	 */
	private int BLEMISH_RESULT_CODE = 300;
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static String[] PERMISSIONS_STORAGE = {
			android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE };

	ImageViewSpotSingleTap faceDetectionImageView;
	Context context;
	private Point point;
	/**
	 * Set when the first auto pass finishes; later auto runs then return resultBitmap without
	 * denoising again.
	 */
	public boolean IsBlemished = false;
	/**
	 * Debounce flag for the Auto button: true for 1000 ms after a tap, during which further taps
	 * only update the colors and visibility.
	 */
	public boolean IsClicked = false;
	private Path path;
	private LinearLayout undoLayout, sizeLayout, sizeLayout1, sizeLayout2, sizeLayout3, sizeLayout4;
	ConnectionDetector cd;
	private TextView txtAuto, txtManual,txtBlmishDone;
	private int activeColor, deactiveColor;
	private Drawable zoomDrawable;
	private CircleView sizeView1, sizeView2, sizeView3, sizeView4;
	private RelativeLayout zoomLayout;
	private boolean IsDone = false;
	private LinearLayout blemishDone,beforeAfterLayout;
	public  ArrayList<Integer> brushSizes = new ArrayList<>();
	/**
	 * paths, coPoints, blemishSpots and brushSizes are parallel: index i of each describes the
	 * same manual spot, and all four go together to removeBlemish.
	 */
	public ArrayList<Point> coPoints = new ArrayList<Point>();
	private ImageView zoomView;
	private PorterDuff.Mode mode;
	/**
	 * True while manual mode is chosen; onTap ignores taps otherwise.
	 */
	private boolean IsManual = false;

	/**
	 * Working RGBA copy of the loaded image; the auto pass denoises it in place, so manual spots
	 * taken afterwards sample denoised pixels.
	 */
	Mat mRgba;
	/**
	 * Original decoded image, handed to the view by the before/after button; the auto pass writes
	 * into a new Bitmap, not into this one.
	 */
	Bitmap bitmap = null;
	public ArrayList<Bitmap> blemishSpots = new ArrayList<Bitmap>();
	private RelativeLayout layout;
	private Bitmap scaledBitmap = null;
	/**
	 * Starts at 0 until a size button or manual mode sets it to a value from 10 to 25.
	 */
	private int brushSize = 0;
	/**
	 * Number of taps on the zoom button; its parity picks the branch in onClick, and 0 lets manual
	 * mode apply the default size 20.
	 */
	int count = 0;
	public ArrayList<Path> paths = new ArrayList<Path>();
	/**
	 * Brush size handed to the view after an auto pass; initialized to 0.
	 */
	public int resetBrushSize = 0;
	public Bitmap resultBitmap = null;

	@SuppressLint("ClickableViewAccessibility")
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blemish_activity);


		cd = new ConnectionDetector(BlemishActivity.this);
		// The interstitial is shown only when the shared ad name matches, and the name is then
		// overwritten so later checks against the same constant fail.
		if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {
			Intertial_44.FbInterstitialAd.show();
			advertise_constants.adname = "b";
		}

		Addbind();


		context = this;

		CVHelper.init(this);

		/** Loading image to process */
		try {
			// decodeFile returns null for an unreadable file, so getHeight below throws and the
			// catch closes the screen.
			bitmap = BitmapFactory.decodeFile(AppUtils.imagePath);
			mRgba = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
			Utils.bitmapToMat(bitmap, mRgba);
			// Until an auto pass runs, the shown result and the original are the same Bitmap
			// object.
			resultBitmap = bitmap;

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Image not supported ", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		zoomDrawable = getResources().getDrawable(R.drawable.zoom);
		activeColor = getResources().getColor(R.color.drawable_active);
		deactiveColor = getResources().getColor(R.color.drawable_deactive);
		mode = PorterDuff.Mode.MULTIPLY;

		sizeView1 = (CircleView) findViewById(R.id.sizeView1);
		sizeView2 = (CircleView) findViewById(R.id.sizeView2);
		sizeView3 = (CircleView) findViewById(R.id.sizeView3);
		sizeView4 = (CircleView) findViewById(R.id.sizeView4);

		// All four size circles start unhighlighted, matching the initial brush size of 0.
		sizeView1.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView2.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView3.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView4.paint.setColor(getResources().getColor(R.color.seperator));

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		layout = (RelativeLayout) this.findViewById(R.id.layout);

		faceDetectionImageView = (ImageViewSpotSingleTap) this.findViewById(R.id.faceDetection);
		ViewGroup.LayoutParams params = faceDetectionImageView.getLayoutParams();
		// The view is given the image's pixel dimensions before FIT_TO_SCREEN is set.
		params.width = mRgba.cols();
		params.height = mRgba.rows();
		faceDetectionImageView.setLayoutParams(params);
		faceDetectionImageView.setBrushSize(brushSize);
		faceDetectionImageView.setOnTapListener(this);
		faceDetectionImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

		faceDetectionImageView.setImageBitmap(resultBitmap);

		zoomLayout = (RelativeLayout) this.findViewById(R.id.zoomLayout);
		sizeLayout = (LinearLayout) this.findViewById(R.id.sizeLayout);
		sizeLayout1 = (LinearLayout) this.findViewById(R.id.sizeLayou1);
		sizeLayout2 = (LinearLayout) this.findViewById(R.id.sizeLayou2);
		sizeLayout3 = (LinearLayout) this.findViewById(R.id.sizeLayou3);
		sizeLayout4 = (LinearLayout) this.findViewById(R.id.sizeLayou4);
		undoLayout = (LinearLayout) this.findViewById(R.id.undoLayout);
		beforeAfterLayout =  this.findViewById(R.id.beforeAfterLayout);
		beforeAfterLayout.setOnTouchListener(this);
		blemishDone = (LinearLayout) this.findViewById(R.id.blemishDone);
		blemishDone.setOnClickListener(this);

		undoLayout.setOnClickListener(this);
		sizeLayout1.setOnClickListener(this);
		sizeLayout2.setOnClickListener(this);
		sizeLayout3.setOnClickListener(this);
		sizeLayout4.setOnClickListener(this);

		txtAuto = (TextView) findViewById(R.id.txtAuto);
		txtAuto.setOnClickListener(this);
		txtManual = (TextView) findViewById(R.id.txtManual);
		txtManual.setOnClickListener(this);
		 txtBlmishDone =  this.findViewById(R.id.txt_blemishEdit);
		zoomView = (ImageView) findViewById(R.id.zoomView);
		zoomView.setOnClickListener(this);

		Typeface typface = Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE);
		txtAuto.setTypeface(typface);
		txtManual.setTypeface(typface);
		txtBlmishDone.setTypeface(typface);
	}

	private void Addbind() {

		RelativeLayout ll_Banner =  findViewById(R.id.BannerContainer);

		All_Banner_Data.ads_count_BANNER = Click_advertise.splash_sc_sd_banner;

		// Builds a banner into the BannerContainer layout, using the count just copied from
		// Click_advertise.splash_sc_sd_banner.
		Banner_11 banner = new Banner_11(0, BlemishActivity.this, ll_Banner, All_Banner_Data.ads_count_BANNER);

	}
	

	@SuppressLint("ClickableViewAccessibility")
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.undoLayout:
			undo();
			break;
		case R.id.sizeLayou1:
			activeSize1();
			// Each size button highlights its own circle and sets the diameter to 10, 15, 20 or
			// 25; applyBlemish also reads brushSize as the side of each spot.
			brushSize = 10;
			faceDetectionImageView.setBrushSize(brushSize);
			break;
		case R.id.sizeLayou2:
			activeSize2();
			brushSize = 15;
			faceDetectionImageView.setBrushSize(brushSize);
			break;
		case R.id.sizeLayou3:
			activeSize3();
			brushSize = 20;
			faceDetectionImageView.setBrushSize(brushSize);
			break;
		case R.id.sizeLayou4:
			activeSize4();
			brushSize = 25;
			faceDetectionImageView.setBrushSize(brushSize);
			break;
		case R.id.txtAuto:
			IsManual = false;
			txtAuto.setTextColor(activeColor);
			txtManual.setTextColor(deactiveColor);
			zoomDrawable.setColorFilter(deactiveColor, mode);
			zoomView.setBackgroundDrawable(zoomDrawable);
			zoomLayout.setVisibility(View.INVISIBLE);
			// A second tap within 1000 ms leaves here, after the UI switch, so at most one
			// AutoBlemishAsync starts per second.
			if (IsClicked)
				break;
			IsClicked = true;
			v.postDelayed(new Runnable() {

				@Override
				public void run() {
					IsClicked = false;

				}
			}, 1000);

			// Runs on the thread pool executor instead of the default serial executor.
			new AutoBlemishAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
		case R.id.txtManual:
			IsManual = true;
			txtAuto.setTextColor(deactiveColor);
			txtManual.setTextColor(activeColor);
			// Size 20 is applied only while the zoom button has never been tapped; after that the
			// current brushSize is kept.
			if (count == 0) {
				zoomDrawable.setColorFilter(deactiveColor, mode);
				zoomView.setBackgroundDrawable(zoomDrawable);
				brushSize = 20;
			}
			faceDetectionImageView.setBrushSize(brushSize);
			zoomLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.zoomView:
			IsManual = true;
			count++;
			// Both branches flip the view between IMAGE and DRAW; odd counts (1, 3, ...) highlight
			// the zoom icon and hide the size row, even counts grey the icon and show the row
			// again.
			if (count % 2 == 0) {
				
				txtAuto.setTextColor(deactiveColor);
				txtManual.setTextColor(activeColor);
				zoomDrawable.setColorFilter(deactiveColor, mode);
				zoomView.setBackgroundDrawable(zoomDrawable);
				sizeLayout.setVisibility(View.VISIBLE);
				setSelectedTool(faceDetectionImageView.getDrawMode() == ImageViewSpotSingleTap.TouchMode.IMAGE ? ImageViewSpotSingleTap.TouchMode.DRAW : ImageViewSpotSingleTap.TouchMode.IMAGE);
			} else {
				
				txtAuto.setTextColor(deactiveColor);
				txtManual.setTextColor(activeColor);
				zoomDrawable.setColorFilter(activeColor, mode);
				zoomView.setBackgroundDrawable(zoomDrawable);
				sizeLayout.setVisibility(View.INVISIBLE);
				setSelectedTool(faceDetectionImageView.getDrawMode() == ImageViewSpotSingleTap.TouchMode.DRAW ? ImageViewSpotSingleTap.TouchMode.IMAGE : ImageViewSpotSingleTap.TouchMode.DRAW);

			}
			break;
		case R.id.blemishDone:
			IsDone = true;

			// Passes IsDone true to the view with the current spot lists before the capture below.
			faceDetectionImageView.removeBlemish(IsDone, paths, coPoints, blemishSpots, brushSizes);

			/* Reset all zooming and panning */
			faceDetectionImageView.resetMatrix();
			// The drawing cache must be enabled before getDrawingCache, and it is destroyed once
			// the file is written so its bitmap is released.
			layout.setDrawingCacheEnabled(true);
			ResizeImage resize = new ResizeImage();
			String resultPath = resize.saveBitmap(context, AppUtils.TEMP_FOLDER_NAME, layout.getDrawingCache());
			layout.destroyDrawingCache();
			Intent intent = new Intent();
			// The saved file's URI is the only data the caller receives.
			intent.setData(Uri.fromFile(new File(resultPath)));
			setResult(BLEMISH_RESULT_CODE, intent);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Highlights the largest circle and greys the rest; activeSize1 to activeSize3 do the same for
	 * their own circle.
	 */
	private void activeSize4() {
		sizeView1.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView2.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView3.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView4.paint.setColor(getResources().getColor(R.color.drawable_active));
		invalidate();
	}

	/**
	 * Redraws all four size circles so the new paint colors appear.
	 */
	private void invalidate() {
		sizeView1.invalidate();
		sizeView2.invalidate();
		sizeView3.invalidate();
		sizeView4.invalidate();
	}

	private void activeSize3() {
		sizeView1.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView2.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView3.paint.setColor(getResources().getColor(R.color.drawable_active));
		sizeView4.paint.setColor(getResources().getColor(R.color.seperator));
		invalidate();
	}

	private void activeSize2() {
		sizeView1.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView2.paint.setColor(getResources().getColor(R.color.drawable_active));
		sizeView3.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView4.paint.setColor(getResources().getColor(R.color.seperator));
		invalidate();
	}

	private void activeSize1() {
		sizeView1.paint.setColor(getResources().getColor(R.color.drawable_active));
		sizeView2.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView3.paint.setColor(getResources().getColor(R.color.seperator));
		sizeView4.paint.setColor(getResources().getColor(R.color.seperator));
		invalidate();
	}

	private void setSelectedTool(ImageViewSpotSingleTap.TouchMode mode) {
		faceDetectionImageView.setDrawMode(mode);
	}

	/**
	 * Auto pass: shows a progress dialog, denoises mRgba off the UI thread, then shows the result
	 * in the view.
	 */
	private class AutoBlemishAsync extends AsyncTask<Void, String, Bitmap> {
		SpotsDialog dialog = new SpotsDialog(context);

		@Override
		public void onPreExecute() {
			super.onPreExecute();

			dialog.show();
		}

		@Override
		public Bitmap doInBackground(Void... params) {
			// A second auto run returns the already processed bitmap.
			if (IsBlemished) {
				return resultBitmap;
			}
			// Manual spots were sampled from the old pixels, so all four lists are emptied before
			// the picture changes.
			clearBlemishFilrers();

			// Non-local-means denoising in place, with filter strength 5 for luminance and for
			// color, a 21-pixel template window and a 21-pixel search window.
			Photo.fastNlMeansDenoisingColored(mRgba, mRgba, 5, 5, 21, 21);
			// A fresh ARGB_8888 bitmap receives the result, so the original bitmap stays unchanged
			// for before/after.
			resultBitmap = Bitmap.createBitmap(mRgba.cols(), mRgba.rows(), Bitmap.Config.ARGB_8888);
			Utils.matToBitmap(mRgba, resultBitmap);

			return resultBitmap;
		}

		private void clearBlemishFilrers() {
			paths.clear();
			coPoints.clear();
			blemishSpots.clear();
			brushSizes.clear();
		}

		@SuppressLint("Override")
		@Override
		public void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			dialog.dismiss();
			// Marks the image as processed only after the work completes, so a run still in
			// progress does not block a new one.
			IsBlemished = true;

			faceDetectionImageView.setImageBitmap(resultBitmap);
			// After an auto pass the brush is set back to resetBrushSize, 0 by default.
			faceDetectionImageView.setBrushSize(resetBrushSize);

		}
	}

	@Override
	public void onTap(float[] points, float spotSize) {
		// Taps arriving while auto mode is active are dropped.
		if (IsManual)
			applyBlemish(points, spotSize);

	}

	/**
	 * Builds one circular, blurred spot from the pixels around the tap and adds it, with its path,
	 * point and size, to the parallel lists.
	 */
	private void applyBlemish(float[] points, float spotSize) {
		Mat mask = new Mat();
		int cols = mRgba.cols();
		int rows = mRgba.rows();

		Rect roi = new Rect();

        int pointX = (int) points[0];
		int pointY = (int) points[1];
		path = new Path();
		path.reset();
		point = new Point();
		point.x = pointX;
		point.y = pointY;
		// The point is recorded inside the bounds test, with paths, spots and sizes, so the four
		// lists stay in step. undo() removes the last entry of all four lists together.

		if ((0 <= pointX) && ((0 <= pointY) && (pointX <= cols) && (pointY <= rows))) {
			// The window reaches up to 4 pixels each way, clamped to the image: a tap at (100, 50)
			// in a 640x480 image gives x 96, y 46, 8x8; a tap at (2, 2) gives x 0, y 0, 6x6; a tap
			// at x 638 gives width 640 - 634 = 6.
			roi.x = (pointX > 4 ? pointX - 4 : 0);
			roi.y = (pointY > 4 ? pointY - 4 : 0);
			roi.width = ((pointX + 4) < cols ? pointX + 4 - roi.x : cols - roi.x);
			roi.height = ((pointY + 4) < rows ? pointY + 4 - roi.y : rows - roi.y);

			path.moveTo(pointX, pointY);
			paths.add(path);
			coPoints.add(point);
			Mat submat = mRgba.submat(roi);
			// The window is scaled to a brushSize square, e.g. 8x8 to 20x20, then blurred; with a
			// (0, 0) kernel size OpenCV derives the kernel from sigma 10 across and 15 down.
			Imgproc.resize(submat, submat, new Size(brushSize, brushSize));
			Imgproc.GaussianBlur(submat, submat, new Size(0, 0), 10, 15);
			scaledBitmap = Bitmap.createBitmap(submat.cols(), submat.rows(), Bitmap.Config.ARGB_8888);
			Utils.matToBitmap(submat, scaledBitmap);
			// The blurred pixels are already in scaledBitmap, so the submat can be released.
			submat.release();
			scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, scaledBitmap.getWidth(), scaledBitmap.getHeight(), false);
			// Masks the square patch to a circle so the spot's corners are transparent.
			scaledBitmap = getCroppedBitmap(scaledBitmap);
			brushSizes.add(brushSize);
			blemishSpots.add(scaledBitmap);
			// The view is refreshed with the full lists after every added spot.
			faceDetectionImageView.removeBlemish(IsDone, paths, coPoints, blemishSpots, brushSizes);

		}

	}

	/**
	 * Drops the newest entry of all four lists and repaints; with no spots it does nothing.
	 */
	private void undo() {
		if (paths.size() > 0) {
			paths.remove(paths.size() - 1);
			coPoints.remove(coPoints.size() - 1);
			blemishSpots.remove(blemishSpots.size() - 1);
			brushSizes.remove(brushSizes.size() - 1);
			faceDetectionImageView.removeBlemish(IsDone, paths, coPoints, blemishSpots, brushSizes);
		}

	}

	/**
	 * Returns a copy of the bitmap with everything outside a centered circle left transparent.
	 */
	private Bitmap getCroppedBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = Color.WHITE;
		final Paint paint = new Paint();
		final android.graphics.Rect rect = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		// For a 20x20 spot, the circle is centered at (10.7, 10.7) with radius 10.1; pixels
		// outside it stay at the transparent ARGB(0, 0, 0, 0) fill.
		canvas.drawCircle(bitmap.getWidth() / 2 + 0.7f, bitmap.getHeight() / 2 + 0.7f, bitmap.getWidth() / 2 + 0.1f, paint);
		// SRC_IN keeps the source pixels only where the white circle was drawn, which cuts the
		// bitmap to the circle.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(10);
		paint.setFilterBitmap(false);

		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				// Pressing or dragging on the button shows the original bitmap; releasing hands
				// control back to the edited view.
				faceDetectionImageView.isBeforeAndAfter(true,bitmap);
				break;
			case MotionEvent.ACTION_UP:
				faceDetectionImageView.isBeforeAndAfter(false,bitmap);
				break;
			case MotionEvent.ACTION_MOVE:
				faceDetectionImageView.isBeforeAndAfter(true, bitmap);
				break;

		}
		// Returning true consumes ACTION_DOWN, which is needed for the MOVE and UP events of the
		// same gesture to reach this listener.
		return true;
	}
}
