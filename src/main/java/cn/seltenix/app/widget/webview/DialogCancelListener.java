/*
 * Cancel listener tied to a TX5WebView; cancelling the dialog runs no action here.
 */
package cn.seltenix.app.widget.webview;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final TX5WebView tx5WebView;

    DialogCancelListener(TX5WebView tx5WebView) {
        this.tx5WebView = tx5WebView;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
