/*
 * Dismisses the dialog stored in CommonDialogUtils.dialog first, then runs the optional action;
 * CommonDialogUtils attaches it to its positive button.
 */
package cn.seltenix.app.utils;

import android.view.View;

final class RunnableDismissClickListener implements View.OnClickListener {
    final Runnable action;

    RunnableDismissClickListener(Runnable action) {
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
