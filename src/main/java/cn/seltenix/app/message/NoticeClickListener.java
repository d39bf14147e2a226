/*
 * Handles a tap on a notice message. It logs the analytics event, marks the message read through
 * SysMsgAdapter, and then opens the payment page.
 */
package cn.seltenix.app.message;

import android.view.View;

import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class NoticeClickListener implements View.OnClickListener {

    final SysMsgAdapter host;
    final MsgInfo msgInfo;
    final SysMsgAdapter.SysMsgViewHolder callback;

    NoticeClickListener(SysMsgAdapter msgAdapter, MsgInfo info, SysMsgAdapter.SysMsgViewHolder holder) {
        host = msgAdapter;
        msgInfo = info;
        callback = holder;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackEvent("app_msg_onclick", "通知消息");
        host.markAsRead(msgInfo, callback);
        // When FeatureFlags.isPushEnabled() is true, the MYPAY web address is opened by URL.
        // Otherwise the native MyPayActivity is launched.
        if (FeatureFlags.isPushEnabled()) {
            ActivityLauncher.openUrl(ReqApi.WebApi.MYPAY);
        } else {
            ActivityLauncher.launch(MyPayActivity.class);
        }
    }
}
