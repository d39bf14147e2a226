/*
 * Shows the post detail screen's input limiter on every touch when one exists. It returns false so
 * the touched view still handles the event itself.
 */
package cn.seltenix.app.act.groups;

import android.view.MotionEvent;
import android.view.View;

class PostTouchListener implements View.OnTouchListener {
  final GroupsPostDetailActivity activity;

  PostTouchListener(GroupsPostDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    if (this.activity.inputLimiter != null) {
      this.activity.inputLimiter.show();
    }
    return false;
  }
}
