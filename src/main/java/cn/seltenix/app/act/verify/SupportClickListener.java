/*
 * Click handler that ignores which view was tapped and opens the fixed help URL
 * ReqApi.WebApi.HELP_TYPE3 through ActivityLauncher.openUrl.
 */
package cn.seltenix.app.act.verify;

import android.view.View;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;

class SupportClickListener implements View.OnClickListener {

    final RzIndexActivity activity;

    SupportClickListener(RzIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openUrl(ReqApi.WebApi.HELP_TYPE3);
    }
}
