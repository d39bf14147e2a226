/*
 * Download callback that forwards completion to WishFillMainActivity.onJointLoaded on the activity
 * it was built with.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.utils.wishfill.WishFillDownloadUtils;

class MainJointLoadedCallback implements WishFillDownloadUtils.DownloadCallback {
    final WishFillMainActivity activity;

    MainJointLoadedCallback(WishFillMainActivity wishFillMainActivity) {
        this.activity = wishFillMainActivity;
    }


    @Override
    public void onFinish() {
        activity.onJointLoaded();
    }
}
