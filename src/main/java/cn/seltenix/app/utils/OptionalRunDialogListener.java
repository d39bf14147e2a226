/*
 * Dialog button listener that puts the action on the negative button. Negative runs the optional
 * action and then dismisses, positive cancels the dialog, and any other button does nothing.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class OptionalRunDialogListener implements DialogInterface.OnClickListener {
    final Runnable action;

    OptionalRunDialogListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                dialog.cancel();
                return;
            }
            return;
        }
        if (this.action != null) {
            this.action.run();
        }
        dialog.dismiss();
    }
}
