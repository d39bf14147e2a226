/*
 * On click, removes the shared WishFillGuideUtils.guideController if one is set and clears it, so
 * no later click removes it again. It then opens score management for the stored info.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.model.wishfill.WishFillUserInfo;

final class WishFillConfirmListener implements View.OnClickListener {
    final WishFillUserInfo info;

    WishFillConfirmListener(WishFillUserInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (WishFillGuideUtils.guideController != null) {
            WishFillGuideUtils.guideController.remove();
            WishFillGuideUtils.guideController = null;
        }

        WishFillGuideUtils.openScoreManagement(info);
    }
}
