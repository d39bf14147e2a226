/*
 * Confirm action of the shelf delete dialog: hands the long-pressed goods to the shelf adapter's
 * delete callback, or does nothing without one.
 */
package cn.seltenix.app.adapter4;

class DeleteConfirmRunnable implements Runnable {
    final ShelfLongClickListener owner;

    DeleteConfirmRunnable(ShelfLongClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // 确认删除回调 - 通知适配器外部删除
        if (owner.adapter.callback != null) {
            owner.adapter.callback.onDelete(owner.goods);
        }
    }
}
