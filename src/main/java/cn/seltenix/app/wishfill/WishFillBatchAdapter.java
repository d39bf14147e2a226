/*
 * Lists the user's wish batches, one card per batch, each with a nested RecyclerView of chosen
 * schools driven by its own WishSchoolAdapter. bindBatch fills the header and limit hint, chooses
 * between the school list and an add-school prompt, and wires the fold, sort and edit listeners.
 * Two arrays indexed by position hold per-card state: expandedStates, flipped by
 * ItemFoldClickListener, and schoolAdapters, used by the drag callbacks. As the touch listener,
 * onItemMove reorders schools inside the selected batch, and clearView saves that order once a
 * drag ends.
 */
package cn.seltenix.app.wishfill;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.model.wishfill.WishFillReorganizedWishListInfo;
import cn.seltenix.app.model.wishfill.WishFillWishSchoolInfo;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.wishfill.WishFillWishUtils;

import java.util.Collections;
import java.util.List;

public class WishFillBatchAdapter extends BaseRecyclerAdapter<WishFillReorganizedWishListInfo>
        implements ItemTouchCallback.TouchActionListener {

    ValueCallback selectionListener;
    /**
     * Group number passed to each new WishSchoolAdapter and to updateSchoolList when a reordered
     * list is saved; set it before rows bind so new school adapters get it.
     */
    Long sortKey;
    /**
     * Index of the batch whose schools are dragged; -1 means none, which makes onItemMove skip the
     * swap and clearView return early.
     */
    private int selectedPos = -1;
    /**
     * Set by onItemMove so that clearView only saves after a drag actually reached a move.
     */
    private boolean moved = false;
    boolean[] expandedStates = null;
    // 旋转动画
    private RotateAnimation collapseAnimation;
    private RotateAnimation expandAnimation;
    ValueAnimator collapseAnimator;
    ValueAnimator expandAnimator;
    private WishSchoolAdapter[] schoolAdapters = null;

    public WishFillBatchAdapter(Context context, List<WishFillReorganizedWishListInfo> list) {
        super(context, list, false);
        // Both arrays stay null for a null or empty list; bindBatch writes them at each bound
        // position, so they must be at least as long as the list.
        if (list != null && list.size() > 0) {
            schoolAdapters = new WishSchoolAdapter[list.size()];
            expandedStates = new boolean[list.size()];
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_wish_fill_my_wish_item, parent, false);
        return new BatchViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WishFillReorganizedWishListInfo item = data.get(position);
        bindBatch((BatchViewHolder) holder, item, position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        moved = true;
        // fromPosition and toPosition index the selected batch's school list, not this adapter's
        // batch list; empty school lists and negative positions are ignored.
        if (data != null && selectedPos >= 0 && selectedPos <= data.size() - 1) {
            if (data.get(selectedPos).getSchoolList() == null || data.get(selectedPos).getSchoolList().size() == 0) {
                return;
            } else if (fromPosition < 0 || toPosition < 0) {
                return;
            }

            // The model is swapped first, then that batch's school adapter is notified, so the
            // nested list shows the same move; moving from 3 to 1 logs startPos 1 and itemCount 3.
            Collections.swap(data.get(selectedPos).getSchoolList(), fromPosition, toPosition);
            schoolAdapters[selectedPos].notifyItemMoved(fromPosition, toPosition);
            Log.d("BatchAdapter", "selPos:" + selectedPos + "; fromPosition:" + fromPosition + "; toPosition:" + toPosition
                    + "; startPos:" + Math.min(fromPosition, toPosition)
                    + "; itemCount:" + (Math.abs(fromPosition - toPosition) + 1));
        }
    }

    @Override
    public void onItemSwiped(int position) {
    }

    @Override
    public void clearView() {
        Log.d("BatchAdapter", "clearView");
        if (!moved) {
            return;
        }
        List<WishFillWishSchoolInfo> schoolList = null;
        // An out-of-range selectedPos such as -1, or null data, throws here and is treated as
        // nothing to save.
        try {
            schoolList = data.get(selectedPos).getSchoolList();
        } catch (Exception e) {
            return;
        }
        if (ListUtils.isEmpty(schoolList)) return;
        // Saves the school order under sortKey.
        WishFillWishUtils.updateSchoolList(schoolList, sortKey);
    }

    public void setSortKey(Long sortKey) {
        this.sortKey = sortKey;
    }

    private void bindBatch(BatchViewHolder holder, final WishFillReorganizedWishListInfo info, final int position) {
        holder.batchNameView.setText(info.getBatchName());
        holder.enrollNameView.setText(info.getArchiveRule());
        Integer wishSchoolNum = info.getWishSchoolNum();
        Integer wishProfNum = info.getWishProfNum();
        String tipText = null;
        // Builds a hint from whichever limits are positive: 6 schools and 5 majors gives the
        // combined text, 6 and null gives only the school count, and neither positive leaves null.
        if (wishSchoolNum != null && wishSchoolNum > 0 && wishProfNum != null && wishProfNum > 0) {
            tipText = "本批次可填报" + wishSchoolNum + "所院校；每所院校可填报" + wishProfNum + "个专业";
        } else if (wishSchoolNum != null && wishSchoolNum > 0) {
            tipText = "本批次可填报" + wishSchoolNum + "所院校";
        } else if (wishProfNum != null && wishProfNum > 0) {
            tipText = "本批次每个院校可填报" + wishProfNum + "个专业";
        }
        // A null tip clears any text left from a recycled row.
        holder.batchTipView.setText(tipText);

        // Hidden first because a recycled holder may still show it; it is shown again only when
        // there are at least two schools to reorder.
        holder.orderButton.setVisibility(View.GONE);

        List<WishFillWishSchoolInfo> schoolList = info.getSchoolList();
        if (schoolList == null || schoolList.size() == 0) {
            holder.schoolRecycler.setVisibility(View.GONE);
            holder.schoolRecycler.setAdapter(null);
            holder.schoolEmptyView.setVisibility(View.VISIBLE);
            // -1 is MATCH_PARENT; with no schools the prompt is 75dp tall, against 35dp for the
            // add-more prompt below.
            holder.schoolEmptyView.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(context, 75f)));
            expandedStates[position] = true;
        } else {
            if (schoolList.size() > 1) {
                holder.orderButton.setVisibility(View.VISIBLE);
            }

            // With a positive school limit the prompt hides once the list reaches it, for example
            // limit 6 with 6 schools; with 4 schools it shows at 35dp. With no limit it always
            // shows.
            if (wishSchoolNum != null && wishSchoolNum > 0) {
                if (schoolList.size() >= wishSchoolNum) {
                    holder.schoolEmptyView.setVisibility(View.GONE);
                } else {
                    holder.schoolEmptyView.setVisibility(View.VISIBLE);
                    holder.schoolEmptyView.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(context, 35f)));
                }
            } else {
                holder.schoolEmptyView.setVisibility(View.VISIBLE);
                holder.schoolEmptyView.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(context, 35f)));
            }

            holder.schoolRecycler.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            holder.schoolRecycler.setLayoutManager(layoutManager);
            // Recycled holders keep their decorations, so a divider is added only once per nested
            // RecyclerView.
            if (holder.schoolRecycler.getItemDecorationCount() == 0) {
                holder.schoolRecycler.addItemDecoration(new DividerItemDecoration(context.getResources(),
                        R.color.common_divider_color, R.dimen.divider_height, LinearLayout.VERTICAL));
            }
            // A new school adapter is built on every bind, and the holder's sort button and edit
            // callback are tied to it.
            WishSchoolAdapter adapter = new WishSchoolAdapter(context, schoolList, info.getBatch());
            adapter.setGroupNum(sortKey);
            adapter.setWishProfNum(info.getWishProfNum());
            adapter.setBatchInfo(info.getBatchInfo());
            adapter.setEditListener(new WishFillFilterCallback(this,adapter,holder));
            adapter.setChangeListener(new ListenerForwarder(this));
            holder.orderButton.setOnClickListener(new SortToggleClickListener(this,adapter,holder));
            holder.schoolRecycler.setAdapter(adapter);
            // Stored by position so onItemMove can notify the nested list of the batch being
            // dragged.
            schoolAdapters[position] = adapter;
            expandedStates[position] = true;
        }

        // Set in both branches, so the prompt opens the filter for this batch whether or not it
        // has schools.
        holder.schoolEmptyView.setOnClickListener(new FilterOpenClickListener(this,info));

        // The listener keeps the position from bind time to index expandedStates.
        holder.foldIcon.setOnClickListener(new ItemFoldClickListener(this,holder,position));
    }

    void rotateArrowDown(View root) {
        if (root == null) {
            return;
        }
        // Built once and shared by every row, so the pivot comes from the measured size of the
        // first icon rotated.
        if (collapseAnimation == null) {
            collapseAnimation = new RotateAnimation(0, 180,
                    root.getMeasuredWidth() / 2, root.getMeasuredHeight() / 2);
            // 动画结束后停止在 结束位置 要不然就会回到原始位置
            collapseAnimation.setFillAfter(true);
            collapseAnimation.setDuration(400);
        }
        root.startAnimation(collapseAnimation);
    }

    void rotateArrowUp(View root) {
        if (root == null) {
            return;
        }

        if (expandAnimation == null) {
            expandAnimation = new RotateAnimation(180, 0,
                    root.getMeasuredWidth() / 2, root.getMeasuredHeight() / 2);
            // 动画结束后停止在 结束位置 要不然就会回到原始位置
            expandAnimation.setFillAfter(true);
            expandAnimation.setDuration(400);
        }
        root.startAnimation(expandAnimation);
    }

    final void animateHeight(View view, ValueAnimator animator, int start, int target) {
        if (view == null) {
            return;
        }

        // A null animator is replaced by a new 400 ms int animator from start to target; a passed
        // animator runs with the values it already has.
        if (animator == null) {
            animator = ValueAnimator.ofInt(start, target);
            animator.setDuration(400);
        }
        // The listener is attached before start so the first frame already resizes the view.
        animator.addUpdateListener(new HeightAnimatorUpdateListener(this, view));
        animator.start();
    }

    public void setSelectionListener(ValueCallback listener) {
        this.selectionListener = listener;
    }

    @Override
    protected void onEmpty() {

    }

    public static class BatchViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView batchNameView;
        public TextView enrollNameView;
        public TextView batchTipView;
        public TextView orderButton;
        public ImageView foldIcon;
        public RecyclerView schoolRecycler;
        public TextView schoolEmptyView;
        /**
         * Package-private so ItemFoldClickListener can measure and resize it.
         */
        LinearLayout contentLayout;

        public BatchViewHolder(View view) {
            super(view);
            itemView = view;
            batchNameView = view.findViewById(R.id.batchName);
            enrollNameView = view.findViewById(R.id.enrollName);
            batchTipView = view.findViewById(R.id.batchTip);
            orderButton = view.findViewById(R.id.orderBtn);
            foldIcon = view.findViewById(R.id.fold);
            schoolRecycler = view.findViewById(R.id.schoolRecyclerView);
            schoolEmptyView = view.findViewById(R.id.schoolEmptyTip);
            contentLayout = view.findViewById(R.id.contentLayout);
        }
    }
}
