/*
 * Shows goods reviews as rows, or a single placeholder row when there are none. A review row holds
 * the reviewer's avatar, badge, title, credential icons, score, text, an optional reply and up to
 * three pictures. Each item's getType picks the row: 1 builds a review row, 99 a placeholder, and
 * any other type goes to the base adapter. onEmpty fills an empty list with one type-99 item. Taps
 * on the avatar, the credential blocks and the pictures go to small listener classes that receive
 * this adapter and the item or the picture string.
 */
package cn.seltenix.app.adapter4;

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
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.shop.model.GoodsCommentInfo;
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.badge.VipBadge;
import cn.seltenix.app.widget.RoundAngleImageView;
import cn.seltenix.app.widget.YksRatingBar;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter2 extends BaseRecyclerAdapter<GoodsCommentInfo> {

    public GoodsCommentAdapter2(Context context, List<GoodsCommentInfo> data) {
        super(context, data, true);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is drawn as the empty placeholder row (type 99). Any other type than 1 or 99 falls
        // through to the base adapter's holder.
        GoodsCommentInfo item = data.get(position);
        // The item from createPlaceholder is not null but still reaches 99 through getType.
        if (item == null) {
            return 99;
        } else {
            return item.getType();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        GoodsCommentInfo item = data.get(position);
        // Holders that the base adapter built for other types are not bound here.
        if (holder1 instanceof CommentViewHolder) {
            CommentViewHolder holder = (CommentViewHolder)holder1;
            bindCommentHolder(holder, item);
            return;
        } else if (holder1 instanceof TipViewHolder) {
            TipViewHolder holder = (TipViewHolder)holder1;
            bindEmptyHolder(holder, item);
            return;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_ebook_evaluation_item, parent, false);
            return new CommentViewHolder(view);
        } else if (viewType == 99) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false);
            return new TipViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected void onEmpty() {
        // This runs only when the list holds nothing. A null list is replaced by a new one so the
        // placeholder has somewhere to go, and afterwards the list has one item of type 99.
        if (data == null || data.size() == 0) {
            if (data == null){
                data = new ArrayList<>();
            }
            data.add(createPlaceholder("暂无内容"));
            replaceData(data);
        }
    }

    /**
     * Builds a bare item whose only set field is the type; every other field keeps its default.
     */
    public GoodsCommentInfo createPlaceholder(String tips) {
        GoodsCommentInfo item = new GoodsCommentInfo();
        // 99 marks the empty placeholder row
        item.setType(99);
        return item;
    }

    private void bindCommentHolder(final CommentViewHolder holder, GoodsCommentInfo item) {
        holder.nameText.setText(item.getUserName());
        ImageLoader.loadAvatar(holder.avatarImage, item.getUserLogo());
        VipBadge.updateVipBadge(item.getIdentifyFlag(), item.getUserGrade(), holder.vipIcon);
        PostHelper.bindUserTitle(holder.userFlagText, item.getUserFlag(),item.getUserFlagStr(), item.getUserStatus(), item.getYearNum(), holder.schoolNameText, item.getSimpleName());


        // All medal and logo slots are hidden first because holders are recycled; otherwise a
        // review without credentials would show the previous review's icons.
        holder.medalLayout1.setVisibility(View.GONE);
        holder.medalLayout2.setVisibility(View.GONE);
        holder.logoBg1Layout.setVisibility(View.GONE);
        holder.logoBg2Layout.setVisibility(View.GONE);
        holder.logoBg3Layout.setVisibility(View.GONE);
        holder.logo2Bg1Layout.setVisibility(View.GONE);
        holder.logo2Bg2Layout.setVisibility(View.GONE);
        holder.logo2Bg3Layout.setVisibility(View.GONE);
        holder.logo2Bg4Layout.setVisibility(View.GONE);
        holder.logo2Bg5Layout.setVisibility(View.GONE);
        holder.logo2Bg6Layout.setVisibility(View.GONE);
        holder.logo2Bg7Layout.setVisibility(View.GONE);
        holder.logo2Bg8Layout.setVisibility(View.GONE);
        // Credentials are bound only when the list has at least one entry, and the count is passed
        // as text; for example, three entries give "3".
        if (item.getCredentialsList()!=null && item.getCredentialsList().size()>0){
            PostHelper.bindCredentialGrid(true, item.getCredentialsList().size()+ "", item.getCredentialsList(),
                    holder.medalLayout1, holder.medalLayout2,
                    holder.logoBg1Layout, holder.logo1Image,
                    holder.logoBg2Layout, holder.logo2Image,
                    holder.logoBg3Layout, holder.logo3Image,
                    holder.logo2Bg1Layout, holder.logo21Image,
                    holder.logo2Bg2Layout, holder.logo22Image,
                    holder.logo2Bg3Layout, holder.logo23Image,
                    holder.logo2Bg4Layout, holder.logo24Image,
                    holder.logo2Bg5Layout, holder.logo25Image,
                    holder.logo2Bg6Layout, holder.logo26Image,
                    holder.logo2Bg7Layout, holder.logo27Image,
                    holder.logo2Bg8Layout, holder.logo28Image);

            // Each medal block gets its own listener built from this item.
            holder.medalLayout1.setOnClickListener(new CommentUserIdClickListener(this, item));
            holder.medalLayout2.setOnClickListener(new CommentUserIdClickListener(this, item));
        }

        // The same score feeds both views at different precision: 4.5 shows as "4.5" in the text
        // but sets the rating bar to 4, because intValue truncates.
        holder.scoreText.setText(item.getEvalScore().floatValue() + "分");
        holder.contentText.setText(item.getEvalContent());
        // A blank reply hides the whole reply block; otherwise the reply text replaces the
        // recycled one.
        if (StringUtils.isBlank(item.getReplyContent())) {
            holder.replyLayout.setVisibility(View.GONE);
        } else {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyText.setText(item.getReplyContent());
        }
        holder.ratingBar.setRating(item.getEvalScore().intValue());
        String images = item.getEvalPicture();
        // Pictures arrive as one string separated by ";". Example: "a;b;c;d" loads a, b and c into
        // the three slots and ignores d. "a;b" shows two and leaves the third INVISIBLE, so that
        // slot still takes its space.
        if (images == null || images.trim().length() == 0) {
            holder.imageLayout.setVisibility(View.GONE);
        } else {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.image1.setVisibility(View.VISIBLE);
            holder.image2.setVisibility(View.INVISIBLE);
            holder.image3.setVisibility(View.INVISIBLE);
            String[] imgs = images.split(";");
            if (imgs.length > 0) {
                ImageLoader.loadImageW400(holder.image1, imgs[0]);
            }
            if (imgs.length > 1) {
                holder.image2.setVisibility(View.VISIBLE);
                ImageLoader.loadImageW400(holder.image2, imgs[1]);
            }
            if (imgs.length > 2) {
                holder.image3.setVisibility(View.VISIBLE);
                ImageLoader.loadImageW400(holder.image3, imgs[2]);
            }
            // Each picture listener receives the full string rather than a single address; the
            // listener's class decides which slot it stands for.
            holder.image1.setOnClickListener(new CommentImageFirstClickListener(this, images));
            holder.image2.setOnClickListener(new CommentImageSecondClickListener(this, images));
            holder.image3.setOnClickListener(new CommentImageThirdClickListener(this, images));
        }

        holder.avatarImage.setOnClickListener(new UserIndexClickListener(this, item));
    }

    // Lets the click listeners of this package reach the private user handler.
    static void handleUserIdClick(GoodsCommentAdapter2 adapter, GoodsCommentInfo info) {
        adapter.openUserHome(info);
    }

    private void openUserHome(GoodsCommentInfo item) {
        // A review without a user id makes the tap do nothing; otherwise the id as text is passed
        // to YksLinkRouter.openShareUrl.
        Long userId =item.getUserId();
        if (userId !=null ) {
            YksLinkRouter.openShareUrl(userId.toString());
        }
    }

    /**
     * The item is not read, so the placeholder always shows the same fixed text.
     */
    private void bindEmptyHolder(TipViewHolder holder, GoodsCommentInfo item) {
        holder.tipView.setVisibility(View.VISIBLE);
        holder.tipView.setText("暂无评价");
    }

    /**
     * Holds a review row's views. The reply block and the credential views (two medal blocks,
     * three first-row logos and eight second-row logos) are private and are used only by
     * bindCommentHolder.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        public RoundAngleImageView avatarImage;
        public ImageView vipIcon;
        public TextView nameText;
        public TextView userFlagText;
        public TextView schoolNameText;
        public YksRatingBar ratingBar;
        public TextView scoreText;
        public TextView contentText;
        public TextView replyText;
        private View replyLayout;
        public LinearLayout imageLayout;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;

        private View medalLayout1, medalLayout2;
        private View logoBg1Layout, logoBg2Layout, logoBg3Layout;
        private ImageView logo1Image, logo2Image, logo3Image;
        private View logo2Bg1Layout, logo2Bg2Layout, logo2Bg3Layout, logo2Bg4Layout, logo2Bg5Layout, logo2Bg6Layout;
        private View logo2Bg7Layout, logo2Bg8Layout;
        private ImageView logo21Image, logo22Image, logo23Image, logo24Image, logo25Image, logo26Image, logo27Image, logo28Image;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = (RoundAngleImageView)itemView.findViewById(R.id.logo);
            vipIcon = (ImageView)itemView.findViewById(R.id.vip);
            nameText = (TextView) itemView.findViewById(R.id.name);
            userFlagText = (TextView) itemView.findViewById(R.id.userFlag);
            schoolNameText = (TextView) itemView.findViewById(R.id.schoolName);
            ratingBar = (YksRatingBar) itemView.findViewById(R.id.rating);
            scoreText = (TextView) itemView.findViewById(R.id.score);
            contentText = (TextView) itemView.findViewById(R.id.content);
            replyText = (TextView) itemView.findViewById(R.id.replyContent);
            replyLayout = itemView.findViewById(R.id.replyLayout);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.imgLayout);
            image1 = (ImageView) itemView.findViewById(R.id.img1);
            image2 = (ImageView) itemView.findViewById(R.id.img2);
            image3 = (ImageView) itemView.findViewById(R.id.img3);

            medalLayout1 = itemView.findViewById(R.id.medalLayout1);
            medalLayout2 = itemView.findViewById(R.id.medalLayout2);
            logoBg1Layout = itemView.findViewById(R.id.logoBg1Layout);
            logoBg2Layout = itemView.findViewById(R.id.logoBg2Layout);
            logoBg3Layout = itemView.findViewById(R.id.logoBg3Layout);
            logo1Image = itemView.findViewById(R.id.logo1);
            logo2Image = itemView.findViewById(R.id.logo2);
            logo3Image = itemView.findViewById(R.id.logo3);
            logo2Bg1Layout = itemView.findViewById(R.id.logo2Bg1Layout);
            logo2Bg2Layout = itemView.findViewById(R.id.logo2Bg2Layout);
            logo2Bg3Layout = itemView.findViewById(R.id.logo2Bg3Layout);
            logo2Bg4Layout = itemView.findViewById(R.id.logo2Bg4Layout);
            logo2Bg5Layout = itemView.findViewById(R.id.logo2Bg5Layout);
            logo2Bg6Layout = itemView.findViewById(R.id.logo2Bg6Layout);
            logo2Bg7Layout = itemView.findViewById(R.id.logo2Bg7Layout);
            logo2Bg8Layout = itemView.findViewById(R.id.logo2Bg8Layout);
            logo21Image = itemView.findViewById(R.id.logo21);
            logo22Image = itemView.findViewById(R.id.logo22);
            logo23Image = itemView.findViewById(R.id.logo23);
            logo24Image = itemView.findViewById(R.id.logo24);
            logo25Image = itemView.findViewById(R.id.logo25);
            logo26Image = itemView.findViewById(R.id.logo26);
            logo27Image = itemView.findViewById(R.id.logo27);
            logo28Image = itemView.findViewById(R.id.logo28);
        }
    }
}
