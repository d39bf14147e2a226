/*
 * Dismisses the dialog on click and then, when a listener is set, reports the id and current text
 * of the stored text view.
 */
package cn.seltenix.app.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

final class TextActionClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogUtil.ItemClickListener listener;
    final TextView textView;

    TextActionClickListener(Dialog dialog, DialogUtil.ItemClickListener listener, TextView textView) {
        this.dialog = dialog;
        this.listener = listener;
        this.textView = textView;
    }

    public void onClick(View view) {
        dialog.dismiss();
        if (listener == null) {
            return;
        }
        // The text is read at click time, so any later edits to the view show up in what is
        // reported.
        listener.onItemClick(textView.getId(), textView.getText().toString());
    }
}
