/*
 * RecyclerView adapter for shelf courses. Each entry's own type picks its row: type 1 is a course
 * card and type 99 is an empty-shelf tip. Any other type is left to the base class. When the data
 * is empty, onEmpty adds a type 99 placeholder. A course card shows its cover, name, author,
 * latest period and total periods, plus a trial icon unless the course is bought. A tap opens the
 * course detail page. A long press opens a delete dialog whose confirm button calls this adapter's
 * callback.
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
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.shop.model.ShelfGoodsInfo;
import cn.seltenix.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShelfAdapter extends BaseRecyclerAdapter<ShelfGoodsInfo> {

    // 删除确认回调接口
    public interface ShelfDeleteListener {
        void onDelete(ShelfGoodsInfo goods); // 确认删除时回调
    }

    /**
     * Package-private so DeleteConfirmRunnable can read it. While null, confirmed deletes are
     * dropped.
     */
    ShelfDeleteListener callback; // 删除确认回调

    public ShelfAdapter(Context context, List<ShelfGoodsInfo> data) {
        super(context, data, false);
    }

    @Override
    public int getItemViewType(int position) {
        ShelfGoodsInfo goods = data.get(position);
        // A null entry is treated as type 1. Otherwise the goods' own type decides, so onEmpty's
        // placeholder becomes type 99.
        if (goods == null) return 1;
        return goods.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShelfGoodsInfo goods = data.get(position);
        // Binds by holder class. Holders the base class made for other types get no binding here.
        if (holder instanceof CourseViewHolder) {
            bindCourseItem((CourseViewHolder) holder, goods);
        } else if (holder instanceof TipViewHolder) {
            bindEmptyItem((TipViewHolder) holder, goods);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_courses_item_style_2, parent, false);
            return new CourseViewHolder(view);
        } else if (viewType == 99) {
            // 空提示视图
            View view = LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false);
            return new TipViewHolder(view);
        }
        // 其他类型交给基类的onCreateViewHolder
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setCallback(ShelfDeleteListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onEmpty() {
        // Runs only on a null or empty list, so real courses never get a tip row among them.
        if (data == null || data.size() == 0) {
            if (data == null) {
                data = new ArrayList<>();
            }
            String tip = "暂无内容";
            ShelfGoodsInfo goods = createPlaceholder(tip);
            data.add(goods);
            replaceData(data);
        }
    }

    public ShelfGoodsInfo createPlaceholder(String content) {
        // The content argument is not stored. Type 99 alone makes the row the fixed empty-shelf
        // tip.
        ShelfGoodsInfo goods = new ShelfGoodsInfo();
        goods.setType(99);
        return goods;
    }

    private void bindCourseItem(CourseViewHolder holder, ShelfGoodsInfo goods) {
        // 封面图片
        ImageLoader.loadImageW400(holder.coverImg, goods.getCoverUrl());

        // 课程名称
        holder.courseName.setText(goods.getGoodsName());

        // 试读图标显示
        Integer buyStat = goods.getBuyStat();
        // The null check comes before unboxing, which avoids a NullPointerException. Null or any
        // value other than 2 shows the trial icon. For example, buyStat 1 shows it and 2 hides it.
        if (buyStat != null && buyStat == 2) {
            holder.experImg.setVisibility(View.GONE);
        } else {
            holder.experImg.setVisibility(View.VISIBLE);
        }

        // 作者
        holder.author.setText("作者:" + goods.getAuthor());

        // 更新到第N期
        holder.updateClass.setText("更新至第" + goods.getNewPeriodsNum() + "期:" + goods.getNewPeriodsName());

        // 共N期
        holder.periodsNum.setText("共" + goods.getTotalPeriods() + "期");

        // 长按监听
        ShelfLongClickListener longClickListener = new ShelfLongClickListener(this, goods);
        holder.rootView.setOnLongClickListener(longClickListener);

        // 点击监听：跳转详情
        holder.rootView.setOnClickListener(new ShelfItemClickListener(this, goods));
    }

    private void bindEmptyItem(TipViewHolder holder, ShelfGoodsInfo goods) {
        holder.tipView.setVisibility(View.VISIBLE);
        holder.tipView.setText("书架中暂无公开课");
    }

    /**
     * 课程项ViewHolder
     */
    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImg;
        public ImageView experImg;
        public TextView courseName;
        public TextView author;
        public TextView updateClass;
        public TextView periodsNum;
        /**
         * Private, yet readable by ShelfAdapter, because Java lets an outer class reach its nested
         * class's private members.
         */
        private View rootView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            coverImg = itemView.findViewById(R.id.coverImg);
            experImg = itemView.findViewById(R.id.experImg);
            courseName = itemView.findViewById(R.id.courseName);
            author = itemView.findViewById(R.id.author);
            updateClass = itemView.findViewById(R.id.updateClass);
            periodsNum = itemView.findViewById(R.id.periodsNum);
        }
    }
}
