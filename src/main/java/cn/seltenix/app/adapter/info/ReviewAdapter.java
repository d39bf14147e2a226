/*
 * Shows ReviewInfo entries in a ListView, either as reply rows bound by ReplyViewBinder or as a
 * tip row with a fixed string resource. The review type on each item chooses the row, following
 * the same rules as CommentAdapter. Any listener set through setReviewListener is passed to the
 * binder for every reply row.
 */
package cn.seltenix.app.adapter.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.adapter2.PostReplyAdapter;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.info.ReviewInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ReplyViewBinder;

import java.util.List;

public class ReviewAdapter extends BaseListAdapter<ReviewInfo> {
    private PostReplyAdapter.ReplyActionListener listener;
    private int vipColor = 0;
    private int defaultColor = 0;

    public ReviewAdapter(Context context, List<ReviewInfo> data) {
        super(context, data);
        // Both post colors are looked up once here, not again for each row.
        vipColor = DeviceUtils.getColor(R.color.post_vip_color);
        defaultColor = DeviceUtils.getColor(R.color.post_default_color);
    }

    @Override
    public int getViewTypeCount() {
        // This leaves room for the codes 0, 1 and 99 returned by getItemViewType, since ListView
        // requires each code to be below this count.
        return 100;
    }

    public void setReviewListener(PostReplyAdapter.ReplyActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (data == null)
            return 0;
        if (position >= data.size())
            return 0;
        Integer type = data.get(position).getReviewType();
        // A null review type maps to 1, matching getView, which binds null and 1 alike as reply
        // rows.
        return type == null ? 1 : type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView = null;
        // Each ReviewInfo is handled through the ReplyInfo type, which is the type
        // ReplyViewBinder.bindReply is given.
        final ReplyInfo item = data.get(position);
        Integer type = item.getReviewType();

        if (type == null || type == 1) {
            CommonViewHolder cvh = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_groups_post_reply_item_text, position);
            ReplyViewBinder.bindReply(item, cvh, listener);
            resultView = cvh.getRoot();
        } else if(type == 99) {
            CommonViewHolder cvh = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_normal_text_item_2, position);
            TextView tip = cvh.findView(R.id.tip);
            // Unlike CommentAdapter, the tip text comes from a string resource rather than from
            // the item.
            tip.setText(context.getResources().getString(R.string.reply_list_empty_tip));
            resultView = cvh.getRoot();
        }
        return resultView;
    }


}
