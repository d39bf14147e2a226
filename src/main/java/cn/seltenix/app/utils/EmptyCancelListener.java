/*
 * Cancel listener with an empty body, so a cancel triggers no extra action.
 */
package cn.seltenix.app.utils;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {
    EmptyCancelListener() {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
