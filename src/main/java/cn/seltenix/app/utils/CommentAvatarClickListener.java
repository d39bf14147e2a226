/*
 * Click handler for a comment author's avatar. It opens UserIndexActivity with getUserID as the
 * "userID" extra, and does nothing when no user info was given.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.model.info.UserExtendV4Info;

final class CommentAvatarClickListener implements View.OnClickListener {
    final UserExtendV4Info userInfo;

    CommentAvatarClickListener(UserExtendV4Info userExtendV4Info) {
        this.userInfo = userExtendV4Info;
    }

    @Override
    public void onClick(View view) {
        if (this.userInfo == null) {
            return;
        }

        // The context comes from DeviceUtils, not from the clicked view.
        Context context = DeviceUtils.getCurrentContext();
        Intent intent = new Intent(context, UserIndexActivity.class);
        intent.putExtra("userID", this.userInfo.getUserID());

        ActivityLauncher.startActivity(intent);
    }
}
