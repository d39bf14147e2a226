/*
 * Reports a tap to the owning ImageListAdapter's listener as onImageDelete, passing the adapter's
 * whole data list and the captured position; ignored while no listener is set.
 */
package cn.seltenix.app.adapter2;

import android.view.View;

class ItemSecondaryClickListener implements View.OnClickListener {
    final ImageListAdapter owner;
    final int position;

    ItemSecondaryClickListener(ImageListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onImageDelete(owner.data, position);
        }
    }
}
