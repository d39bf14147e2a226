/*
 * Double-tap handler for the clip image view that toggles zoom between the view's mid and initial
 * scales, centred on the tap point.
 */
package cn.seltenix.app.clip;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 双击缩放监听器
 */
class ClipDoubleTapListener extends GestureDetector.SimpleOnGestureListener {

	final ClipImageView clipView;

	ClipDoubleTapListener(ClipImageView clipView) {
		this.clipView = clipView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {

		if (clipView.isAutoScaling) { // 正在自动缩放时忽略双击
			return true;
		}
		float targetScale;
		float targetX = e.getX();
		float targetY = e.getY();
		// A scale exactly equal to midScale counts as zoomed in, so that double tap returns to
		// initScale.
		if (clipView.getScale() < clipView.midScale) {
			targetScale = clipView.midScale;
			clipView.postDelayed(clipView.new AutoScaleRunnable(targetScale, targetX, targetY), 16);
		} else {
			targetScale = clipView.initScale;
			clipView.postDelayed(clipView.new AutoScaleRunnable(targetScale, targetX, targetY), 16);
		}
		// The flag is set right after posting the 16 ms delayed auto-scale step, so any double tap
		// before that step finishes is ignored by the check above.
		clipView.isAutoScaling = true;
		return true;
	}
}
