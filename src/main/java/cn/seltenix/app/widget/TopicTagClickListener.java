/*
 * Click handler for a topic tag: it toggles the attention flag of the TopicInfo stored as the
 * clicked view's tag between 1 and 0. It mirrors the flag in the stored TextView's selected state
 * and reports the updated info to the layout's topicClickListener.
 */
package cn.seltenix.app.widget;

import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.model.TopicInfo;

class TopicTagClickListener implements View.OnClickListener {

    final TopicFlexboxLayout layout;
    final TextView view;

    TopicTagClickListener(TopicFlexboxLayout layout, TextView view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a TopicInfo; any attention value other than 1 counts as unset and
        // becomes 1.
        TopicInfo info = (TopicInfo) v.getTag();
        if (info.getAttention() == 1) {
            view.setSelected(false);
            info.setAttention(0);
            if (layout.topicClickListener != null) {
                layout.topicClickListener.onTopicClick(info);
            }
        } else {
            view.setSelected(true);
            info.setAttention(1);
            if (layout.topicClickListener != null) {
                layout.topicClickListener.onTopicClick(info);
            }
        }
    }
}
