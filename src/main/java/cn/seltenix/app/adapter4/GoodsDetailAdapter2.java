/*
 * Shows goods as course cards in a RecyclerView. The model's type picks the holder: 1 creates a
 * GoodsDetailViewHolder filled by bindCourseItem, 99 creates a TipViewHolder for the empty state,
 * and other types go to the base adapter. onEmpty puts one type 99 item into empty data so the
 * list shows the empty layout, and tapping a card opens its goods detail through
 * GoodsDetailClickListener.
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
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.PriceFormatter2;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAdapter2 extends BaseRecyclerAdapter<GoodsDetailInfo> {

    public GoodsDetailAdapter2(Context context, List<GoodsDetailInfo> data) {
        super(context, data, true);
    }

    @Override
    protected void onEmpty() {
        // Only null or empty data gets the placeholder, so it is added at most once per empty
        // state.
        if (data == null || data.size() == 0) {
            if (data == null) {
                data = new ArrayList<>();
            }
            data.add(createEmptyItem("暂无内容"));
            replaceData(data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        GoodsDetailInfo model = data.get(position);
        if (model == null) {
            // A null entry maps to 1, the course card type.
            return 1;
        }
        return model.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GoodsDetailInfo item = data.get(position);
        // Dispatch is by the holder's class, so binding follows whatever onCreateViewHolder
        // created for this row's type.
        if (holder instanceof GoodsDetailViewHolder) {
            bindCourseItem((GoodsDetailViewHolder) holder, item);
        } else if (holder instanceof TipViewHolder) {
            bindEmptyItem((TipViewHolder) holder, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.list_courses_item, parent, false);
            return new GoodsDetailViewHolder(convertView);
        } else if (viewType == 99) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false);
            return new TipViewHolder(convertView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }


    public GoodsDetailInfo createEmptyItem(String tip) {
        GoodsDetailInfo item = new GoodsDetailInfo();
        item.setType(99);
        return item;
    }

    private void bindEmptyItem(TipViewHolder holder, GoodsDetailInfo item) {
    }

    private void bindCourseItem(GoodsDetailViewHolder holder, GoodsDetailInfo item) {

        ImageLoader.loadImageW400(holder.cover, item.getCoverUrl());
        holder.name.setText(item.getGoodsName());

        Double price = item.getGoodsPrice();
        holder.price.setText(PriceFormatter2.formatCurrency(price));

        Double originPrice = item.getOriginPrice();
        // Null, zero or negative original prices hide the struck-through price: 0.0 hides it, 99.0
        // shows it formatted.
        if (originPrice == null || originPrice <= 0) {
            holder.originalPrice.setVisibility(View.GONE);
        } else {
            holder.originalPrice.setVisibility(View.VISIBLE);
            // setFlags replaces the paint's whole flag set with strike-through plus anti-alias,
            // and is applied on every bind that shows the price.
            holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.originalPrice.setText(PriceFormatter2.formatCurrency(originPrice));
        }

        // The count text is the model's preformatted string followed by "人看过".
        String viewNum = item.getShowViewNumStr() + "人看过";
        holder.viewNum.setText(viewNum);

        holder.itemView.setOnClickListener(new GoodsDetailClickListener(this, item));
    }

    public static class GoodsDetailViewHolder extends RecyclerView.ViewHolder {

        /**
         * Public field that shadows the inherited itemView; both refer to the row view given to
         * the constructor.
         */
        public View itemView;
        public ImageView cover;
        public TextView name;
        public TextView price;
        public TextView originalPrice;
        public TextView viewNum;

        public GoodsDetailViewHolder(View view) {
            super(view);

            itemView = view;
            cover = view.findViewById(R.id.coverImg);
            name = view.findViewById(R.id.courseName);
            price = view.findViewById(R.id.price);

            // The struck-through original price is shown in the deprecatedPrice view.
            originalPrice = view.findViewById(R.id.deprecatedPrice);
            viewNum = view.findViewById(R.id.viewNum);
        }
    }
}
