/*
 * Opens a notice's link through a generic ACTION_VIEW intent, so the system picks the app that
 * handles it, after logging the URL with the analytics event and marking the message read.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class LinkMsgClickListener implements View.OnClickListener {

    final SysMsgAdapter adapter;
    /**
     * Passed in separately from info, so this is the address opened, not info.getUrl().
     */
    final String url;
    final MsgInfo info;
    final SysMsgAdapter.SysMsgViewHolder holder;

    LinkMsgClickListener(SysMsgAdapter adapter, String url, MsgInfo info, SysMsgAdapter.SysMsgViewHolder holder) {
        this.adapter = adapter;
        this.url = url;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        //data statistics
        AnalyticsHelper.trackEvent("app_msg_onclick", "活动通知" + url);

        //message reading state
        adapter.markAsRead(info, holder);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        ActivityLauncher.launch(intent);
    }
}
