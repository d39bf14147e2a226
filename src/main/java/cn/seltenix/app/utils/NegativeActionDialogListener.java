/*
 * Dialog button handler that runs an optional Runnable and then dismisses when the negative button
 * is pressed, while the positive button only cancels the dialog and the neutral button does
 * nothing.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class NegativeActionDialogListener implements DialogInterface.OnClickListener {

    final Runnable callback;

    NegativeActionDialogListener(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                if (callback != null) {
                    // Unlike DialogButtonListener, the action runs before the dialog is dismissed.
                    callback.run();
                }
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // cancel(), unlike dismiss(), also fires any cancel listener set on the dialog.
                dialog.cancel();
                break;
            default:
                break;
        }
    }
}
