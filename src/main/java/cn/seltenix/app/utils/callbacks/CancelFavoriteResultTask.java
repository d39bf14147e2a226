/*
 * Shows the result of removing a favorite. A non-null, successful result shows the server's own
 * message. Anything else shows the same fixed failure toast that CancelFavoriteFailTask uses.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;

class CancelFavoriteResultTask implements Runnable {
    final CollectionCallback callback;
    final RespDataBase result;

    CancelFavoriteResultTask(CollectionCallback callback, RespDataBase result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null && result.isSuccess()) {
            DialogUtils.showToast(result.getMessage());
        } else {
            DialogUtils.showToast("取消收藏失败");
        }
    }
}
