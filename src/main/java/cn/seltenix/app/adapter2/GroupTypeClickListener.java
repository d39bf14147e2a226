/*
 * Click handler for one group-type row. It stores the row's position as the adapter's selection
 * and calls notifyDataSetChanged before notifying the listener, so the highlight moves even when
 * no listener is set.
 */
package cn.seltenix.app.adapter2;

import android.view.View;

import cn.seltenix.app.model.groups.GroupType;

class GroupTypeClickListener implements View.OnClickListener {
    final GroupTypeAdapter owner;
    final int position;
    final GroupType type;

    GroupTypeClickListener(GroupTypeAdapter owner, int position, GroupType type) {
        this.owner = owner;
        this.position = position;
        this.type = type;
    }


    @Override
    public void onClick(View v) {
        owner.selected = position;
        owner.notifyDataSetChanged();
        if (owner.listener != null) {
            owner.listener.onGroupTypeSelected(type);
        }
    }
}
