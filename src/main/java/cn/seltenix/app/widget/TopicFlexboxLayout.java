/*
 * Lays out topic tags in a wrapping flexbox and animates its own height between a collapsed size
 * of rowCount rows and an expanded size. bindTopics rebuilds all tags, computes collapsedHeight
 * and posts a TopicFlexLinesTask so it runs after the new tags are laid out. toggleExpand animates
 * from the current height to collapsedHeight or to expandedHeight, a package-visible field read as
 * the expanded target. Listeners are package-visible fields set through the two setters.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.TopicInfo;
import cn.seltenix.app.utils.DensityUtils;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

//话题流--分行分列形态的灵活盒子
public class TopicFlexboxLayout extends FlexboxLayout {

    private Context context;
    //行数监听器（为了控制“展开/收起”图标的可见性）
    OnLineCountListener lineListener;
    //话题点击监听器
    OnTopicClickListener topicClickListener;
    //收起状态时展示的行数
    int rowCount;
    //话题条目高度
    private int itemHeight = 0;
    //话题条目间距
    private int itemSpacing = 0;
    //收起状态时的整体高度
    int collapsedHeight = 0;
    //完全展开状态时的整体高度
    int expandedHeight = 0;
    //动画时长
    private int animDuration = 300;

    public TopicFlexboxLayout(Context context) {
        this(context, null);
    }

    public TopicFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        itemHeight = DensityUtils.dpToPx(context, 40.0F);
        itemSpacing = DensityUtils.dpToPx(context, 5.0F);
    }

    //行数改变监听器
    interface OnLineCountListener {
        void onLineCountChanged(int lineCount);
    }

    //话题点击监听器
    interface OnTopicClickListener {
        void onTopicClick(TopicInfo topicInfo);
    }

    public void setListener(OnLineCountListener listener) {
        this.lineListener = listener;
    }

    public void setTopicOnClickListener(OnTopicClickListener listener) {
        this.topicClickListener = listener;
    }

    public void bindTopics(List<TopicInfo> topics, int rows, boolean collapsed) {
        //清除上一次添加的所有话题标签
        this.removeAllViews();
        // rowCount must be stored before calculateCollapsedHeight, which reads it.
        this.rowCount = rows;
        //计算收起状态时的高度
        collapsedHeight = calculateCollapsedHeight();

        //添加话题标签
        for (TopicInfo topic : topics) {
            // Null entries are skipped, so they add no tag and take no space.
            if (topic == null) continue;
            View itemView = View.inflate(context, R.layout.list_topic_item, null);
            itemView.setTag(topic);
            TextView topicText = (TextView) itemView.findViewById(R.id.textView);
            ImageView hotFlag = (ImageView) itemView.findViewById(R.id.hotFlag);
            topicText.setText(topic.getTopicName());
            Integer attention = topic.getAttention();
            // Only an attention value of 1 selects the tag's text; null or any other value
            // deselects it, which matters when reused text state could carry over.
            if (attention != null && attention == 1) {
                topicText.setSelected(true);
            } else {
                topicText.setSelected(false);
            }
            Integer isHot = topic.getHotFlag();
            if (isHot != null && isHot == 1) {
                hotFlag.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the flag's space, so tags with and without the
                // hot flag keep the same size.
                hotFlag.setVisibility(INVISIBLE);
            }
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
            // Each tag gets a left and a bottom margin of itemSpacing; the bottom margin is why
            // each row in the height formulas adds one itemSpacing.
            params.setMargins(itemSpacing, 0, 0, itemSpacing);
            itemView.setLayoutParams(params);
            this.addView(itemView);
            TextView targetView = topicText;
            // The click listener receives this layout and the tag's TextView; the TopicInfo itself
            // travels as the item view's tag.
            itemView.setOnClickListener(new TopicTagClickListener(this, targetView));
        }
        //等待视图渲染完成后再执行
        TopicFlexLinesTask task = new TopicFlexLinesTask(this);
        post(task);
    }

    public void toggleExpand(boolean collapse) {
        ExpandAnimation anim;
        // The start height is getHeight(), the current laid-out height, so toggling mid-animation
        // continues from wherever the last frame left it.
        if (!collapse) {
            //展开的动画
            anim = new ExpandAnimation(TopicFlexboxLayout.this, getHeight(), expandedHeight);
        } else {
            //收起的动画
            anim = new ExpandAnimation(TopicFlexboxLayout.this, getHeight(), collapsedHeight);
        }
        // The height persists without this too, since applyTransformation writes it into the
        // layout params each frame.
        anim.setFillAfter(true);
        this.startAnimation(anim);
    }

    //计算收起状态时展示rowCount行的高度
    private int calculateCollapsedHeight() {
        int lineCount = rowCount;
        // Same formula as calculateHeight(rowCount); with itemHeight 80 px and itemSpacing 10 px,
        // 4 rows give 4*80 + 4*10 = 360 px.
        return itemHeight * lineCount + itemSpacing * lineCount;
    }

    //计算指定行数完全展开时的高度
    int calculateHeight(int lineCount) {
        return itemHeight * lineCount + itemSpacing * lineCount;
    }

    //内部类--展开/收起的动画
    class ExpandAnimation extends Animation {
        private TopicFlexboxLayout layout;
        private final int startHeight;//起始高度
        private final int endHeight;//终止高度

        //构造器
        public ExpandAnimation(TopicFlexboxLayout topicFlexboxLayout, int from, int to) {
            this.layout = topicFlexboxLayout;
            this.startHeight = from;
            this.endHeight = to;
            this.setDuration(animDuration);//设置动画的时长
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            System.out.println("interpolatedTime:" + interpolatedTime);
            // Linear in interpolatedTime: from 360 to 900 at 0.5 gives 360 + 540*0.5 = 630.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);//按插值从起始高度过渡到终止高度
            System.out.println("newHeight:" + newHeight);
            // The height is written into the existing layout params, so the layout must already
            // have params, and requestLayout applies the change on every frame.
            layout.getLayoutParams().height = newHeight;//不断更新动态的高度
            layout.requestLayout();//刷新布局
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
