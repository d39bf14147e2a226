package cn.seltenix.app.widget.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the dialog on click. No callback runs.
 */
final class CloseDismissListener implements View.OnClickListener {
    final Dialog dialog;

    CloseDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
