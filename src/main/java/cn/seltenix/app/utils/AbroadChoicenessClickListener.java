/*
 * Click handler that logs a tap event tagged with the category it was built with, then opens
 * AbroadChoicenessActivity.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.act.school.AbroadChoicenessActivity;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class AbroadChoicenessClickListener implements View.OnClickListener {

    final String category;

    AbroadChoicenessClickListener(String category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // The category passed to the constructor becomes the second field of the event.
        AnalyticsHelper.trackShow("main_index_onclick", category, "查看全部");
        ActivityLauncher.launchActivity(AbroadChoicenessActivity.class);
    }

}
