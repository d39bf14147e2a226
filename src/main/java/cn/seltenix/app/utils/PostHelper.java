/*
 * Turns post, reply, comment and user models into the content, visibility and click handlers of
 * Android views for feed rows and post detail pages, plus a few list and dialog helpers. The two
 * full post binders share one path: bindPostHeader fills avatar, nickname and VIP badge and hands
 * the title fields to bindUserTitle, which relies on showUserFlag. Flags, counters, label logos
 * and pictures then go through showPostFlagsWithRecommend, bindNewsStats and setCountText,
 * bindImageList and bindPostImages before the listeners are attached. Because row views are
 * reused, most binders reset visibility first and then set each branch explicitly. The reply-menu
 * and hidden-post helpers read the current user id from the YksUserBaseModel singleton, and the
 * one static field is a color resolved at class load.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.adapter3.TextAdapter;
import cn.seltenix.app.adapter2.GroupPostAdapter;
import cn.seltenix.app.adapter2.PictureListAdapter;
import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.model.NewsStatData;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.discover.PictureScanInfo;
import cn.seltenix.app.model.groups.GroupPostType;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.info.InfoCommentItem;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.model.info.UserExtendV4Info;
import cn.seltenix.app.model.user.CredentialsInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.badge.VipBadge;
import cn.seltenix.app.widget.MyGridView;
import cn.seltenix.app.widget.audio.AudioPlayer;

import java.util.Iterator;
import java.util.List;

/**
 * 帖子显示辅助类
 *
 */
public class PostHelper {
    /**
     * Resolved through DeviceUtils once, when the class is first initialized, and shared by every
     * caller afterwards.
     */
    private static int vipColor = DeviceUtils.getColor(R.color.post_vip_color);

    /**
     * Opens the post author's id as a share link through YksLinkRouter. It does nothing when the
     * post, its extended user info or the user id is null, so callers need no checks of their own.
     * It is package-private, so only code in this package can call it.
     */
    static void copyUserId(PostInfo postInfo){
        if(postInfo == null){
            return;
        }
        UserExtendDO userExtendDO = postInfo.getUserExtendInfo();
        if(userExtendDO == null){
            return;
        }
        Long userId = userExtendDO.getUserID();
        if(userId != null){
            YksLinkRouter.openShareUrl(userId.toString());
        }
    }

    /**
     * Feed-row shortcut for bindPostItemFull with the list defaults: author and group both
     * clickable, flag priority SHOWBOTH_2 (fine before top), needLogin true and onlyNeedLogin
     * false.
     */
    public static void bindPostItem(RecyclerView.Adapter adapter, PostInfo postInfo, int position, GroupPostAdapter.VoicePostViewHolder itemViewHolder, int playingPosition, PositionCallback initPlayUI){
        bindPostItemFull(adapter, postInfo, position, itemViewHolder, true, true, GroupPostType.SHOWBOTH_2, playingPosition, true, false, initPlayUI);
    }

