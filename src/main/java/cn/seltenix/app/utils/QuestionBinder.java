/*
 * Fills recycled question-list rows from a QuestionInfo. bindQuestion handles the standard row:
 * title, optional answer text, best and recommended badges, topic tags, and praise and answer
 * counts. bindHotQuestion handles the V2 row and adds a one-based rank, with bold styling and text
 * badges for the first three positions. Both clear and rebuild the topic FlexboxLayout through
 * addTopicTag and attach a new QuestionDetailClickListener, so the row keeps nothing from its
 * previous item.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.TopicInfo;
import cn.seltenix.app.model.qa.QuestionInfo;
import cn.seltenix.app.question.adapter.QuestionAnswerAdapter;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class QuestionBinder {

    public static void bindQuestion(QuestionAnswerAdapter.QuestionHolder holder, QuestionInfo item) {
        if (item == null) {
            return;
        }
        Context mContext = DeviceUtils.getCurrentContext();
        holder.titleView.setText(item.getQueTitle());

        String answerDes = item.getAnswerDes();
        // Null or empty answer text hides the view rather than leaving an earlier row's answer
        // visible.
        if (TextUtils.isEmpty(answerDes)) {
            holder.answerView.setVisibility(View.GONE);
        } else {
            holder.answerView.setVisibility(View.VISIBLE);
            holder.answerView.setText(answerDes);
        }

        // Both flags are unboxed by the == 1 tests, so the item must supply non-null values.
        Integer bestFlag = item.getBestFlag();
        Integer recommendFlag = item.getRecommendFlag();
        // When best and recommend are both 1, both badges show with the divider between them. When
        // only one of them is 1, that badge shows alone. When neither is 1, the whole flag row is
        // hidden.
        if (bestFlag == 1 || recommendFlag == 1) {
            if (bestFlag == 1 && recommendFlag == 1) {
                holder.flagLayout.setVisibility(View.VISIBLE);
                holder.bestAnswerView.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.officeRecommendView.setVisibility(View.VISIBLE);
            } else if (bestFlag == 1) {
                holder.flagLayout.setVisibility(View.VISIBLE);
                holder.bestAnswerView.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.GONE);
                holder.officeRecommendView.setVisibility(View.GONE);
            } else if (recommendFlag == 1) {
                holder.flagLayout.setVisibility(View.VISIBLE);
                holder.bestAnswerView.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.GONE);
                holder.officeRecommendView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.flagLayout.setVisibility(View.GONE);
        }
        List<TopicInfo> topicList = item.getTopicList();
        if (topicList == null || topicList.size() == 0) {
            holder.topicLayout.setVisibility(View.GONE);
        } else {
            holder.topicLayout.setVisibility(View.VISIBLE);
            // Tags left from the row's previous item are removed before the new ones are added.
            holder.topicLayout.removeAllViews();
            for (int j = 0; j < topicList.size(); j++) {
                TopicInfo topicInfo = topicList.get(j);
                if (topicInfo != null) {
                    addTopicTag(mContext, holder.topicLayout, null, topicInfo);
                }
            }
        }
        holder.praiseNumView.setText(item.getAllPraiseNum() + "点赞");
        holder.answerNumView.setText(item.getAnswerNum() + "回答");

        // This row always hides the answer date.
        holder.answerDateView.setVisibility(View.GONE);
        holder.rootView.setOnClickListener(new QuestionDetailClickListener(item));
    }

    public static void bindHotQuestion(QuestionAnswerAdapter.QuestionV2Holder holder, QuestionInfo item, Long selectTopicId, boolean first, int position) {
        if (item == null) {
            return;
        }
        Context mContext = DeviceUtils.getCurrentContext();
        String answerDes = item.getQueTitle();
        holder.titleView.setText(answerDes);
        // The rank area appears only when first is true and the item's hot flag is 1; otherwise it
        // is hidden entirely.
        if (first && item.getHotFlag() == 1) {
            holder.orderLayout.setVisibility(View.VISIBLE);
            // position is zero-based, so position 0 shows "1". Ranks 1 to 3 get a bold typeface.
            holder.orderNumView.setText((position + 1) + "");
            if (position + 1 <= 3) {
                holder.orderNumView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.orderNumView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            TextPaint paint = holder.orderNumView.getPaint();
            // Positions 0, 1 and 2 get the badges "热", "沸" and "荐", each with its own background.
            // Later positions hide the badge and clear fake bold on the paint, which a recycled
            // row may still have set.
            if (position == 0) {
                holder.orderFlagView.setVisibility(View.VISIBLE);
                holder.orderFlagView.setText("热");
                paint.setFakeBoldText(true);
                holder.orderFlagView.setBackgroundResource(R.drawable.bg_index_ques_hot);
            } else if (position == 1) {
                holder.orderFlagView.setVisibility(View.VISIBLE);
                holder.orderFlagView.setText("沸");
                paint.setFakeBoldText(true);
                holder.orderFlagView.setBackgroundResource(R.drawable.bg_index_ques_boil);
            } else if (position == 2) {
                holder.orderFlagView.setVisibility(View.VISIBLE);
                holder.orderFlagView.setText("荐");
                paint.setFakeBoldText(true);
                holder.orderFlagView.setBackgroundResource(R.drawable.bg_index_ques_rec);
            } else {
                holder.orderFlagView.setVisibility(View.GONE);
                paint.setFakeBoldText(false);
            }
        } else {
            holder.orderLayout.setVisibility(View.GONE);
        }

        List<TopicInfo> topicList = item.getTopicList();
        if (ListUtils.isEmpty(topicList)) {
            holder.topicLayout.setVisibility(View.GONE);
        } else {
            holder.topicLayout.setVisibility(View.VISIBLE);
            holder.topicLayout.removeAllViews();
            for (int j = 0; j < topicList.size(); j++) {
                TopicInfo topicInfo = topicList.get(j);
                if (topicInfo != null) {
                    addTopicTag(mContext, holder.topicLayout, selectTopicId, topicInfo);
                }
            }
        }
        holder.heatNumView.setText(item.getBrowseStr() + "热度");
        holder.answerNumView.setText(item.getAnswerNum() + "回答");
        holder.rootView.setOnClickListener(new QuestionDetailClickListener(item));
    }

    /**
     * Creates one tappable TextView per topic, in 14sp theme-coloured text with 5dp side padding,
     * and appends it to the flex layout. Tapping it is handled by TopicClickListener.
     */
    public static void addTopicTag(Context mContext, FlexboxLayout topicLayout, Long selectTopicId, TopicInfo topicInfo) {
        TextView tv_region = new TextView(mContext);
        tv_region.setText(topicInfo.getTopicName());
        tv_region.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 通过FlexboxLayout.LayoutParams设置具体的参数
        tv_region.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = DensityUtils.dpToPx(mContext, 5f);
        tv_region.setPadding(padding, 0, padding, 0);
        // The Flexbox layout params are set before addView, so the layout uses them as given.
        tv_region.setLayoutParams(lp);
        topicLayout.addView(tv_region);
        tv_region.setOnClickListener(new TopicClickListener(topicInfo));
    }
}
