/*
 * Forwards a negative-button click to the builder's negative listener with this dialog and
 * BUTTON_NEGATIVE. A null listener makes the click do nothing, and this class never dismisses the
 * dialog.
 */
package cn.seltenix.app.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    NegativeButtonListener(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }

    }
}
