/*
 * Opens the info category screen when the topic view is tapped, launching InfoCategoryActivity
 * through ActivityLauncher without using any data from the adapter or its items.
 */
package cn.seltenix.app.adapter.info;

import android.view.View;

import cn.seltenix.app.act.info.InfoCategoryActivity;
import cn.seltenix.app.utils.ActivityLauncher;

class GroupCategoryClickListener implements View.OnClickListener {
    final GroupAdapter adapter;

    GroupCategoryClickListener(GroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.launch(InfoCategoryActivity.class);
    }
}