    /**
     * Binds a voice-post row. The holder and postInfo must both be non-null: the holder's views
     * are used directly, and postInfo is read for the group name without a check, even though
     * bindPostHeader tolerates a null post. The adapter and initPlayUI are only handed to
     * RecordPlayClickListener together with position and playingPosition; this method itself never
     * notifies the adapter.
     */
    public static void bindPostItemFull(RecyclerView.Adapter adapter, PostInfo postInfo, int position, GroupPostAdapter.VoicePostViewHolder itemViewHolder, boolean userClickable , boolean groupClickable, GroupPostType showPostType, int playingPosition, boolean needLogin, boolean onlyNeedLogin, PositionCallback initPlayUI){
        //作者信息
        bindPostHeader(userClickable, true, itemViewHolder.logo, itemViewHolder.vip, itemViewHolder.name, itemViewHolder.userFlag, itemViewHolder.schoolName, postInfo);

        // When the holder has a user layout and the post has no extended user info, the user
        // layout listener is skipped. Everything below, from the group name to the click
        // listeners, is still bound for this row.
        if(itemViewHolder.userLayout != null && postInfo.getUserExtendInfo() != null) {
            Long userId = postInfo.getUserExtendInfo().getUserID();
            if (userClickable) {
                itemViewHolder.userLayout.setOnClickListener(new UserProfileClickListener(userId));
            }
        }

        // Both branches set the same "#name" text, so a group named "Art" shows as "#Art" either
        // way. groupClickable only decides, further down, whether GroupEntryClickListener is
        // attached.
        if(groupClickable){
            itemViewHolder.groupName.setText("#" + postInfo.getGroupName());
        }else{
            itemViewHolder.groupName.setText("#" + postInfo.getGroupName());
        }

        // Uses showPostFlags, which passes a recommend flag of 2. In feed rows the recommend badge
        // therefore never appears, and only the top or fine flag is shown, in the order set by
        // showPostType.
        showPostFlags(itemViewHolder.postFlag, postInfo.getTopFlag(), postInfo.getFineFlag(), showPostType);

        // A location made only of spaces counts as absent. The text is cleared as well as the
        // layout hidden, so a reused row cannot keep the previous post's place name.
        if (postInfo.getLocation() != null && postInfo.getLocation().trim().length() > 0) {
            itemViewHolder.locationLayout.setVisibility(View.VISIBLE);
            itemViewHolder.location.setText(postInfo.getLocation());
        } else {
            itemViewHolder.locationLayout.setVisibility(View.GONE);
            itemViewHolder.location.setText("");
        }

        //详情
        String postContent = postInfo.getContent();
        // Whitespace-only content hides the text view. The raw content, not the trimmed value, is
        // what EmojiHelper converts.
        if (postContent != null && postContent.trim().length() > 0) {
            itemViewHolder.content.setVisibility(View.VISIBLE);
            CharSequence parsedContent = EmojiHelper.toEmojiText(postInfo.getContent(), true);
            itemViewHolder.content.setText(parsedContent);
        } else {
            itemViewHolder.content.setVisibility(View.GONE);
        }

        //时间
        String postDateString = postInfo.getCreatedOn();
        // createdOn is passed as a string, and all formatting is left to
        // DateUtils.formatRelativeDate.
        itemViewHolder.timestamp.setText(DateUtils.formatRelativeDate(postDateString));

        // The pause icon appears only when this row is the recorded playing position and
        // AudioPlayer reports playback; every other row gets the play icon, which keeps a recycled
        // holder from showing an earlier row's pause icon. The duration below is followed by two
        // apostrophes, so 15 becomes "15''". The counters then go in by position: attentNum gets
        // the browse count, commentNum the review count and likeNum the praise count, while the
        // share count is dropped because its view argument is null.
        if(playingPosition == position && AudioPlayer.isPlaying()){
            itemViewHolder.vAnime.setBackgroundResource(R.mipmap.ic_record_pause);
        } else {
            itemViewHolder.vAnime.setBackgroundResource(R.mipmap.ic_record_play);
        }
        //播放时长
        itemViewHolder.time.setText(postInfo.getRadioDuration() +"''");

        //浏览、评论、点赞数
        bindNewsStats(itemViewHolder.attentNum, itemViewHolder.commentNum, null, itemViewHolder.likeNum, itemViewHolder.likeImg, postInfo);

        // Label logos are rebound only when extended user info exists. Otherwise bindImageList is
        // not called, and the label views keep whatever state the holder already had.
        if(postInfo != null && postInfo.getUserExtendInfo() != null) {
            bindImageList(postInfo.getUserExtendInfo().getLabelLogo(), itemViewHolder.labelLogoLayout,itemViewHolder.labelLogo1, itemViewHolder.labelLogo2, itemViewHolder.labelLogo3, itemViewHolder.labelLogo4, itemViewHolder.labelLogo5);
        }

        // Optional layouts are null-checked, so a holder that lacks one simply gets no listener
        // for it.
        if(itemViewHolder.likeLayout != null) {
            itemViewHolder.likeLayout.setOnClickListener(new PostClickListener(itemViewHolder, postInfo));
        }

        //有群组名称，可以进入社群
        if(itemViewHolder.groupName != null && groupClickable) {
            // Attached only when groupClickable is true. The group name text was set regardless of
            // that flag.
            itemViewHolder.groupName.setOnClickListener(new GroupEntryClickListener(postInfo));
        }

        // One PostItemDetailClickListener instance is shared by the view-count layout, the comment
        // layout and the content text, so all three lead to the same action. The content layout
        // gets its own OpenPostDetailClickListener, built from the same arguments.
        PostItemDetailClickListener postDetailClickListener = new PostItemDetailClickListener(postInfo, showPostType, onlyNeedLogin);

        if(itemViewHolder.attentLayout != null) {
            itemViewHolder.attentLayout.setOnClickListener(postDetailClickListener);
        }
        if(itemViewHolder.commentLayout != null) {
            itemViewHolder.commentLayout.setOnClickListener(postDetailClickListener);
        }
        if(itemViewHolder.shareLayout != null) {
            itemViewHolder.shareLayout.setOnClickListener(new PostActionClickListener(postInfo));
        }
        if(itemViewHolder.moreLayout != null) {
            itemViewHolder.moreLayout.setOnClickListener(new PostMoreClickListener(postInfo));
        }

        // The play listener captures playingPosition as it was at this bind, and it keeps that
        // value until the row is bound again.
        itemViewHolder.voiceContentLayout.setOnClickListener(new RecordPlayClickListener(postInfo, position, playingPosition, itemViewHolder, initPlayUI, adapter));
        itemViewHolder.content.setOnClickListener(postDetailClickListener);
        itemViewHolder.contentLayout.setOnClickListener(new OpenPostDetailClickListener(postInfo, showPostType, onlyNeedLogin));

        // The festival logo comes from the extended user info's userLogo. With no extended info a
        // null url is passed instead of skipping the call, so the image view is still updated.
        UserExtendDO userExtendDO = postInfo.getUserExtendInfo();
        String artWorkUrl = userExtendDO != null ? userExtendDO.getUserLogo() : null;
        ImageLoader.loadImageOrHide(itemViewHolder.userFestivalLogo, artWorkUrl);
    }

    /**
     * 文章详情页面绑定帖子的信息
     * @param postInfo
     * @param postViewHolder
     */
    public static void bindDetailPost(PostInfo postInfo, GroupPostAdapter.PostViewHolder postViewHolder){
        // Applies the same defaults as bindPostItem: clickable user and group, SHOWBOTH_2,
        // needLogin true and onlyNeedLogin false.
        bindDetailPostFull(postInfo, postViewHolder, true, true, GroupPostType.SHOWBOTH_2, true, false);
    }

