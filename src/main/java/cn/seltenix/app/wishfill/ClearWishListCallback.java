/*
 * Removes the deleted program's row from the adapter after the server-side clear succeeds.
 */
package cn.seltenix.app.wishfill;

import android.util.Log;

import cn.seltenix.app.callback2.SuccessCallback;

/**
 * 删除成功后的回调
 */
class ClearWishListCallback implements SuccessCallback {
    final DeleteSchoolRunnable runnable;

    ClearWishListCallback(DeleteSchoolRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess() {
        // The position is read when the callback runs, not when the click happened, so it follows
        // any rows that moved in between.
        int position = runnable.clickListener.viewHolder.getAdapterPosition();
        // Also rejects -1, returned for a detached holder.
        if (position >= 0 && position < runnable.clickListener.adapter.data.size()) {
            Log.d("deleteSchool", "position:" + position);
            runnable.clickListener.adapter.data.remove(position);
            runnable.clickListener.adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void onFailure() {
    }
}
