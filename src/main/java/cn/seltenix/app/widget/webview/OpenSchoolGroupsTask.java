/*
 * Opens SchoolGroupsListActivity from the current context for one school, passing the stored id as
 * an extra and starting it through ActivityLauncher.
 */
package cn.seltenix.app.widget.webview;

import android.content.Intent;

import cn.seltenix.app.act.school.SchoolGroupsListActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

class OpenSchoolGroupsTask implements Runnable {

    final String schoolId;
    final UserJsBridge host;

    OpenSchoolGroupsTask(UserJsBridge host, String schoolId) {
        this.host = host;
        this.schoolId = schoolId;
    }

    @Override
    public void run() {
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), SchoolGroupsListActivity.class);
        // This is the same key that the groupList action in UrlActionRunnable uses for this
        // screen.
        intent.putExtra("schoolID", this.schoolId);
        ActivityLauncher.launch(intent);
    }
}