    /**
     * 文章详情页面绑定帖子的信息
     * @param postInfo
     * @param postViewHolder
     */
    public static void bindDetailPostFull(PostInfo postInfo, GroupPostAdapter.PostViewHolder postViewHolder, boolean userClickable, boolean groupClickable, GroupPostType showPostType, boolean needLogin, boolean onlyNeedLogin){
        //作者信息
        bindPostHeader(userClickable , true, postViewHolder.logo, postViewHolder.vip, postViewHolder.name, postViewHolder.userFlag, postViewHolder.schoolName, postInfo);

        if(groupClickable){
            postViewHolder.groupName.setText("#" + postInfo.getGroupName());
        }else{
            postViewHolder.groupName.setText("#" + postInfo.getGroupName());
        }

        // The group tag is hidden when the current activity is GroupsDetailActivity. This method
        // never sets it back to VISIBLE, so in other activities its earlier visibility is left as
        // it was.
        if(DeviceUtils.getActivity() instanceof GroupsDetailActivity){
            postViewHolder.groupName.setVisibility(View.GONE);
        }

        // Unlike feed rows, the detail page passes the post's own recommend flag. A value of 1
        // shows the recommend badge in place of any top or fine flag.
        showPostFlagsWithRecommend(postViewHolder.postFlag, postInfo.getTopFlag(), postInfo.getFineFlag(), showPostType, postInfo.getRecommendFlag());

        if (postInfo.getLocation() != null && postInfo.getLocation().trim().length() > 0) {
            postViewHolder.locationLayout.setVisibility(View.VISIBLE);
            postViewHolder.location.setText(postInfo.getLocation());
        } else {
            postViewHolder.locationLayout.setVisibility(View.GONE);
            postViewHolder.location.setText("");
        }

        //详情
        CharSequence parsedContent = EmojiHelper.toEmojiText(postInfo.getContent(), true);
        // Content is converted without the blank check used in feed rows, so the text view stays
        // visible even when the content is empty. The link movement method set next makes link
        // spans in it clickable.
        postViewHolder.content.setText(parsedContent);
        //链接支持
        postViewHolder.content.setMovementMethod(LinkMovementMethod.getInstance());

        //时间
        String postDateString = postInfo.getCreatedOn();
        postViewHolder.timestamp.setText(DateUtils.formatRelativeDate(postDateString));

        // A single picture gets ImageLoader.SUFFIX_W400 appended to its url. There is no span view
        // here, and the image menu is disabled.
        bindPostImages(postViewHolder.img1, postViewHolder.imgLayout, null, postInfo, ImageLoader.SUFFIX_W400, false);

        //浏览、评论、点赞数
        bindNewsStats(postViewHolder.attentNum, postViewHolder.commentNum, null, postViewHolder.likeNum, postViewHolder.likeImg, postInfo);

        // The label logos and the post logo are both skipped when there is no extended user info.
        if(postInfo != null && postInfo.getUserExtendInfo() != null) {
            bindImageList(postInfo.getUserExtendInfo().getLabelLogo(), postViewHolder.labelLogoLayout,postViewHolder.labelLogo1, postViewHolder.labelLogo2, postViewHolder.labelLogo3, postViewHolder.labelLogo4, postViewHolder.labelLogo5);
            String artworkUrl = postInfo.getUserExtendInfo().getUserPostLogo();
            ImageLoader.loadPostLogo(postViewHolder.userPostLogo, artworkUrl);
        }

        // The detail page uses LoginGuardedPostClickListener for likes, whereas feed rows use
        // PostClickListener.
        if(postViewHolder.likeLayout != null) {
            postViewHolder.likeLayout.setOnClickListener(new LoginGuardedPostClickListener(postViewHolder, postInfo));
        }

        //有群组名称，可以进入社群
        if(postViewHolder.groupName != null && groupClickable) {
            postViewHolder.groupName.setOnClickListener(new GroupDetailClickListener(postInfo));
        }

        // Shared by the content text, the view and comment layouts and the row's root view. The
        // content also gets a long-click listener built from the holder and the post.
        PostDetailClickListener postDetailClickListener = new PostDetailClickListener(postInfo, showPostType, onlyNeedLogin);

        if(postViewHolder.content != null){
            postViewHolder.content.setOnClickListener(postDetailClickListener);
            postViewHolder.content.setOnLongClickListener(new PostContentLongClickListener(postViewHolder, postInfo));
        }
        if(postViewHolder.attentLayout != null) {
            postViewHolder.attentLayout.setOnClickListener(postDetailClickListener);
        }
        if(postViewHolder.commentLayout != null) {
            postViewHolder.commentLayout.setOnClickListener(postDetailClickListener);
        }

        postViewHolder.rootView.setOnClickListener(postDetailClickListener);

        UserExtendDO userExtendDO = postInfo.getUserExtendInfo();
        // Without extended user info the method stops here and the festival logo is left
        // untouched, whereas bindPostItemFull always calls the loader.
        if (userExtendDO == null) return;
        String artWorkUrl = userExtendDO.getUserLogo();
        ImageLoader.loadImageOrHide(postViewHolder.userFestivalLogo, artWorkUrl);
    }

    /**
     * 显示用户信息
     * @param userHolder
     * @param obj
     */
    public static void bindUserInfo(CommonViewHolder userHolder, Object obj, boolean userClickable) {
        // Takes one of four model types as an Object, and each instanceof block pulls the same
        // fields from its own type. Any other type leaves every field null, and the views are
        // still bound with those nulls. The method returns before touching any view only when the
        // holder or obj is null, or when a comment has no UserExtendV4Info.
        if(userHolder == null || obj == null){
            return;
        }
        String logoUrl = null;
        Long authorId = null;
        String artWordUrl = null;
        String nickName = null;
        Integer identifyFlag = null;
        Integer userGrade = null;
        Integer userFlag = null;
        String userFlagStr = null;
        Integer userStatus = null;
        Integer yearNum = null;
        String simpleName = null;

        if(obj instanceof PostInfo){
            PostInfo postInfo = (PostInfo) obj;
            logoUrl = postInfo.getLogo();
            UserExtendDO userExtendInfo = postInfo.getUserExtendInfo();
            if(userExtendInfo != null){
                authorId = userExtendInfo.getUserID();
                artWordUrl = userExtendInfo.getUserLogo();
            }
            nickName = postInfo.getNickName();
            identifyFlag = postInfo.getIdentifyFlag();
            userGrade = postInfo.getUserGrade();
            userFlag = postInfo.getUserFlag();
            userFlagStr = postInfo.getUserFlagStr();
            userStatus = postInfo.getUserStatus();
            yearNum = postInfo.getYearNum();
            simpleName = postInfo.getSimpleName();
        }

        if(obj instanceof ReplyInfo){
            ReplyInfo replyInfo = (ReplyInfo) obj;
            logoUrl = replyInfo.getLogo();
            if(replyInfo.getUserExtendInfo() != null){
                authorId = replyInfo.getUserExtendInfo().getUserID();
                artWordUrl = replyInfo.getUserExtendInfo().getUserLogo();
            }
            nickName = replyInfo.getNickName();
            identifyFlag = replyInfo.getIdentifyFlag();
            userGrade = replyInfo.getUserGrade();
            userFlag = replyInfo.getUserFlag();
            userFlagStr = replyInfo.getUserFlagStr();
            userStatus = replyInfo.getUserStatus();
            yearNum = replyInfo.getYearNum();
            simpleName = replyInfo.getSimpleName();
        }

        if(obj instanceof UserExtendDO){
            UserExtendDO userExtendDO = (UserExtendDO) obj;
            logoUrl = userExtendDO.getLogo();
            authorId = userExtendDO.getUserID();
            nickName = userExtendDO.getNickName();
            identifyFlag = userExtendDO.getIdentifyFlag();
            userGrade = userExtendDO.getUserGrade();
            userFlag = userExtendDO.getUserFlag();
            userFlagStr = userExtendDO.getUserFlagStr();
            userStatus = userExtendDO.getUserStatus();
            yearNum = userExtendDO.getYearNum();
            simpleName = userExtendDO.getSimpleName();
            artWordUrl = userExtendDO.getUserLogo();
        }

        // The InfoCommentItem branch never sets artWordUrl, so for comments the festival logo
        // loader always receives null.
        if(obj instanceof InfoCommentItem){
            InfoCommentItem item = (InfoCommentItem) obj;
            UserExtendV4Info userExtendV4Info = item.getUserExtend();
            if(userExtendV4Info == null) return;
            logoUrl = userExtendV4Info.getLogo();
            authorId = userExtendV4Info.getUserID();
            nickName = userExtendV4Info.getNickName();
            identifyFlag = userExtendV4Info.getIdentifyFlag();
            userGrade = userExtendV4Info.getUserGrade();
            userFlag = userExtendV4Info.getUserFlag();
            userFlagStr = userExtendV4Info.getUserFlagStr();
            userStatus = userExtendV4Info.getUserStatus();
            yearNum = userExtendV4Info.getYearNum();
            simpleName = userExtendV4Info.getSimpleName();
        }

        // Views are looked up by fixed ids in the holder, and the code treats a null result as a
        // missing view. Logo, nickname and title binding skip nulls, while VipBadge and
        // ImageLoader receive whatever was found.
        ImageView replyAuthorLogoImage = (ImageView) userHolder.findView(R.id.logo);
        ImageView replyAuthorVipImage = (ImageView) userHolder.findView(R.id.vip);
        TextView  replyAuthorNickNameText = (TextView) userHolder.findView(R.id.name);
        TextView  userFlagTextView = (TextView) userHolder.findView(R.id.userFlag);
        TextView  schoolNameText = (TextView) userHolder.findView(R.id.schoolName);
        ImageView replyAuthorArtworkImage = (ImageView) userHolder.findView(R.id.userFestivalLogo);

        if(replyAuthorLogoImage != null) {
            ImageLoader.loadAvatar(replyAuthorLogoImage, logoUrl);
        }
        if(userClickable && replyAuthorLogoImage != null) {
            replyAuthorLogoImage.setOnClickListener(new UserProfileClickListener(authorId));
        }

        if(replyAuthorNickNameText != null) {
            replyAuthorNickNameText.setText(nickName);
            // The nickname color is set on every bind, so it is the same whatever the view showed
            // before.
            replyAuthorNickNameText.setTextColor(DeviceUtils.getColor(R.color.reply_name_color));
        }
        VipBadge.updateVipBadge(identifyFlag, userGrade, replyAuthorVipImage);
        ImageLoader.loadImageOrHide(replyAuthorArtworkImage, artWordUrl);

        bindUserTitle(userFlagTextView, userFlag, userFlagStr, userStatus, yearNum, schoolNameText, simpleName);
    }

