/*
 * Click listener that dismisses whatever dialog DialogUtils is currently showing, whichever view
 * was clicked.
 */
package cn.seltenix.app.act.other;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;

class ImagesCloseDialogListener implements View.OnClickListener {
    final ImagesShowActivity activity;

    ImagesCloseDialogListener(ImagesShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.closeDialog();
    }
}
