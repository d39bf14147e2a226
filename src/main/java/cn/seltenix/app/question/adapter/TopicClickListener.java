/*
 * Forwards a chip tap to TopicAdapter's listener with the topic and position captured at bind
 * time. It reads the listener at click time, so a null listener ignores the tap.
 */
package cn.seltenix.app.question.adapter;

import android.view.View;

import cn.seltenix.app.model.qa.TopicInfo;

class TopicClickListener implements View.OnClickListener {

    final TopicAdapter adapter;
    final TopicInfo topic;
    final int position;

    TopicClickListener(TopicAdapter adapter, TopicInfo topic, int position) {
        this.adapter = adapter;
        this.topic = topic;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onTopicClick(topic, position);
        }
    }

}
