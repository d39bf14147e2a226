/*
 * On click, dismisses the dialog and, if a listener exists, hands it the text view itself along
 * with that view's id and current text.
 */
package cn.seltenix.app.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

final class ItemActionClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogUtil.ViewItemClickListener listener;
    final TextView textView;

    ItemActionClickListener(Dialog dialog, DialogUtil.ViewItemClickListener listener, TextView textView) {
        this.dialog = dialog;
        this.listener = listener;
        this.textView = textView;
    }

    public void onClick(View v) {
        // Dismissal comes first, so the listener runs after the dialog has already been told to
        // close.
        dialog.dismiss();
        if (listener == null) {
            return;
        }
        listener.onItemClick(textView, textView.getId(), textView.getText().toString());
    }
}
