package cn.seltenix.app.act.column;

import android.view.View;

import cn.seltenix.app.model.groups.GroupsInfo;

/**
 * Click handler that opens the detail page of the group given at construction.
 */
class ColumnDetailGroupClickListener5 implements View.OnClickListener {
   final GroupsInfo groupsInfo;
   final ColumnDetailActivity activity;

   ColumnDetailGroupClickListener5(ColumnDetailActivity activity, GroupsInfo groupsInfo) {
      this.activity = activity;
      this.groupsInfo = groupsInfo;
   }

   @Override
   public void onClick(View view) {
      this.activity.openGroupDetail(this.groupsInfo);
   }
}
