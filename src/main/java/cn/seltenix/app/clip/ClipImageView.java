/*
 * Displays a bitmap through an image matrix under a centered crop frame and keeps the image
 * covering that frame. fitToClip sets the frame and starting scale once per layout or new image.
 * Panning and pinching change the shared matrix, and each change runs checkBorder before
 * setImageMatrix. clip() inverts that matrix to map the frame back into the bitmap, and
 * AutoScaleRunnable animates scale changes frame by frame.
 */
package cn.seltenix.app.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 裁剪图片控件：居中的裁剪框（宽高比 aspectX:aspectY）下的图片可拖动、双指缩放、双击缩放；
 * 图片始终盖满裁剪框。clip() 返回框内的原图部分。
 */
public class ClipImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener {

	/** 盖满裁剪框的最小缩放 */
	float initScale = 1.0f;
	/** 双击放大到的缩放 */
	float midScale = 2.0f;
	/** 最大缩放 */
	float maxScale = 4.0f;
	/** 正在自动缩放（双击）时为 true */
	boolean isAutoScaling;

	/**
	 * This is the single transform from drawable to view coordinates; fitToClip, the gestures,
	 * AutoScaleRunnable and clip all read or change it.
	 */
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private final Paint shadePaint = new Paint();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF clipRect = new RectF();

	private int aspectX = 1;
	private int aspectY = 1;
	private Bitmap bitmap;
	/**
	 * True once fitToClip has placed the image for the current size, aspect and bitmap; it is
	 * cleared to force a refit.
	 */
	private boolean laidOut;
	private float lastX;
	private float lastY;
	private int lastPointerCount;

