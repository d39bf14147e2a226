/*
 * Handles the "more groups" click. It logs an analytics event and then opens GroupsActivity with
 * the "selItem" extra set to 1.
 */
package cn.seltenix.app.adapter2;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class GroupsMoreClickListener implements View.OnClickListener {
    final GroupPostAdapter adapter;

    GroupsMoreClickListener(GroupPostAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The event is tracked before the intent is built, so it is recorded even if launching the
        // screen fails.
        AnalyticsHelper.trackEvent("main_hlq_onclick", "更多圈子");

        Intent intent = new Intent(DeviceUtils.getCurrentContext(), GroupsActivity.class);
        intent.putExtra("selItem", 1);
        ActivityLauncher.launch(intent);
    }
}
