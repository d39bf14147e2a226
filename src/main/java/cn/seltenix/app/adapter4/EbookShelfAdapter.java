/*
 * Shows shelf books in a RecyclerView with two kinds of row, chosen by each item's type. Type 1
 * inflates a book row bound with a cover, a name and a trial badge. Type 99 inflates a tip row
 * with a fixed "no e-books on the shelf" message. onEmpty inserts a type-99 placeholder into an
 * empty list, so the placeholder goes through the same view-type path. Tapping a book opens the
 * reader, and long-pressing its cover asks for deletion, which reaches the host through
 * ShelfItemListener.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.shop.model.ShelfGoodsInfo;
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架的适配器
 * 
 */
public class EbookShelfAdapter extends BaseRecyclerAdapter<ShelfGoodsInfo> {

    /**
     * Receives the item confirmed in the long-press delete dialog. While it is null, confirming
     * does nothing.
     */
    ShelfItemListener listener;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param list 带显示的数据
     */
    public EbookShelfAdapter(Context context, List<ShelfGoodsInfo> list) {
        super(context, list, false);
    }

    @Override
    public int getItemViewType(int position) {
        ShelfGoodsInfo item = data.get(position);

        if (item == null) {
            // A null entry is reported as type 1, the book row.
            return 1;
        }
        // A type other than 1 or 99 falls through to the base class in onCreateViewHolder.
        return item.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShelfGoodsInfo info = data.get(position);
        // Dispatch is by holder class rather than by position type, so each holder only gets the
        // binder that matches the layout it was built for.
        if (holder instanceof ShelfViewHolder) {
            bindEbookViewHolder((ShelfViewHolder) holder, info);
        } else if (holder instanceof TipViewHolder) {
            bindEmptyViewHolder((TipViewHolder) holder, info);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            final View root = LayoutInflater.from(context).inflate(R.layout.list_ebook_shelf_item, parent, false);
            return new ShelfViewHolder(root);
        } else if (viewType == 99) {
            final View root = LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false);
            return new TipViewHolder(root);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    public void setItemListener(ShelfItemListener listener){
        this.listener = listener;
    }

    @Override
    protected void onEmpty() {
        // Runs only for a null or empty list, and a null list is replaced by a new one first.
        // Example: empty data becomes a single type-99 item, which getItemViewType maps to the tip
        // layout.
        if (data == null || data.size() == 0) {
            if (data == null) {
                data = new ArrayList<>();
            }
            data.add(createEmptyItem("暂无内容"));
            replaceData(data);
        }
    }

    /**
     * Only the type is set on the item; the text the row shows comes from bindEmptyViewHolder.
     */
    public ShelfGoodsInfo createEmptyItem(String info) {
        ShelfGoodsInfo emptyInfo = new ShelfGoodsInfo();
        emptyInfo.setType(99);
        return emptyInfo;
    }

    private void bindEbookViewHolder(ShelfViewHolder holder, ShelfGoodsInfo info) {
        ImageLoader.loadImageW400(holder.cover, info.getCoverUrl());
        holder.bookName.setText(info.getGoodsName());
        Integer buy_stat = info.getBuyStat();
        // The badge is hidden only when the buy status is exactly 2; a null status or any other
        // value shows it.
        if (buy_stat != null && buy_stat == 2)
            holder.trialBadge.setVisibility(View.GONE);
        else
            holder.trialBadge.setVisibility(View.VISIBLE);

        // Long-press works on the cover only, while plain taps work on both the cover and the row
        // root, which share one listener.
        holder.cover.setOnLongClickListener(new EbookShelfLongClickListener(this, info));

        EbookShelfItemClickListener clickListener = new EbookShelfItemClickListener(this, info);
        holder.cover.setOnClickListener(clickListener);
        holder.rootView.setOnClickListener(clickListener);
    }

    private void bindEmptyViewHolder(TipViewHolder holder, ShelfGoodsInfo info) {
        holder.tipView.setVisibility(View.VISIBLE);
        holder.tipView.setText("书架中暂无电子书");
    }

    /**
     * RecyclerView的ViewHolder
     */
    public static class ShelfViewHolder extends RecyclerView.ViewHolder {

        /**
         * 图书封面
         */
        public ImageView cover;
        /**
         * 书名
         */
        public TextView bookName;
        /**
         * 图书的标签图片
         */
        public ImageView trialBadge;

        /**
         * This is the child with id rootView, looked up inside the inflated view, and is not the
         * inflated view itself.
         */
        private View rootView;

        public ShelfViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.rootView);
            this.cover = (ImageView) v.findViewById(R.id.cover);
            trialBadge = (ImageView) v.findViewById(R.id.experImg);
            bookName = (TextView) v.findViewById(R.id.bookName);
        }
    }
    
    /**
     * Implemented by the host. It is called from the delete confirmation with the shelf item.
     */
    public static interface ShelfItemListener {
        void onItemClick(ShelfGoodsInfo item);
    }
}
