/*
 * Handles a tap on a course row. The app object must exist and its requireLogin check must return
 * true. Only then does it log a course click with the goods ID and name and launch
 * CoursesDetailActivity through ActivityLauncher, with the ID in the "goodsId" extra.
 */
package cn.seltenix.app.adapter4;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.shop.act.CoursesDetailActivity;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class CourseClickListener implements View.OnClickListener {

        final CourseAdapter adapter;
        final GoodsDetailInfo info;

        CourseClickListener(CourseAdapter adapter, GoodsDetailInfo info) {
            this.adapter = adapter;
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            BaoMingApp app = ActivityLauncher.getApp();
            // A null app or a false result from requireLogin ends the tap with no tracking and no
            // navigation.
            if (app != null && app.requireLogin()) {

                AnalyticsHelper.trackCourseClick("art_school_index_onclick", info.getGoodsId(), info.getGoodsName());

                Intent i = new Intent(adapter.context, CoursesDetailActivity.class);
                i.putExtra("goodsId", info.getGoodsId());
                ActivityLauncher.startActivity(i);
            }
        }
    }
