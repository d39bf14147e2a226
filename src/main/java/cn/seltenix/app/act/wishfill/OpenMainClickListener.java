/*
 * Click handler that opens WishFillMainActivity and carries the class of
 * WishFillSchoolExamEditActivity as an extra.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.utils.ActivityLauncher;
import android.content.Intent;
import android.view.View;

import cn.seltenix.app.utils.DeviceUtils;

class OpenMainClickListener implements View.OnClickListener {
    final WishFillInfoActivity activity;
    OpenMainClickListener(WishFillInfoActivity wishFillInfoActivity) {
        this.activity = wishFillInfoActivity;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), WishFillMainActivity.class);
        // The extra value is a Class object, stored as a Serializable under the key intent.
        intent.putExtra("intent", WishFillSchoolExamEditActivity.class);
        ActivityLauncher.launch(intent, true);
    }
}
