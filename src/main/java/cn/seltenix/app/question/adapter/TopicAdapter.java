/*
 * Lists TopicInfo entries as selectable chips. A null entry marks the empty state and is drawn
 * with a tip layout (type 99), while real topics use type 1. When data is empty, onEmpty appends
 * that null placeholder and pushes the list back through replaceData. Each chip tap goes through
 * TopicClickListener to the listener given to the constructor, along with the topic and the
 * position it was bound at.
 */
package cn.seltenix.app.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.qa.TopicInfo;
import cn.seltenix.app.ui.TipViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseRecyclerAdapter<TopicInfo> {

    /**
     * Package-visible so TopicClickListener can read it when a click happens. A null listener
     * makes clicks do nothing.
     */
    OnTopicClickListener listener = null;

    public interface OnTopicClickListener {
        void onTopicClick(TopicInfo topic, int position);
    }

    public TopicAdapter(Context context, List<TopicInfo> list, OnTopicClickListener listener) {
        super(context, list, false);
        this.listener = listener;
    }

    @Override
    protected void onEmpty() {
        // A null list is first replaced with a new one. The null placeholder is then appended, and
        // replaceData is called with that same list.
        if (data == null || data.size() == 0) {
            if (data == null) {
                data = new ArrayList<TopicInfo>();
            }
            data.add(createPlaceholderTopic("暂无内容"));
            replaceData(data);
        }
    }

    /**
     * Always returns null and ignores the hint. The null value is what getItemViewType treats as
     * the placeholder.
     */
    public TopicInfo createPlaceholderTopic(String hint) {
        return null;
    }

    /**
     * Topics map to view type 1; the null placeholder maps to view type 99.
     */
    @Override
    public int getItemViewType(int position) {
        TopicInfo topic = data.get(position);
        // 占位项使用提示布局
        if (topic == null) {
            return 99;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicInfo topic = data.get(position);
        if (holder instanceof TopicHolder) {
            bindTopic((TopicHolder) holder, topic, position);
            return;
        }
        // Reached for a TipViewHolder, which getItemViewType produces for the placeholder.
        if (holder instanceof TipViewHolder) {
            bindEmptyTopic((TipViewHolder) holder, topic);
            return;
        }
    }

    /**
     * The position is captured at bind time, and the click listener reports that captured index.
     */
    private void bindTopic(TopicHolder holder, TopicInfo topic, int position) {
        holder.categoryNameView.setText(topic.getTopicCategoryName());
        // The topic's selected flag drives the text view's selected state, so a selected look
        // depends on this call being made on every bind.
        holder.categoryNameView.setSelected(topic.isSelected());
        holder.categoryNameView.setOnClickListener(new TopicClickListener(this, topic, position));
    }

    /**
     * No data is applied, so the placeholder shows the tip layout as inflated.
     */
    private void bindEmptyTopic(TipViewHolder holder, TopicInfo topic) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Type 1 uses the chip layout, and its holder finds the category name view.
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_qa_tipic_item, parent, false);
            return new TopicHolder(itemView);
        }
        if (viewType == 99) {
            // The null placeholder (type 99) is shown with list_goods_coupon_empty_item inside a
            // TipViewHolder.
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_goods_coupon_empty_item, parent, false);
            return new TipViewHolder(itemView);
        }
        // No other view type is produced by getItemViewType, so this branch only runs if that
        // method changes.
        return super.onCreateViewHolder(parent, viewType);
    }

    public static class TopicHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView categoryNameView;

        public TopicHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            categoryNameView = itemView.findViewById(R.id.topicCategoryName);
        }
    }
}
