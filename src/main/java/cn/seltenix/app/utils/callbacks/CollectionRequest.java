/*
 * Runnable that sends either an add or a cancel request for one collection id, both with
 * collectionType 1. The cancel path routes its reply through CollectionCallback, while the add
 * path uses FavoriteCallback.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.util.HashMap;
import java.util.Map;

final class CollectionRequest implements Runnable {
    final boolean collect;
    final String collectionId;
    CollectionRequest(boolean collect, String value) {
        this.collect = collect;
        this.collectionId = value;
    }

    @Override
    public void run() {
        // true adds the favorite and false cancels it.
        if (this.collect) {
            Map<String, Object> params = new HashMap<>();
            params.put("collectionID", this.collectionId);
            params.put("collectionType", 1);
            ApiClient.request(ReqApi.GroupApi.COLLECT_ADD, params, null, 0, new FavoriteCallback(this));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("collectionID", this.collectionId);
            params.put("collectionType", 1);
            ApiClient.request(ReqApi.GroupApi.COLLECT_CANCEL, params, null, 0, new CollectionCallback(this));
        }
    }
}
