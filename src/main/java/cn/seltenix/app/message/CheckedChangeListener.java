/*
 * Listens to a row checkbox in MessageAdapter, reporting each toggle by message ID to the
 * adapter's listener and mirroring it into the MessageInfo.
 */
package cn.seltenix.app.message;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.seltenix.app.model.user.MessageInfo;

/**
 * Keeps a row's checkbox, its MessageInfo and owner.checkedCount in step. checkedCount rises by
 * one per check and falls by one per uncheck.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final MessageAdapter owner;
    final CheckBox checkBox;
    final MessageInfo info;

    CheckedChangeListener(MessageAdapter owner, CheckBox checkBox, MessageInfo info) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.info = info;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            // Setting the state the box already holds does not fire this listener again, since
            // CompoundButton ignores an unchanged value.
            checkBox.setChecked(true);
            // The outside callback is optional; the item flag and the count still change when it
            // is null.
            if (owner.listener != null) {
                owner.listener.onUserCheck(info.getMessageID(), true);
            }

            info.setCheckable(true);
            owner.checkedCount++;
        } else {
            checkBox.setChecked(false);
            if (owner.listener != null) {
                owner.listener.onUserCheck(info.getMessageID(), false);
            }

            info.setCheckable(false);
            owner.checkedCount--;
        }
    }
}
