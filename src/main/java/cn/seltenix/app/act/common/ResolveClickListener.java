/*
 * Hands a click to the activity's orientationUtils.resolveByClick, so that field must be set
 * before the view can be clicked.
 */
package cn.seltenix.app.act.common;

import android.view.View;

class ResolveClickListener implements View.OnClickListener {
  final YksCommonPlayerActivity activity;

  ResolveClickListener(YksCommonPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.orientationUtils.resolveByClick();
  }
}
