package cn.seltenix.app.message;

import android.view.View;
import android.widget.CheckBox;

import cn.seltenix.app.model.user.MessageInfo;

/**
 * Toggles a row's checkbox when the row is tapped, reports the new state to the listener and moves
 * owner.checkedCount by one in the same direction.
 */
class ItemCheckClickListener implements View.OnClickListener {

    final MessageAdapter owner;
    final CheckBox checkBox;
    final MessageInfo info;

    ItemCheckClickListener(MessageAdapter owner, CheckBox checkBox, MessageInfo info) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.info = info;
    }

    @Override
    public void onClick(View v) {

        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            if (owner.listener != null) {
                owner.listener.onUserCheck(info.getMessageID(), false);
            }

            info.setCheckable(false);
            owner.checkedCount--;
        } else {
            checkBox.setChecked(true);
            if (owner.listener != null) {
                owner.listener.onUserCheck(info.getMessageID(), true);
            }

            info.setCheckable(true);
            owner.checkedCount++;
        }
    }
}
