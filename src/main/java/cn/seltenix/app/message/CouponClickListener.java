/*
 * Handles a tap on a coupon message. It first asks the owning SysMsgAdapter to mark the message
 * read through the given view holder. It then picks a web page from the message type and opens it
 * in WebActivity.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class CouponClickListener implements View.OnClickListener {

    final SysMsgAdapter host;
    final MsgInfo msgInfo;
    final SysMsgAdapter.SysMsgViewHolder callback;
    final String type;

    CouponClickListener(SysMsgAdapter msgAdapter, MsgInfo info, SysMsgAdapter.SysMsgViewHolder holder, String msgType) {
        host = msgAdapter;
        msgInfo = info;
        callback = holder;
        type = msgType;
    }

    @Override
    public void onClick(View view) {
        host.markAsRead(msgInfo, callback);
        Intent intent = new Intent(host.context, WebActivity.class);
        // Type "1" opens the MYCOUPON page and "2" opens the INVITERECORD page. Any other type,
        // including null, launches nothing, although the message has already been marked read
        // above.
        if ("1".equals(type)) {
            AnalyticsHelper.trackEvent("app_msg_onclick", "领取优惠券到帐");
            intent.putExtra("url", ReqApi.WebApi.MYCOUPON);
            ActivityLauncher.launch(intent);
        } else if ("2".equals(type)) {
            AnalyticsHelper.trackEvent("app_msg_onclick", "优惠券被领取");
            intent.putExtra("url", ReqApi.WebApi.INVITERECORD);
            ActivityLauncher.launch(intent);
        }

    }
}
