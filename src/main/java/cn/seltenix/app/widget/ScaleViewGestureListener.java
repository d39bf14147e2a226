/*
 * Double-tap handler that toggles ScaleView's zoom. Below midScale, it schedules a zoom toward
 * midScale around the tap point; otherwise it zooms back to minScale. Taps are ignored while no
 * activity is set or while a zoom is animating, and the view is marked as animating once a zoom is
 * posted.
 */
package cn.seltenix.app.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScaleViewGestureListener extends GestureDetector.SimpleOnGestureListener {

  final ScaleView view;

  ScaleViewGestureListener(ScaleView scaleView) {
    this.view = scaleView;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    if (this.view.activity == null) {
      return true;
    }
    if (this.view.isAnimating) {
      return true;
    }
    final float scale = this.view.getScale();
    float x = e.getX();
    float y = e.getY();
    if (scale < this.view.midScale) {
      this.view.postDelayed(this.view.new ZoomRunnable(x, y, this.view.midScale), 16);
      this.view.isAnimating = true;
    } else {
      this.view.postDelayed(this.view.new ZoomRunnable(x, y, this.view.minScale), 16);
      this.view.isAnimating = true;
    }
    // Every branch returns true, so the double tap is consumed even when it is ignored.
    return true;
  }
}
