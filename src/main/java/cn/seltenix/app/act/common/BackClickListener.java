/*
 * Sends a click to the player activity's onBackPressed, so the bound view behaves like the system
 * back key.
 */
package cn.seltenix.app.act.common;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final YksCommonPlayerActivity activity;

  BackClickListener(YksCommonPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackPressed();
  }
}
