/*
 * Adapts WishListAdapter to school-exam entries, giving its data and sort-mode calls the names the
 * caller uses and sending each row's delete tap to its own listener type instead of the parent's.
 */
package cn.seltenix.app.adapter.wishfillv2;

import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.utils.AppContext;

import java.util.List;

/**
 * The school-exam wish list's rows (WishListAdapter's), under the names its fragment calls.
 */
public class WishListSchoolV2Adapter extends WishListAdapter<WishFillSchoolExamLocalV2Info> {

    private OnDeleteClickListener deleteListener;

    public WishListSchoolV2Adapter(List<WishFillSchoolExamLocalV2Info> items, boolean buyStatus, int profTypeStatus) {
        super(AppContext.get(), items, buyStatus, profTypeStatus);
    }

    public void setListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public List<WishFillSchoolExamLocalV2Info> getItems() {
        return getData();
    }

    public void setItems(List<WishFillSchoolExamLocalV2Info> items) {
        setData(items);
    }

    /**
     * Sets the parent's sort mode, which hides every row's delete button and rebinds all rows.
     */
    public void setCheckable(boolean checkable) {
        setSortMode(checkable);
    }

    /**
     * Replaces the parent's dispatch, so a SelectionListener set on the parent is never called
     * here; with no listener set, a tap does nothing.
     */
    @Override
    protected void onDelete(WishFillSchoolExamLocalV2Info item, int position) {
        if (deleteListener != null) {
            deleteListener.onDeleteClick(item, position);
        }
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(WishFillSchoolExamLocalV2Info item, int position);
    }
}
