package cn.seltenix.app.act.common;

import android.view.View;

/**
 * Same forwarding as AliPlayerBindingClickA: debounced clicks go to the activity's viewOnClick.
 */
class AliPlayerBindingClickB extends butterknife.internal.DebouncingOnClickListener {
  final YksAliPlayerActivity_ViewBinding binding;

  final YksAliPlayerActivity activity;

  AliPlayerBindingClickB(YksAliPlayerActivity_ViewBinding binding, YksAliPlayerActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.viewOnClick(view);
  }
}
