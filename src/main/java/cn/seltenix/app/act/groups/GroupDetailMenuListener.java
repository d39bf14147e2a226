/*
 * Maps the full group menu's item positions to actions: 0 shares, 1 edits members, 2 manages the
 * group and 3 asks to disband. Other positions and the item name are ignored.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.widget.menu.OptionMenu;

class GroupDetailMenuListener implements OptionMenu.ItemClickListener {
  final GroupsDetailActivity activity;

  GroupDetailMenuListener(GroupsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int position, String name) {
    if (position == 0) {
      activity.shareGroup();
    } else if (position == 1) {
      activity.openMemberEdit();
    } else if (position == 2) {
      activity.manageGroup();
    } else if (position == 3) {
      activity.confirmDisband();
    }
  }
}
