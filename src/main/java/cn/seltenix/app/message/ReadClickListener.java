/*
 * Row tap handler for MessageAdapter that sets a message's read flag to 2, refreshes the list and
 * passes the item and its position to the listener.
 */
package cn.seltenix.app.message;

import android.view.View;

import cn.seltenix.app.model.user.MessageInfo;

class ReadClickListener implements View.OnClickListener {

    final MessageAdapter owner;
    final MessageInfo info;
    final int position;

    ReadClickListener(MessageAdapter owner, MessageInfo info, int position) {
        this.owner = owner;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Taps are ignored while the adapter's mode is 1.
        if (owner.mode == 1) {
            return;
        }

        // Without a listener the read flag is left unchanged.
        if (owner.listener != null) {
            info.setReadFlag(2);
            owner.notifyDataSetChanged();
            owner.listener.onItemCheck(info, position);
        }
    }
}
