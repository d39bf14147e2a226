/*
 * Dialog button listener that always dismisses the dialog and runs the optional cancel callback
 * only for the negative button.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final Runnable cancelCallback;

    CancelDialogClickListener(Runnable cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any other button only dismisses the dialog. A null callback is skipped.
        if (which != DialogInterface.BUTTON_NEGATIVE) {
        } else if (cancelCallback != null) {
            cancelCallback.run();
        }
    }
}
