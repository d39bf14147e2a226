/*
 * Builds the rows of a post's reply list and picks each row's layout from the reply's review type.
 * Type 3 gets a voice row bound here: avatar, badges, school name, a voice bubble sized by
 * duration, and up to two nested sub-replies with a link to more. Type 99 gets a one-line tip that
 * depends on network state, and null or 1 gets a text row that ReplyViewBinder fills. Small
 * listener classes handle taps, long presses, avatar taps, voice taps and sub-reply links, reading
 * replyActionListener, postInfo and playingPosition from this adapter when the user acts.
 */
package cn.seltenix.app.adapter2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.groups.PostReplyInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.NetworkUtils;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.ReplyViewBinder;
import cn.seltenix.app.utils.badge.VipBadge;
import cn.seltenix.app.widget.audio.AudioPlayer;

import java.util.List;

public class PostReplyAdapter extends BaseListAdapter<PostReplyInfo> {


    /**
     * Callbacks from the host. Voice rows reach playVoice through ReplyVoicePlayListener, text
     * rows get this listener from ReplyViewBinder, and the row click and long-click listeners call
     * the other two methods.
     */
    public interface ReplyActionListener{
        void playVoice(View playAnimView,String voiceUrl);
        void onReplyClicked(ReplyInfo replyInfo);
        void onReplyLongClicked(ReplyInfo replyInfo);
    }
    /**
     * Colors are read once, when the class loads, through DeviceUtils and not the adapter's
     * context; vipColor tints the school name of flagged users.
     */
    private static int vipColor;
    private static int replyNameColor;
    static {
        vipColor = DeviceUtils.getColor(R.color.post_vip_color);
        replyNameColor = DeviceUtils.getColor(R.color.reply_name_color);
    }


    ReplyActionListener replyActionListener;

    /**
     * Row whose voice reply was last started, or -1 for none. ReplyVoicePlayListener sets it, and
     * getView compares it with each voice row's position to decide whether to animate.
     */
    int playingPosition = -1;


    public PostReplyAdapter(Context context, List<PostReplyInfo> data) {
        super(context, data);
    }


