package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.model.groups.GroupUserInfo;
import cn.seltenix.app.model.user.UserExtendDO;

import java.util.List;

/**
 * Opens the profile of the member shown in the second slot.
 */
class GroupsDetailSecondMemberListener implements View.OnClickListener {
    final GroupsDetailActivity activity;
    final List items;

    GroupsDetailSecondMemberListener(GroupsDetailActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        // items must hold GroupUserInfo objects and have at least two entries, or get or the cast
        // throws.
        UserExtendDO userExtendDO = ((GroupUserInfo) items.get(1)).getUserExtendDO();
        // A member without extended user info is not clickable.
        if (userExtendDO == null) {
            return;
        }
        Intent intent = new Intent(activity, UserIndexActivity.class);
        intent.putExtra("userID", userExtendDO.getUserID());
        activity.startActivity(intent);
    }
}
