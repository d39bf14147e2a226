/*
 * Click handler for the delete area of an image cell in ImageListAdapter. It passes the adapter's
 * whole list and the bound position to onImageDelete, and does nothing while no listener is set.
 */
package cn.seltenix.app.adapter2;

import android.view.View;

class DelLayoutClickListener implements View.OnClickListener {
    final ImageListAdapter owner;
    final int position;

    DelLayoutClickListener(ImageListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onImageDelete(owner.data, position);
        }
    }
}
