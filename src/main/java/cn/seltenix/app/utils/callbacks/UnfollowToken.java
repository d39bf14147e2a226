/*
 * Gson TypeToken for a raw RespDataBase; it supplies the response Type that UnfollowRequest passes
 * to ApiClient.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

class UnfollowToken extends TypeToken<RespDataBase> {
    final UnfollowRequest task;

    UnfollowToken(UnfollowRequest request) {
        this.task = request;
    }
}
