/*
 * Runnable that sends the stored params as a ReqApi.AdvertApi.CLICKADVERTISE request, with no
 * response type and reqType 0. EmptyRequestCallback drops the outcome.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.util.Map;

final class PostRequestTask implements Runnable {
    final Map params;

    PostRequestTask(Map params) {
        this.params = params;
    }

    @Override
    public void run() {
        ApiClient.request(ReqApi.AdvertApi.CLICKADVERTISE, this.params, null,
                0, new EmptyRequestCallback(this));
    }
}
