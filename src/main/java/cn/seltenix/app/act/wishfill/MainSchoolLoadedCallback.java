/*
 * Download callback that forwards completion to WishFillMainActivity.onSchoolLoaded on the
 * activity it was built with.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.utils.wishfill.WishFillDownloadUtils;

class MainSchoolLoadedCallback implements WishFillDownloadUtils.DownloadCallback {
    final WishFillMainActivity activity;

    MainSchoolLoadedCallback(WishFillMainActivity wishFillMainActivity) {
        this.activity = wishFillMainActivity;
    }


    @Override
    public void onFinish() {
        activity.onSchoolLoaded();
    }
}
