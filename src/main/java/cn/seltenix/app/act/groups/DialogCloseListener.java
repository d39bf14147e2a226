/*
 * Click listener that closes whatever dialog DialogUtils is currently showing, no matter which
 * view fired the click.
 */
package cn.seltenix.app.act.groups;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;

/**
 * 圈子人员Dialog关闭
 *
 */
class DialogCloseListener implements View.OnClickListener {
    final GroupsMemberEditActivity activity;

    DialogCloseListener(GroupsMemberEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.closeDialog();
    }
}
