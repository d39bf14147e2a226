/*
 * Asks for confirmation before deleting a wish program.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.WishFillProgramInfo;
import cn.seltenix.app.utils.DialogUtils;

class DeleteProgramClickListener implements View.OnClickListener {
    final WishProgramAdapter adapter;
    final WishFillProgramInfo program;
    final WishProgramAdapter.WishProgramViewHolder viewHolder;

    DeleteProgramClickListener(WishProgramAdapter adapter, WishFillProgramInfo program, WishProgramAdapter.WishProgramViewHolder viewHolder) {
        this.adapter = adapter;
        this.program = program;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Passes null as the action for the first button and a DeleteSchoolRunnable as the action
        // for the second. The runnable keeps this listener so it can reach the program, adapter
        // and view holder later.
        DialogUtils.showDialog("提示", "确定删除当前志愿方案吗？",
                "取消", "确定", null,
                new DeleteSchoolRunnable(this));
    }
}
