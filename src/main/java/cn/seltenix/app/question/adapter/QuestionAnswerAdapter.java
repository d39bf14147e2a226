/*
 * Feeds a RecyclerView with QuestionInfo rows and picks a layout from each item's own type. Type 1
 * gets a QuestionHolder, type 2 gets a QuestionV2Holder, type 99 gets the empty-tip layout, and
 * any other type falls through to the superclass. onBindViewHolder hands each question holder to
 * QuestionBinder, which fills it in. When the list is null or empty, onEmpty swaps in one type-99
 * item so the tip layout shows. showFlag and categoryId are only read while a V2 row is bound, so
 * set them before the rows bind.
 */
package cn.seltenix.app.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.qa.QuestionInfo;
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.utils.QuestionBinder;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerAdapter extends BaseRecyclerAdapter<QuestionInfo> {

    /**
     * Passed to bindHotQuestion for every V2 row. The setter does not notify the adapter, so rows
     * already on screen keep the old value until they are bound again.
     */
    private boolean showFlag = false;
    public QuestionAnswerAdapter(Context context, List<QuestionInfo> list) {
        super(context, list, true);
    }

    public void setShowFlag(boolean flag) {
        this.showFlag = flag;
    }

    @Override
    protected void onEmpty() {
        // Replaces a null or empty list with a new list holding one placeholder, so the user sees
        // the empty tip instead of a blank list.
        if (data == null || data.size() == 0) {
            data = new ArrayList<>();
            data.add(createEmptyItem());
        }
    }

    public QuestionInfo createEmptyItem() {
        QuestionInfo info = new QuestionInfo();
        // Type 99 is what onCreateViewHolder turns into a TipViewHolder.
        info.setType(99);
        return info;
    }

    @Override
    public int getItemViewType(int position) {
        QuestionInfo info = data.get(position);
        // A null entry is treated as type 2, so it is inflated as a V2 row and bindHotQuestion
        // receives a null info.
        if (info == null) {
            return 2;
        }
        // The item's own type is the view type. A value other than 1, 2 or 99 reaches
        // super.onCreateViewHolder.
        return info.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuestionInfo info = data.get(position);
        // A TipViewHolder matches neither check, so the empty placeholder row stays exactly as
        // inflated.
        if (holder instanceof QuestionHolder) {
            QuestionBinder.bindQuestion((QuestionHolder) holder, info);
            return;
        }
        if (holder instanceof QuestionV2Holder) {
            // The position is passed along with categoryId and showFlag, so the binder can number
            // each row by its index in the list.
            QuestionBinder.bindHotQuestion((QuestionV2Holder) holder, info, this.categoryId, this.showFlag, position);
            return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate( R.layout.list_question_and_answer_item, parent, false);
            return new QuestionHolder(itemView);
        }
        if (viewType == 99) {
            View itemView = LayoutInflater.from(context).inflate( R.layout.list_question_and_answer_empty_item, parent, false);
            return new TipViewHolder(itemView);
        }
        if (viewType == 2) {
            View itemView = LayoutInflater.from(context).inflate( R.layout.list_question_and_answer_v2_item, parent, false);
            return new QuestionV2Holder(itemView);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Null by default and passed unchanged to bindHotQuestion. Like showFlag, it only reaches rows
     * bound after it is set.
     */
    private Long categoryId = null;
    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Holder for view type 2. It is a non-static inner class, so each instance keeps a reference
     * to its adapter.
     */
    public class QuestionV2Holder extends RecyclerView.ViewHolder {
        // 根目录
        public View rootView;

        public TextView titleView;

        public FlexboxLayout topicLayout;

        public TextView heatNumView;

        public TextView answerNumView;

        public LinearLayout orderLayout;
        public TextView orderNumView;
        public TextView orderFlagView;

        public QuestionV2Holder(View itemView) {
            super(itemView);

            rootView = itemView;
            titleView = itemView.findViewById(R.id.queTitle);
            topicLayout = itemView.findViewById(R.id.topicLayout);
            heatNumView = itemView.findViewById(R.id.heatNum);
            answerNumView = itemView.findViewById(R.id.answerNum);

            orderLayout = itemView.findViewById(R.id.orderLayout);
            orderNumView = itemView.findViewById(R.id.orderNum);
            orderFlagView = itemView.findViewById(R.id.orderFlag);
        }
    }

    /**
     * Holder for view type 1. The views are looked up once here and then filled in by
     * QuestionBinder.bindQuestion.
     */
    public static class QuestionHolder extends RecyclerView.ViewHolder {
        // 根目录
        public View rootView;

        public TextView titleView;

        public TextView answerView;

        public View flagLayout;

        public TextView bestAnswerView;

        public TextView dividerView;

        public TextView officeRecommendView;

        public FlexboxLayout topicLayout;

        public TextView praiseNumView;

        public TextView answerNumView;

        public TextView answerDateView;

        public QuestionHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            titleView = itemView.findViewById(R.id.queTitle);
            answerView = itemView.findViewById(R.id.answer);

            flagLayout = itemView.findViewById(R.id.flagLayout);
            bestAnswerView = itemView.findViewById(R.id.bestAnswer);
            dividerView = itemView.findViewById(R.id.dividerView);
            officeRecommendView = itemView.findViewById(R.id.officeRecommend);

            topicLayout = itemView.findViewById(R.id.topicLayout);
            praiseNumView = itemView.findViewById(R.id.praiseNum);
            answerNumView = itemView.findViewById(R.id.answerNum);
            answerDateView = itemView.findViewById(R.id.answerDate);
        }
    }
}
