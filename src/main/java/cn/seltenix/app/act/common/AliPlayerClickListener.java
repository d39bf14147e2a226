/*
 * Forwards clicks on a bound player view to the activity's viewOnClick, with ButterKnife's
 * debouncing base class letting rapid repeated taps fire only once.
 */
package cn.seltenix.app.act.common;

import android.view.View;

class AliPlayerClickListener extends butterknife.internal.DebouncingOnClickListener {
  final YksAliPlayerActivity_ViewBinding binding;

  final YksAliPlayerActivity activity;

  AliPlayerClickListener(YksAliPlayerActivity_ViewBinding binding, YksAliPlayerActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.viewOnClick(view);
  }
}
