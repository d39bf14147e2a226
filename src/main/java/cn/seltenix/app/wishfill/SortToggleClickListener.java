/*
 * Switches the school list in or out of edit mode on click and relabels the header's order button
 * to match: "完成" while editing, "排序" after. The field named model holds that WishSchoolAdapter.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

class SortToggleClickListener implements View.OnClickListener {
    final WishFillBatchAdapter owner;
    final WishSchoolAdapter model;
    final WishFillBatchAdapter.BatchViewHolder header;

    SortToggleClickListener(WishFillBatchAdapter owner, WishSchoolAdapter model, WishFillBatchAdapter.BatchViewHolder header) {
        this.owner = owner;
        this.model = model;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        boolean isEdit = model.toggleEditMode();
        if (isEdit) {
            header.orderButton.setText("完成");
        } else {
            header.orderButton.setText("排序");
        }
    }
}
