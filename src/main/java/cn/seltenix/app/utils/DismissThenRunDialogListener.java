/*
 * Handles a two-button dialog: the pressed negative or positive button first dismisses the dialog,
 * then runs its Runnable when that is non-null.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class DismissThenRunDialogListener implements DialogInterface.OnClickListener {
    final Runnable positiveAction;
    final Runnable negativeAction;

    DismissThenRunDialogListener(Runnable positiveAction, Runnable negativeAction) {
        this.positiveAction = positiveAction;
        this.negativeAction = negativeAction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The action runs after dismiss, so the dialog is gone even if the action throws. Any
        // other button value is ignored.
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
