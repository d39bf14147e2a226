/*
 * Dialog button listener that runs the optional action for whichever button was pressed, then
 * dismisses the dialog, so the action always runs before the dismissal.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final Runnable action;

    ConfirmDialogListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.action != null) {
            this.action.run();
        }
        dialog.dismiss();
    }
}
