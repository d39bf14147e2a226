/*
 * Dialog button handler: on the negative or positive button it dismisses the dialog, then runs the
 * matching Runnable if one was given.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class ConfirmDialogListenerAlt implements DialogInterface.OnClickListener {
    final Runnable positiveAction;
    final Runnable negativeAction;

    ConfirmDialogListenerAlt(Runnable positiveAction, Runnable negativeAction) {
        this.positiveAction = positiveAction;
        this.negativeAction = negativeAction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first closes the dialog even if the action throws. Neutral and other buttons
        // are ignored here.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
            if (this.negativeAction != null) {
                this.negativeAction.run();
            }
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            if (this.positiveAction != null) {
                this.positiveAction.run();
            }
        }
    }
}
