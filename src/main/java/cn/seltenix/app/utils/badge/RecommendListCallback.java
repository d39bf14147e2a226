/*
 * Rebinds the rows already in the recommend container with a newly fetched user list, instead of
 * inflating new ones. Row i shows user i, and rows past the end of the list are hidden.
 */
package cn.seltenix.app.utils.badge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.callbacks.UserUtils;

import java.util.List;

class RecommendListCallback implements UserUtils.UserListCallback {
    final RecommendClickListener parent;

    RecommendListCallback(RecommendClickListener rcl) {
        this.parent = rcl;
    }
    @Override
    public void onSuccess(final List<UserExtendDO> list) {
        // The loop runs over the container's children, not the list, so users beyond the row count
        // are not shown; each child must be a LinearLayout or the cast fails.
        int childCount = this.parent.container.getChildCount();
        for (int index = 0; index < childCount; index++) {
            LinearLayout userView = (LinearLayout) this.parent.container.getChildAt(index);
            // Example: with 3 rows and 2 users, row index 2 is hidden; an empty list hides every
            // row.
            if (index > list.size() - 1) {
                userView.setVisibility(View.GONE);
            } else {
                UserExtendDO uedo = list.get(index);
                // A null user entry leaves that row exactly as it was.
                if (userView != null && uedo != null) {
                    // A row hidden by an earlier, shorter list is shown again here.
                    if (userView.getVisibility() != View.VISIBLE) {
                        userView.setVisibility(View.VISIBLE);
                    }
                    ImageView logo = (ImageView) userView.findViewById(R.id.logo);
                    ImageView vip = (ImageView) userView.findViewById(R.id.vip);
                    TextView name = (TextView) userView.findViewById(R.id.name);
                    TextView userFlag = (TextView) userView.findViewById(R.id.userFlag);
                    TextView schoolName = (TextView) userView.findViewById(R.id.schoolName);
                    TextView fansNum = (TextView) userView.findViewById(R.id.fansNum);
                    TextView postNum = (TextView) userView.findViewById(R.id.postNum);
                    TextView btn = (TextView) userView.findViewById(R.id.care);
                    // Both listeners attached in bindRecommendUsers read this tag at click time,
                    // so retagging points the follow button and the row click at the new user. The
                    // label is reset to the unfollowed state.
                    btn.setTag(uedo);
                    btn.setText("+关注");
                    btn.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
                    // The user is wrapped in a PostInfo to pass it to bindPostHeader with the same
                    // flags as the first bind.
                    PostInfo info = new PostInfo();
                    info.setUserExtendInfo(uedo);
                    PostHelper.bindPostHeader(true, true, logo, vip, name, userFlag, schoolName, info);
                    fansNum.setText("粉丝:" + uedo.getBeNoticedNum());
                    postNum.setText("帖子:" + uedo.getPostNum());
                }
            }
        }
        return;
	}
}
