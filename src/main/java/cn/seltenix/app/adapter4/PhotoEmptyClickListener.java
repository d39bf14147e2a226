/*
 * Reports a tap on an empty (null) cell as onImageClick, with the full list and bind-time
 * position. Without a listener the tap is ignored.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

class PhotoEmptyClickListener implements View.OnClickListener {
    final int index;
    final EbookImageAdapter owner;

    PhotoEmptyClickListener(EbookImageAdapter owner, int position) {
        this.owner = owner;
        this.index = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onImageClick(owner.data, index);
        }
    }
}
