/*
 * Click handler for the online help entry. It records an analytics event, then opens the help page
 * in WebActivity with its header shown, and launches it through the owning fragment.
 */
package cn.seltenix.app.fragment.index;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class BKServiceClickListener implements View.OnClickListener {
    final BKIndexFragment fragment;

    BKServiceClickListener(BKIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackEvent("main_bk_onclick", "在线客服");
        // The intent's context comes from DeviceUtils.getCurrentContext, while startActivity is
        // called on the fragment.
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), WebActivity.class);
        intent.putExtra("url", ReqApi.WebApi.HELP_TYPE1);
        // Passing false for hideHeader keeps the web page's header visible.
        intent.putExtra("hideHeader", false);
        fragment.startActivity(intent);
    }
}
