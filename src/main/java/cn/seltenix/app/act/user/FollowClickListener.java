/*
 * Handles taps on the profile page's follow button and picks follow or unfollow from the button's
 * current text. Each branch first switches and disables the button, then logs an analytics event.
 * It then posts through the activity with request code 1004 for unfollow or 1003 for follow, and
 * the activity's response handling takes over from there.
 */
package cn.seltenix.app.act.user;

import android.view.View;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人主页
 */
class FollowClickListener implements View.OnClickListener {
    final UserIndexActivity activity;

    FollowClickListener(UserIndexActivity userIndexActivity) {
        this.activity = userIndexActivity;
    }

    @Override
    public void onClick(View v) {
        // Ignores taps while the activity reports that a load is in progress.
        if (this.activity.isloading) {
            return;
        }
        if ("已关注".equals(this.activity.careButton.getText().toString().trim())) {
            // The button is switched and disabled before the request, so a second tap cannot send
            // a duplicate while this one is pending.
            this.activity.updateCareButton(false);
            this.activity.careButton.setEnabled(false);
            AnalyticsHelper.trackUserAction("app_user_index_onclick", this.activity.userId, "取消关注");
            Map<String, Object> reqParams = new HashMap();
            reqParams.put("toUser", this.activity.userId);
            this.activity.doPost(false, ReqApi.GroupApi.CANCEL_ATTENTION, reqParams, null, 1004);
        } else if ("+ 关注".equals(this.activity.careButton.getText().toString().trim())) {
            Long userId = YksUserBaseModel.getInstance().getUserId();
            // A null logged-in id skips this self-follow guard.
            if (userId != null && userId.longValue() == this.activity.userId.longValue()) {
                DialogUtils.showToast("不能关注自己哦");
                return;
            }
            // Nothing happens until userExtend is loaded, because its nickname is sent with the
            // request.
            if (this.activity.userExtend != null) {
                this.activity.updateCareButton(true);
                this.activity.careButton.setEnabled(false);
                AnalyticsHelper.trackUserAction("app_user_index_onclick", this.activity.userId, "关注");
                Map<String, Object> reqParams = new HashMap();
                reqParams.put("toUser", this.activity.userId);
                reqParams.put("toUserName", this.activity.userExtend.getNickName());
                this.activity.doPost(false, ReqApi.GroupApi.ADD_ATTENTION, reqParams, null, 1003);
            }
        }
    }
}
