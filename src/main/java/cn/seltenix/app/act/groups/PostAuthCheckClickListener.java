/*
 * Calls UiHelper.canPostDefault each time the bound view on the post detail screen is clicked.
 */
package cn.seltenix.app.act.groups;

import android.view.View;

import cn.seltenix.app.utils.UiHelper;

class PostAuthCheckClickListener implements View.OnClickListener {
  final GroupsPostDetailActivity activity;

  PostAuthCheckClickListener(GroupsPostDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (!UiHelper.canPostDefault()) {
    }
  }
}
