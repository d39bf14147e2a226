/*
 * Click handler that records an analytics event and then opens WebActivity on the customer service
 * help page, with the page header left visible.
 */
package cn.seltenix.app.act;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

// Opens the online customer service page in WebActivity
class CustomerServiceClickListener implements View.OnClickListener {
    final SimpleModeV2Activity activity;
    CustomerServiceClickListener(SimpleModeV2Activity activity){this.activity=activity;}

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackEvent("main_bk_onclick", "在线客服");
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), WebActivity.class);
        intent.putExtra("url", ReqApi.WebApi.HELP_TYPE1);
        intent.putExtra("hideHeader", false);
        // The intent is built against the current context from DeviceUtils, but it is launched
        // through the owning activity.
        this.activity.startActivity(intent);
    }
}
