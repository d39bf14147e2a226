/*
 * Dismisses the current dialog through DialogUtils.closeDialog when clicked; AdoptTipClickListener
 * attaches it to the tip dialog's close button.
 */
package cn.seltenix.app.utils.wishfill;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;

class CloseDialogClickListener implements View.OnClickListener {
    final AdoptTipClickListener owner;

    CloseDialogClickListener(AdoptTipClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.closeDialog();
    }
}
