/*
 * Lists local wish-fill school entries with an edit mode and drag support. bindItem styles each
 * row through BubbleUtils and toggles widgets between view mode and edit mode. It also routes row
 * taps to clickListener, while setEditMode rebinds every row. As an ItemDragCallback.Listener, the
 * adapter swaps or removes entries in mData as moves and dismissals are reported. Lookup helpers
 * search mData by id or by wish list id.
 */
package cn.seltenix.app.adapter.wishfill;

import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.utils.BubbleUtils;
import cn.seltenix.app.utils.CallUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;

public class WishFillSchoolExamSubAdapter extends BaseQuickAdapter<WishFillSchoolExamLocalInfo, BaseViewHolder> implements ItemDragCallback.Listener {

    private boolean editMode;

    private WishFillItemClickListener clickListener;

    public WishFillSchoolExamSubAdapter() {
        super(R.layout.layout_wishfill_school_exam_item, null);
        // Rows start in view mode. The null data list is replaced by an empty list in
        // BaseQuickAdapter.
        editMode = false;
    }

    protected void bindItem(final BaseViewHolder holder, final WishFillSchoolExamLocalInfo info) {
        BubbleUtils.Helper.bindBubble(holder.getView(R.id.wishfill_common_item), info);
        BubbleUtils.Helper.bindBubbleWithListener(holder.convertView, info, holder.getAdapterPosition(), this.clickListener, false);

        // Edit mode swaps rightBtn for modifyBtn and fills profName. probabilityLayout and
        // labelLayout get setGone false here and true in view mode.
        if (editMode) {
            // 开启编辑模式
            holder.setGone(R.id.probabilityLayout, false);
            holder.getView(R.id.rightBtn).setVisibility(View.GONE);
            holder.getView(R.id.modifyBtn).setVisibility(View.VISIBLE);

            // 专业名称
            holder.setGone(R.id.labelLayout, false);
            String profName = info.getProfName();
            // A null profName clears the previous row's text.
            holder.setText(R.id.profName, profName != null ? profName : "");
        } else {
            // 关闭编辑模式
            holder.setGone(R.id.probabilityLayout, true);
            holder.getView(R.id.modifyBtn).setVisibility(View.GONE);
            holder.getView(R.id.rightBtn).setVisibility(View.VISIBLE);
            holder.setGone(R.id.labelLayout, true);
        }

        // Registered in both modes, although modifyBtn is only visible in edit mode.
        holder.addOnClickListener(R.id.modifyBtn);

        // A view keeps a single OnClickListener, so this one, set last, is the one that handles
        // row taps.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are recorded only outside edit mode, passing 2 as it stands together with
                // the entry's id, school id and wish profession number.
                if (!editMode) {
                    CallUtils.recordClick(info.getId(),2, info.getSchoolID(), info.getWishProfNo());
                }
                if (clickListener != null) {
                    // The position is read at tap time rather than captured at bind, so it stays
                    // current after drags move the row.
                    clickListener.onClickItem(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, WishFillSchoolExamLocalInfo item) {
        bindItem(holder, item);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // A full rebind makes every visible row switch its layout to the new mode.
        notifyDataSetChanged();
    }

    public void setClickListener(WishFillItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // mData is changed before notifying so that the stored order and the displayed order agree
        // after each reported move.
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // The entry is removed from mData first so that the item count matches when the removal
        // animation runs.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onClearView() {
        // 移动完成
    }

    /**
     * Linear scan comparing each entry's getId() by value, returning -1 when no entry matches. A
     * null schoolId or a null entry id throws NullPointerException.
     */
    private int findPositionById(Long schoolId){
        for (int i = 0 ; i < mData.size(); i++) {
            if(mData.get(i).getId().longValue() == schoolId.longValue()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first entry whose id matches, or null.
     */
    public WishFillSchoolExamLocalInfo getItemById(Long schoolId){
        int position = findPositionById(schoolId);
        if(position != -1) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Entries without a wish list id are skipped. The first match is returned, or null if there is
     * none.
     */
    public WishFillSchoolExamLocalInfo findByWishListId(Long wishListId){
        for (int i = 0 ; i < mData.size(); i++) {
            Long wId = mData.get(i).getWishListId();
            if (wId != null && wId.longValue() == wishListId.longValue()) {
                return mData.get(i);
            }
        }
        return null;
    }
}
