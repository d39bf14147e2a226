package cn.seltenix.app.widget.dialog;

import android.view.View;

/**
 * The loading dialog's cancel button: closes the dialog.
 */
class CancelClickListener implements View.OnClickListener {
    final LoadingDialog dialog;

    CancelClickListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
