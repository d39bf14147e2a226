/*
 * Runnable that asks for the user's program list with no request body and passes the reply to
 * ProgramListCallback, which rewrites the local wish-list cache.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 程序列表加载
 */
final class ProgramListFetchTask implements Runnable {


    ProgramListFetchTask() {
    }

    @Override
    public void run() {
        Type type = new ProgramListType(this).getType();
        Map<String, Object> body = null;
        // Tag 0. The Gson type from ProgramListType tells ApiClient how to parse the reply for the
        // callback.
        ApiClient.request(ReqApi.WishApi.QUERYUSERWISHLISTV200630, body, type, 0, new ProgramListCallback(this));
    }
}
