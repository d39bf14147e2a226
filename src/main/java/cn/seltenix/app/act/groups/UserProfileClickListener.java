/*
 * Opens a group member's profile page from the group detail screen, passing that user's ID as the
 * userID extra.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.model.groups.GroupUserInfo;
import cn.seltenix.app.model.user.UserExtendDO;

import java.util.List;

class UserProfileClickListener implements View.OnClickListener {
  final GroupsDetailActivity activity;

  final List items;

  UserProfileClickListener(GroupsDetailActivity activity, List data) {
    this.activity = activity;
    this.items = data;
  }

  @Override
  public void onClick(View view) {
    // Reads index 4 every time, so the list must hold at least five items with a GroupUserInfo at
    // that index, or the get or the cast throws.
    GroupUserInfo userInfo = (GroupUserInfo) items.get(4);
    UserExtendDO user = userInfo.getUserExtendDO();
    // A member with no extended user data has no ID to open, so the click is dropped.
    if (user == null) return;
    Intent intent = new Intent(activity, UserIndexActivity.class);
    intent.putExtra("userID", user.getUserID());
    activity.startActivity(intent);
  }
}
