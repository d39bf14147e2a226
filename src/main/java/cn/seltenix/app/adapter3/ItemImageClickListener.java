package cn.seltenix.app.adapter3;

import android.view.View;

import cn.seltenix.app.model.ListItem;

class ItemImageClickListener implements View.OnClickListener {
    final SelectAdapter adapter; final ListItem item;
    ItemImageClickListener(SelectAdapter a, ListItem i) { adapter = a; item = i; }
    @Override
    public void onClick(View v) {
        // Image taps go straight to the listener and skip the toggle and limit checks.
        adapter.listener.onItemChecked(item);
    }
}