    /**
     * 设置用户头衔
     * @param userFlagTextView 头衔
     * @param userFlag
     * @param userFlagStr
     * @param userStatus
     * @param yearNum
     * @param schoolNameText 年级
     * @param simpleName
     */
    public static void bindUserTitle(TextView userFlagTextView, Integer userFlag, String userFlagStr, Integer userStatus, Integer yearNum, TextView schoolNameText, String simpleName){
        // Decides which of the two title views show and how, checking userStatus first and
        // userFlag second. Both views start GONE, so any case not matched below leaves them
        // hidden. Both must be non-null, or nothing changes at all.
        if(userFlagTextView == null || schoolNameText == null){
            return;
        }

        userFlagTextView.setVisibility(View.GONE);
        schoolNameText.setVisibility(View.GONE);

        // For status 2 the flag badge is shown through showUserFlag. The school name is then
        // followed by a year label equal to yearNum plus 9, so simpleName "X" with yearNum 3 gives
        // "X12级". The school text uses plain 12dp styling with no background. A null yearNum or
        // one outside 1 to 11 keeps it hidden even when simpleName is set. Status 2 always returns
        // here, so the later status checks never run for it.
        if (userStatus != null && userStatus == 2) {
            showUserFlag(userFlag, userFlagStr, userFlagTextView, null);

            String str = "";
            if (simpleName != null && simpleName.trim().length() > 0) {
                str = simpleName;
            }
            schoolNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            schoolNameText.setTextColor(DeviceUtils.getColor(R.color.group_school_name_color));
            DeviceUtils.setViewBackground(schoolNameText, null);

            if (yearNum != null && yearNum == 1) {
                str = str + "10级";
                schoolNameText.setVisibility(View.VISIBLE);
                schoolNameText.setText(str);
            } else if (yearNum != null && yearNum == 2) {
                str = str + "11级";
                schoolNameText.setVisibility(View.VISIBLE);
                schoolNameText.setText(str);
            } else if (yearNum != null && yearNum == 3) {
                str = str + "12级";
                schoolNameText.setVisibility(View.VISIBLE);
                schoolNameText.setText(str);
            } else if (yearNum != null && yearNum == 4) {
                str = str + "13级";
                schoolNameText.setVisibility(View.VISIBLE);
                schoolNameText.setText(str);
            } else if (yearNum != null && yearNum == 5) {
                str = str + "14级";
                schoolNameText.setVisibility(View.VISIBLE);
                schoolNameText.setText(str);
            } else if (yearNum != null && yearNum == 6) {
                str = str + "15级";
                schoolNameText.setVisibility(View.VISIBLE);
                schoolNameText.setText(str);
            } else if (yearNum != null && yearNum == 7) {
                str = str + "16级";
                schoolNameText.setVisibility(View.VISIBLE);
                schoolNameText.setText(str);
            } else if (yearNum != null && yearNum == 8) {
                str = str + "17级";
                schoolNameText.setVisibility(View.VISIBLE);
                schoolNameText.setText(str);
            } else if (yearNum != null && yearNum == 9) {
                str = str + "18级";
                schoolNameText.setVisibility(View.VISIBLE);
                schoolNameText.setText(str);
            } else if (yearNum != null && yearNum == 10) {
                str = str + "19级";
                schoolNameText.setVisibility(View.VISIBLE);
                schoolNameText.setText(str);
            } else if (yearNum != null && yearNum == 11) {
                str = str + "20级";
                schoolNameText.setVisibility(View.VISIBLE);
                schoolNameText.setText(str);
            }
            return;
        }

        // For other statuses a shown flag wins. showUserFlag returns true for any non-null
        // userFlag other than 1, so the status badges below are reached only when the flag is null
        // or 1.
        boolean showed = showUserFlag(userFlag, userFlagStr, userFlagTextView, null);
        if (showed) return;

        // Status 1 uses the high-school background with white 9dp text, and yearNum 1 to 3 selects
        // the label. For any other yearNum the badge is made visible, but its text is not set and
        // keeps whatever it held before.
        if (userStatus != null && userStatus == 1) {
            userFlagTextView.setVisibility(View.GONE);
            DeviceUtils.setViewBackground(schoolNameText, DeviceUtils.getDrawable(R.drawable.user_status_bg_high_school));
            schoolNameText.setVisibility(View.VISIBLE);
            schoolNameText.setTextColor(DeviceUtils.getColor(R.color.white));
            schoolNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            if (yearNum != null && yearNum == 1) {
                schoolNameText.setText("高一");
            } else if (yearNum != null && yearNum == 2) {
                schoolNameText.setText("高二");
            } else if (yearNum != null && yearNum == 3) {
                schoolNameText.setText("高三");
            }
            return;
        }

        // Status 3 uses the parents background in the same white 9dp style. Only yearNum 1 sets a
        // label; other values keep the view visible with its previous text.
        if (userStatus != null && userStatus == 3) {
            userFlagTextView.setVisibility(View.GONE);
            DeviceUtils.setViewBackground(schoolNameText, DeviceUtils.getDrawable(R.drawable.user_status_bg_parents));
            schoolNameText.setVisibility(View.VISIBLE);
            schoolNameText.setTextColor(DeviceUtils.getColor(R.color.white));
            schoolNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            if (yearNum != null && yearNum == 1) {
                schoolNameText.setText("家长");
            }
            return;
        }

        // Reached only for a null status or one other than 1, 2 or 3. It repeats the earlier
        // showUserFlag call, which returned false: a flag of 1 leaves the flag view hidden, and a
        // null flag gives it the purple background.
        showUserFlag(userFlag, userFlagStr, userFlagTextView, null);
    }

