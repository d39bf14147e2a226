/*
 * Handles a tap on a plain notice: logs an analytics event, marks the message read, then opens
 * SysMsgDetailActivity with the whole MsgInfo attached.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.SysMsgDetailActivity;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class TextMsgClickListener implements View.OnClickListener {

    final SysMsgAdapter adapter;
    final MsgInfo info;
    final SysMsgAdapter.SysMsgViewHolder holder;

    TextMsgClickListener(SysMsgAdapter adapter, MsgInfo info, SysMsgAdapter.SysMsgViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        //data statistics
        AnalyticsHelper.trackEvent("app_msg_onclick", "通知");

        //message reading state
        adapter.markAsRead(info, holder);

        //content page
        Intent intent = new Intent(adapter.context, SysMsgDetailActivity.class);
        // Putting the object itself as an extra needs MsgInfo to be Parcelable or Serializable;
        // the detail screen receives the full message rather than an ID.
        intent.putExtra("msgInfo", info);
        ActivityLauncher.launch(intent);
    }
}
