/*
 * Opens UserIndexActivity for the given user ID, passed as the userID extra; a null ID makes the
 * click do nothing. It uses the one-argument form of ActivityLauncher.launch.
 */
package cn.seltenix.app.utils;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.user.UserIndexActivity;

final class UserProfileClickListener implements View.OnClickListener {
    final Long userId;

    UserProfileClickListener(Long userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        if (this.userId == null) return;
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), UserIndexActivity.class);
        intent.putExtra("userID", this.userId);
        ActivityLauncher.launch(intent);
    }
}
