/*
 * On tap, logs a college-click event with the topic's ID and name, then opens the topic detail
 * page whose URL is built by inserting the ID into ReqApi.QuestionApi.TOPICDETAIL.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.TopicInfo;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 话题标签的点击事件
 *
 */
final class TopicClickListener implements View.OnClickListener {

    final TopicInfo topicInfo;

    TopicClickListener(TopicInfo topicInfo) {
        this.topicInfo = topicInfo;
    }

    @Override
    public void onClick(View v) {
        // 分析点击量
        AnalyticsHelper.trackShow("main_college_onclick",
                String.valueOf(topicInfo.getTopicID()), topicInfo.getTopicName());
        // 打开URL
        String topicId = String.valueOf(topicInfo.getTopicID());
        String url = String.format(ReqApi.QuestionApi.TOPICDETAIL, topicId);
        ActivityLauncher.openUrl(url);
    }
}
