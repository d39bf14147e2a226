/*
 * Reads a cached response for a page/subtype pair on the background executor and reports back
 * through the dispatcher's handler. A miss posts CacheMissTask. A usable entry is parsed and
 * posted as CacheSuccessTask. Afterwards, a stale entry or a forced refresh posts
 * CacheInvalidTask.
 */
package cn.seltenix.app.http;

import cn.seltenix.app.callback2.BooleanCallback;
import cn.seltenix.app.db.CacheData;
import cn.seltenix.app.db.LocalCacheDao;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.JsonUtils;

import java.lang.reflect.Type;

class CacheLoadTask implements Runnable {
    final RequestDispatcher dispatcher;
    final int page;
    final int subtype;
    final long expireMillis;
    final BooleanCallback callback;
    final Type responseType;
    final ReqView view;
    final int requestCode;
    final boolean forceRefresh;

    CacheLoadTask(RequestDispatcher dispatcher, int page, int subtype, long expireMillis, BooleanCallback callback,
            Type responseType, ReqView view, int requestCode, boolean forceRefresh) {
        this.dispatcher = dispatcher;
        this.page = page;
        this.subtype = subtype;
        this.expireMillis = expireMillis;
        this.callback = callback;
        this.responseType = responseType;
        this.view = view;
        this.requestCode = requestCode;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        CacheData data = LocalCacheDao.loadCache(page, subtype, expireMillis);
        if (data == null) {
            if (callback != null) {
                // Posting to the handler makes the callback run on the handler's thread rather
                // than on the executor thread.
                dispatcher.handler.post(new CacheMissTask(this));
            }
            return;
        }

        String cacheValue = data.getData();
        // An empty stored value skips delivery to the view but still reaches the staleness check
        // below.
        if (cacheValue != null && cacheValue.length() > 0) {
            RespDataBase base = JsonUtils.fromJsonResp(cacheValue, responseType);
            if (base != null) {
                // Posted before any CacheInvalidTask, so on the same handler the view receives the
                // cached data before the callback receives true.
                dispatcher.handler.post(new CacheSuccessTask(this, base));
            }
        }

        // A fresh entry without a forced refresh ends here, and in that case the callback is never
        // invoked.
        if (!data.isInvalid() && !forceRefresh) {
            return;
        }
        if (callback != null) {
            dispatcher.handler.post(new CacheInvalidTask(this));
        }
    }
}
