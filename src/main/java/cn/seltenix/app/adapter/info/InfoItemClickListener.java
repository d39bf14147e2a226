/*
 * Handles a tap on an InfoListAdapter row. With no listener set, nothing happens and the item is
 * not marked. Otherwise an unread item is marked read, and notifyDataSetChanged redraws the list
 * with the read title color before onItemSelected receives the item.
 */
package cn.seltenix.app.adapter.info;

import android.view.View;

import cn.seltenix.app.model.info.InfoListItem;

class InfoItemClickListener implements View.OnClickListener {
    final InfoListAdapter adapter;
    final InfoListItem item;

    InfoItemClickListener(InfoListAdapter adapter, InfoListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            boolean changed = false;
            boolean readed = item.getReaded();
            if (!readed) {
                changed = true;
                item.setReaded(true);
            }
            if (changed) {
                adapter.notifyDataSetChanged();
            }
            adapter.listener.onItemSelected(item);
        }
    }
}
