/*
 * Fills reply rows. bindReplyView renders a reply's text, up to two nested sub-replies and a
 * "more" indicator. bindReviewItem renders one review either as text or as a voice bar sized by
 * its duration. bindSubReview fills one nested entry, and bindReplyView calls it for each
 * sub-reply shown. Color values are read once into static fields, and each bind attaches click and
 * long-click listeners that carry the reply to the ReplyActionListener or to the sub-reply screen.
 * bindReply and bindReplyWithPost both pass false for showReplyTarget; they differ only in whether
 * a PostInfo is forwarded.
 */
package cn.seltenix.app.utils;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.adapter2.PostReplyAdapter.ReplyActionListener;
import cn.seltenix.app.model.ReplyInfo;
import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.user.UserExtendDO;
import cn.seltenix.app.utils.badge.VipBadge;

import java.util.List;

/**
 * 回帖视图绑定类
 *
 */
public class ReplyViewBinder {

    /**
     * These colors are resolved once, when the class is initialized, so DeviceUtils must be able
     * to resolve colors before any method here is first used.
     */
    private static int vipColor = DeviceUtils.getColor(R.color.post_vip_color);
    private static int defaultColor = DeviceUtils.getColor(R.color.post_default_color);
    private static int replyNameColor = DeviceUtils.getColor(R.color.reply_name_color);

    /**
     * 显示回帖
     *
     * @param reply
     * @param viewHolder
     * @param replyActionListener
     */
    public static void bindReply(final ReplyInfo reply, CommonViewHolder viewHolder, ReplyActionListener replyActionListener) {
        // Forwards a null PostInfo, so bindSubReview and the sub-reply click listeners receive
        // null as well.
        bindReplyView(reply, viewHolder, false, replyActionListener, null);
    }

    /**
     * 显示回帖
     *
     * @param reply
     * @param viewHolder
     * @param replyActionListener
     */
    public static void bindReplyWithPost(final ReplyInfo reply, CommonViewHolder viewHolder, ReplyActionListener replyActionListener, PostInfo postInfo) {
        bindReplyView(reply, viewHolder, false, replyActionListener, postInfo);
    }

