/*
 * View click listener that dismisses the dialog held in CommonDialogUtils.dialog and then runs the
 * optional action, so that field must already be set.
 */
package cn.seltenix.app.utils;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final Runnable action;

    DismissDialogClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        CommonDialogUtils.dialog.dismiss();
        if (this.action != null) {
            this.action.run();
        }
    }
}
