/*
 * Handles a tap on the info-assistant entry. It logs an "app_msg_onclick" analytics event and
 * opens AssistantActivity with "type" set to "info". No message is marked read.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.AssistantActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class InfoAssistantClickListener implements View.OnClickListener {

    final SysMsgAdapter host;

    InfoAssistantClickListener(SysMsgAdapter msgAdapter) {
        host = msgAdapter;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackEvent("app_msg_onclick", "资讯动态");
        Intent intent = new Intent(host.context, AssistantActivity.class);
        intent.putExtra("type", "info");
        ActivityLauncher.launch(intent);
    }
}
