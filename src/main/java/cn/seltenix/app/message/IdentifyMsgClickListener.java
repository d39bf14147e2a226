/*
 * Handles a tap on an identity verification notice: logs an analytics event, marks the message
 * read, and unless YksLinkRouter handles the URL, opens InfoDetailActivity with the infoID taken
 * from the URL's query string.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import java.util.Map;

class IdentifyMsgClickListener implements View.OnClickListener {

    final SysMsgAdapter adapter;
    final MsgInfo info;
    final SysMsgAdapter.SysMsgViewHolder holder;

    IdentifyMsgClickListener(SysMsgAdapter adapter, MsgInfo info, SysMsgAdapter.SysMsgViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        //data statistics
        AnalyticsHelper.trackEvent("app_msg_onclick", "认证通知");

        //message reading state
        adapter.markAsRead(info, holder);

        if (YksLinkRouter.handleHttpLink(info.getUrl())) {
            return;
        }

        Map<String, String> query = StringUtils.extractQueryParams(info.getUrl());
        // A URL with no query opens no screen, but the message stays marked read.
        if (query == null || query.size() == 0) {
            return;
        }

        Intent intent = new Intent(adapter.context, InfoDetailActivity.class);
        // Any non-empty query opens the detail page, even one without an infoID key, in which case
        // the extra is null.
        intent.putExtra("infoID", query.get("infoID"));
        ActivityLauncher.launch(intent);
    }
}
