/*
 * Hosts ClipImageView full screen with a cancel and confirm bar built in code. It decodes the
 * input file downsampled to the screen, and on confirm writes the framed region to the output
 * path. Builder carries the four parameters both ways: startForResult packs them into intent
 * extras, and fromIntent reads them back with a 1:1 aspect by default. A missing or undecodable
 * input ends the screen at once with RESULT_CANCELED.
 */
package cn.seltenix.app.clip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪页：显示 inputPath 的图片和 aspectX:aspectY 的裁剪框，确定后把框内部分存到 outputPath，
 * 以 RESULT_OK 返回（Builder.fromIntent(data).getOutputPath() 读出；保存失败时无输出路径）；取消为 RESULT_CANCELED。
 */
public class ClipImageActivity extends Activity implements View.OnClickListener {

	/**
	 * These extra keys are shared by startForResult, fromIntent and the result intent; the output
	 * path key is reused for the result.
	 */
	private static final String EXTRA_ASPECT_X = "clip_aspect_x";
	private static final String EXTRA_ASPECT_Y = "clip_aspect_y";
	private static final String EXTRA_INPUT_PATH = "clip_input_path";
	private static final String EXTRA_OUTPUT_PATH = "clip_output_path";

	private Builder builder;
	private ClipImageView clipImageView;
	private View cancelView;
	private View okView;

	public static Builder newBuilder() {
		return new Builder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Parameters come only from the launching intent; any missing extra falls back to
		// Builder's defaults.
		builder = Builder.fromIntent(getIntent());

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		clipImageView = new ClipImageView(this);
		clipImageView.setAspect(builder.aspectX, builder.aspectY);
		root.addView(clipImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		cancelView = createButton("取消");
		okView = createButton("确定");
		bar.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(okView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		// The bar is added after the clip view, so it draws over the image at the bottom.
		root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(root);

		// If the view has no size yet when the bitmap is set, the fit to the frame waits for its
		// first layout.
		Bitmap bitmap = decode(this, builder.inputPath);
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		clipImageView.setImageBitmap(bitmap);
	}

	private TextView createButton(String text) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setTextSize(16);
		view.setGravity(Gravity.CENTER);
		// 16 dp of padding, turned into pixels by the display density.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setOnClickListener(this);
		return view;
	}

	/** 按屏幕大小采样解码，避免大图占满内存 */
	private static Bitmap decode(Context context, String path) {
		// A null or nonexistent path yields null, which onCreate treats as a cancel.
		if (path == null || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int sample = 1;
		// The sample doubles while halving again would still leave both sides at least screen
		// size. For example, 4320x7680 on a 1080x1920 screen gives sample 4, which decodes at
		// exactly 1080x1920.
		while (options.outWidth / (sample * 2) >= dm.widthPixels && options.outHeight / (sample * 2) >= dm.heightPixels) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	public void onClick(View v) {
		if (v == cancelView) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (v == okView) {
			Intent data = new Intent();
			// clip() returns null when no region can be cut, and save turns that into false.
			if (save(clipImageView.clip(), builder.outputPath)) {
				data.putExtra(EXTRA_OUTPUT_PATH, builder.outputPath);
			}
			setResult(RESULT_OK, data);
			finish();
		}
	}

	private static boolean save(Bitmap bitmap, String outputPath) {
		if (bitmap == null || outputPath == null) {
			return false;
		}
		File file = new File(outputPath);
		// Missing parent folders are created so the stream can open; a bare file name has no
		// parent.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// A .png ending in any case selects PNG; every other path is written as JPEG at quality
		// 90, which PNG ignores.
		Bitmap.CompressFormat format = outputPath.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		try (FileOutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(format, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 裁剪参数：比例、输入与输出路径 */
	public static class Builder {
		/**
		 * Defaults of 1 give a square frame when no aspect is set.
		 */
		int aspectX = 1;
		int aspectY = 1;
		String inputPath;
		String outputPath;

		public Builder setAspectX(int aspectX) {
			this.aspectX = aspectX;
			return this;
		}

		public Builder setAspectY(int aspectY) {
			this.aspectY = aspectY;
			return this;
		}

		public Builder setInputPath(String inputPath) {
			this.inputPath = inputPath;
			return this;
		}

		public Builder setOutputPath(String outputPath) {
			this.outputPath = outputPath;
			return this;
		}

		public String getOutputPath() {
			return outputPath;
		}

		public void startForResult(Activity activity, int requestCode) {
			Intent intent = new Intent(activity, ClipImageActivity.class);
			intent.putExtra(EXTRA_ASPECT_X, aspectX);
			intent.putExtra(EXTRA_ASPECT_Y, aspectY);
			intent.putExtra(EXTRA_INPUT_PATH, inputPath);
			intent.putExtra(EXTRA_OUTPUT_PATH, outputPath);
			activity.startActivityForResult(intent, requestCode);
		}

		public static Builder fromIntent(Intent intent) {
			Builder builder = new Builder();
			if (intent != null) {
				// Missing aspect extras fall back to 1; paths stay null if absent.
				builder.aspectX = intent.getIntExtra(EXTRA_ASPECT_X, 1);
				builder.aspectY = intent.getIntExtra(EXTRA_ASPECT_Y, 1);
				builder.inputPath = intent.getStringExtra(EXTRA_INPUT_PATH);
				builder.outputPath = intent.getStringExtra(EXTRA_OUTPUT_PATH);
			}
			return builder;
		}
	}
}
