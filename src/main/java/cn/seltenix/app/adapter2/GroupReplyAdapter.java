/*
 * Lists ReplyInfo rows from BaseListAdapter's data. Each row is drawn from
 * list_groups_post_reply_sub_item2 and filled by ReplyViewBinder.bindReplyView with the listener
 * from setReplyListener.
 */
package cn.seltenix.app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.utils.ReplyViewBinder;

import java.util.List;

/**
 * 评论列表
 */
public class GroupReplyAdapter extends BaseListAdapter<ReplyInfo> {
    private PostReplyAdapter.ReplyActionListener replyListener;

    public GroupReplyAdapter(Context context, List<ReplyInfo> addItems) {
        super(context, addItems);
    }

    /**
     * Can be called after the list is shown; rows pick up the new listener when getView next draws
     * them. The default is null, and it is passed on as is.
     */
    public void setReplyListener(PostReplyAdapter.ReplyActionListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_groups_post_reply_sub_item2, position);
        View root = holder.getRoot();
        //设置参数
        ReplyInfo replyInfo = data.get(position);
        // The true flag and the null last argument are the same for every row.
        ReplyViewBinder.bindReplyView(replyInfo, holder, true, replyListener, null);
        return root;
    }
}
