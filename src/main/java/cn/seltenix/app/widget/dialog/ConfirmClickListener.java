/*
 * Closes the dialog on click and, when a listener is present, gives it the id and current text of
 * the single stored text view.
 */
package cn.seltenix.app.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

final class ConfirmClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogUtil.ItemClickListener listener;
    final TextView textView;

    ConfirmClickListener(Dialog dialog, DialogUtil.ItemClickListener listener, TextView textView) {
        this.dialog = dialog;
        this.listener = listener;
        this.textView = textView;
    }

    public void onClick(View view) {
        // Dismissal runs before the null check, so the dialog closes even when no listener was
        // supplied.
        dialog.dismiss();
        if (listener == null) {
            return;
        }
        listener.onItemClick(textView.getId(), textView.getText().toString());
    }
}
