/*
 * Feeds a RecyclerView of group posts from a shared list of PostInfo, where each item's
 * getPostType picks one of four row layouts: a full post, a strip of up to four recommended
 * groups, a voice post, or a fallback tip row. RecyclerView first asks getItemViewType, passes
 * that number to onCreateViewHolder to inflate the matching layout and holder, then calls
 * onBindViewHolder, which dispatches on the holder's class. Post and voice rows are filled by
 * PostHelper using the display flags and post type held here, while recommend and tip rows are
 * filled by private methods. The list can be replaced with setData or extended with addData, and
 * both redraw every row.
 */
package cn.seltenix.app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.widget.MyGridView;

import java.util.List;

/***
 * 帖子列表：按帖子类型显示普通帖子、推荐圈子、语音帖子或空白提示
 */
public class GroupPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list the adapter reads from. It is the caller's own object, not a copy, so changes made
     * on either side show up here after the next refresh. Null is allowed and counts as zero rows.
     */
    public List<PostInfo> posts = null;
    /**
     * These display flags and the post type are handed unchanged to PostHelper on every post or
     * voice-row bind. The short constructor leaves them at these defaults; the long one sets all
     * of them except animating.
     */
    private boolean showPostLogo = true;
    private GroupPostType postType = GroupPostType.OTHER;
    private boolean showFlag = true;
    private boolean showLocation = true;
    /**
     * Changed only through setAnimating and passed to both PostHelper bind calls.
     */
    private boolean animating = false;
    /**
     * Holds a width and height from dimension resources plus left and top margins, built once per
     * adapter in initLayoutParams.
     */
    private LinearLayout.LayoutParams imageLayoutParams = null;

    /**
     * Affects only rows bound after the call, because no refresh is requested here. The caller
     * must trigger one to restyle rows already on screen.
     */
    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Short form: keeps the defaults, post type OTHER and all three show flags true, with
     * animating false.
     */
    public GroupPostAdapter(Context context, List<PostInfo> postList) {
        this.posts = postList;
        initLayoutParams(context);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so RecyclerView then never asks for a
        // view type or a bind.
        return posts == null ? 0 : posts.size();
    }

    /**
     * Each post's own getPostType becomes the view type passed to onCreateViewHolder. A value
     * other than 1, 2 or 3 falls through to the tip row there; for example, a post reporting 2
     * gets the recommend-groups layout.
     */
    @Override
    public int getItemViewType(int position) {
        // 没有数据时按普通帖子类型处理
        if (posts == null || posts.size() == 0)
            return 1;
        else
            return posts.get(position).getPostType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fetched before the type checks because every branch receives it, including the tip row,
        // even though bindEmptyView does not read it.
        final PostInfo postInfo = posts.get(position);
        // Dispatch goes by holder class, not by the post's type number, so the layout picked in
        // onCreateViewHolder decides which binder runs. The voice branch also passes this adapter,
        // the position, selectedPosition and a new GroupsIndexListener to
        // PostHelper.bindPostItemFull. The full-post branch calls bindDetailPostFull without
        // those.
        if (holder instanceof PostViewHolder) {
            PostHelper.bindDetailPostFull(postInfo, (PostViewHolder) holder, showLocation, showPostLogo, postType, showFlag, animating);
        } else if (holder instanceof RecommendGroupsViewHolder) {
            bindRecommendGroups(postInfo, (RecommendGroupsViewHolder)holder);
        } else if (holder instanceof VoicePostViewHolder)
            PostHelper.bindPostItemFull(this, postInfo, position,
                    (VoicePostViewHolder) holder, showLocation, showPostLogo, postType, selectedPosition, showFlag, animating, new GroupsIndexListener(this));
        else if (holder instanceof EmptyViewHolder) {
            bindEmptyView(postInfo, (EmptyViewHolder) holder);
        }
    }

    /**
     * Each branch inflates with attachToRoot false, since RecyclerView attaches item views itself.
     * Each returns the holder class that onBindViewHolder's instanceof checks expect for that
     * layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1：普通帖子，2：推荐圈子，3：语音帖子，其它：空白提示
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_post_item, parent, false);
            return new PostViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_groups_page_recommend_groups, parent, false);
            return new RecommendGroupsViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_post_item_voice, parent, false);
            return new VoicePostViewHolder(view);
        } else {
            // Any type besides 1, 2 and 3, such as 0 or 4, lands here and shows the fixed tip text
            // set in bindEmptyView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_post_no_item, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    /**
     * Like setAnimating, this affects only rows bound later.
     */
    public void setShowPostLogo(boolean showPostLogo) {
        this.showPostLogo = showPostLogo;
    }

    /**
     * Replaces the list reference outright and redraws every row. Passing null empties the view.
     */
    public void setData(List<PostInfo> dataList) {
        posts = dataList;
        notifyDataSetChanged();
    }

    /**
     * Read on each later bind of post and voice rows. No refresh is requested here.
     */
    public void setPostType(GroupPostType postType) {
        this.postType = postType;
    }

    /**
     * Called from both constructors. getDimension returns pixels as a float, and the int casts
     * drop the fraction, so 112.5 becomes 112.
     */
    private void initLayoutParams(Context context) {
        int width = (int) context.getResources().getDimension(R.dimen.ic_loading_big_w);
        int height = (int) context.getResources().getDimension(R.dimen.ic_loading_big_h);
        int margin = DensityUtils.dpToPx(context, 10.0F);
        imageLayoutParams = new LinearLayout.LayoutParams(width, height);
        // The margin is applied on the left and top only; right and bottom stay 0.
        imageLayoutParams.setMargins(margin, margin, 0, 0);
    }


    /**
     * Appends a page of posts. A null or empty page returns early with no refresh. When the
     * current list is null or empty, the page's own list object becomes posts, so later appends
     * write into that same object. Otherwise the page's items go onto the end of the existing
     * list; for example, 10 posts plus a page of 5 gives 15 rows.
     */
    public void addData(List<PostInfo> postList) {
        if (postList == null || postList.size() == 0) {
            return;
        }

        if (posts == null || posts.size() == 0) {
            posts = postList;
        } else {
            posts.addAll(postList);
        }

        // This is a full refresh rather than a range insert, so every visible row is bound again.
        notifyDataSetChanged();
    }

    /**
     * Full form: sets every display option except animating, which stays false until setAnimating
     * is called.
     */
    public GroupPostAdapter(Context context, List<PostInfo> postList, GroupPostType postType, boolean showPostLogo, boolean showFlag, boolean showLocation) {
        this.posts = postList;
        initLayoutParams(context);
        this.postType = postType;
        this.showFlag = showFlag;
        this.showPostLogo = showPostLogo;
        this.showLocation = showLocation;
    }

    /**
     * Holds the views of list_post_item that PostHelper.bindDetailPostFull fills. The constructor
     * also sets each row's starting state: both medal layouts, the three logo backgrounds and the
     * eight logo2 backgrounds begin GONE, and the image grid gets its touch listener.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        /**
         * Private, unlike the other fields, so PostHelper in the utils package cannot reach it
         * through the holder.
         */
        private View listPostItem;
        public ImageView logo;
        public ImageView vip;
        public TextView name;
        public TextView userFlag;
        public ImageView postFlag;
        public View locationLayout;
        public TextView content;
        public TextView timestamp;
        public TextView location;
        public TextView groupName;
        public TextView schoolName;
        public ImageView img1;
        public MyGridView imgLayout;
        public TextView attentNum;
        public TextView commentNum;
        public TextView likeNum;
        public View attentLayout;
        public View commentLayout;
        public View likeLayout;
        public ImageView likeImg;


        public View medalLayout1;
        public View medalLayout2;
        public View logoBg1Layout;
        public View logoBg2Layout;
        public View logoBg3Layout;
        public ImageView logo1;
        public ImageView logo2;
        public ImageView logo3;

        public View logo2Bg1Layout;
        public View logo2Bg2Layout;
        public View logo2Bg3Layout;
        public View logo2Bg4Layout;
        public View logo2Bg5Layout;
        public View logo2Bg6Layout;
        public View logo2Bg7Layout;
        public View logo2Bg8Layout;

        public ImageView logo21;
        public ImageView logo22;
        public ImageView logo23;
        public ImageView logo24;
        public ImageView logo25;
        public ImageView logo26;
        public ImageView logo27;
        public ImageView logo28;

        public View labelLogoLayout;
        public ImageView labelLogo1;
        public ImageView labelLogo2;
        public ImageView labelLogo3;
        public ImageView labelLogo4;
        public ImageView labelLogo5;
        public ImageView userPostLogo;
        public ImageView userFestivalLogo;

        /**
         * Each lookup expects the id to exist in the inflated layout. The setVisibility and
         * listener calls below would throw NullPointerException if one were absent.
         */
        public PostViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.listPostItem = itemView.findViewById(R.id.listPostItem);
            this.logo = itemView.findViewById(R.id.logo);
            this.vip = itemView.findViewById(R.id.vip);
            this.name = itemView.findViewById(R.id.name);
            this.userFlag = itemView.findViewById(R.id.userFlag);
            this.postFlag = itemView.findViewById(R.id.postFlag);
            this.locationLayout = itemView.findViewById(R.id.locationLayout);
            this.content = itemView.findViewById(R.id.content);
            this.timestamp = itemView.findViewById(R.id.timestamp);
            this.location = itemView.findViewById(R.id.location);
            this.groupName = itemView.findViewById(R.id.groupName);
            this.schoolName = itemView.findViewById(R.id.schoolName);
            this.img1 = itemView.findViewById(R.id.img1);
            this.imgLayout = itemView.findViewById(R.id.imgLayout);
            // Touches that land on an invalid grid position go to PostImageTouchListener, which
            // returns false for each of them.
            this.imgLayout.setOnTouchInvalidPositionListener(new PostImageTouchListener(this));
            this.attentNum = itemView.findViewById(R.id.attentNum);
            this.commentNum = itemView.findViewById(R.id.commentNum);
            this.likeNum = itemView.findViewById(R.id.likeNum);
            this.attentLayout = itemView.findViewById(R.id.attentLayout);
            this.commentLayout = itemView.findViewById(R.id.commentLayout);
            this.likeLayout = itemView.findViewById(R.id.likeLayout);
            this.likeImg = itemView.findViewById(R.id.likeImg);
            this.medalLayout1 = itemView.findViewById(R.id.medalLayout1);
            this.medalLayout2 = itemView.findViewById(R.id.medalLayout2);
            // These start hidden only at construction. A recycled holder keeps whatever visibility
            // its last bind set, because this constructor does not run again.
            medalLayout1.setVisibility(View.GONE);
            medalLayout2.setVisibility(View.GONE);

            this.logoBg1Layout = itemView.findViewById(R.id.logoBg1Layout);
            this.logoBg2Layout = itemView.findViewById(R.id.logoBg2Layout);
            this.logoBg3Layout = itemView.findViewById(R.id.logoBg3Layout);
            logoBg1Layout.setVisibility(View.GONE);
            logoBg2Layout.setVisibility(View.GONE);
            logoBg3Layout.setVisibility(View.GONE);
            this.logo1 = itemView.findViewById(R.id.logo1);
            this.logo2 = itemView.findViewById(R.id.logo2);
            this.logo3 = itemView.findViewById(R.id.logo3);

            this.logo2Bg1Layout = itemView.findViewById(R.id.logo2Bg1Layout);
            this.logo2Bg2Layout = itemView.findViewById(R.id.logo2Bg2Layout);
            this.logo2Bg3Layout = itemView.findViewById(R.id.logo2Bg3Layout);
            this.logo2Bg4Layout = itemView.findViewById(R.id.logo2Bg4Layout);
            this.logo2Bg5Layout = itemView.findViewById(R.id.logo2Bg5Layout);
            this.logo2Bg6Layout = itemView.findViewById(R.id.logo2Bg6Layout);
            this.logo2Bg7Layout = itemView.findViewById(R.id.logo2Bg7Layout);
            this.logo2Bg8Layout = itemView.findViewById(R.id.logo2Bg8Layout);
            logo2Bg1Layout.setVisibility(View.GONE);
            logo2Bg2Layout.setVisibility(View.GONE);
            logo2Bg3Layout.setVisibility(View.GONE);
            logo2Bg4Layout.setVisibility(View.GONE);
            logo2Bg5Layout.setVisibility(View.GONE);
            logo2Bg6Layout.setVisibility(View.GONE);
            logo2Bg7Layout.setVisibility(View.GONE);
            logo2Bg8Layout.setVisibility(View.GONE);

            // Searched inside logo2Bg1Layout rather than the whole item view, unlike logo22 to
            // logo28 below.
            this.logo21 = logo2Bg1Layout.findViewById(R.id.logo21);

            this.logo22 = itemView.findViewById(R.id.logo22);
            this.logo23 = itemView.findViewById(R.id.logo23);
            this.logo24 = itemView.findViewById(R.id.logo24);
            this.logo25 = itemView.findViewById(R.id.logo25);
            this.logo26 = itemView.findViewById(R.id.logo26);
            this.logo27 = itemView.findViewById(R.id.logo27);
            this.logo28 = itemView.findViewById(R.id.logo28);

            this.labelLogoLayout = itemView.findViewById(R.id.labelLogoLayout);
            this.labelLogo1 = itemView.findViewById(R.id.labelLogo1);
            this.labelLogo2 = itemView.findViewById(R.id.labelLogo2);
            this.labelLogo3 = itemView.findViewById(R.id.labelLogo3);
            this.labelLogo4 = itemView.findViewById(R.id.labelLogo4);
            this.labelLogo5 = itemView.findViewById(R.id.labelLogo5);
            this.userPostLogo = itemView.findViewById(R.id.userPostLogo);
            this.userFestivalLogo = itemView.findViewById(R.id.userFestivalLogo);
        }
    }

    /**
     * Holds four group slots, each with a layout, icon, name and fans count, plus the "more" link
     * of layout_groups_page_recommend_groups. All of it is filled by bindRecommendGroups.
     */
    public static class RecommendGroupsViewHolder extends RecyclerView.ViewHolder {
        public View rightLayout;
        public View firstGroupLayout;
        public ImageView firstGroupImage;
        public TextView firstGroupName;
        public TextView firstFansNum;
        public View secondGroupLayout;
        public ImageView secondGroupImage;
        public TextView secondGroupName;
        public TextView secondFansNum;
        public View thirdGroupLayout;
        public ImageView thirdGroupImage;
        public TextView thirdGroupName;
        public TextView thirdFansNum;
        public View fourGroupLayout;
        public ImageView fourGroupImage;
        public TextView fourGroupName;
        public TextView fourFansNum;
        public TextView moreGroups;

        public RecommendGroupsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.firstGroupLayout = itemView.findViewById(R.id.firstGroupLayout);
            this.firstGroupImage = itemView.findViewById(R.id.firstGroupImg);
            this.firstGroupName = itemView.findViewById(R.id.firstGroupName);
            this.firstFansNum = itemView.findViewById(R.id.firstFansNum);

            this.secondGroupLayout = itemView.findViewById(R.id.secondGroupLayout);
            this.secondGroupImage = itemView.findViewById(R.id.secondGroupImg);
            this.secondGroupName = itemView.findViewById(R.id.secondGroupName);
            this.secondFansNum = itemView.findViewById(R.id.secondFansNum);

            this.thirdGroupLayout = itemView.findViewById(R.id.thirdGroupLayout);
            this.thirdGroupImage = itemView.findViewById(R.id.thirdGroupImg);
            this.thirdGroupName = itemView.findViewById(R.id.thirdGroupName);
            this.thirdFansNum = itemView.findViewById(R.id.thirdFansNum);

            this.fourGroupLayout = itemView.findViewById(R.id.fourGroupLayout);
            this.fourGroupImage = itemView.findViewById(R.id.fourGroupImg);
            this.fourGroupName = itemView.findViewById(R.id.fourGroupName);
            this.fourFansNum = itemView.findViewById(R.id.fourFansNum);

            this.moreGroups = itemView.findViewById(R.id.moreGroups);
            this.rightLayout = itemView.findViewById(R.id.rightLayout);
        }
    }

    /**
     * Holds only the tip text view of list_post_no_item.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView tipText;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tipText = itemView.findViewById(R.id.tip);
        }
    }


    /**
     * Fills up to four slots from the post's group list in list order, and slot n shows only when
     * the list has at least n entries. For example, a list of 2 groups shows slots one and two and
     * leaves three and four invisible. A null or empty list leaves all four invisible, and groups
     * past the fourth are not shown.
     */
    private void bindRecommendGroups(PostInfo postInfo, RecommendGroupsViewHolder holder) {
        List<GroupsInfo> groups = postInfo.getGroupList();
        // All four slots are reset first because the holder may be recycled from a row that had
        // more groups. INVISIBLE rather than GONE keeps their space, so the strip's layout does
        // not shift with the count.
        holder.firstGroupLayout.setVisibility(View.INVISIBLE);
        holder.secondGroupLayout.setVisibility(View.INVISIBLE);
        holder.thirdGroupLayout.setVisibility(View.INVISIBLE);
        holder.fourGroupLayout.setVisibility(View.INVISIBLE);

        if (groups != null && groups.size() > 0) {
            holder.firstGroupLayout.setVisibility(View.VISIBLE);
            GroupsInfo groupInfo1 = groups.get(0);
            // Each slot gets the group's icon, its name, and the getUserNum count after a fixed
            // prefix. Each slot also gets its own click-listener class, built with this adapter
            // and that group.
            ImageLoader.loadThumbnailW75(holder.firstGroupImage, groupInfo1.getIconURL());
            holder.firstGroupName.setText(groupInfo1.getGroupName());
            holder.firstFansNum.setText("粉丝 " + groupInfo1.getUserNum());
            holder.firstGroupLayout.setOnClickListener(new GroupsDetailEntryClickListener(this, groupInfo1));
        }

        if (groups != null && groups.size() > 1) {
            holder.secondGroupLayout.setVisibility(View.VISIBLE);
            GroupsInfo groupInfo2 = groups.get(1);
            ImageLoader.loadThumbnailW75(holder.secondGroupImage, groupInfo2.getIconURL());
            holder.secondGroupName.setText(groupInfo2.getGroupName());
            holder.secondFansNum.setText("粉丝 " + groupInfo2.getUserNum());
            holder.secondGroupLayout.setOnClickListener(new GroupsDetailCardClickListener(this, groupInfo2));
        }

        if (groups != null && groups.size() > 2) {
            holder.thirdGroupLayout.setVisibility(View.VISIBLE);
            GroupsInfo groupInfo3 = groups.get(2);
            ImageLoader.loadThumbnailW75(holder.thirdGroupImage, groupInfo3.getIconURL());
            holder.thirdGroupName.setText(groupInfo3.getGroupName());
            holder.thirdFansNum.setText("粉丝 " + groupInfo3.getUserNum());
            holder.thirdGroupLayout.setOnClickListener(new GroupsDetailBannerClickListener(this, groupInfo3));
        }

        if (groups != null && groups.size() > 3) {
            holder.fourGroupLayout.setVisibility(View.VISIBLE);
            GroupsInfo groupInfo4 = groups.get(3);
            ImageLoader.loadThumbnailW75(holder.fourGroupImage, groupInfo4.getIconURL());
            holder.fourGroupName.setText(groupInfo4.getGroupName());
            holder.fourFansNum.setText("粉丝 " + groupInfo4.getUserNum());
            holder.fourGroupLayout.setOnClickListener(new GroupsDetailTitleClickListener(this, groupInfo4));
        }

        // Bound whatever the group count, including a null or empty list.
        holder.moreGroups.setOnClickListener(new GroupsMoreClickListener(this));
    }

    /**
     * The post is not read, so every tip row shows the same fixed text.
     */
    private void bindEmptyView(PostInfo postInfo, EmptyViewHolder holder) {
        holder.tipText.setText("暂无内容");
    }

    /**
     * Holds the views of list_post_item_voice that PostHelper.bindPostItemFull fills. These are
     * the header, text, counter, medal and logo fields of PostViewHolder without its image views,
     * plus the voice bar with its time label and vAnime, and the content, user, share, more and
     * right layouts. The constructor gives the same starting state, with medal and logo
     * backgrounds GONE, but sets no grid touch listener.
     */
    public static class VoicePostViewHolder extends RecyclerView.ViewHolder {

        public View rightLayout;
        public View contentLayout;
        public View userLayout;
        public View shareLayout;
        public View moreLayout;
        public View listPostItem;
        public ImageView logo;
        public ImageView vip;
        public TextView name;
        public TextView userFlag;
        public ImageView postFlag;
        public View locationLayout;
        public TextView content;
        public TextView timestamp;
        public TextView location;
        public TextView groupName;
        public TextView schoolName;
        public LinearLayout voiceContentLayout;
        public TextView time;
        public View vAnime;
        public TextView attentNum;
        public TextView commentNum;
        public TextView likeNum;
        public View attentLayout;
        public View commentLayout;
        public View likeLayout;
        public ImageView likeImg;


        public View medalLayout1;
        public View medalLayout2;
        public View logoBg1Layout;
        public View logoBg2Layout;
        public View logoBg3Layout;
        public ImageView logo1;
        public ImageView logo2;
        public ImageView logo3;

        public View logo2Bg1Layout;
        public View logo2Bg2Layout;
        public View logo2Bg3Layout;
        public View logo2Bg4Layout;
        public View logo2Bg5Layout;
        public View logo2Bg6Layout;
        public View logo2Bg7Layout;
        public View logo2Bg8Layout;

        public ImageView logo21;
        public ImageView logo22;
        public ImageView logo23;
        public ImageView logo24;
        public ImageView logo25;
        public ImageView logo26;
        public ImageView logo27;
        public ImageView logo28;

        public View labelLogoLayout;
        public ImageView labelLogo1;
        public ImageView labelLogo2;
        public ImageView labelLogo3;
        public ImageView labelLogo4;
        public ImageView labelLogo5;
        public ImageView userPostLogo;
        public ImageView userFestivalLogo;

        public VoicePostViewHolder(@NonNull View itemView) {
            super(itemView);
            this.contentLayout = itemView.findViewById(R.id.contentLayout);
            this.userLayout = itemView.findViewById(R.id.userLayout);
            this.shareLayout = itemView.findViewById(R.id.shareLayout);
            this.moreLayout = itemView.findViewById(R.id.moreLayout);

            this.listPostItem = itemView.findViewById(R.id.listPostItem);
            this.logo = itemView.findViewById(R.id.logo);
            this.vip = itemView.findViewById(R.id.vip);
            this.name = itemView.findViewById(R.id.name);
            this.userFlag = itemView.findViewById(R.id.userFlag);
            this.postFlag = itemView.findViewById(R.id.postFlag);
            this.locationLayout = itemView.findViewById(R.id.locationLayout);
            this.content = itemView.findViewById(R.id.content);
            this.timestamp = itemView.findViewById(R.id.timestamp);
            this.location = itemView.findViewById(R.id.location);
            this.groupName = itemView.findViewById(R.id.groupName);
            this.schoolName = itemView.findViewById(R.id.schoolName);

            this.voiceContentLayout = itemView.findViewById(R.id.voiceContentLayout);
            this.time = itemView.findViewById(R.id.time);
            this.vAnime = itemView.findViewById(R.id.v_anime);

            this.attentNum = itemView.findViewById(R.id.attentNum);
            this.commentNum = itemView.findViewById(R.id.commentNum);
            this.likeNum = itemView.findViewById(R.id.likeNum);
            this.attentLayout = itemView.findViewById(R.id.attentLayout);
            this.commentLayout = itemView.findViewById(R.id.commentLayout);
            this.likeLayout = itemView.findViewById(R.id.likeLayout);
            this.likeImg = itemView.findViewById(R.id.likeImg);
            this.medalLayout1 = itemView.findViewById(R.id.medalLayout1);
            this.medalLayout2 = itemView.findViewById(R.id.medalLayout2);
            medalLayout1.setVisibility(View.GONE);
            medalLayout2.setVisibility(View.GONE);

            this.logoBg1Layout = itemView.findViewById(R.id.logoBg1Layout);
            this.logoBg2Layout = itemView.findViewById(R.id.logoBg2Layout);
            this.logoBg3Layout = itemView.findViewById(R.id.logoBg3Layout);
            logoBg1Layout.setVisibility(View.GONE);
            logoBg2Layout.setVisibility(View.GONE);
            logoBg3Layout.setVisibility(View.GONE);
            this.logo1 = itemView.findViewById(R.id.logo1);
            this.logo2 = itemView.findViewById(R.id.logo2);
            this.logo3 = itemView.findViewById(R.id.logo3);

            this.logo2Bg1Layout = itemView.findViewById(R.id.logo2Bg1Layout);
            this.logo2Bg2Layout = itemView.findViewById(R.id.logo2Bg2Layout);
            this.logo2Bg3Layout = itemView.findViewById(R.id.logo2Bg3Layout);
            this.logo2Bg4Layout = itemView.findViewById(R.id.logo2Bg4Layout);
            this.logo2Bg5Layout = itemView.findViewById(R.id.logo2Bg5Layout);
            this.logo2Bg6Layout = itemView.findViewById(R.id.logo2Bg6Layout);
            this.logo2Bg7Layout = itemView.findViewById(R.id.logo2Bg7Layout);
            this.logo2Bg8Layout = itemView.findViewById(R.id.logo2Bg8Layout);
            logo2Bg1Layout.setVisibility(View.GONE);
            logo2Bg2Layout.setVisibility(View.GONE);
            logo2Bg3Layout.setVisibility(View.GONE);
            logo2Bg4Layout.setVisibility(View.GONE);
            logo2Bg5Layout.setVisibility(View.GONE);
            logo2Bg6Layout.setVisibility(View.GONE);
            logo2Bg7Layout.setVisibility(View.GONE);
            logo2Bg8Layout.setVisibility(View.GONE);

            // As in PostViewHolder, logo21 is found inside logo2Bg1Layout.
            this.logo21 = logo2Bg1Layout.findViewById(R.id.logo21);

            this.logo22 = itemView.findViewById(R.id.logo22);
            this.logo23 = itemView.findViewById(R.id.logo23);
            this.logo24 = itemView.findViewById(R.id.logo24);
            this.logo25 = itemView.findViewById(R.id.logo25);
            this.logo26 = itemView.findViewById(R.id.logo26);
            this.logo27 = itemView.findViewById(R.id.logo27);
            this.logo28 = itemView.findViewById(R.id.logo28);

            this.labelLogoLayout = itemView.findViewById(R.id.labelLogoLayout);
            this.labelLogo1 = itemView.findViewById(R.id.labelLogo1);
            this.labelLogo2 = itemView.findViewById(R.id.labelLogo2);
            this.labelLogo3 = itemView.findViewById(R.id.labelLogo3);
            this.labelLogo4 = itemView.findViewById(R.id.labelLogo4);
            this.labelLogo5 = itemView.findViewById(R.id.labelLogo5);
            this.userPostLogo = itemView.findViewById(R.id.userPostLogo);
            this.userFestivalLogo = itemView.findViewById(R.id.userFestivalLogo);
            this.rightLayout = itemView.findViewById(R.id.rightLayout);
        }
    }

    /**
     * Handed to PostHelper.bindPostItemFull for voice rows only. It starts at -1 and is not
     * changed anywhere in this class. It is package-private, so other classes in adapter2 can read
     * or write it.
     */
    int selectedPosition = -1;
}
