/*
 * On tap, logs the same index click event as the course listener, with the given source and a
 * fixed label, then opens the course index screen with category id "-1". It makes no login check,
 * and the stored context starts the activity directly.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.seltenix.app.shop.act.CoursesIndexActivity;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class CoursesIndexClickListener implements View.OnClickListener {
    final String source;
    final Context context;

    CoursesIndexClickListener(String source, Context context) {
        this.source = source;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackShow("main_index_onclick", source, "查看全部");
        Intent intent = new Intent(context, CoursesIndexActivity.class);
        intent.putExtra("categoryId", "-1");
        context.startActivity(intent);
    }
}
