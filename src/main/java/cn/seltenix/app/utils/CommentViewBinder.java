/*
 * Fills comment rows with the author, the time, emoji-rendered text, up to two inline reply
 * previews, a see-more link, and the click and long-click listeners. bindCommentWithPrefix works
 * on a CommonViewHolder row and hands each reply to bindReplyItem. bindUserInfo binds a plain item
 * view, including the review-type switch, the VIP badge and the avatar listener. The three colors
 * are resolved once when the class loads and are shared by every bind.
 */
package cn.seltenix.app.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.callback2.CommentActionCallback;
import cn.seltenix.app.model.info.InfoCommentItem;
import cn.seltenix.app.model.info.UserExtendV4Info;
import cn.seltenix.app.utils.badge.VipBadge;

import java.util.List;

public class CommentViewBinder {

    /**
     * Applied to the school name when the author's identify flag is 1.
     */
    private static int vipColor = DeviceUtils.getColor(R.color.post_vip_color);

    private static int defaultColor = DeviceUtils.getColor(R.color.post_default_color);

    /**
     * Colors both names in a reply preview's name line.
     */
    private static int replyNameColor = DeviceUtils.getColor(R.color.reply_name_color);

    /**
     * Binds without the reply-to prefix, so the text is only the comment content.
     */
    public static void bindComment(InfoCommentItem comment, CommonViewHolder holder, CommentActionCallback callback) {
        bindCommentWithPrefix(comment, holder, false, callback);
    }

