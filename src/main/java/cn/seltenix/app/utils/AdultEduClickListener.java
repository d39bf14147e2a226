package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * The see-all link of the home page's agency module. It reports the tap the way the other
 * see-all links of the home page do; no page that lists every agency is named anywhere in the
 * app, so none is opened.
 */
final class AdultEduClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackShow("main_index_onclick", "agents", "查看全部");
    }
}
