/*
 * Handles a tap on a coupon-used or withdrawal message. It marks the message read through
 * SysMsgAdapter, then opens WebActivity on a page chosen by type, using the stored extra value
 * when one of the URLs is built.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class CouponUsedClickListener implements View.OnClickListener {

    final SysMsgAdapter host;
    final MsgInfo msgInfo;
    final SysMsgAdapter.SysMsgViewHolder callback;
    final String type;
    final String extra;

    CouponUsedClickListener(
        SysMsgAdapter msgAdapter, MsgInfo info, SysMsgAdapter.SysMsgViewHolder holder, String msgType, String extraParam) {
        host = msgAdapter;
        msgInfo = info;
        callback = holder;
        type = msgType;
        extra = extraParam;
    }

    @Override
    public void onClick(View view) {
        host.markAsRead(msgInfo, callback);
        Intent intent = new Intent(host.context, WebActivity.class);
        // Type "3" opens DRAWINGAPPLY. Type "4" appends extra directly to DRAWAPPLYDETAIL, so
        // extra must already be in the form that address expects; a null extra becomes the text
        // "null". Any other type launches nothing.
        if ("3".equals(type)) {
            AnalyticsHelper.trackEvent("app_msg_onclick", "优惠券被使用");
            intent.putExtra("url", ReqApi.WebApi.DRAWINGAPPLY);
            ActivityLauncher.launch(intent);
        } else if ("4".equals(type)) {
            AnalyticsHelper.trackEvent("app_msg_onclick", "提现通知");
            intent.putExtra("url", ReqApi.WebApi.DRAWAPPLYDETAIL + extra);
            ActivityLauncher.launch(intent);
        }
    }
}
