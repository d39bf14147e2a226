/*
 * Shows the add-favorite outcome on the UI thread. A non-null, successful result shows its server
 * message; a null or unsuccessful one shows the fixed failure toast.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;

class FavoriteResultTask implements Runnable {
    final FavoriteCallback callback;
    final RespDataBase result;

    FavoriteResultTask(FavoriteCallback callback, RespDataBase result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null && result.isSuccess()) {
            DialogUtils.showToast(result.getMessage());
        } else {
            DialogUtils.showToast("收藏失败");
        }
    }
}
