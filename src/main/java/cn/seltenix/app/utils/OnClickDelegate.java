/*
 * Forwards any click on its view to the onCancel method of the DialogCallback supplied at
 * construction. The view itself is ignored.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.widget.dialog.CustomDialog;

// Calls the cancel callback
final class OnClickDelegate implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        delegate.onCancel();
    }

    OnClickDelegate(CustomDialog.DialogCallback callback) {
        delegate = callback;
    }

    private final CustomDialog.DialogCallback delegate;
}
