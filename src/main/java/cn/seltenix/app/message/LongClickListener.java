/*
 * Long-pressing a message row hands its MessageInfo to the adapter's listener through onItemClick.
 */
package cn.seltenix.app.message;

import android.view.View;

import cn.seltenix.app.model.user.MessageInfo;

class LongClickListener implements View.OnLongClickListener {

    final MessageAdapter owner;
    final MessageInfo info;

    LongClickListener(MessageAdapter owner, MessageInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public boolean onLongClick(View v) {

        if (owner.listener != null) {
            owner.listener.onItemClick(info);
        }

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
