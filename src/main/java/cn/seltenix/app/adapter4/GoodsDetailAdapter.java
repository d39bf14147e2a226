/*
 * Fills a ListView with e-book or open-course goods rows: listType (1 or 2) picks the row layout,
 * and each row shows cover, name, intro, a rounded score, author, period count and price. Items of
 * type 99 become a tip row whose text also depends on listType. markEmpty adds one such item when
 * the list is null or empty, and the constructor calls it only when isRefresh is true.
 * getViewTypeCount returns 100 so ListView accepts both 1 and 99 from getItemViewType, and tapping
 * a goods row hands its item to GoodsClickListener.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.widget.YksRatingBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Discription:电子书、公开课列表的适配器
 */
public class GoodsDetailAdapter extends BaseListAdapter<GoodsDetailInfo> {
    int listType;//电子书-1,公开课-2

    public GoodsDetailAdapter(Context context, List<GoodsDetailInfo> data, int _listType, boolean isRefresh) {
        super(context, data);
        listType = _listType;
        // Only a refresh load gets the placeholder row; other loads leave an empty list empty.
        if (isRefresh) {
            markEmpty();
        }
    }

    @Override
    public int getItemViewType(int position) {
        GoodsDetailInfo item = data.get(position);
        // There is no null check here, so every entry must be non-null and its type must lie in
        // [0, 100) to fit getViewTypeCount.
        return item.getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoodsDetailInfo item = data.get(position);
        final int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1: {
                CommonViewHolder holder = null;
                if (listType == 1) {
                    holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_ebook_item,
                            position);
                } else if (listType == 2) {
                    holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_courses_item_style_1,
                            position);
                }
                ImageView coverImg = (ImageView) holder.findView(R.id.coverImg);
                TextView bookName = (TextView) holder.findView(R.id.bookName);
                TextView bookIntro = (TextView) holder.findView(R.id.bookIntro);
                YksRatingBar rating = (YksRatingBar) holder.findView(R.id.rating);
                TextView score = (TextView) holder.findView(R.id.score);
                TextView author = (TextView) holder.findView(R.id.author);
                TextView periods = (TextView) holder.findView(R.id.periods);
                TextView coursePrice = (TextView) holder.findView(R.id.price);
                ImageLoader.loadImageW400(coverImg, item.getCoverUrl());
                bookName.setText(item.getGoodsName());
                bookIntro.setText(item.getIntroduction());
                String showScoreStrTemp = item.getShowScoreStr();
                // Example: "4.25" parses to 4.25 and rounds half-up to one decimal as 4.3, which
                // drives both the stars and the "4.3分" text; a string that is not a float throws
                // NumberFormatException.
                float showScoreB = new BigDecimal(Float.parseFloat(showScoreStrTemp))
                        .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                rating.setRating(showScoreB);
                score.setText(showScoreB + "分");
                author.setText(item.getAuthor());
                // findView can return null for periods, so its text is set only when the chosen
                // layout has that view.
                if (periods != null) {
                    periods.setText("共" + item.getTotalPage() + "期");
                }
                // Example: a price that prints as "99.0" gives "99.0元" (length 6); the color and
                // the 18dip size cover [0,5), leaving 元 in the layout's own style.
                SpannableStringBuilder spanstr = new SpannableStringBuilder(
                        (item.getGoodsPrice()) + "元");
                spanstr.setSpan(new ForegroundColorSpan(DeviceUtils.getColor(R.color.shop_select_color)), 0,
                        spanstr.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spanstr.setSpan(new AbsoluteSizeSpan(18, true), 0,
                        spanstr.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                coursePrice.setText(spanstr);
                View root = holder.getRoot();
                // A fresh listener per bind captures this row's item, so a recycled row opens the
                // goods it shows now.
                root.setOnClickListener(new GoodsClickListener(this, item));
                return root;
            }
            case 99: {
                CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent,
                        R.layout.layout_common_listview_null_tip, position);
                TextView tip = (TextView) holder.findView(R.id.tip);
                if (listType == 1) {
                    tip.setText("暂无电子书");
                } else if (listType == 2) {
                    tip.setText("暂无公开课");
                }
                return holder.getRoot();
            }
        }
        // Types other than 1 and 99 fall back to the base adapter's view.
        return super.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every getItemViewType result to be below this count, so 100 is what lets
        // type 99 through; any value of 99 or less would break the placeholder row.
        return 100;
    }


    public GoodsDetailInfo createEmptyItem(String msg) {
        GoodsDetailInfo item = new GoodsDetailInfo();
        item.setType(99);
        return item;
    }

    @Override
    protected void markEmpty() {
        // Acts only on a null or empty list: a new list is made if needed, one type-99 item is
        // added and replaceData is called, so exactly one tip row shows.
        if (data == null || data.size() == 0) {
            if (data == null) {
                data = new ArrayList<>();
            }
            data.add(createEmptyItem("暂无内容"));
            replaceData(data);
        }
    }
}
