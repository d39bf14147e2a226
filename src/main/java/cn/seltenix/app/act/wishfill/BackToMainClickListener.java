/*
 * Click handler that opens WishFillMainActivity through ActivityLauncher, building the Intent from
 * whatever context DeviceUtils reports as current; the stored activity reference is not used.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.utils.ActivityLauncher;
import android.content.Intent;
import android.view.View;

import cn.seltenix.app.utils.DeviceUtils;

class BackToMainClickListener implements View.OnClickListener {
    final WishFillInfoActivity activity;
    BackToMainClickListener(WishFillInfoActivity wishFillInfoActivity) {
        this.activity = wishFillInfoActivity;
    }
    @Override
    public void onClick(View view) {
        ActivityLauncher.launch(new Intent(DeviceUtils.getCurrentContext(), WishFillMainActivity.class), true);
    }
}
