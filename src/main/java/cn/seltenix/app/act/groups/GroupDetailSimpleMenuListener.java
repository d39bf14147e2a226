/*
 * Handles the two-item group menu, where position 0 shares the group and position 1 quits it. Any
 * other position and the item name are ignored.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.widget.menu.OptionMenu;

class GroupDetailSimpleMenuListener implements OptionMenu.ItemClickListener {
  final GroupsDetailActivity activity;

  GroupDetailSimpleMenuListener(GroupsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int position, String name) {
    if (position == 0) {
      activity.shareGroup();
    } else if (position == 1) {
      activity.quitGroup();
    }
  }
}
