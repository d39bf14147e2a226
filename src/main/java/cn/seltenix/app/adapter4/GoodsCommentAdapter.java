/*
 * Adapts a list of goods comments for a ListView. Each row's type comes from its model: type 1
 * rows use the evaluation layout and are filled by bindCommentView, type 99 rows show an
 * empty-list tip, and any other type goes to the base adapter. markEmpty seeds a type 99
 * placeholder into empty data, so an empty list still draws one tip row. Taps on medals, pictures
 * and the avatar go to listener objects built with this adapter and the comment, while the user-id
 * path runs through handleUserIdClick into copyUserId.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.shop.model.GoodsCommentInfo;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.PostHelper;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.badge.VipBadge;
import cn.seltenix.app.widget.YksRatingBar;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter extends BaseListAdapter<GoodsCommentInfo> {


    /**
     * When ignoreEmpty is true, a null or empty list gets its placeholder row at once; otherwise
     * it stays empty.
     */
    public GoodsCommentAdapter(Context context, List<GoodsCommentInfo> data, boolean ignoreEmpty) {
        super(context, data);
        if (ignoreEmpty) {
            markEmpty();
        }
    }

    // Lets the click listeners of this package reach the private user handler.
    static void handleUserIdClick(GoodsCommentAdapter adapter, GoodsCommentInfo info) {
        adapter.copyUserId(info);
    }

    @Override
    public int getItemViewType(int position) {
        // No data and a null entry both map to 99, the placeholder type that getView draws as the
        // tip row.
        if (data == null || data.size() == 0) {
            return 99;
        }

        GoodsCommentInfo model = data.get(position);
        if (model == null) {
            return 99;
        }
        // The value goes straight to the list, which requires view types from 0 to
        // getViewTypeCount() - 1, so model types must stay within 0..99.
        return model.getType();
    }


    @Override
    public int getViewTypeCount() {
        // Sized to cover 99, the largest type this class returns itself; a model type of 100 or
        // more falls outside this range.
        return 100;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsCommentInfo info = data.get(position);
        int type = getItemViewType(position);
        if (type == 1) {
            // Passing convertView lets a row be reused, so bindCommentView has to reset every view
            // it sets only in some cases.
            CommonViewHolder holder = CommonViewHolder.obtain(context,
                    convertView,
                    parent, R.layout.list_ebook_evaluation_item, position);
            View view = holder.getRoot();
            bindCommentView(view, info);
            return view;
        }

        if (type == 99) {
            CommonViewHolder holder = CommonViewHolder.obtain(context,
                    convertView,
                    parent, R.layout.layout_listview_empty, position);
            View view = holder.getRoot();
            TextView tip = (TextView) holder.findView(R.id.tip);
            // The tip view is looked up by id and may be absent from the layout; then the empty
            // row is returned without text.
            if (tip != null) {
                tip.setVisibility(View.VISIBLE);
                tip.setText("暂无内容");
            }
            return view;
        }


        // Any type other than 1 and 99 is drawn by the base adapter.
        return super.getView(position, convertView, parent);
    }

    @Override
    protected void markEmpty() {
        // Runs only on null or empty data, so it never adds a second placeholder to a list that
        // already holds rows, including an earlier placeholder.
        if (data == null || data.size() == 0) {
            if (data == null) {
                data = new ArrayList<>();
            }
            data.add(createEmptyItem("暂无内容"));
            setData(data);
        }
    }

    public GoodsCommentInfo createEmptyItem(String tip) {
        GoodsCommentInfo item = new GoodsCommentInfo();
        // Type 99 is what getItemViewType and getView treat as the empty-state row.
        item.setType(99);
        return item;
    }

    /**
     * Fills one evaluation row: user header and badges, medal grid, score and text, up to three
     * pictures, the avatar tap and the reply block.
     */
    private void bindCommentView(View view, GoodsCommentInfo info) {

        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(info.getUserName());
        ImageView icon = (ImageView) view.findViewById(R.id.logo);
        ImageLoader.loadImageW400(icon, info.getUserLogo());


        Integer identifyFlag = info.getIdentifyFlag();
        ImageView vip = (ImageView) view.findViewById(R.id.vip);
        TextView userFlag = view.findViewById(R.id.userFlag);
        TextView schoolName = view.findViewById(R.id.schoolName);

        VipBadge.updateVipBadge(identifyFlag, info.getUserGrade(), vip);
        PostHelper.bindUserTitle(userFlag, info.getUserFlag(), info.getUserFlagStr(), info.getUserStatus(), info.getYearNum(), schoolName, info.getSimpleName());


        View medalLayout1 = view.findViewById(R.id.medalLayout1);
        View medalLayout2 = view.findViewById(R.id.medalLayout2);
        View logoBg1Layout = view.findViewById(R.id.logoBg1Layout);
        View logoBg2Layout = view.findViewById(R.id.logoBg2Layout);
        View logoBg3Layout = view.findViewById(R.id.logoBg3Layout);

        View logo2Bg1Layout = view.findViewById(R.id.logo2Bg1Layout);
        View logo2Bg2Layout = view.findViewById(R.id.logo2Bg2Layout);
        View logo2Bg3Layout = view.findViewById(R.id.logo2Bg3Layout);
        View logo2Bg4Layout = view.findViewById(R.id.logo2Bg4Layout);
        View logo2Bg5Layout = view.findViewById(R.id.logo2Bg5Layout);
        View logo2Bg6Layout = view.findViewById(R.id.logo2Bg6Layout);
        View logo2Bg7Layout = view.findViewById(R.id.logo2Bg7Layout);
        View logo2Bg8Layout = view.findViewById(R.id.logo2Bg8Layout);

        // Every medal container is hidden first because a reused row may still show the previous
        // comment's medals; bindCredentialGrid then works from this clean state.
        medalLayout1.setVisibility(View.GONE);
        medalLayout2.setVisibility(View.GONE);

        logoBg1Layout.setVisibility(View.GONE);
        logoBg2Layout.setVisibility(View.GONE);
        logoBg3Layout.setVisibility(View.GONE);
        logo2Bg1Layout.setVisibility(View.GONE);
        logo2Bg2Layout.setVisibility(View.GONE);
        logo2Bg3Layout.setVisibility(View.GONE);
        logo2Bg4Layout.setVisibility(View.GONE);
        logo2Bg5Layout.setVisibility(View.GONE);
        logo2Bg6Layout.setVisibility(View.GONE);
        logo2Bg7Layout.setVisibility(View.GONE);
        logo2Bg8Layout.setVisibility(View.GONE);

        ImageView logo1 = (ImageView) view.findViewById(R.id.logo1);
        ImageView logo2 = (ImageView) view.findViewById(R.id.logo2);
        ImageView logo3 = (ImageView) view.findViewById(R.id.logo3);

        ImageView logo21 = (ImageView) view.findViewById(R.id.logo21);
        ImageView logo22 = (ImageView) view.findViewById(R.id.logo22);
        ImageView logo23 = (ImageView) view.findViewById(R.id.logo23);
        ImageView logo24 = (ImageView) view.findViewById(R.id.logo24);
        ImageView logo25 = (ImageView) view.findViewById(R.id.logo25);
        ImageView logo26 = (ImageView) view.findViewById(R.id.logo26);
        ImageView logo27 = (ImageView) view.findViewById(R.id.logo27);
        ImageView logo28 = (ImageView) view.findViewById(R.id.logo28);

        // Medals are laid out only for a non-empty credentials list; with null or none, all
        // containers stay hidden from the reset above.
        if (info.getCredentialsList() != null && info.getCredentialsList().size() > 0) {
            // The count goes in as a string, so three credentials pass "3", along with three
            // first-row and eight second-row container and image pairs.
            PostHelper.bindCredentialGrid(true, "" + info.getCredentialsList().size(), info.getCredentialsList(), medalLayout1
                    , medalLayout2, logoBg1Layout, logo1, logoBg2Layout, logo2, logoBg3Layout, logo3
                    , logo2Bg1Layout, logo21, logo2Bg2Layout, logo22, logo2Bg3Layout, logo23, logo2Bg4Layout, logo24
                    , logo2Bg5Layout, logo25, logo2Bg6Layout, logo26, logo2Bg7Layout, logo27, logo2Bg8Layout, logo28);
            medalLayout1.setOnClickListener(new MedalWallClickListener(this, info));
            medalLayout2.setOnClickListener(new MedalWallClickListener(this, info));
        }


        TextView score = (TextView) view.findViewById(R.id.score);
        TextView content = (TextView) view.findViewById(R.id.content);
        YksRatingBar yksRatingBar = (YksRatingBar) view.findViewById(R.id.rating);

        // A non-null eval score is required here. The text keeps the decimal, so 4.5 reads "4.5分",
        // while the rating bar gets intValue, which truncates 4.5 to 4.
        score.setText(info.getEvalScore().floatValue() + "分");
        content.setText(info.getEvalContent());
        yksRatingBar.setRating(info.getEvalScore().intValue());


        String pics = info.getEvalPicture();
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.imgLayout);
        ImageView img1 = (ImageView) view.findViewById(R.id.img1);
        ImageView img2 = (ImageView) view.findViewById(R.id.img2);
        ImageView img3 = (ImageView) view.findViewById(R.id.img3);

        // A null, empty or whitespace-only picture string hides the whole picture strip.
        if (pics == null || pics.trim().length() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            img1.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the slot's layout space, and it also resets a reused row that
            // earlier showed more pictures.
            img2.setVisibility(View.INVISIBLE);
            img3.setVisibility(View.INVISIBLE);

            // Split on semicolons: for "a.jpg;b.jpg" the first two slots load and the third stays
            // invisible. Entries past the third are not shown, and split drops trailing empty
            // parts, so "a.jpg;" gives one URL.
            String[] urls = pics.split(";");
            if (urls.length > 0) {
                ImageLoader.loadImageW400(img1, urls[0]);
            }
            if (urls.length > 1) {
                img2.setVisibility(View.VISIBLE);
                ImageLoader.loadImageW400(img2, urls[1]);
            }
            if (urls.length > 2) {
                img3.setVisibility(View.VISIBLE);
                ImageLoader.loadImageW400(img3, urls[2]);
            }
            // Each listener is given the whole original picture string rather than a single URL.
            img1.setOnClickListener(new FirstImageClickListener(this, pics));
            img2.setOnClickListener(new SecondImageClickListener(this, pics));
            img3.setOnClickListener(new ThirdImageClickListener(this, pics));
        }

        icon.setOnClickListener(new UserProfileClickListener(this, info));

        View replyLayout = view.findViewById(R.id.replyLayout);
        TextView replyContentView = view.findViewById(R.id.replyContent);
        // Hidden by default so a reused row does not keep an earlier comment's reply; shown only
        // when this comment has non-empty reply text.
        replyLayout.setVisibility(View.GONE);

        String replyContent = info.getReplyContent();
        if (!TextUtils.isEmpty(replyContent)) {
            replyLayout.setVisibility(View.VISIBLE);
            replyContentView.setText(replyContent);
        }
    }



    /**
     * Passes the user id as a decimal string to YksLinkRouter.openShareUrl; a null id makes the
     * tap do nothing.
     */
    private void copyUserId(GoodsCommentInfo info) {
        Long userId = info.getUserId();
        if (userId != null) {
            YksLinkRouter.openShareUrl(userId.toString());
        }
    }

}
