/*
 * Click handler that dismisses the dialog and then, if a listener was given, reports one view's id
 * together with a separate text view's current text.
 */
package cn.seltenix.app.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

final class ActionClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogUtil.ItemClickListener listener;
    final View view;
    final TextView textView;

    ActionClickListener(Dialog dialog, DialogUtil.ItemClickListener listener, View view, TextView textView) {
        this.dialog = dialog;
        this.listener = listener;
        this.view = view;
        this.textView = textView;
    }

    public void onClick(View v) {
        dialog.dismiss();
        if (listener == null) {
            return;
        }
        // The id comes from view, not from textView, so the reported id and text can belong to two
        // different views.
        listener.onItemClick(view.getId(), textView.getText().toString());
    }
}
