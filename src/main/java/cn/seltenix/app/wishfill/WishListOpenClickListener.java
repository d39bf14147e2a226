/*
 * Opens the wish list screen for a program when its row is clicked.
 */
package cn.seltenix.app.wishfill;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.wishfill.WishFillWishListActivity;
import cn.seltenix.app.model.wishfill.WishFillProgramInfo;
import cn.seltenix.app.utils.ActivityLauncher;

/**
 * 打开志愿单的点击监听器
 */
class WishListOpenClickListener implements View.OnClickListener {
    final WishProgramAdapter adapter;
    final WishFillProgramInfo program;

    WishListOpenClickListener(WishProgramAdapter adapter, WishFillProgramInfo program) {
        this.adapter = adapter;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, WishFillWishListActivity.class);
        // The screen receives only the program's group number, under the "groupNum" extra.
        intent.putExtra("groupNum", program.getGroupNum());
        ActivityLauncher.startActivity(intent);
    }
}
