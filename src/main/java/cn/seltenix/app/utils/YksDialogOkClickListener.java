/*
 * Handles the shared dialog's confirm button: it closes the dialog first, then passes "ok" to the
 * optional callback.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.callback2.ValueCallback;

final class YksDialogOkClickListener implements View.OnClickListener {
    final ValueCallback callback;

    YksDialogOkClickListener(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.closeYksDialog();
        // A null callback only closes the dialog.
        if (this.callback != null) {
            this.callback.onValue("ok");
        }
    }
}
