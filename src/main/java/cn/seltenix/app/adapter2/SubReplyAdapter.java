/*
 * Lists replies under a comment, one InfoCommentItem per row, using the
 * list_groups_post_reply_sub_item2 layout. CommentViewBinder.bindCommentWithPrefix fills each
 * row's views and also receives the CommentActionCallback set through setListener. If setListener
 * was never called, null is passed to it.
 */
package cn.seltenix.app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.callback2.CommentActionCallback;
import cn.seltenix.app.model.info.InfoCommentItem;
import cn.seltenix.app.utils.CommentViewBinder;

import java.util.List;

public class SubReplyAdapter extends BaseListAdapter<InfoCommentItem> {

    /**
     * Passed to the binder on every getView, so rows bound before setListener keep whatever
     * callback they were given then.
     */
    private CommentActionCallback listener;

    public SubReplyAdapter(Context context, List<InfoCommentItem> data) {
        super(context, data);
    }

    public void setListener(CommentActionCallback reportListener) {
        this.listener = reportListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_groups_post_reply_sub_item2, position);
        View root = holder.getRoot();

        InfoCommentItem item = data.get(position);
        CommentViewBinder.bindCommentWithPrefix(item, holder, true, listener);

        return root;
    }

}
