/*
 * Binds each school-exam wish row through the shared TabLayoutUtils binder and adds a modify
 * button that opens the edit screen with that row's item. It also serves as the WishItemListener
 * callback: a move swaps two entries in the backing list and a selection removes one. Each data
 * change is followed by the matching adapter notification, so the list and the views keep the same
 * positions.
 */
package cn.seltenix.app.adapter.wishfillv2;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.wishfillv2.WishFillSchoolExamEditV2Activity;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.utils.AppContext;
import cn.seltenix.app.utils.TabLayoutUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import cn.seltenix.app.utils.ActivityLauncher;

/**
 * 校考志愿可修改的Adapter
 */
public class WishFillSchoolExamSubModifyV2Adapter extends BaseQuickAdapter<WishFillSchoolExamLocalV2Info, BaseViewHolder>
        implements WishItemListener.Callback {


    public WishFillSchoolExamSubModifyV2Adapter() {
        // No initial list is given here; the rows are supplied later through the base adapter.
        super(R.layout.layout_wishfill_school_exam_item_modify_v2, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, WishFillSchoolExamLocalV2Info item) {
        // The base adapter calls convert once per bound row. bindItem is protected, so a subclass
        // can override the row binding.
        bindItem(holder, item);
    }

    /**
     * 绑定数据
     */
    protected void bindItem(BaseViewHolder holder, final WishFillSchoolExamLocalV2Info item) {
        // The shared binder fills the common fields first; this adapter only adds the modify
        // button's listener.
        TabLayoutUtils.ItemBinder.bind(holder, item);

        // 修改按钮
        ((TextView) holder.getView(R.id.modifyBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the final row item and sends it to the edit screen with
                // isModify set to true.
                Intent intent = new Intent(AppContext.getContext(), WishFillSchoolExamEditV2Activity.class);
                intent.putExtra("isModify", true);
                intent.putExtra("item", item);
                // The intent is built with the application context rather than the row view's
                // context and is started through the launcher helper.
                ActivityLauncher.startActivity(intent);
            }
        });
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges only the two entries: on [A,B,C], a move from 0 to 1 gives
        // [B,A,C]. The data is changed before the notification, so the moved rows are rebound in
        // the new order.
        Collections.swap(mData, fromPosition, toPosition);// 交换数据项的位置
        notifyItemMoved(fromPosition, toPosition);// 刷新视图
    }

    @Override
    public void onItemSelected(int position) {
        // The entry is removed and then the removal is notified, so later rows shift up by one:
        // removing 1 from [A,B,C] leaves [A,C]. The position must be in range, or remove throws.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void notifyDataChanged() {

    }
}
