/*
 * Reports a tap on an item to the owning ImageListAdapter's listener as onImageClick, passing the
 * adapter's whole data list and the captured position; ignored while no listener is set.
 */
package cn.seltenix.app.adapter2;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {
    final ImageListAdapter owner;
    final int position;

    ItemActionClickListener(ImageListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onImageClick(owner.data, position);
        }
    }
}
