/*
 * Builds the rows of a ListView of IndexQuesInfo entries. Each row shows the title, the follow
 * count and the answer count. Tapping a row opens that question through QuestionClickListener.
 */
package cn.seltenix.app.question.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.qa.IndexQuesInfo;

import java.util.List;

public class QuestionListAdapter extends BaseListAdapter<IndexQuesInfo> {

    public QuestionListAdapter(Context context, List<IndexQuesInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // CommonViewHolder.obtain gets the row for this position from convertView or the given
        // layout. The three text views are then found through it.
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_user_ques_item, position);
        View rowView = holder.getRoot();
        IndexQuesInfo info = data.get(position);
        // A null item returns the row without setting any text or click listener.
        if (info == null) {
            return rowView;
        }
        TextView quesTitle = (TextView) holder.findView(R.id.quesTitle);
        TextView attentionNum = (TextView) holder.findView(R.id.quesAttentionNum);
        TextView answerNum = (TextView) holder.findView(R.id.quesAnswerNum);

        quesTitle.setText(info.getQueTitle());
        // A count of 12 is shown as "12 关注". The answer count on the next line follows the same
        // pattern.
        attentionNum.setText(info.getUserAttentionNum() + " 关注");
        answerNum.setText(info.getAnswerNum() + " 回答");

        // A new listener is attached on every getView call, and it captures this row's current
        // item.
        rowView.setOnClickListener(new QuestionClickListener(this, info));
        return rowView;
    }

}
