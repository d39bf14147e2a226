package cn.seltenix.app.wishfill;

import cn.seltenix.app.utils.wishfill.WishFillHelper;

/**
 * 删除志愿方案
 */
class DeleteSchoolRunnable implements Runnable {
    final DeleteProgramClickListener clickListener;

    DeleteSchoolRunnable(DeleteProgramClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Clears the wish list stored under the program's group number. ClearWishListCallback
        // removes the row on success.
        WishFillHelper.clearWishList(clickListener.program.getGroupNum(), new ClearWishListCallback(this));
    }
}
