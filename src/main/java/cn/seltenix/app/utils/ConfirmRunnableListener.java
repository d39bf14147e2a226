/*
 * Dialog button listener that acts only on the positive button: it runs the optional action,
 * catching any exception so that the dismiss still happens, then dismisses the dialog. Other
 * buttons do nothing.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class ConfirmRunnableListener implements DialogInterface.OnClickListener {
    final Runnable action;

    ConfirmRunnableListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (this.action != null) {
                try {
                    this.action.run();
                } catch (Exception e) {
                }
            }
            dialogInterface.dismiss();
        }
    }
}
