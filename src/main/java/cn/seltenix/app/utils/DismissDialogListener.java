/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
