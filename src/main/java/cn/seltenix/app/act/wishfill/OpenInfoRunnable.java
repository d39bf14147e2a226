/*
 * Opens the wish-fill info screen, passing the main activity's userInfo and a userInfoHasReq flag
 * set to true.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;

class OpenInfoRunnable implements Runnable {

    final WishFillMainActivity activity;

    OpenInfoRunnable(WishFillMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, WishFillInfoActivity.class);
        // userInfo is read when the runnable runs, not when it is built, so the latest value is
        // the one passed.
        intent.putExtra("userInfo", this.activity.userInfo);
        intent.putExtra("userInfoHasReq", true);
        this.activity.startActivity(intent);
    }
}