    /**
     * 绑定帖子头部用户信息
     * @param userClickable
     * @param userLogoImage
     * @param vipImage
     * @param authorNickNameText
     * @param userFlagTextView
     * @param schoolNameText
     * @param postInfo
     */
    public static void bindPostHeader(boolean userClickable, boolean userLogoImageClickable, ImageView userLogoImage, ImageView vipImage, TextView authorNickNameText, TextView userFlagTextView, TextView schoolNameText, PostInfo postInfo){
        // A null post leaves every view untouched. The userLogoImageClickable flag only decides
        // whether the avatar is loaded; whether the avatar is clickable depends on userClickable
        // alone.
        if(postInfo == null) return;

        if(userLogoImage != null) {
            if(userLogoImageClickable) {
                ImageLoader.loadAvatar(userLogoImage, postInfo.getLogo());
            }
            if(userClickable) {
                userLogoImage.setOnClickListener(new PostAuthorClickListener(postInfo));
            }
        }

        if(authorNickNameText != null) {
            // Non-empty nicknames go through Html.fromHtml, so markup in a nickname renders as
            // styled text rather than showing literally.
            if (!TextUtils.isEmpty(postInfo.getNickName())) {
                authorNickNameText.setText(Html.fromHtml(postInfo.getNickName()));
            } else {
                // With an empty nickname the fallback appends the post creator's user id.
                // A null id prints as "示例应用null".
                authorNickNameText.setText("示例应用" + postInfo.getCreatedUser());
            }
        }
        // The VIP badge depends only on identifyFlag and userGrade. The title binding that follows
        // reads the five title fields straight from the post.
        VipBadge.updateVipBadge(postInfo.getIdentifyFlag(), postInfo.getUserGrade(), vipImage);

        //头衔显示，包括高中生在读，家长
        bindUserTitle(userFlagTextView, postInfo.getUserFlag(), postInfo.getUserFlagStr(), postInfo.getUserStatus(), postInfo.getYearNum(), schoolNameText, postInfo.getSimpleName());
    }

    /**
     * 显示用户身份标识  2: 老师 3: 学姐 4: 学长 5: 资深 6: 官方
     * @param userFlag
     * @param userFlagStr
     * @param userFlagName
     * @param userFlagLogo
     * @return 是否需要显示成员身份logo
     */
    public static boolean showUserFlag(Integer userFlag, String userFlagStr, TextView userFlagName, View userFlagLogo){
        // Returns whether a flag badge counts as shown: false when there is no name view, or when
        // userFlag is 1 or null; true for any other value. The name view and the optional logo are
        // hidden first, so flag 1 leaves both hidden. Flag 4 with a blank userFlagStr gets the
        // green background and that branch's default label. Flag 7 returns true with no background
        // set, and the text is visible only if userFlagStr is non-blank.
        if(userFlagName == null) return false;
        if(userFlagName != null)
            userFlagName.setVisibility(View.GONE);
        if(userFlagLogo != null)
            userFlagLogo.setVisibility(View.GONE);
        if(userFlag != null && userFlag == 1){
            return false;
        }
        if(userFlagLogo != null)
            userFlagLogo.setVisibility(View.VISIBLE);
        if(userFlagName == null) return false;
        boolean isTextEmpty = true;
        // A non-blank userFlagStr always takes priority over the per-flag default label.
        // isTextEmpty records whether the defaults below may fill in the text.
        if(userFlagStr != null && userFlagStr.trim().length() > 0){
            userFlagName.setVisibility(View.VISIBLE);
            userFlagName.setText(userFlagStr);
            isTextEmpty = false;
        }
        Drawable flagLogoDrawable = null;
        // A null flag gets the purple background and returns false. The caller then treats the
        // flag as not shown, even though a non-blank userFlagStr was just made visible.
        if(userFlag == null){
            DeviceUtils.setViewBackground(userFlagName, DeviceUtils.getDrawable(R.drawable.user_flag_bg_purple));
            return false;
        }

        if(userFlag == 2){
            //标记为老师
            if(isTextEmpty){
                userFlagStr = "老师";
            }
            flagLogoDrawable = DeviceUtils.getDrawable(R.drawable.user_flag_bg_yellow);
        }else if(userFlag == 3){
            //标记为学姐
            if(isTextEmpty){
                userFlagStr = "学姐";
            }
            flagLogoDrawable = DeviceUtils.getDrawable(R.drawable.user_flag_bg_pink);
        }else if(userFlag == 4){
            //标记为学长
            if(isTextEmpty){
                userFlagStr = "学长";
            }
            flagLogoDrawable = DeviceUtils.getDrawable(R.drawable.user_flag_bg_green);
        }else if(userFlag == 5){
            //标记为资深
            if(isTextEmpty){
                userFlagStr = "资深";
            }
            flagLogoDrawable = DeviceUtils.getDrawable(R.drawable.user_flag_bg_purple);
        }else if(userFlag == 6){
            //标记为官方
            if(isTextEmpty){
                userFlagStr = "官方";
            }
            flagLogoDrawable = DeviceUtils.getDrawable(R.drawable.user_flag_bg_official);
        }

        // Only flags 2 to 6 produce a drawable. Each of those branches fills in userFlagStr when
        // it was blank, so the visible label is never empty.
        if(flagLogoDrawable != null) {
            DeviceUtils.setViewBackground(userFlagName, flagLogoDrawable);
            userFlagName.setVisibility(View.VISIBLE);
            if (userFlagStr != null && userFlagStr.trim().length() > 0) {
                userFlagName.setText(userFlagStr);
            }
        }

        return true;
    }

