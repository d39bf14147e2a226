/*
 * Handles a tap on a campus data feedback notice: it logs an analytics event, marks the message
 * read through the adapter, then either lets YksLinkRouter take the URL or, when the URL's query
 * has flag=1, opens WebActivity on the feedback page for the query's id.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import java.util.Map;

class CampusFeedbackMsgClickListener implements View.OnClickListener {

    final SysMsgAdapter adapter;
    final MsgInfo info;
    final SysMsgAdapter.SysMsgViewHolder holder;

    CampusFeedbackMsgClickListener(SysMsgAdapter adapter, MsgInfo info, SysMsgAdapter.SysMsgViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        //data statistics
        AnalyticsHelper.trackEvent("app_msg_onclick", "院校数据反馈通知");

        //message reading state
        adapter.markAsRead(info, holder);

        // The analytics event and the read state are recorded before this check, so both happen
        // even when the router consumes the link.
        if (YksLinkRouter.handleHttpLink(info.getUrl())) {
            return;
        }

        Map<String, String> query = StringUtils.extractQueryParams(info.getUrl());
        if (query == null || query.size() == 0) {
            return;
        }

        String flag = query.get("flag");
        String id = query.get("id");
        // Comparing from the literal keeps a missing flag safe; any value other than "1" ends the
        // tap with nothing opened.
        if ("1".equals(flag)) {
            Intent intent = new Intent(adapter.context, WebActivity.class);
            intent.putExtra("url", String.format(ReqApi.WebApi.FEEDBACKPUSH, id));
            ActivityLauncher.launch(intent);
        }
    }
}
