/*
 * Dialog button handler: the positive and negative buttons each dismiss the dialog and then run
 * their own optional Runnable, while the neutral button and any other value leave the dialog open
 * and run nothing.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class DialogButtonListener implements DialogInterface.OnClickListener {

    final Runnable onPositive;
    final Runnable onNegative;

    DialogButtonListener(Runnable onPositive, Runnable onNegative) {
        this.onPositive = onPositive;
        this.onNegative = onNegative;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                // Dismiss comes before the Runnable, so the action runs after the dialog has been
                // asked to close; a null Runnable only closes it.
                dialog.dismiss();
                if (onNegative != null) {
                    onNegative.run();
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // Same order as the negative branch: close first, then the positive action.
                dialog.dismiss();
                if (onPositive != null) {
                    onPositive.run();
                }
                break;
            default:
                break;
        }
    }
}
