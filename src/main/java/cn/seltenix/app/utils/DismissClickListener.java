/*
 * Closes whichever dialog delivered the click and ignores the button index in which.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

// Dismisses dialog on click
final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
