/*
 * Binds GoodsDetailInfo items into course rows of a RecyclerView. onCreateViewHolder inflates the
 * course layout into a CourseViewHolder. onBindViewHolder loads the cover, name and formatted
 * price, shows a struck-through original price only when one above zero is present, shows the view
 * count, and attaches a CourseClickListener for that item.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.PriceFormatter2;

import java.util.List;

public class CourseAdapter extends BaseRecyclerAdapter<GoodsDetailInfo> {

    public CourseAdapter(Context context, List<GoodsDetailInfo> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsDetailInfo info = data.get(position);
        CourseViewHolder h = (CourseViewHolder) holder;

        // A null entry is skipped, and a recycled row then keeps its previous contents.
        if (info == null)
            return;

        ImageLoader.loadImageW400(h.cover, info.getCoverUrl());
        h.courseName.setText(info.getGoodsName());

        Double goodsPrice = info.getGoodsPrice();
        h.price.setText(PriceFormatter2.formatCurrency(goodsPrice));

        Double originPrice = info.getOriginPrice();
        // Example: a null or 0.0 original price hides the view, while 99.0 shows it, formatted and
        // struck through.
        if (originPrice != null && !(originPrice <= 0.0)) {
            h.originalPrice.setVisibility(View.VISIBLE);
            // setFlags replaces all of the paint's flags, so anti-aliasing has to be set again
            // alongside the strike-through.
            h.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            h.originalPrice.setText(PriceFormatter2.formatCurrency(originPrice));
        } else {
            // The view must be hidden here on every bind because a recycled holder may have shown
            // an original price before. GONE also lets the layout close the gap.
            h.originalPrice.setVisibility(View.GONE);
        }

        // The view-count string is shown followed by a "people viewed" suffix.
        h.viewCount.setText(info.getShowViewNumStr() + "人看过");
        h.itemView.setOnClickListener(new CourseClickListener(this, info));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View root = LayoutInflater.from(context).inflate(R.layout.list_art_school_room_course_sub_item,
                parent, false);
        return new CourseViewHolder(root);
    }

    @Override
    protected void onEmpty() {

    }

    /**
     * Holds the row's views, looked up once when the holder is created so that binding does not
     * repeat findViewById. Its public itemView shadows the base class field but points at the same
     * root view.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder {

		public View itemView;

		public ImageView cover;

		public TextView courseName;
        public TextView price;
        public TextView originalPrice;
        public TextView viewCount;

        public CourseViewHolder(View v) {
            super(v);
            this.itemView = v;
            cover = (ImageView) v.findViewById(R.id.coverImg);
            courseName = (TextView) v.findViewById(R.id.courseName);
            price = (TextView) v.findViewById(R.id.price);
            // The original price is displayed in the view whose id is deprecatedPrice.
            originalPrice = (TextView) v.findViewById(R.id.deprecatedPrice);
            viewCount = (TextView) v.findViewById(R.id.viewNum);
        }
    }
}
