/*
 * Gson TypeToken subclass that captures RespDataBase<PostResp> for post-list replies and holds the
 * PostListFragment passed in.
 */
package cn.seltenix.app.fragment.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.groups.PostResp;

import com.google.gson.reflect.TypeToken;

class PostTypeToken extends TypeToken<RespDataBase<PostResp>> {
    final PostListFragment fragment;

    PostTypeToken(PostListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
