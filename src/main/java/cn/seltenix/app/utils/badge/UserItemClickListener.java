/*
 * Row click handler for a recommended user: it reads the user from the follow button's tag and
 * opens that user's home page with the userID extra.
 */
package cn.seltenix.app.utils.badge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

final class UserItemClickListener implements View.OnClickListener {
    final TextView view;
    UserItemClickListener(TextView tv) {
        this.view = tv;
    }
    @Override
    public void onClick(final View v) {
            // The tag is read at click time, so a row rebound by RecommendListCallback opens the
            // new user, and an untagged button does nothing.
            UserExtendDO uedo = (UserExtendDO)this.view.getTag();
            if (uedo == null) {
                return;
            }
            Context context = DeviceUtils.getCurrentContext();
            Intent intent = new Intent(context, UserIndexActivity.class);
            intent.putExtra("userID", uedo.getUserID());
            ActivityLauncher.startActivitySafely(intent);
    }
}
