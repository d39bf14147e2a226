/*
 * Binds post rows and forwards their taps to the PostItemListener given through setListener. A row
 * tap calls onPostClick with openReplyList false; a tap on the comment count calls it with true. A
 * tap on the like area first toggles the like through PraiseHelper and then calls onPostAction.
 * The group name is shown only when showGroupName is on and the post type is not TOP. With no
 * listener set, a tap still toggles the like but nothing else happens.
 */
package cn.seltenix.app.adapter.groups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.PraiseHelper;

import java.util.List;

/**
 * Posts in a plain list (my posts, the collected posts): author, text, time and group per row.
 * A tap on a row opens the post, on its comment count opens it at its replies; a tap on its like
 * area likes or unlikes the post and hands it to the listener's action.
 */
public class PostListAdapter extends BaseListAdapter<PostInfo> {

    public interface PostItemListener {
        void onPostClick(PostInfo postInfo, int position, boolean openReplyList);

        void onPostAction(PostInfo postInfo);
    }

    /**
     * Fixed for the adapter's lifetime; TOP hides the group name on every row.
     */
    private final GroupPostType postType;
    /**
     * Defaults to shown; only the longer constructor can change it.
     */
    private boolean showGroupName = true;
    private PostItemListener listener;

    public PostListAdapter(Context context, List<PostInfo> list, GroupPostType postType) {
        super(context, list);
        this.postType = postType;
    }

    public PostListAdapter(Context context, List<PostInfo> list, GroupPostType postType, boolean showPostLogo, boolean showFlag, boolean showLocation) {
        this(context, list, postType);
        // showFlag becomes the group-name switch.
        this.showGroupName = showFlag;
    }

    public void setListener(PostItemListener listener) {
        this.listener = listener;
    }

    public void appendData(List<PostInfo> list) {
        addData(list);
    }

    /** The action on this row failed: the row is drawn again as the data still has it. */
    public void setRetryState(int position) {
        // notifyDataSetChanged makes the list call getView again for its visible rows, so the like
        // icon and counts are drawn from the post's current data.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_post_item, parent, false);
        }
        final PostInfo info = getItem(position);
        if (info == null) {
            return convertView;
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(info.getNickName());
        ((TextView) convertView.findViewById(R.id.content)).setText(info.getContent());
        ((TextView) convertView.findViewById(R.id.timestamp)).setText(info.getCreatedOnStr());
        TextView groupName = (TextView) convertView.findViewById(R.id.groupName);
        groupName.setText(info.getGroupName());
        groupName.setVisibility(showGroupName && postType != GroupPostType.TOP ? View.VISIBLE : View.GONE);
        final TextView likeNum = (TextView) convertView.findViewById(R.id.likeNum);
        final ImageView likeImg = (ImageView) convertView.findViewById(R.id.likeImg);
        // PostHelper fills the attention count, the comment count, the like count and the like
        // icon from the post; its third view slot receives null.
        PostHelper.bindNewsStats((TextView) convertView.findViewById(R.id.attentNum), (TextView) convertView.findViewById(R.id.commentNum), null, likeNum, likeImg, info);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPostClick(info, position, false);
                }
            }
        });
        convertView.findViewById(R.id.commentNum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPostClick(info, position, true);
                }
            }
        });
        convertView.findViewById(R.id.likeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like is toggled first and the listener is told afterwards, both with the
                // same post object.
                PraiseHelper.togglePraise(v, likeImg, likeNum, info);
                if (listener != null) {
                    listener.onPostAction(info);
                }
            }
        });
        return convertView;
    }
}
