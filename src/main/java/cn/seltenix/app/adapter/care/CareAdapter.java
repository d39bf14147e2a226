/*
 * Feeds a RecyclerView list of IndexCareInfo entries, where each entry can be a question, a text
 * post, a voice post, a recommended-users block or a tip row. getItemViewType turns the entry's
 * btype into a view-type code, and for btype 3 it also uses the post's type. onCreateViewHolder
 * maps that code to a layout and holder class. onBindViewHolder picks the binder by holder class,
 * handing the work to QuestionBinder, PostHelper or UserRecommendView. Voice posts share
 * selectedPosition with a CarePositionListener, through which PostHelper can report a new position
 * that the next bind passes back in.
 */
package cn.seltenix.app.adapter.care;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.adapter2.GroupPostAdapter;
import cn.seltenix.app.question.adapter.QuestionAnswerAdapter;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.index.IndexCareInfo;
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.QuestionBinder;
import cn.seltenix.app.utils.badge.UserRecommendView;

import java.util.List;

public class CareAdapter extends BaseRecyclerAdapter<IndexCareInfo> {
    /**
     * Position handed to PostHelper when binding voice posts; stays -1 until
     * CarePositionListener sets one.
     */
    int selectedPosition = -1;

    public CareAdapter(Context context, List<IndexCareInfo> data) {
        super(context, data, false);
    }

    /**
     * The body is empty, so unlike GroupAdapter this adapter inserts no tip item of its own when
     * the list is empty.
     */
    @Override
    protected void onEmpty() {
    }

    @Override
    public int getItemViewType(int position) {
        // Entries with btype 3 are split by post type: post type 1 gives 31 (plain post) and post
        // type 3 gives 32 (voice post). A btype-3 entry with no post, or with any other post type,
        // returns 3. Any other btype is returned unchanged, and a null entry or null btype falls
        // back to 2, the question layout. Example: btype 3 with post type 3 yields 32 and inflates
        // the voice layout.
        IndexCareInfo item = data.get(position);
        if (item != null && item.getBtype() != null) {
            Integer btype = item.getBtype();
            if(btype == 3) {
                PostInfo post = item.getPost();
                if (post != null) {
                    int bsubtype = post.getPostType();
                    if(bsubtype == 1) {
                        return 31;
                    }
                    if(bsubtype == 3) {
                        return 32;//音频
                    }
                }
            }
            return btype;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rvh, int position) {
        // A null entry is skipped, so the holder keeps whatever it showed when it was last bound.
        IndexCareInfo item = data.get(position);
        if (item == null) {
            return;
        }

        // These checks are separate ifs rather than else-ifs, so a holder that is an instance of
        // more than one of these classes gets each matching binding, in this order.
        if (rvh instanceof QuestionAnswerAdapter.QuestionHolder) {
            QuestionAnswerAdapter.QuestionHolder holder = (QuestionAnswerAdapter.QuestionHolder) rvh;
            QuestionBinder.bindQuestion(holder, item.getQue());
        }

        if (rvh instanceof GroupPostAdapter.PostViewHolder) {
            GroupPostAdapter.PostViewHolder holder = (GroupPostAdapter.PostViewHolder) rvh;
            PostHelper.bindDetailPost(item.getPost(), holder);
        }

        if (rvh instanceof GroupPostAdapter.VoicePostViewHolder) {
            GroupPostAdapter.VoicePostViewHolder holder = (GroupPostAdapter.VoicePostViewHolder) rvh;
            // A new listener is made on every bind, and it writes into this adapter's
            // selectedPosition, so the chosen position outlives any single bind.
            PostHelper.bindPostItem(this, item.getPost(), position, holder, selectedPosition, new CarePositionListener(this));
        }

        if (rvh instanceof RecommendUserHolder) {
            RecommendUserHolder holder = (RecommendUserHolder) rvh;
            UserRecommendView.bindRecommendUsers(holder.recommendLayout, holder.anotherText, item.getRecommendUserList());
        }

        if (rvh instanceof TipViewHolder) {
            TipViewHolder holder = (TipViewHolder) rvh;
            // No text is set here, so the tip view shows whatever the inflated layout already
            // holds.
            holder.tipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Codes handled here are 2 question, 31 post, 32 voice post, 50 recommended users and 99
        // tip. Each layout is inflated with attachToRoot false because RecyclerView attaches the
        // row itself.
        if (i == 2) {//问答
            View view = LayoutInflater.from(context).inflate(R.layout.list_question_and_answer_item, parent, false);
            return new QuestionAnswerAdapter.QuestionHolder(view);
        }
        if (i == 31) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_post_item, parent, false);
            return new GroupPostAdapter.PostViewHolder(view);
        }
        if (i == 32) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_post_item_voice, parent, false);
            return new GroupPostAdapter.VoicePostViewHolder(view);
        }
        if (i == 50) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_index_care_recommend_user_item, parent, false);
            return new RecommendUserHolder(view);
        }
        if (i == 99) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false);
            return new TipViewHolder(view);
        }
        // Any other code, such as a plain 3 from getItemViewType, is printed to standard output
        // and then passed to the base class.
        System.out.println("onCreateViewHolder中报错的viewType为：" + i);
        return super.onCreateViewHolder(parent, i);
    }

    /**
     * Holds the container and text view that UserRecommendView.bindRecommendUsers fills from the
     * entry's recommended user list.
     */
    public static class RecommendUserHolder extends RecyclerView.ViewHolder {
        public LinearLayout recommendLayout;
        public TextView anotherText;

        public RecommendUserHolder(View itemView) {
            super(itemView);
            recommendLayout = itemView.findViewById(R.id.recommendUserLayout);
            anotherText = itemView.findViewById(R.id.another);
        }
    }

}
