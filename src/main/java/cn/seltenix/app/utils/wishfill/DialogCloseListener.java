/*
 * Closes the dialog tracked by DialogUtils on click; LineAdoptDialogClickListener attaches it to
 * its tip dialog's close view.
 */
package cn.seltenix.app.utils.wishfill;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;

class DialogCloseListener implements View.OnClickListener {

    final LineAdoptDialogClickListener owner;

    DialogCloseListener(LineAdoptDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.closeDialog();
    }
}
