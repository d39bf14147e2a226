package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.callback2.DialogValueCallback;

final class CloseDialogClickListener implements View.OnClickListener {
    final DialogValueCallback callback;

    CloseDialogClickListener(DialogValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.closeYksDialog();
        if (this.callback != null) {
            this.callback.onValue(null);
        }
    }
}
