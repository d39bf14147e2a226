/*
 * Click listener for CameraResultActivity that closes the current dialog through DialogUtils;
 * neither the clicked view nor the held activity is consulted.
 */
package cn.seltenix.app.act.verify;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;

class CloseDialogListener implements View.OnClickListener {
    final CameraResultActivity activity;

    CloseDialogListener(CameraResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.closeDialog();
    }
}
