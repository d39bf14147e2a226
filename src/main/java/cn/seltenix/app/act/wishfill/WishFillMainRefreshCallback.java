package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.utils.wishfill.WishFillDownloadUtils;

/**
 * Calls onJointLoaded on the activity once the download finishes, keeping a reference until then.
 */
class WishFillMainRefreshCallback implements WishFillDownloadUtils.DownloadCallback {
    final WishFillMainActivity activity;

    WishFillMainRefreshCallback(WishFillMainActivity wishFillMainActivity) {
        this.activity = wishFillMainActivity;
    }


    @Override
    public void onFinish() {
        activity.onJointLoaded();
    }
}
