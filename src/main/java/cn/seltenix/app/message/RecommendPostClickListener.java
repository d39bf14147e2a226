/*
 * Handles a tap on the recommended-post entry. It logs an "app_msg_onclick" analytics event and
 * opens AssistantActivity with "type" set to "recommend_post". No message is marked read.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.AssistantActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class RecommendPostClickListener implements View.OnClickListener {

    final SysMsgAdapter host;

    RecommendPostClickListener(SysMsgAdapter msgAdapter) {
        host = msgAdapter;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackEvent("app_msg_onclick", "推荐帖子");
        Intent intent = new Intent(host.context, AssistantActivity.class);
        intent.putExtra("type", "recommend_post");
        ActivityLauncher.launch(intent);
    }
}
