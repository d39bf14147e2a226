/*
 * Click listener for one wish-fill service entry. It records an analytics event labelled with the
 * entry's agent name, then opens the entry page built from a URL template and the entry's server
 * id.
 */
package cn.seltenix.app.fragment.index;

import android.view.View;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.wishfill.WishFillToBServiceInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class WishFillClickListener implements View.OnClickListener {
    final MyIndexFragment fragment;
    final WishFillToBServiceInfo serviceInfo;

    WishFillClickListener(MyIndexFragment fragment, WishFillToBServiceInfo serviceInfo) {
        this.fragment = fragment;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackEvent("main_my_onclick", this.serviceInfo.getAgentName());
        // String.format puts the server id into the INFOENTER template, and openUrl navigates to
        // the resulting address.
        ActivityLauncher.openUrl(String.format(ReqApi.WishApi.INFOENTER, this.serviceInfo.getServerId()));
    }
}