    /**
     * The raw review type is used as the view type, so it must stay between 0 and 99 to fit
     * getViewTypeCount. Null data and out-of-range positions map to 0, and a null review type
     * maps to 1, the text layout.
     */
    @Override
    public int getItemViewType(int position) {
        if(data == null){
            return 0;
        }
        if(position >= data.size()){
            return 0;
        }
        PostReplyInfo replyInfo = data.get(position);
        Integer reviewType = replyInfo.getReviewType();
        return reviewType == null ? 1 : reviewType;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The branch order matches getItemViewType: type 3 builds a voice row, type 99 a tip row,
        // and null or 1 falls through to the text row at the end.
        PostReplyInfo replyInfo = data.get(position);
        Integer reviewType = replyInfo.getReviewType();
        if(reviewType != null){
            if(reviewType != 1){
                if(reviewType == 3){
                    // Voice row: every field is written again on each bind, because the holder may
                    // hold a view last used for another reply.
                    CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_groups_post_reply_item_voice, position);
                    ImageView logo = (ImageView) holder.findView(R.id.logo);
                    ImageView vipView = (ImageView) holder.findView(R.id.vip);
                    TextView name = (TextView) holder.findView(R.id.name);
                    TextView userFlag = (TextView) holder.findView(R.id.userFlag);
                    LinearLayout replyContentLayout = (LinearLayout) holder.findView(R.id.replyContentLayout);
                    LinearLayout contentLayout = (LinearLayout)holder.findView(R.id.contentLayout);
                    TextView schoolName = (TextView) holder.findView(R.id.schoolName);
                    View voiceAnimView = (View)holder.findView(R.id.v_anime);

                    ImageView userFestivalLogo = (ImageView) holder.findView(R.id.userFestivalLogo);

                    // Reused rows lose their animation state, so the playing row restarts the
                    // animated icon only while audio is still playing; every other case shows the
                    // still icon.
                    if(playingPosition == position){
                        if(AudioPlayer.isPlaying()){
                            voiceAnimView.setBackgroundResource(R.drawable.audio_play_view_icon);
                            AnimationDrawable magicAD= (AnimationDrawable) voiceAnimView.getBackground();
                            magicAD.start();
                        }else{
                            voiceAnimView.setBackgroundResource(R.mipmap.ic_audio_v_anim3);
                        }
                    }else {
                        voiceAnimView.setBackgroundResource(R.mipmap.ic_audio_v_anim3);
                    }

                    TextView voiceTime = (TextView) holder.findView(R.id.voiceTime);
                    TextView timestamp = (TextView) holder.findView(R.id.timestamp);

                    RelativeLayout replyContent1Layout = (RelativeLayout)holder.findView(R.id.replyContent1);
                    ImageView logo1 = (ImageView) holder.findView(R.id.logo1);
                    ImageView vip1 = (ImageView) holder.findView(R.id.vip1);
                    TextView name1 = null;
                    TextView timestamp1 = null;
                    TextView content1 = null;
                    ImageView userFestivalLogo1 =null;
                    // The nested text views are looked up only inside an existing container; a
                    // layout without that container leaves them null.
                    if (replyContent1Layout != null) {

                         name1 = (TextView) replyContent1Layout.findViewById(R.id.name1);
                         timestamp1 = (TextView) replyContent1Layout.findViewById(R.id.timestamp1);
                         content1 = (TextView) replyContent1Layout.findViewById(R.id.content1);
                         userFestivalLogo1 = (ImageView) replyContent1Layout.findViewById(R.id.userFestivalLogo1);
                    }


                    RelativeLayout replyContent2Layout = (RelativeLayout)holder.findView(R.id.replyContent2);
                    ImageView logo2 = (ImageView) holder.findView(R.id.logo2);
                    ImageView vip2 = (ImageView) holder.findView(R.id.vip2);
                    TextView name2 = null;
                    TextView timestamp2 = null;
                    TextView content2 = null;
                    ImageView userFestivalLogo2 =null;
                    if (replyContent2Layout != null) {
                         name2 = (TextView) replyContent2Layout.findViewById(R.id.name2);
                         timestamp2 = (TextView) replyContent2Layout.findViewById(R.id.timestamp2);
                         content2 = (TextView) replyContent2Layout.findViewById(R.id.content2);
                         userFestivalLogo2 = (ImageView) replyContent2Layout.findViewById(R.id.userFestivalLogo2);
                    }

                    TextView subContentMore = (TextView)holder.findView(R.id.subContentMore);

                    ImageLoader.loadAvatar(logo, replyInfo.getLogo());

                    Integer identifyFlag = replyInfo.getIdentifyFlag();
                    VipBadge.updateVipBadge(identifyFlag, replyInfo.getUserGrade(), vipView);
                    if(schoolName != null){
                        // The layout's own text colors are saved in a tag once per view, so a
                        // reused row that showed the VIP color can go back to them later.
                        if(schoolName.getTag(R.id.schoolName) == null){
                            schoolName.setTag(R.id.schoolName, schoolName.getTextColors());
                        }
                        // A flag of 1 switches the school name to the VIP color; other flags get the layout color.
                        if(identifyFlag == 1){
                            schoolName.setTextColor(vipColor);
                        }else{
                            schoolName.setTextColor((ColorStateList) schoolName.getTag(R.id.schoolName));
                        }
                    }
                    name.setText(replyInfo.getNickName());
                    // User flags are shown only when extended user info exists, although the flag
                    // values come from the reply itself.
                    if(replyInfo.getUserExtendInfo() != null && userFlag != null){
                        PostHelper.showUserFlag(replyInfo.getUserFlag(), replyInfo.getUserFlagStr(), userFlag, null);
                    }


                    String schoolNameStr = replyInfo.getSchoolName();
                    if(schoolName != null){
                        // A missing or empty school name hides the label so it takes no space.
                        if(schoolNameStr == null || schoolNameStr.length() == 0){
                            schoolName.setVisibility(View.GONE);
                        }else {
                            schoolName.setVisibility(View.VISIBLE);
                            schoolName.setText(schoolNameStr);
                        }
                    }
                    if(timestamp != null){
                        timestamp.setText(replyInfo.getTimestampStr());
                    }

                    Integer voiceLength = replyInfo.getRadioDuration();
                    // The duration gets a double-apostrophe suffix, so 15 becomes 15''.
                    String voiceText = voiceLength + "''";
                    if(voiceTime != null){
                        voiceTime.setText(voiceText);
                    }

                    ViewGroup.LayoutParams voiceContentViewParams = contentLayout.getLayoutParams();
                    if(voiceContentViewParams != null) {
                        //动态设置语音的宽度
                        float scale = context.getResources().getDisplayMetrics().density;
                        int contentViewWidth = (int) (DeviceUtils.getScreenWidth() - 110* scale);//左右的空间
                        if(voiceLength >= 60){
                            voiceContentViewParams.width = contentViewWidth;
                        }else{
                            // Shorter clips scale linearly with a floor of 100 dp. At density 2 on
                            // a 1080-pixel screen the cap is 1080 - 220 = 860, so 30 seconds gives
                            // 430 pixels and 10 seconds gives 143, which is raised to 200.
                            double per = voiceLength;
                            per = per/60;
                            per = per * contentViewWidth;
                            int width = (int)(100* scale);
                            if(((int)per) > width){
                                voiceContentViewParams.width = (int)per ;
                            }else{
                                voiceContentViewParams.width = width;
                            }
                        }
                    }

                    //用户头像
                    ImageLoader.loadImageOrHide(userFestivalLogo, replyInfo.getUserExtendInfo()==null ? null:replyInfo.getUserExtendInfo().getUserLogo());

                    // Both nested blocks and the more link are hidden first, so a reused row never
                    // shows another reply's sub-replies; the checks below show again only what
                    // this reply has.
                    if(replyContent1Layout != null){
                        replyContent1Layout.setVisibility(View.GONE);
                    }
                    if(replyContent2Layout != null){
                        replyContent2Layout.setVisibility(View.GONE);
                    }

                    if(subContentMore != null){
                        subContentMore.setVisibility(View.GONE);
                    }
                    if(replyContentLayout != null){
                        List<ReplyInfo> reviewList = replyInfo.getReviewList();
                        // One sub-reply fills the first block, two fill both, and three or more
                        // also show the link to the full sub-reply list.
                        if(reviewList != null && reviewList.size() != 0 ){
                            //有前三回复
                            replyContentLayout.setVisibility(View.VISIBLE);
                            replyContent1Layout.setVisibility(View.VISIBLE);
                            ReplyViewBinder.bindSubReview(replyContent1Layout,replyInfo,reviewList.get(0),logo1,vip1,name1,timestamp1,content1,userFestivalLogo1, postInfo);

                            if(reviewList.size()> 1){
                                replyContent2Layout.setVisibility(View.VISIBLE);
                                ReplyViewBinder.bindSubReview(replyContent2Layout,replyInfo,reviewList.get(1),logo2,vip2,name2,timestamp2,content2,userFestivalLogo2, postInfo);
                            }
                            if((reviewList.size()> 2) && (subContentMore != null)){
                                subContentMore.setVisibility(View.VISIBLE);
                            }
                        }else {
                            replyContentLayout.setVisibility(View.GONE);
                            if(subContentMore != null) {
                                subContentMore.setVisibility(View.GONE);
                            }
                        }
                    }

                    View view = holder.getRoot();

                    // New listeners are attached on every bind so each captures this row's reply
                    // and position; the row and the voice bubble share one long-click listener.
                    logo.setOnClickListener(new ReplyUserClickListener(this,replyInfo));
                    contentLayout.setOnClickListener(new ReplyVoicePlayListener(this,replyInfo,position,voiceAnimView));
                    view.setOnClickListener(new ReplyClickListener(this,replyInfo));
                    ReplyLongClickListener replyLongClickListener = new ReplyLongClickListener(this, replyInfo);
                    view.setOnLongClickListener(replyLongClickListener);
                    contentLayout.setOnLongClickListener(replyLongClickListener);
                    if(subContentMore != null){
                        subContentMore.setOnClickListener(new ReplySubRepliesClickListener(this,replyInfo));
                    }

                    return view;
                }else if(reviewType == 99){
                    // Tip row: the top margin is cleared on each bind, and the message depends on
                    // NetworkUtils.getNetworkType, where type 0 selects a different tip.
                    CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_normal_text_item_2, position);
                    TextView textView = (TextView) holder.findView(R.id.tip);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                    layoutParams.topMargin = 0;
                    if(NetworkUtils.getNetworkType() == 0){
                        textView.setText(context.getResources().getString(R.string.reply_list_empty_tip_3));
                    }else{
                        textView.setText(context.getResources().getString(R.string.reply_list_empty_tip_2));
                    }
                    return holder.getRoot();
                }
                return null;
            }
        }
        // Review types null and 1 share this text layout; ReplyViewBinder fills it and wires in
        // the action listener and post info.
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_groups_post_reply_item_text, position);

        //设置每条回复资料

        ReplyViewBinder.bindReplyWithPost(replyInfo,holder,replyActionListener, postInfo);

        return holder.getRoot();

    }

    /**
     * Read when rows are bound and again by the listener classes at click time, so it can be set
     * or replaced after the adapter is built.
     */
    public void setReplyActionListener(ReplyActionListener replyActionListener) {
        this.replyActionListener = replyActionListener;
    }

    /**
     * Post the replies belong to. It is passed to the sub-reply binders and read for its hide flag
     * when the sub-reply screen opens, and it may stay null.
     */
    PostInfo postInfo;
    public void setPostInfo(PostInfo postInfo) {
        this.postInfo = postInfo;
    }

    /**
     * Set to 100 so every review type from 0 to 99 gets its own pool of reusable rows.
     */
    @Override
    public int getViewTypeCount() {
        return 100;
    }

}
