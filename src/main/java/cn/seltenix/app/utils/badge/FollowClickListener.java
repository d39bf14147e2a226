/*
 * Click handler for a recommended user's follow button. It reads the user from the button's tag at
 * click time and blocks following oneself. It then chooses unfollow or follow from the button's
 * current label. The matching callback repaints the button when the request completes, so the
 * label is the only follow state kept.
 */
package cn.seltenix.app.utils.badge;

import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.callbacks.UserUtils;

final class FollowClickListener implements View.OnClickListener {

    final TextView button;

    FollowClickListener(TextView careView) {
        this.button = careView;
    }

    @Override
    public void onClick(View v) {
        {
            BaoMingApp tempApp = ActivityLauncher.getApp();
            // Returns only when an app instance exists and requireLogin returns false; with no app
            // instance the click goes on.
            if (tempApp != null && !tempApp.requireLogin()) return;
            UserExtendDO uedo = (UserExtendDO) this.button.getTag();
            if (uedo == null) return;
            YksUserBaseModel meModel = YksUserBaseModel.getInstance();
            Long meUid = meModel.getUserId();
            if (meUid == null) return;
            // Both ids are unboxed, so the tagged user must carry a non-null user id.
            if (meUid.longValue() == uedo.getUserID().longValue()) {
                DialogUtils.showToast("不能关注自己哦");
                return;
            } else {
                String btnTxt = this.button.getText().toString().trim();
                // The exact text 已关注 is what MarkFollowedCallback writes; any other label,
                // including +关注, leads to a follow request.
                if ("已关注".equals(btnTxt)) {
                    UserUtils.unfollowUser(this.button, uedo, new FollowResetCallback(this));
                } else {
                    UserUtils.followUser(this.button, uedo, new MarkFollowedCallback(this));
                }

            }
        }
    }
}
