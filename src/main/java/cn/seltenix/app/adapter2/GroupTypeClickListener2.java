/*
 * Handles a tap on one group-type row: stores its position as the adapter's selection, redraws the
 * list, then passes the captured type to the adapter's listener when one is set.
 */
package cn.seltenix.app.adapter2;

import android.view.View;

import cn.seltenix.app.model.groups.GroupType;

class GroupTypeClickListener2 implements View.OnClickListener {

    final int position;
    final GroupType type;
    final GroupTypeAdapter2 adapter;
    GroupTypeClickListener2(GroupTypeAdapter2 adapter, int position, GroupType type) {
        this.adapter = adapter;
        this.position = position;
        this.type = type;
    }
    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        if(adapter.onTypeSelectedListener != null){
            adapter.onTypeSelectedListener.onTypeSelected(type);
        }
    }
}
