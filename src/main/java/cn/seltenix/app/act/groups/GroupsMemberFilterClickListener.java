/*
 * Click listener for sharing a group. It copies the trimmed text of the input view into the
 * activity's messageContent, then shares the group with the users in the given list.
 */
package cn.seltenix.app.act.groups;

import android.view.View;
import android.widget.TextView;

import java.util.List;

class GroupsMemberFilterClickListener implements View.OnClickListener {
    final TextView inputView;
    final List selectedList;
    final GroupsMemberEditActivity memberEditActivity;

    GroupsMemberFilterClickListener(GroupsMemberEditActivity memberEditActivity, TextView inputView, List selectedList) {
        this.memberEditActivity = memberEditActivity;
        this.inputView = inputView;
        this.selectedList = selectedList;
    }

    @Override
    public void onClick(View v) {
        // Assigned before the share call so shareGroupToUsers can read the message from the
        // activity field.
        memberEditActivity.messageContent = inputView.getText().toString().trim();
        memberEditActivity.shareGroupToUsers(selectedList);
    }
}
