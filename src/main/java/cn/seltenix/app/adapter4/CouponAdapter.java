/*
 * Feeds a RecyclerView with coupon rows showing the discount amount, name, expiry date and days
 * left, and reports a tapped coupon to an OnCouponClickListener. getItemViewType turns each item's
 * type into a layout choice in onCreateViewHolder (1 for a coupon row, 99 for the placeholder from
 * createEmptyCoupon), and onBindViewHolder then dispatches on the holder class it gets back. When
 * the list is null or empty, onEmpty puts one type-99 placeholder into it, so the empty state is
 * drawn by this same adapter. Taps go through CouponClickListener, which reads the listener field
 * at click time.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.shop.model.CouponInfo;
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Discription:优惠券
 */
public class CouponAdapter extends BaseRecyclerAdapter<CouponInfo> {
    /**
     * Package-private so CouponClickListener can read it on every click; it may be null, and then
     * taps have no effect.
     */
    OnCouponClickListener listener;

    public interface OnCouponClickListener {
        /**
         * 当列表某一条目被选中时
         *
         * @param coupon 选中的列表项
         */
        void onCouponSelected(CouponInfo coupon);
    }

    public CouponAdapter(Context context, List<CouponInfo> data, OnCouponClickListener listener) {
        super(context, data, true);
        this.listener = listener;
    }

    @Override
    protected void onEmpty() {
        // Acts only when there is nothing to show: a null list is replaced by a new one, one
        // placeholder is added and the list goes to replaceData, so exactly one empty-state row
        // appears; a non-empty list is left as it is.
        if (data == null || data.size() == 0) {
            if (data == null) {
                data = new ArrayList<>();
            }
            data.add(createEmptyCoupon("暂无内容"));
            replaceData(data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        CouponInfo item = data.get(position);
        // A null entry reports type 1, so it gets a coupon layout and bindCouponHolder blanks that
        // row instead of calling getType on null.
        if (item == null) {
            return 1;
        }
        // Only types 1 and 99 get a layout here; any other value goes on to the base adapter's
        // onCreateViewHolder.
        return item.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        CouponInfo item = data.get(position);
        // Dispatching on the holder class keeps binding in step with whatever onCreateViewHolder
        // built for this position's type.
        if (_holder instanceof CouponViewHolder) {
            bindCouponHolder((CouponViewHolder) _holder, item);
        } else if (_holder instanceof TipViewHolder) {
            bindEmptyHolder((TipViewHolder) _holder, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_goods_coupon_item, parent, false);
            return new CouponViewHolder(view);
        } else if (viewType == 99) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_goods_coupon_empty_item, parent, false);
            return new TipViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * The placeholder is marked by type alone: 99 is the value that sends it to the empty layout
     * in onCreateViewHolder.
     */
    public CouponInfo createEmptyCoupon(String msg) {
        CouponInfo item = new CouponInfo();
        item.setType(99);
        return item;
    }


    private void bindCouponHolder(CouponViewHolder holder, final CouponInfo item) {
        // A recycled holder can still show an earlier coupon, so each text and the click listener
        // are cleared for a null item.
        if (item == null) {
            holder.priceView.setText(null);
            holder.remarkView.setText(null);
            holder.endTimeView.setText(null);
            holder.remainingView.setText(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Example: amount "20" gives "20元" (length 3), so the digits [0,2) get 36 and the trailing
        // 元 [2,3) gets 15; the true argument makes both sizes dip.
        SpannableStringBuilder spanstr = new SpannableStringBuilder(String.format("%s元", item.getDiscountsAmountStr()));
        spanstr.setSpan(new AbsoluteSizeSpan(36, true), 0, spanstr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanstr.setSpan(new AbsoluteSizeSpan(15, true), spanstr.length() - 1, spanstr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.priceView.setText(spanstr);
        holder.remarkView.setText(item.getDiscountsName());
        Long endTime = item.getEndTime();
        holder.endTimeView.setText(String.format("有效期至%s", DateUtils.formatDotDate(endTime)));
        holder.remainingView.setText("还剩" + item.getRemainingTime() + "天");
        // A fresh listener per bind captures this row's item, so a recycled holder always reports
        // the coupon it shows now.
        holder.itemView.setOnClickListener(new CouponClickListener(this, item));
    }

    private void bindEmptyHolder(TipViewHolder holder, final CouponInfo item) {

    }

    /**
     * Discription:优惠券
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView priceView;
        public TextView remarkView;
        public TextView endTimeView;
        public TextView remainingView;

        /**
         * The four text views are looked up once per inflated row; itemView holds the same root
         * view passed to super.
         */
        public CouponViewHolder(View view) {
            super(view);
            itemView = view;
            priceView = (TextView) view.findViewById(R.id.price);
            remarkView = (TextView) view.findViewById(R.id.remark);
            endTimeView = (TextView) view.findViewById(R.id.endTime);
            remainingView = (TextView) view.findViewById(R.id.remainingTime);
        }
    }
}
