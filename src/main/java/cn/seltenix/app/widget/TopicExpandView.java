/*
 * Shows one topic category: a header with the category name and a toggle arrow above a
 * TopicFlexboxLayout of topic tags, with this view registered as the flexbox's line-count and
 * topic-click listener. setTopicInfo fills it, and the arrow is shown and clickable only while the
 * reported line count exceeds the row threshold. Arrow clicks flip the collapsed state and animate
 * the flexbox, while topic clicks raise each topic's click count and gather it by ID for
 * getModifyTopicMap.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.TopicInfo;
import cn.seltenix.app.model.info.InfoTopicInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//带行数检测和展开/收起功能的话题流容器
public class TopicExpandView extends LinearLayout implements TopicFlexboxLayout.OnLineCountListener, View.OnClickListener, TopicFlexboxLayout.OnTopicClickListener {

    private Context context;

    //话题分类展示布局-文字（话题分类）
    private TextView categoryText;
    //话题分类展示布局-展开图标
    private ImageView toggleImage;
    //话题分类展示布局-话题流
    private TopicFlexboxLayout topicLayout;
    //折叠阈值
    private int collapseThreshold = 4;
    //是否处于收起状态
    private boolean collapsed = true;
    //修改过的话题集合
    private Map<Long, TopicInfo> modifyTopics;

    public TopicExpandView(Context context) {
        this(context, null, 0);
    }

    public TopicExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.list_topic_category_item, null);
        categoryText = (TextView) view.findViewById(R.id.categoryName);
        toggleImage = (ImageView) view.findViewById(R.id.toggleImg);
        topicLayout = (TopicFlexboxLayout) view.findViewById(R.id.topicLayout);
        addView(view);
    }

    /**
     * 获取已更新过的话题集合
     */
    public Map<Long, TopicInfo> getModifyTopicMap() {
        return modifyTopics;
    }

    /**
     * defaultRow serves both as the collapsed row count given to the flexbox and as the threshold
     * in onLineCountChanged; a null or empty topic list hides the whole view instead of binding.
     */
    public void setTopicInfo(InfoTopicInfo infoTopicInfo, int defaultRow) {
        collapseThreshold = defaultRow;

        //设置话题分类名
        List<TopicInfo> topicList = infoTopicInfo.getTopicList();
        if (topicList != null && topicList.size() != 0) {
            categoryText.setText(infoTopicInfo.getTopicCategoryName());
            // bindTopics posts its line-count work to the message queue, so the listeners set
            // right after it are already in place when that work runs.
            topicLayout.bindTopics(topicList, defaultRow, collapsed);
            topicLayout.setListener(this);
            topicLayout.setTopicOnClickListener(this);
        } else {
            this.setVisibility(GONE);
        }
    }

    //根据行数改变展开图标可见性
    @Override
    public void onLineCountChanged(int lineCount) {
        // With a threshold of 4, five lines show the arrow; exactly four hide it and drop its
        // click listener, so no toggle is possible.
        if (lineCount > collapseThreshold) {
            toggleImage.setVisibility(VISIBLE);
            toggleImage.setOnClickListener(this);
        } else {
            toggleImage.setVisibility(GONE);
            toggleImage.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // collapsed starts true, so the first click expands and switches the arrow to its up
        // image.
        collapsed = !collapsed;
        if (collapsed) {
            toggleImage.setImageResource(R.mipmap.ic_blue_arrow_down_1);
        } else {
            toggleImage.setImageResource(R.mipmap.ic_blue_arrow_up_1);
        }
        topicLayout.toggleExpand(collapsed);
    }

    @Override
    public void onTopicClick(TopicInfo topicInfo) {
        // The map is created lazily, so getModifyTopicMap returns null until a topic has been
        // clicked.
        if (modifyTopics == null) {
            modifyTopics = new HashMap<>();
        }
        //点击数自增
        topicInfo.clickNumPlus();
        // Keyed by topic ID, so repeated clicks on one topic keep a single entry holding that
        // topic object.
        modifyTopics.put(topicInfo.getTopicID(), topicInfo);
    }
}
