/*
 * Handles a group menu with a single action: position 0 shares the group, and every other position
 * is ignored.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.widget.menu.OptionMenu;

class GroupDetailSingleMenuListener implements OptionMenu.ItemClickListener {
  final GroupsDetailActivity activity;

  GroupDetailSingleMenuListener(GroupsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int position, String name) {
    if (position == 0) {
      activity.shareGroup();
    }
  }
}
