/*
 * Shows InfoCommentItem entries in a ListView, either as a full comment row bound by
 * CommentViewBinder or as a one-line tip row showing the item's content. The review type on each
 * item chooses the row. Any handler set through setCommentHandler is passed to the binder for each
 * comment row.
 */
package cn.seltenix.app.adapter.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.callback2.CommentActionCallback;
import cn.seltenix.app.model.info.InfoCommentItem;
import cn.seltenix.app.utils.CommentViewBinder;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<InfoCommentItem> {
    private CommentActionCallback handler;

    public CommentAdapter(Context context, List<InfoCommentItem> data) {
        super(context, data);
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType result to lie between 0 and this count minus 1;
        // 100 leaves room for the codes 0, 1 and 99 used here.
        return 100;
    }

    public void setCommentHandler(CommentActionCallback handler) {
        this.handler = handler;
    }

    @Override
    public int getItemViewType(int position) {
        if (data == null)
            return 0;
        if (position >= data.size())
            return 0;
        Integer type = data.get(position).getReviewType();
        // A missing review type counts as 1, the same rule getView uses, so a recycled view is
        // offered only to rows of the matching layout.
        return type == null ? 1 : type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView = null;
        final InfoCommentItem item = data.get(position);
        Integer type = item.getReviewType();

        // Null and 1 both get the comment layout and 99 gets the tip layout. convertView goes to
        // CommonViewHolder.obtain so a recycled row can be reused.
        if (type == null || type == 1) {
            CommonViewHolder cvh = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_groups_post_reply_item_text, position);
            CommentViewBinder.bindComment(item, cvh, handler);
            resultView = cvh.getRoot();
        } else if(type == 99) {
            CommonViewHolder cvh = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_normal_text_item_2, position);
            TextView tip = cvh.findView(R.id.tip);
            tip.setText(item.getContent());
            resultView = cvh.getRoot();
        }
        return resultView;
    }


}
