/*
 * Gson TypeToken for a raw RespDataBase; it gives FollowUserRequest the response Type that
 * ApiClient expects.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

class FollowUserToken extends TypeToken<RespDataBase> {
    final FollowUserRequest task;

    FollowUserToken(FollowUserRequest request) {
        this.task = request;
    }
}
