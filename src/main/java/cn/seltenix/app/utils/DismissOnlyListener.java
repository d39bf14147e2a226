/*
 * Dismisses the dialog on any button press and does nothing else.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