    /**
     * 绑定

     * @param reply 回复
     * @param viewHolder 视图窗口
     * @param showReplyTarget 是否显示回复目标
     * @param replyActionListener 监听器
     */
    public static void bindReplyView(final ReplyInfo reply, CommonViewHolder viewHolder, boolean showReplyTarget, ReplyActionListener replyActionListener,PostInfo postInfo) {
        // content is used below without a null check, so every layout passed in must contain
        // R.id.content. timestamp, the sub-reply views and the "more" view are all optional.
        TextView content = (TextView) viewHolder.findView(R.id.content);
        TextView timestamp = (TextView) viewHolder.findView(R.id.timestamp);

        LinearLayout replyContentLayout = (LinearLayout) viewHolder.findView(R.id.replyContentLayout);

        // 子回复1相关的视图
        View replyContent1 = viewHolder.findView(R.id.replyContent1);
        // The avatar and badge are looked up on the whole holder, but the name, time, content and
        // festival logo are looked up only inside replyContent1. They stay null when that
        // container is missing, and bindSubReview then returns early.
        ImageView logo1 = (ImageView) viewHolder.findView(R.id.logo1);
        ImageView identifyFlagSmall1 = (ImageView) viewHolder.findView(R.id.vip1);

        TextView name1 = null;
        TextView timestamp1 = null;
        TextView content1 = null;
        ImageView userFestivalLogo1 = null;
        if (replyContent1 != null) {
            name1 = (TextView) replyContent1.findViewById(R.id.name1);
            timestamp1 = (TextView) replyContent1.findViewById(R.id.timestamp1);
            content1 = (TextView) replyContent1.findViewById(R.id.content1);
            userFestivalLogo1 = (ImageView) replyContent1.findViewById(R.id.userFestivalLogo1);
        }

        // 子回复2对应的视图
        View replyContent2 = viewHolder.findView(R.id.replyContent2);
        ImageView logo2 = (ImageView) viewHolder.findView(R.id.logo2);
        ImageView identifyFlagSmall2 = (ImageView) viewHolder.findView(R.id.vip2);

        TextView name2 = null;
        TextView timestamp2 = null;
        TextView content2 = null;
        ImageView userFestivalLogo2 = null;
        if (replyContent2 != null) {
            name2 = (TextView) replyContent2.findViewById(R.id.name2);
            timestamp2 = (TextView) replyContent2.findViewById(R.id.timestamp2);
            content2 = (TextView) replyContent2.findViewById(R.id.content2);
            userFestivalLogo2 = (ImageView) replyContent2.findViewById(R.id.userFestivalLogo2);
        }
        TextView subContentMore = (TextView) viewHolder.findView(R.id.subContentMore);

        // The header user details are bound by PostHelper before the reply text.
        PostHelper.bindUserInfo(viewHolder, reply, true);

        if (timestamp != null) {
            timestamp.setText(reply.getTimestampStr());
        }
        CharSequence sequence = null;

        // 回复某个用户的回复
        String buffer = reply.getContent();

        // With a reply target, the text becomes "回复", then the name, then ": ", then the content.
        // The colored span starts after the two characters of "回复", at index 2, and ends before 3
        // + name length. For a 4-character name that is [2,7), which covers the name and its
        // colon.
        if (showReplyTarget) {
            String replyUserName = reply.getBeReplayUserName();
            if (replyUserName != null && replyUserName.length() > 0) {
                buffer = "回复" + reply.getBeReplayUserName() + ": " + buffer;
                SpannableStringBuilder style = new SpannableStringBuilder(buffer);
                int beginIndex = 2; // 开始生效的位置
                int endIndex = 3 + replyUserName.length();
                style.setSpan(new ForegroundColorSpan(replyNameColor), beginIndex, endIndex, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                sequence  = EmojiHelper.toEmojiSpannable(style, true);
                // LinkMovementMethod lets link spans inside the emoji text respond to taps. Every
                // branch sets it, so a reused view ends up in the same state.
                content.setMovementMethod(LinkMovementMethod.getInstance());
                content.setText(sequence);
            } else {
                sequence = EmojiHelper.toEmojiText(buffer, true);
                content.setMovementMethod(LinkMovementMethod.getInstance());
                content.setText(sequence);
            }
        } else {
            sequence = EmojiHelper.toEmojiText(buffer, true);
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setText(sequence);
        }

        content.setClickable(true);


        // Everything is hidden first so that the review list alone decides what shows. Otherwise
        // visibility left from an earlier bind of the same holder could remain.
        if (replyContent1 != null) {
            replyContent1.setVisibility(View.GONE);
        }
        if (replyContent2 != null) {
            replyContent2.setVisibility(View.GONE);
        }

        if (subContentMore != null) {
            subContentMore.setVisibility(View.GONE);
        }

        if (replyContentLayout != null) {
            List<ReplyInfo> reviews = reply.getReviewList();
            if (reviews == null || reviews.size() == 0) {
                replyContentLayout.setVisibility(View.GONE);
                if (subContentMore != null) {
                    subContentMore.setVisibility(View.GONE);
                }
            } else {
                // When replyContentLayout exists and reviews are present, replyContent1 is used
                // without a null check, and replyContent2 too when there are at least two reviews.
                // Each entry shows only if its sub-review has UserExtendInfo, the same condition
                // under which bindSubReview fills it.
                replyContentLayout.setVisibility(View.VISIBLE);
                replyContent1.setVisibility(reviews.get(0).getUserExtendInfo() != null ? View.VISIBLE : View.GONE);
                bindSubReview(replyContent1, reply, reviews.get(0), logo1, identifyFlagSmall1, name1,
                        timestamp1, content1, userFestivalLogo1,postInfo);
                if (reviews.size() > 1) {
                    replyContent2.setVisibility(reviews.get(1).getUserExtendInfo() != null ? View.VISIBLE : View.GONE);
                    bindSubReview(replyContent2, reply, reviews.get(1), logo2,
                            identifyFlagSmall2, name2, timestamp2, content2, userFestivalLogo2, postInfo);
                }
                // The indicator appears only with three or more reviews: two are shown inline and
                // the rest are reached through it.
                if (reviews.size() > 2 && subContentMore != null) {
                    subContentMore.setVisibility(View.VISIBLE);
                }
            }
        }


        View contentArea = viewHolder.getRoot();

        // Taps on the text and on the row each get their own ReplyClickListener, while one
        // long-click listener is shared by both. All of them report this reply to
        // replyActionListener.
        content.setOnClickListener(new ReplyClickListener(replyActionListener, reply));

        contentArea.setOnClickListener(new ReplyClickListener(replyActionListener, reply));
        ReplyLongClickListener contentLongClickListener = new ReplyLongClickListener(replyActionListener, reply);
        contentArea.setOnLongClickListener(contentLongClickListener);
        content.setOnLongClickListener(contentLongClickListener);

        if (subContentMore != null) {
            // The indicator opens the sub-reply view for this reply and the given post.
            subContentMore.setOnClickListener(new SubReplysClickListener(reply,postInfo));
        }

    }

    /**
     * 显示列表中的回复
     *
     * @param reply
     * @param viewHolder
     * @param replyActionListener 回复操作点击监听器
     */
    public static void bindReviewItem(final ReplyInfo reply, View
            viewHolder, ReplyActionListener replyActionListener) {


        // logo, name, school, content, contentLayout and voiceTime are used without null checks on
        // the paths below, so the row layout must contain them.
        ImageView logo = (ImageView) viewHolder.findViewById(R.id.logo);
        TextView name = (TextView) viewHolder.findViewById(R.id.name);
        TextView userFlag = (TextView) viewHolder.findViewById(R.id.userFlag);
        TextView school = (TextView) viewHolder.findViewById(R.id.schoolName);
        ImageView identifyFlag = (ImageView) viewHolder.findViewById(R.id.vip);

        TextView content = (TextView) viewHolder.findViewById(R.id.content);
        LinearLayout contentLayout = (LinearLayout) viewHolder.findViewById(R.id.contentLayout);

        TextView voiceTime = (TextView) viewHolder.findViewById(R.id.voiceTime);

        TextView timestamp = (TextView) viewHolder.findViewById(R.id.timestamp);

        ImageView userFestivalLogo = (ImageView) viewHolder.findViewById(R.id.userFestivalLogo);

        ImageLoader.loadAvatar(logo, reply.getLogo());
        name.setText(reply.getNickName());
        school.setText(reply.getSchoolName());
        UserExtendDO userExtend = reply.getUserExtendInfo();

        if (userExtend != null) {
            // The user flag is shown only when extended user info is present; otherwise the flag
            // view keeps whatever it showed before.
            PostHelper.showUserFlag(reply.getUserFlag(), reply.getUserFlagStr(), userFlag, null);
        }

        // 设置视图图标
        Integer identifyFlagValue = reply.getIdentifyFlag();
        VipBadge.updateVipBadge(identifyFlagValue, reply.getUserGrade(), identifyFlag);
        // Only an identify flag of exactly 1 gets the VIP school color; null or any other value
        // gets the default color.
        if (identifyFlagValue != null && identifyFlagValue == 1) {
            school.setTextColor(vipColor);
        } else {
            school.setTextColor(defaultColor);
        }

        // 内容赋值
        Integer reviewType = reply.getReviewType();
        String contentBuffer = reply.getContent();

        // Type 1 is text and type 3 is audio. Any other type leaves the visibility of the content,
        // voice layout and duration views as it was.
        if (reviewType == 1) { // 文本回复
            content.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            voiceTime.setVisibility(View.GONE);

            Object replyUser = reply.getBeReplayUser();
            // The "回复" prefix is added when a replied-to user object exists; unlike bindReplyView,
            // no color span is applied.
            if (replyUser != null) {
                contentBuffer = "回复" + reply.getBeReplayUserName() + ": " + contentBuffer;
            }

            CharSequence contentSeq = EmojiHelper.toEmojiText(contentBuffer, true);
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setText(contentSeq);

            content.setClickable(true);

        } else if (reviewType == 3) { // 音频回复
            content.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            voiceTime.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            Integer radioDuration = reply.getRadioDuration();

            // The duration is shown as its number followed by two apostrophes.
            voiceTime.setText(radioDuration + "''");
            if (layoutParams != null) {
                Resources resources = DeviceUtils.getCurrentContext().getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                float density = dm.density;

                // The maximum width is the screen width minus 60 dp. Durations of 60 or more take
                // the full width; shorter ones scale in proportion but never go below 100 dp. With
                // density 2 on a 1080 px screen the maximum is 960 px: 15 gives 240 px, and 5
                // gives 80, which is raised to the 200 px minimum.
                float voicePadding = 60.0f * density; // 音频视图边距

                int maxVoiceWidth = (int) (DeviceUtils.getScreenWidth() - voicePadding);

                if (radioDuration >= 60) {
                    layoutParams.width = maxVoiceWidth;
                } else {
                    int voiceWidth = (int) (maxVoiceWidth * (radioDuration * 1.0 / 60.0));
                    int minVoiceWidth = (int) (100.0f * density);
                    if (voiceWidth > minVoiceWidth) {
                        layoutParams.width = voiceWidth;
                    } else {
                        layoutParams.width = minVoiceWidth;
                    }
                }
            }
        }

        if (timestamp != null) {
            timestamp.setText(reply.getTimestampStr());
        }

        logo.setOnClickListener(new UserAvatarClickListener(reply));
        if (contentLayout != null) {
            // The play listener is attached whatever the review type, including text reviews where
            // this layout is hidden.
            contentLayout.setOnClickListener(new AudioPlayClickListener(contentLayout, reply));
        }
        UserExtendDO extend = reply.getUserExtendInfo();
        String userLogo = null;
        if (extend != null) {
            userLogo = extend.getUserLogo();
        }
        // With no extended info the logo URL stays null, and loadImageOrHide receives that null.
        ImageLoader.loadImageOrHide(userFestivalLogo, userLogo);
    }


    /**
     * 帐户基本信息绑定
     *
     * @param reviewEntry
     * @param reviewInfo
     * @param logo
     * @param identifyFlag
     * @param nickname
     * @param reviewTime
     * @param reviewContent
     */
    public static void bindSubReview(final View reviewEntry, final ReplyInfo reviewInfo, final ReplyInfo
            subReviewInfo, ImageView logo, ImageView identifyFlag,
                                     TextView nickname, TextView reviewTime,
                                     TextView reviewContent, ImageView userFestivalLogo, PostInfo postInfo) {
        // Nothing is bound if the parent reply, the sub-reply or any required view is null, or if
        // the sub-reply has no extended user info. userFestivalLogo is not checked here but is
        // hidden at the end, so it must be non-null.
        if (reviewEntry == null || reviewInfo == null || subReviewInfo == null
                || logo == null || identifyFlag == null
                || nickname == null || reviewTime == null || reviewContent == null) {
            return;
        }
        UserExtendDO userExtendInfo = subReviewInfo.getUserExtendInfo();
        if (userExtendInfo == null) {
            return;
        }
        String logoUrl = subReviewInfo.getLogo();
        Integer identifyFlagValue = userExtendInfo.getIdentifyFlag();

        String nicknameValue = userExtendInfo.getNickName();
        String replyUserName = subReviewInfo.getBeReplayUserName();

        // 设置视图对应的属性

        VipBadge.updateVipBadge(identifyFlagValue, userExtendInfo.getUserGrade(), identifyFlag);

        reviewTime.setText(subReviewInfo.getTimestampStr());

        reviewContent.setText(EmojiHelper.toEmojiText(subReviewInfo.getContent(),
                true));

        CharSequence sequence;

        // 当前楼中楼用户名
        if (replyUserName != null) {
            StringBuilder buffer = new StringBuilder();
            buffer.append(nicknameValue);
            buffer.append(" 回复 ");
            buffer.append(replyUserName);
            SpannableStringBuilder sb = new SpannableStringBuilder(buffer.toString());
            sb.setSpan(new ForegroundColorSpan(replyNameColor),
                    0, nicknameValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int enableIndex = nicknameValue.length() + 4;

            sb.setSpan(new ForegroundColorSpan(replyNameColor),
                    enableIndex, enableIndex + replyUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sequence = EmojiHelper.toEmojiSpannableDefault(sb);
        } else {
            StringBuilder buffer = new StringBuilder();
            buffer.append(nicknameValue);
            buffer.append(": ");

            SpannableStringBuilder sb1 = new SpannableStringBuilder(buffer.toString());
            sb1.setSpan(new ForegroundColorSpan(replyNameColor),
                    0, nicknameValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sequence = EmojiHelper.toEmojiSpannableDefault(sb1);
        }

        nickname.setText(sequence);
        reviewEntry.setClickable(true);
        // The click opens the sub-reply view of the parent reply, not of this sub-reply.
        reviewEntry.setOnClickListener(new SubReplysClickListener(reviewInfo, postInfo));

        // The avatar comes from the sub-reply itself, while the name and badge come from its
        // extended info.
        ImageLoader.loadAvatar(logo, logoUrl);

        userFestivalLogo.setVisibility(View.GONE);
    }

}
