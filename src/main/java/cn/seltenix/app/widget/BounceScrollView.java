/*
 * ScrollView whose single child can be dragged past either scroll edge. While the view sits at the
 * top or bottom, each move shifts the child by two-thirds of the finger travel, and releasing
 * returns it to its remembered layout. Dragging down far enough fires a one-shot callback and
 * resets early. originalRect records the child's resting bounds and is emptied whenever the child
 * is restored.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
  interface BounceCallback {
    void callback();
  }

  private View contentView;
  private Rect originalRect = new Rect();
  private boolean callbackFired;
  private boolean firstMove = true;
  private int lastY;


  private BounceCallback callback;

  public BounceScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    if (getChildCount() > 0) {
      // Only the first child is tracked; with no children, all the touch logic is skipped.
      contentView = getChildAt(0);
    }
    super.onFinishInflate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (contentView != null) {
      int action = ev.getAction();
      int nextEventY = (int) ev.getY();
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          firstMove = true;
          break;
        case MotionEvent.ACTION_MOVE:
          // rawDiff is the finger movement since the last move event. The first move after a down
          // or a reset has no valid lastY, so that move counts as zero.
          int rawDiff = nextEventY - lastY;
          if (firstMove) {
            firstMove = false;
            rawDiff = 0;
          }
          lastY = nextEventY;
          if (isAtEdge()) {
            // The bounds are captured only on the first edge drag, so later moves offset from the
            // current position while a reset still returns to the true resting place.
            if (originalRect.isEmpty()) {
              originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
            }

            // The offset uses integer math: a rawDiff of 10 gives 10 * 2 / 3 = 6 pixels, which
            // damps the pull.
            contentView.layout(contentView.getLeft(),
                (contentView.getTop() + rawDiff * 2 / 3),
                contentView.getRight(),
                (contentView.getBottom() + rawDiff * 2 / 3));
            if (isPastThreshold(rawDiff)) {
              // callbackFired blocks repeat callbacks within one drag; resetPosition clears it
              // again.
              if (callback != null && !callbackFired) {
                callbackFired = true;
                resetPosition();
                callback.callback();
              }
            }
          }
          break;
        case MotionEvent.ACTION_UP:
          if (!originalRect.isEmpty()) {
            resetPosition();
          }
          firstMove = true;
          break;
      }
    }
    // Every event also reaches ScrollView, so normal scrolling continues alongside the offset.
    return super.onTouchEvent(ev);
  }

  private void resetPosition() {
    Animation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
    anim.setDuration(200);
    anim.setFillAfter(true);
    contentView.startAnimation(anim);
    // The child is laid out back at originalRect. The rect is then emptied so the next edge drag
    // captures fresh bounds, and the drag state restarts.
    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);

    originalRect.setEmpty();
    firstMove = true;
    callbackFired = false;
  }

  public void setCallBack(BounceCallback bounceCallback) {
    this.callback = bounceCallback;
  }

  private boolean isPastThreshold(int rawDiff) {
    // Requires the finger to be moving down and the child's top to be below half the view height;
    // for example, a view 800 tall needs a top greater than 400.
    return rawDiff > 0 && contentView.getTop() > getHeight() / 2;
  }

  public boolean isAtEdge() {
    int scrollViewMeasuredHeight = contentView.getMeasuredHeight();
    int scrollViewHeight = getHeight();
    int scrollY = getScrollY();
    // True at the top (scrollY 0) or exactly at the bottom, where scrollY equals child height
    // minus view height. For example, a child 1500 tall in a view 800 tall reaches the bottom at
    // scrollY 700.
    return scrollY == 0 || scrollY == (scrollViewMeasuredHeight - scrollViewHeight);
  }

}
