/*
 * UI-thread task that shows the fixed toast for a failed attempt to remove a favorite, with no
 * server message.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.utils.DialogUtils;

class CancelFavoriteFailTask implements Runnable {
    final CollectionCallback callback;

    CancelFavoriteFailTask(CollectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DialogUtils.showToast("取消收藏失败");
    }
}
