/*
 * UI-thread task run after an add-favorite request errors; it shows a fixed failure toast and
 * ignores the error code and message.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.utils.DialogUtils;

class FavoriteFailTask implements Runnable {
    final FavoriteCallback callback;

    FavoriteFailTask(FavoriteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DialogUtils.showToast("收藏失败");
    }
}
