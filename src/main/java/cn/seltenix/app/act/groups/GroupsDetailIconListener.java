/*
 * Click handler that opens the image viewer on the group's icon URL, with the "online" extra set
 * to true.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.ImagesShowActivity;

class GroupsDetailIconListener implements View.OnClickListener {
    final GroupsDetailActivity activity;

    GroupsDetailIconListener(GroupsDetailActivity iconView) {
        this.activity = iconView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ImagesShowActivity.class);
        intent.putExtra("online", true);
        // groupsInfo is read when the click happens, so it must be loaded by then or this line
        // throws NullPointerException.
        intent.putExtra("imgUrl", activity.groupsInfo.getIconURL());
        activity.startActivity(intent);
    }
}
