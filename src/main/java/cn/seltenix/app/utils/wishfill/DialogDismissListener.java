/*
 * Click handler that dismisses the one Dialog passed to its constructor, which must therefore be
 * non-null.
 */
package cn.seltenix.app.utils.wishfill;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

    final Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
