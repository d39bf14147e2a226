/*
 * Reveals a tag's delete icon on long press while the adapter is in edit mode, hiding the icon
 * revealed before so that one shows at a time.
 */
package cn.seltenix.app.adapter.flextag;

import android.view.View;

class FlexTagLongClickListener implements View.OnLongClickListener {
  final FlexTagAdapter adapter;
  final View tagView;

  FlexTagLongClickListener(FlexTagAdapter adapter, View tagView) {
    this.adapter = adapter;
    this.tagView = tagView;
  }

  @Override
  public boolean onLongClick(View arg0) {
    if (!adapter.editMode) {
      // Returning true consumes the long press even when edit mode is off, so nothing else reacts
      // to it.
      return true;
    }
    if (adapter.selectedView != null) {
      adapter.selectedView.setVisibility(View.GONE);
    }
    tagView.setVisibility(View.VISIBLE);
    adapter.selectedView = tagView;
    return true;
  }
}
