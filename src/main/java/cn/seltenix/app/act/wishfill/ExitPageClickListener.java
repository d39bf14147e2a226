/*
 * Forwards a click to the main wish-fill activity's exitPage, which handles all of the exit logic.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

class ExitPageClickListener implements View.OnClickListener {
    final WishFillMainActivity activity;

    ExitPageClickListener(WishFillMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitPage();
    }
}
