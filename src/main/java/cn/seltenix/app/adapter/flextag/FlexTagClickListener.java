/*
 * Handles a tap on a tag's delete icon: it reports the item to the flex box's listener, removes it
 * from the adapter, and reports once more when the list has become empty.
 */
package cn.seltenix.app.adapter.flextag;

import android.view.View;

import cn.seltenix.app.utils.ViewTextUtils;

class FlexTagClickListener implements View.OnClickListener {
  final FlexTagAdapter adapter;
  final int position;

  FlexTagClickListener(FlexTagAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    if (adapter.getFlexBoxLayout() != null && adapter.getFlexBoxLayout().getOnClicklistener() != null) {
      // Reported before removeItem, while the position still points at this item.
      adapter.getFlexBoxLayout().getOnClicklistener().onDeleteItem(adapter.items.get(position));
    }

    adapter.removeItem(position);

    // onAllDeleted fires only when this removal left no items, and only if a layout and a listener
    // are attached.
    if (ViewTextUtils.isCollectionEmpty(adapter.items)) {

      if (adapter.getFlexBoxLayout() != null) {
        if (adapter.getFlexBoxLayout().getOnClicklistener() != null) {
          adapter.getFlexBoxLayout().getOnClicklistener().onAllDeleted();
        }
      }

    }
  }
}
