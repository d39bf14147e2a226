/*
 * Dialog button listener that dismisses the dialog and runs the optional confirm callback for
 * every button, since which is never checked.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class PositiveDialogClickListener implements DialogInterface.OnClickListener {
    final Runnable confirmCallback;

    PositiveDialogClickListener(Runnable confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (confirmCallback != null) {
            confirmCallback.run();
        }
    }
}
