/*
 * Opens a recommended course's detail screen when its view is tapped, but only if the app instance
 * exists and its requireLogin check passes. The click is logged first, with the source tag and the
 * course's goods name. The goods id is then sent to the detail screen as text, together with a
 * flag marking that the screen was opened from the index.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.model.index.IndexRecCourseInfo;
import cn.seltenix.app.shop.act.CoursesDetailActivity;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class CourseDetailClickListener implements View.OnClickListener {
    final String source;
    final IndexRecCourseInfo course;
    final Context context;

    CourseDetailClickListener(String source, IndexRecCourseInfo course, Context context) {
        this.source = source;
        this.course = course;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        BaoMingApp application = ActivityLauncher.getApp();
        if (application == null || !application.requireLogin()) {
            return;
        }
        AnalyticsHelper.trackShow("main_index_onclick", source, course.getGoodsName());
        Intent intent = new Intent(context, CoursesDetailActivity.class);
        intent.putExtra("goodsId", String.valueOf(course.getGoodsId()));
        intent.putExtra("isFromIndex", true);
        ActivityLauncher.launchIntent(intent);
    }
}
