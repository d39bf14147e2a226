/*
 * Handles taps on a row's picture in SelectAdapter image mode, passing the row's item to the
 * listener's onItemChecked without changing any selection.
 */
package cn.seltenix.app.adapter3;

import android.view.View;

import cn.seltenix.app.model.ListItem;

class ItemImageClickListener implements View.OnClickListener {
    final SelectAdapter adapter; final ListItem item;
    ItemImageClickListener(SelectAdapter adapter, ListItem item) { this.adapter = adapter; this.item = item; }
    @Override
    public void onClick(View v) {
        adapter.listener.onItemChecked(item);
    }
}
