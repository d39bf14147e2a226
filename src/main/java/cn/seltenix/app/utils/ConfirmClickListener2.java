package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.callback2.DialogValueCallback;

final class ConfirmClickListener2 implements View.OnClickListener {
    final DialogValueCallback callback;

    ConfirmClickListener2(DialogValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.closeYksDialog();
        if (this.callback != null) {
            this.callback.onValue("ok");
        }
    }
}