	public ClipImageView(Context context) {
		this(context, null);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
		gestureDetector = new GestureDetector(context, new ClipDoubleTapListener(this));
		shadePaint.setColor(0xaa000000);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	public void setAspect(int aspectX, int aspectY) {
		// Non-positive values are ignored and the previous aspect stays, which keeps the frame
		// math free of zero or negative ratios.
		if (aspectX > 0 && aspectY > 0) {
			this.aspectX = aspectX;
			this.aspectY = aspectY;
		}
		laidOut = false;
		requestLayout();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		this.bitmap = bm;
		super.setImageBitmap(bm);
		laidOut = false;
		fitToClip();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only a size change invalidates the frame; otherwise fitToClip returns early and keeps
		// the user's pan and zoom.
		if (changed) {
			laidOut = false;
		}
		fitToClip();
	}

	/** 计算裁剪框，并把图片缩放到刚好盖满框、居中 */
	private void fitToClip() {
		Drawable d = getDrawable();
		int w = getWidth();
		int h = getHeight();
		if (laidOut || d == null || w == 0 || h == 0) {
			return;
		}
		// The frame is 90% of the width, shrunk to 90% of the height when it is too tall. For
		// example, aspect 1:2 in a 1000x1600 view gives 900x1800, which is cut to 720x1440.
		float frameW = w * 0.9f;
		float frameH = frameW * aspectY / aspectX;
		if (frameH > h * 0.9f) {
			frameH = h * 0.9f;
			frameW = frameH * aspectX / aspectY;
		}
		clipRect.set((w - frameW) / 2f, (h - frameH) / 2f, (w + frameW) / 2f, (h + frameH) / 2f);
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		// The larger ratio makes the image cover the frame on both axes. For example, a 2000x1000
		// image in a 900x900 frame gets max(0.45, 0.9) = 0.9, so it becomes 1800x900.
		initScale = Math.max(frameW / dw, frameH / dh);
		midScale = initScale * 2;
		maxScale = initScale * 4;
		matrix.reset();
		matrix.postScale(initScale, initScale);
		matrix.postTranslate((w - dw * initScale) / 2f, (h - dh * initScale) / 2f);
		setImageMatrix(matrix);
		laidOut = true;
	}

	public final float getScale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private RectF getMatrixRect() {
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rect);
		}
		return rect;
	}

	/** 移动图片使其盖满裁剪框 */
	private void checkBorder() {
		RectF rect = getMatrixRect();
		float dx = 0;
		float dy = 0;
		// This moves at most one edge per axis. With the scale kept at or above initScale, the
		// image is at least frame size, so aligning that one edge is enough.
		if (rect.left > clipRect.left) {
			dx = clipRect.left - rect.left;
		} else if (rect.right < clipRect.right) {
			dx = clipRect.right - rect.right;
		}
		if (rect.top > clipRect.top) {
			dy = clipRect.top - rect.top;
		} else if (rect.bottom < clipRect.bottom) {
			dy = clipRect.bottom - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (getDrawable() == null) {
			return true;
		}
		float scale = getScale();
		float factor = detector.getScaleFactor();
		// Scaling only acts when the pinch moves toward the allowed range. For example, with
		// maxScale 3.6 and scale 3.5, a factor of 1.1 is cut to 3.6/3.5, so the result is exactly
		// 3.6.
		if ((scale < maxScale && factor > 1.0f) || (scale > initScale && factor < 1.0f)) {
			if (scale * factor < initScale) {
				factor = initScale / scale;
			}
			if (scale * factor > maxScale) {
				factor = maxScale / scale;
			}
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			checkBorder();
			setImageMatrix(matrix);
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A consumed double tap stops here, so it does not also pan the image.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		scaleDetector.onTouchEvent(event);
		// 多指时以各指中点为拖动点
		float x = 0;
		float y = 0;
		int count = event.getPointerCount();
		for (int i = 0; i < count; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= count;
		y /= count;
		// Without this reset, adding or lifting a finger would shift the midpoint and make the
		// image jump.
		if (count != lastPointerCount) {
			lastX = x;
			lastY = y;
			lastPointerCount = count;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (!isAutoScaling && getDrawable() != null) {
					matrix.postTranslate(x - lastX, y - lastY);
					checkBorder();
					setImageMatrix(matrix);
				}
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastPointerCount = 0;
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (clipRect.isEmpty()) {
			return;
		}
		Path shade = new Path();
		// EVEN_ODD leaves the overlap of the two rectangles unfilled, so only the area outside the
		// frame is shaded.
		shade.setFillType(Path.FillType.EVEN_ODD);
		shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		shade.addRect(clipRect, Path.Direction.CW);
		canvas.drawPath(shade, shadePaint);
		canvas.drawRect(clipRect, borderPaint);
	}

	/** 裁剪框内的原图部分；无图时为 null */
	public Bitmap clip() {
		if (bitmap == null || clipRect.isEmpty()) {
			return null;
		}
		Matrix inverse = new Matrix();
		// The inverse maps the frame from view coordinates back to drawable coordinates, which are
		// then clamped to the bitmap bounds.
		if (!matrix.invert(inverse)) {
			return null;
		}
		RectF src = new RectF(clipRect);
		inverse.mapRect(src);
		int left = Math.max(0, Math.round(src.left));
		int top = Math.max(0, Math.round(src.top));
		int right = Math.min(bitmap.getWidth(), Math.round(src.right));
		int bottom = Math.min(bitmap.getHeight(), Math.round(src.bottom));
		if (right <= left || bottom <= top) {
			return null;
		}
		return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
	}

	/** 以 (x, y) 为中心逐帧缩放到 targetScale */
	class AutoScaleRunnable implements Runnable {
		static final float BIGGER = 1.07f;
		static final float SMALLER = 0.93f;
		private final float targetScale;
		private final float x;
		private final float y;
		private final float step;

		AutoScaleRunnable(float targetScale, float x, float y) {
			this.targetScale = targetScale;
			this.x = x;
			this.y = y;
			// Each frame scales up or down by 7%; 16 ms between frames is about one frame at 60
			// Hz.
			this.step = getScale() < targetScale ? BIGGER : SMALLER;
		}

		@Override
		public void run() {
			matrix.postScale(step, step, x, y);
			checkBorder();
			setImageMatrix(matrix);
			float scale = getScale();
			if ((step > 1f && scale < targetScale) || (step < 1f && scale > targetScale)) {
				postDelayed(this, 16);
			} else {
				// The last step overshoots, so this undoes the excess. For example, going from 0.9
				// to 1.8 takes 11 steps to about 1.894, then scales by 1.8/1.894.
				float last = targetScale / scale;
				matrix.postScale(last, last, x, y);
				checkBorder();
				setImageMatrix(matrix);
				isAutoScaling = false;
			}
		}
	}
}
