/*
 * Delivers cached data parsed by CacheLoadTask to the owning view, with the cache argument set to
 * false, and catches an IllegalStateException thrown by the view.
 */
package cn.seltenix.app.http;

import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;

class CacheSuccessTask implements Runnable {
    final CacheLoadTask owner;
    final RespDataBase base;

    CacheSuccessTask(CacheLoadTask owner, RespDataBase base) {
        this.owner = owner;
        this.base = base;
    }

    @Override
    public void run() {
        try {
            owner.view.httpReqSuccess(base, false, owner.requestCode);
        } catch (IllegalStateException e) {
            // The exception is shown in a dialog naming the view's class only while
            // FeatureFlags.isUrlRewriteActive() is true; otherwise it is dropped silently.
            if (FeatureFlags.isUrlRewriteActive()) {
                DialogUtils.showDialog("异常:(" + owner.view.getClass() + ")" + e.getMessage());
                return;
            }
        }
    }
}
