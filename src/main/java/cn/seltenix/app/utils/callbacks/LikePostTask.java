/*
 * Sends a fire-and-forget request to the post browse-count endpoint for one post, with no response
 * type and no listener, so nothing handles the reply.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.util.HashMap;
import java.util.Map;

final class LikePostTask implements Runnable {
    final Long postId;

    LikePostTask(Long id) {
        this.postId = id;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        // The id is sent as text; a null postId becomes the string "null" through String.valueOf.
        params.put("postID", String.valueOf(postId));
        ApiClient.request(ReqApi.GroupApi.UPDATE_POST_BROWSE_NUM, params, null, 0, null);
    }
}