    /**
     * 绑定评论数据，并展示评论数据。
     * @param show2Nick 是否显示回复的昵称
     */
    public static void bindCommentWithPrefix(InfoCommentItem comment, CommonViewHolder holder, boolean show2Nick, CommentActionCallback callback){

        // No null check follows for the content view, so every row layout passed here needs
        // R.id.content.
        TextView textView = (TextView) holder.findView(R.id.content);
        TextView timestamp = (TextView) holder.findView(R.id.timestamp);
        //回复评论
        LinearLayout replyContentLayout = (LinearLayout) holder.findView(R.id.replyContentLayout);
        View replyContent1 = holder.findView(R.id.replyContent1);
        ImageView logo1 = (ImageView) holder.findView(R.id.logo1);
        ImageView vip1 = (ImageView) holder.findView(R.id.vip1);
        TextView name1 = null;
        TextView timestamp1 = null;
        TextView content1 = null;
        ImageView userFestivalLogo1 = null;
        // A slot's inner views are looked up only when the slot exists; otherwise they stay null
        // and bindReplyItem skips that slot.
        if(replyContent1 != null) {
            name1 = (TextView) replyContent1.findViewById(R.id.name1);
            timestamp1 = (TextView) replyContent1.findViewById(R.id.timestamp1);
            content1 = (TextView) replyContent1.findViewById(R.id.content1);
            userFestivalLogo1 = (ImageView) replyContent1.findViewById(R.id.userFestivalLogo1);
        }
        View replyContent2 = holder.findView(R.id.replyContent2);
        ImageView logo2 = (ImageView) holder.findView(R.id.logo2);
        ImageView vip2 = (ImageView) holder.findView(R.id.vip2);
        TextView name2 = null;
        TextView timestamp2 = null;
        TextView content2 = null;
        ImageView userFestivalLogo2 = null;
        if(replyContent2 != null) {
            name2 = (TextView) replyContent2.findViewById(R.id.name2);
            timestamp2 = (TextView) replyContent2.findViewById(R.id.timestamp2);
            content2 = (TextView) replyContent2.findViewById(R.id.content2);
            userFestivalLogo2 = (ImageView) replyContent2.findViewById(R.id.userFestivalLogo2);
        }
        //查看更多的子评论
        TextView subContentMore = (TextView) holder.findView(R.id.subContentMore);

        // 绑定用户信息
        PostHelper.bindUserInfo(holder, comment, true);

        // 时间展示
        if (timestamp != null) {
            timestamp.setText(DateUtils.formatRelativeDate(comment.getCreatedOnStr()));
        }

        /* 内容展示 */
        String content = comment.getContent();

        // With show2Nick and a non-empty parent nickname, the text becomes 回复, then the
        // highlighted name, then ":" and the content. For example, parent Bob and content hi give
        // 回复Bob:hi, with Bob colored at size 14. A null or empty nickname falls back to the plain
        // content.
        if(show2Nick){
            String pNickName = comment.getpCommentNickName();
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if(pNickName != null && pNickName.length() > 0){
                ssb.append("回复");
                ssb.append(StringUtils.highlightText(comment.getpCommentNickName(), DeviceUtils.getColor(R.color.reply_name_color),14));
                ssb.append(":"+content);
                CharSequence spannable = EmojiHelper.toEmojiSpannable(ssb, true);
                // LinkMovementMethod lets clickable spans inside the text respond to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spannable);
            }else{
                CharSequence spannable = EmojiHelper.toEmojiText(content, true);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spannable);
            }
        }else{
            CharSequence spannable = EmojiHelper.toEmojiText(content, true);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannable);
        }
        textView.setClickable(true);

        // 回复评论
        if(replyContent1 != null) {
            replyContent1.setVisibility(View.GONE);
        }
        if(replyContent2 != null) {
            replyContent2.setVisibility(View.GONE);
        }
        if(subContentMore != null) {
            subContentMore.setVisibility(View.GONE);
        }
        //noinspection ConstantConditions
        if(replyContentLayout != null) {
            List<InfoCommentItem> subComments = comment.getSubCommentList();
            if(subComments != null && subComments.size() != 0){
                replyContentLayout.setVisibility(View.VISIBLE);
                replyContent1.setVisibility(View.VISIBLE);
                bindReplyItem(replyContent1, comment, subComments.get(0), logo1, vip1, name1, timestamp1, content1, userFestivalLogo1);
                // One reply fills slot 1 and two fill both slots. Three or more fill both slots
                // and show the see-more link, so 5 replies show the first two plus the link.
                if(subComments.size() > 1){
                    replyContent2.setVisibility(View.VISIBLE);
                    bindReplyItem(replyContent2, comment, subComments.get(1), logo2, vip2, name2, timestamp2, content2, userFestivalLogo2);
                }
                // 查看更多
                if(subComments.size() > 2 && subContentMore != null){
                    subContentMore.setVisibility(View.VISIBLE);
                }
            }else{
                replyContentLayout.setVisibility(View.GONE);
                if(subContentMore!=null)
                    subContentMore.setVisibility(View.GONE);
            }
        }

        //点击评论的事件绑定
        View root = holder.getRoot();
        // The text and the root get separate click listeners, while one long-click listener
        // instance is shared by both.
        textView.setOnClickListener(new CommentClickListener(callback, comment));
        root.setOnClickListener(new CommentRootClickListener(callback, comment));

        CommentLongClickListener longClickListener = new CommentLongClickListener(callback, comment);
        root.setOnLongClickListener(longClickListener);
        textView.setOnLongClickListener(longClickListener);
        if(subContentMore != null)
            subContentMore.setOnClickListener(new CommentDetailClickListener(comment));
    }

    /**
     * 绑定评论
     */
    public static void bindUserInfo(InfoCommentItem comment, View itemView, CommentActionCallback callback) {
        ImageView logo = (ImageView) itemView.findViewById(R.id.logo);
        TextView nameView = (TextView) itemView.findViewById(R.id.name);
        TextView userFlagView = (TextView) itemView.findViewById(R.id.userFlag);
        TextView schoolName = (TextView) itemView.findViewById(R.id.schoolName);
        ImageView vipView = (ImageView) itemView.findViewById(R.id.vip);
        TextView textView = (TextView) itemView.findViewById(R.id.content);
        LinearLayout voiceContentLayout = (LinearLayout) itemView.findViewById(R.id.contentLayout);
        TextView voiceTimeView = (TextView) itemView.findViewById(R.id.voiceTime);
        TextView timestamp = (TextView) itemView.findViewById(R.id.timestamp);
        ImageView userFestivalLogo = (ImageView) itemView.findViewById(R.id.userFestivalLogo);

        // The festival logo is hidden on every bind and is used without a null check, so the
        // layout must contain it.
        userFestivalLogo.setVisibility(View.GONE);

        Integer reviewType = comment.getReviewType();
        String content = comment.getContent();

        // Only review type 1 touches the content views. For other types their visibility and text
        // stay as they were.
        if(reviewType==1){
            textView.setVisibility(View.VISIBLE);
            voiceContentLayout.setVisibility(View.GONE);
            voiceTimeView.setVisibility(View.GONE);
            CharSequence spannable = EmojiHelper.toEmojiText(content, true);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannable);
            textView.setClickable(true);
        }

        // 时间展示
        if (timestamp != null) {
            timestamp.setText(DateUtils.formatRelativeDate(comment.getCreatedOnStr()));
        }

        UserExtendV4Info ue = comment.getUserExtend();
        // Without user extend data the method stops after the timestamp, leaving the avatar, name,
        // title, badge and both listeners unset.
        if (ue == null)
            return;
        ImageLoader.loadAvatar(logo, ue.getLogo());

        nameView.setText(ue.getNickName());

        PostHelper.bindUserTitle(userFlagView, ue.getUserFlag(), ue.getUserFlagStr(), ue.getUserStatus(), ue.getYearNum(), schoolName,ue.getSimpleName());

        Integer identify = ue.getIdentifyFlag();
        //vip
        VipBadge.updateVipBadge(identify, ue.getUserGrade(), vipView);
        // The school name takes the VIP color only when identify is 1; otherwise its color is left
        // from any earlier bind.
        if (schoolName != null && identify == 1) {
            schoolName.setTextColor(vipColor);
        }
        logo.setOnClickListener(new CommentAvatarClickListener(ue));

        if(voiceContentLayout != null)
            voiceContentLayout.setOnClickListener(new VoicePlayClickListener(voiceContentLayout, comment));
    }

    /**
     * 绑定回复评论
     */
    public static void bindReplyItem(View contentView, InfoCommentItem parent, InfoCommentItem sub, ImageView logoImg, ImageView vipImg, TextView nameView, TextView timestamp, TextView replyContentView, ImageView userFestivalLogo1) {
        // Any missing reply view or item skips the slot entirely; userFestivalLogo1 is not part of
        // this check.
        if(contentView == null || parent == null || sub == null || logoImg == null || vipImg == null || nameView == null || timestamp == null || replyContentView == null)
            return;
        UserExtendV4Info ue = sub.getUserExtend();
        if(sub.getUserExtend() == null) {
            return;
        }
        ImageLoader.loadAvatar(logoImg, ue.getLogo());

        VipBadge.updateVipBadge(ue.getIdentifyFlag(), ue.getUserGrade(), vipImg);

        String nickName = ue.getNickName();
        // The parent author's nickname comes from the parent comment's user data, falling back to
        // the reply's own parent-nickname field.
        String parentNickName = parent.getUserExtend()!=null?parent.getUserExtend().getNickName():sub.getpCommentNickName();
        timestamp.setText(DateUtils.formatRelativeDate(sub.getCreatedOnStr()));
        CharSequence spannable = EmojiHelper.toEmojiText(sub.getContent(), true);
        replyContentView.setText(spannable);

        SpannableStringBuilder ssb;
        if(parentNickName!=null){
            ssb = new SpannableStringBuilder(nickName+" 回复 "+parentNickName);
            ssb.setSpan(new ForegroundColorSpan(replyNameColor),0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The offset 4 is the length of " 回复 " (a space, two characters, a space). For
            // example, Ann replying to Bob gives "Ann 回复 Bob", with spans at 0–3 and 7–10.
            ssb.setSpan(new ForegroundColorSpan(replyNameColor), nickName.length()+4,nickName.length()+4+parentNickName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable = EmojiHelper.toEmojiSpannableDefault(ssb);
        }else{
            // Without a parent nickname the line is the name plus a colon, with only the name
            // colored.
            ssb = new SpannableStringBuilder(nickName + ": ");
            ssb.setSpan(new ForegroundColorSpan(replyNameColor),0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable = EmojiHelper.toEmojiSpannableDefault(ssb);
        }

        nameView.setText(spannable);
        contentView.setClickable(true);
        // Tapping a reply opens the detail for the parent comment, not for the reply.
        contentView.setOnClickListener(new OpenCommentDetailClickListener(parent));
    }
}
