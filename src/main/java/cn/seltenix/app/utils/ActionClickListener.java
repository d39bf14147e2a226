/*
 * Click listener that calls onConfirm on the given dialog callback for every click, whatever view
 * was clicked.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.widget.dialog.CustomDialog;

final class ActionClickListener implements View.OnClickListener {
    final CustomDialog.DialogCallback callback;

    ActionClickListener(CustomDialog.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        this.callback.onConfirm();
    }
}
