/*
 * Cancel listener that does nothing, so cancelling its dialog triggers no extra action.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnCancelListener {
    DismissCancelListener() {
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