    /**
     * 设置长按事件
     * @param textView
     * @param copyContent
     */
    public static void setCopyOnLongClick(TextView textView, String copyContent){
        // A null view or blank content is ignored, and any existing long-click listener stays in
        // place. Otherwise PostTypeLongClickListener receives the untrimmed content.
        if(textView == null) return;
        if(copyContent == null || copyContent.trim().length() == 0) return;
        textView.setOnLongClickListener(new PostTypeLongClickListener(copyContent));
    }

    /**
     * 绑定置顶、加精标记
     * @param postFlagImage
     * @param topFlag
     * @param fineFlag
     * @param showPostType
     */
    public static void showPostFlags(ImageView postFlagImage, Integer topFlag, Integer fineFlag, GroupPostType showPostType){
        // Passing 2 as the recommend flag means the recommend badge is never drawn here, since
        // only a value of 1 triggers it.
        showPostFlagsWithRecommend(postFlagImage, topFlag, fineFlag, showPostType, 2);
    }

    /**
     * 绑定置顶、加精标记
     * @param postFlagImage
     * @param topFlag
     * @param fineFlag
     * @param showPostType
     * @param recommendFlag 是否被社区推荐过
     */
    public static void showPostFlagsWithRecommend(ImageView postFlagImage, Integer topFlag, Integer fineFlag, GroupPostType showPostType, Integer recommendFlag){
        // Hides the flag image first, then shows at most one icon. A recommend flag of 1 beats
        // everything; otherwise showPostType sets the order. SHOWBOTH_1 prefers top, SHOWBOTH_2
        // prefers fine, TOP and HOT show only their own flag, and OTHER shows none. With top 1 and
        // fine 1, SHOWBOTH_1 shows the top icon and SHOWBOTH_2 the fine icon.
        if(postFlagImage == null) return;

        postFlagImage.setVisibility(View.GONE);

        //如果被推荐了，则显示推荐标签
        if(recommendFlag != null && recommendFlag == 1){
            postFlagImage.setVisibility(View.VISIBLE);
            postFlagImage.setImageResource(R.mipmap.ic_post_recommend_flag);
            return;
        }

        switch (showPostType){
            case SHOWBOTH_1:
                if(topFlag != null && topFlag == 1){
                    postFlagImage.setVisibility(View.VISIBLE);
                    postFlagImage.setImageResource(R.mipmap.ic_post_top_flag);
                }else if(fineFlag != null && fineFlag == 1){
                    postFlagImage.setVisibility(View.VISIBLE);
                    postFlagImage.setImageResource(R.mipmap.ic_post_fine_flag);
                }
                break;
            case SHOWBOTH_2:
                if(fineFlag != null && fineFlag == 1){
                    postFlagImage.setVisibility(View.VISIBLE);
                    postFlagImage.setImageResource(R.mipmap.ic_post_fine_flag);
                }else if(topFlag != null && topFlag == 1){
                    postFlagImage.setVisibility(View.VISIBLE);
                    postFlagImage.setImageResource(R.mipmap.ic_post_top_flag);
                }
                break;
            case TOP:
                if(topFlag != null && topFlag == 1){
                    postFlagImage.setVisibility(View.VISIBLE);
                    postFlagImage.setImageResource(R.mipmap.ic_post_top_flag);
                }
                break;
            case HOT:
                if(fineFlag != null && fineFlag == 1){
                    postFlagImage.setVisibility(View.VISIBLE);
                    postFlagImage.setImageResource(R.mipmap.ic_post_fine_flag);
                }
                break;
            case OTHER:
                postFlagImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 显示帖子的图片，支持多张图片和一张图片
     * @param singleImage
     * @param gridView
     * @param spanView
     * @param postInfo
     * @param imageSuffix
     * @param enableImageMenu
     */
    public static void bindPostImages(ImageView singleImage, MyGridView gridView, View spanView, PostInfo postInfo, String imageSuffix, boolean enableImageMenu){
        // Picks a single image view or a grid from the parsed attachment list: a null or empty
        // list hides both, one picture uses the single view, and two or more use the grid. Nothing
        // changes if either view or the post is null. spanView is only ever hidden here.
        if(singleImage == null || gridView == null || postInfo == null){
            return;
        }
        singleImage.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.VISIBLE);
        if(spanView != null){
            spanView.setVisibility(View.GONE);
        }

        List<PictureScanInfo> pictureScanInfoList = ModelListUtils.splitPictureUrls(postInfo.getAttachmentJSON());
        if(pictureScanInfoList == null || pictureScanInfoList.size() == 0){
            gridView.setVisibility(View.GONE);
            singleImage.setVisibility(View.GONE);
        }else if(pictureScanInfoList.size() == 1) {
            gridView.setVisibility(View.GONE);
            singleImage.setVisibility(View.VISIBLE);
            String imageUrl = pictureScanInfoList.get(0).getUrl();
            if(imageSuffix != null && imageSuffix.trim().length() > 0){
                imageUrl = imageUrl + imageSuffix;
            }
            ImageLoader.loadBitmapWithPlaceholder(singleImage, imageUrl, true, new PostImageLoadCallback(postInfo));
            singleImage.setOnClickListener(new PostImageClickListener(postInfo, enableImageMenu));
        } else {
            singleImage.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // A new PictureListAdapter is created on each bind with the current context. It gets
            // the post id through setGroupId and enableImageMenu through setReportEnabled.
            // imageSuffix is not used on this grid path.
            PictureListAdapter gallery = new PictureListAdapter(DeviceUtils.getCurrentContext(), pictureScanInfoList);
            gallery.setGroupId(postInfo.getPostID());
            gallery.setReportEnabled(enableImageMenu);
            gridView.setAdapter(gallery);
        }
    }

    /**
     * 显示浏览、评论、分享、点赞数
     *
     * @param likeNumText
     * @param reviewNumText
     * @param viewNumText
     * @param likeImage
     * @param resp
     */
    public static void bindNewsStats(TextView likeNumText, TextView reviewNumText, TextView viewNumText, TextView shareNumText, ImageView likeImage, NewsStatData resp) {
        // Delegates to bindNewsStatsFull with the extra flag set to false.
        bindNewsStatsFull(likeNumText, reviewNumText, viewNumText, shareNumText, likeImage, resp, false);
    }

    /**
     * 显示浏览、评论、分享、点赞数
     *
     * @param likeNumText
     * @param reviewNumText
     * @param viewNumText
     * @param likeImage
     * @param resp
     */
    public static void bindNewsStatsFull(TextView likeNumText, TextView reviewNumText, TextView viewNumText, TextView shareNumText, ImageView likeImage, NewsStatData resp, boolean showZeroLikeNum) {
        // Writes the counts by position. The first view gets the browse count, the second the
        // review count, the third the share count and the fourth the praise count, each formatted
        // by setCountText, which skips null views. likeImage is not null-checked, so it must be
        // supplied whenever resp is non-null.
        if (resp == null) {
            return;
        }

        setCountText(likeNumText, resp.getBrowseNum());
        setCountText(reviewNumText, resp.getReviewNum());
        setCountText(viewNumText, resp.getShareNum());
        setCountText(shareNumText, resp.getPraiseNum());

        // A null praise value counts as not liked and shows the normal icon.
        if(resp.getPraise() != null && resp.getPraise()){
            likeImage.setImageResource(R.mipmap.ic_like_pressed_style_2);
        }else {
            likeImage.setImageResource(R.mipmap.ic_like_normal);
        }
    }

    /**
     * 显示资讯的浏览、评论、分享、点赞数
     * @param likeNumText
     * @param showDefaultBrowseNum
     * @param reviewNumText
     * @param albumNumText
     * @param shareNumText
     * @param resp
     */
    public static void bindInfoStats(TextView likeNumText, boolean showDefaultBrowseNum, TextView reviewNumText, TextView albumNumText, TextView shareNumText, InfoListItem resp) {
        // Uses the same positional mapping as bindNewsStatsFull, for info items. With
        // showDefaultBrowseNum the browse count is printed raw, so 150000 shows as "150000"
        // instead of the "15w+" that setCountText would give, and null shows "--". That branch
        // needs a non-null first view.
        if (resp == null) {
            return;
        }

        if(showDefaultBrowseNum){
            if(resp.getBrowseNum() == null){
                likeNumText.setText("--");
            }else{
                likeNumText.setText("" + resp.getBrowseNum());
            }
        }else{
            setCountText(likeNumText, resp.getBrowseNum());
        }
        setCountText(reviewNumText, resp.getReviewNum());
        setCountText(albumNumText, resp.getShareNum());
        setCountText(shareNumText, resp.getPraiseNum());
    }

    /**
     * Null prints "--", zero or a negative prints "0", and values up to 100000 print as they are.
     * Larger values print whole ten-thousands followed by "w+": 123456 gives 12 and so "12w+",
     * while 100000 itself stays "100000".
     */
    public static void setCountText(TextView textView, Integer value) {
        if(textView == null) return;
        if (value == null) {
            textView.setText("--");
        } else if (value <= 0) {
            textView.setText("0");
        } else if (value > 100000) {
            textView.setText(value / 10000 + "w+");
        } else {
            textView.setText(value + "");
        }
    }

    /**
     * 展示证书墙
     * @param hasCredentials 是否有证书
     * @param credentials 证书列表
     */
    public static void bindCredentialGrid(
            Boolean hasCredentials, String credentialsDesc, List<CredentialsInfo> credentials,
            View container, View bottomContainer,
            View positionLine1, ImageView positionImage1,
            View positionLine2, ImageView positionImage2,
            View positionLine3, ImageView positionImage3,
            View positionLine4, ImageView positionImage4,
            View positionLine5, ImageView positionImage5,
            View positionLine6, ImageView positionImage6,
            View positionLine7, ImageView positionImage7,
            View positionLine8, ImageView positionImage8,
            View positionLine9, ImageView positionImage9,
            View positionLine10, ImageView positionImage10,
            View positionLine11, ImageView positionImage11) {
        // The whole wall is skipped, with no view touched, unless
        // FeatureFlags.isUpdateCheckEnabled() returns true. hasCredentials is a Boolean unboxed by
        // the negation, so callers must pass a non-null value.
        if(!FeatureFlags.isUpdateCheckEnabled()){
            return;
        }
        if(!hasCredentials){
            container.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            return;
        }

        if(credentials == null || credentials.size() == 0){
            container.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            return;
        }

        // Up to three credentials use the top container. Slots 1 to 3 are hidden first, then one
        // slot is bound per credential, so two credentials show slots 1 and 2 and leave slot 3
        // hidden.
        if(credentials.size() <= 3) {
            container.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.GONE);
            positionLine1.setVisibility(View.GONE);
            positionLine2.setVisibility(View.GONE);
            positionLine3.setVisibility(View.GONE);
            if(credentials.size() >= 3){
                bindCredential(positionLine1, positionImage1, credentials.get(0));
                bindCredential(positionLine2, positionImage2, credentials.get(1));
                bindCredential(positionLine3, positionImage3, credentials.get(2));
            }else if(credentials.size() >= 2){
                bindCredential(positionLine1, positionImage1, credentials.get(0));
                bindCredential(positionLine2, positionImage2, credentials.get(1));
            }else if(credentials.size() >= 1){
                bindCredential(positionLine1, positionImage1, credentials.get(0));
            }
        }

        // More than three credentials switch to the bottom container and bind only the first four,
        // into slots 4 to 7. Slots 8 to 11 are hidden and their images never bound, so a list of
        // six shows four.
        if(credentials.size() > 3){
            container.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.VISIBLE);
            positionLine4.setVisibility(View.VISIBLE);
            positionLine5.setVisibility(View.VISIBLE);
            positionLine6.setVisibility(View.VISIBLE);
            positionLine7.setVisibility(View.VISIBLE);
            positionLine8.setVisibility(View.GONE);
            positionLine9.setVisibility(View.GONE);
            positionLine10.setVisibility(View.GONE);
            positionLine11.setVisibility(View.GONE);

            bindCredential(positionLine4, positionImage4, credentials.get(0));
            bindCredential(positionLine5, positionImage5, credentials.get(1));
            bindCredential(positionLine6, positionImage6, credentials.get(2));
            bindCredential(positionLine7, positionImage7, credentials.get(3));
        }
    }

    /**
     * Resets the container and all five images to GONE before binding, so a shorter list never
     * leaves earlier images visible. A null or empty list keeps everything hidden. Only the first
     * five urls are used, so three urls show images 1 to 3. All six views must be non-null.
     */
    public static void bindImageList(List<String> imageList, View container, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5) {
        container.setVisibility(View.GONE);
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
        imageView4.setVisibility(View.GONE);
        imageView5.setVisibility(View.GONE);

        if (ListUtils.isEmpty(imageList)) {
            return;
        }

        container.setVisibility(View.VISIBLE);
        imageView1.setVisibility(View.VISIBLE);
        ImageLoader.loadImageOrHide(imageView1, imageList.get(0));
        int size = imageList.size();
        if (size > 1) {
            imageView2.setVisibility(View.VISIBLE);
            ImageLoader.loadImageOrHide(imageView2, imageList.get(1));
        }
        if (size > 2) {
            imageView3.setVisibility(View.VISIBLE);
            ImageLoader.loadImageOrHide(imageView3, imageList.get(2));
        }
        if (size > 3) {
            imageView4.setVisibility(View.VISIBLE);
            ImageLoader.loadImageOrHide(imageView4, imageList.get(3));
        }
        if (size > 4) {
            imageView5.setVisibility(View.VISIBLE);
            ImageLoader.loadImageOrHide(imageView5, imageList.get(4));
        }
    }



    /**
     * A null credential hides its slot. With a blank school logo the slot is shown but its image
     * is not reloaded, so it keeps any earlier picture.
     */
    private static void bindCredential(View positionLine, ImageView positionImage, CredentialsInfo credentialsInfo) {
        if(credentialsInfo != null){
            positionLine.setVisibility(View.VISIBLE);
            if(StringUtils.isNotBlank(credentialsInfo.getSchoolLogo())){
                ImageLoader.loadImageW120(positionImage, credentialsInfo.getSchoolLogo());
            }
        }else{
            positionLine.setVisibility(View.GONE);
        }
    }

    /**
     * Passed through bindPostItem into RecordPlayClickListener along with the row position.
     */
    public static interface PositionCallback{
        void onSelected(int position);
    }

    /**
     * 如果是自己的评论，展示编辑菜单
     * @param replyInfo
     * @param replyAction
     */
    public static void showReplyMenuIfOwner(ReplyInfo replyInfo, Runnable replyAction){
        // Shows the owner menu only when both arguments exist, the app instance is available,
        // requireLogin returns true, a current user id is known and that id equals the reply's
        // reviewer id. In every other case nothing happens.
        if(replyInfo == null || replyAction == null) return;
        BaoMingApp app = ActivityLauncher.getApp();
        if(app == null) return;
        boolean hasLogin = app.requireLogin();
        if(!hasLogin) return;

        Long currentUserId = YksUserBaseModel.getInstance().getUserId();
        if(currentUserId == null) return;

        //只有作者对自己的评论才展示编辑菜单
        if(currentUserId.longValue() == replyInfo.getReviewer().longValue()){
            // The reviewer id is unboxed by longValue, so the reply must carry a reviewer. The
            // options come from ActionSheetItems.ownerTypes, and replyAction is passed on to the
            // dialog unchanged.
            showEditTypeDialog(ActionSheetItems.ownerTypes, replyInfo, replyAction);
        }
    }

    /**
     * 编辑弹框
     * @param mContents
     * @param replyInfo 评论实体
     * @param runnable 点击选项后执行的操作
     */
    public static void showEditTypeDialog(List<String> mContents, ReplyInfo replyInfo, Runnable runnable) {
        // The list height is fixed at 51dp per option, converted to pixels, so three options give
        // 153dp. The list view's layout params must be LinearLayout.LayoutParams, or the cast
        // fails. The item listener wraps runnable in ItemClickRunnableListener and is attached
        // after the dialog is shown.
        Context context = DeviceUtils.getCurrentContext();
        int availableHeight = DensityUtils.dpToPx(context, 51) * mContents.size();
        View alertDialogLayout = View.inflate(context, R.layout.layout_groups_post_edit_type, null);
        final ListView listView = (ListView) alertDialogLayout.findViewById(R.id.listView);
        LinearLayout.LayoutParams listviewLayoutParam = (LinearLayout.LayoutParams) listView.getLayoutParams();
        listviewLayoutParam.height = availableHeight;
        listView.setLayoutParams(listviewLayoutParam);

        TextAdapter reportAdapter = new TextAdapter(context, mContents);
        listView.setAdapter(reportAdapter);

        DialogUtils.showWrapLayoutDialog(alertDialogLayout);

        listView.setOnItemClickListener(new ItemClickRunnableListener(runnable));
    }

    /**
     * 移除被隐藏且不是当前用户发布的帖子
     * @param postList
     */
    public static void removeHiddenPosts(List<PostInfo> postList){
        // Filters in place through the iterator, so removing an item does not break the loop.
        // Nothing is removed when the list is empty or no user id is known. Null posts and posts
        // with no creator are kept. A post is dropped when its hide flag is 1 and its creator
        // differs from the current user, so a hidden post by user 7 survives only for user 7.
        if(ListUtils.isEmpty(postList)) return;
        Long userId = YksUserBaseModel.getInstance().getUserId();
        if(userId == null) return;
        Iterator<PostInfo> iterator = postList.iterator();
        while(iterator.hasNext()){
            PostInfo tempPostInfo = iterator.next();
            if(tempPostInfo == null || tempPostInfo.getCreatedUser() == null) continue;
            Long authorId = tempPostInfo.getCreatedUser();
            if(tempPostInfo.getHideFlag() == 1 && userId.longValue() != authorId.longValue()) {
                iterator.remove();
                continue;
            }
        }
    }

    /**
     * 移除重复的帖子，已帖子id为准
     *
     * @param globalPosts
     * @param additionalPost
     */
    public static void removeDuplicatePosts(List<PostInfo> globalPosts, List<PostInfo> additionalPost) {
        // Removes from additionalPost, in place, each post whose id matches an id in globalPosts.
        // The boxed Long ids are compared with equals rather than ==. globalPosts is never
        // changed, and entries with null ids are skipped on both sides. With global ids [1, 2] and
        // additional ids [2, 3], additional is left as [3]. The check is a nested scan, so its
        // cost grows with the product of the two sizes. An empty global list returns at once.
        if(ListUtils.isEmpty(globalPosts)) return;
        Iterator<PostInfo> iterator = additionalPost.iterator();
        while(iterator.hasNext()){
            PostInfo postInfo = iterator.next();
            if(postInfo == null || postInfo.getPostID() == null) continue;
            Long postId = postInfo.getPostID();
            for(PostInfo temp : globalPosts){
                if(temp == null || temp.getPostID() == null) continue;
                if(postId.equals(temp.getPostID())){
                    iterator.remove();
                    break;
                }
            }
        }
    }

}
