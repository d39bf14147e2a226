/*
 * Captures RespDataBase<UserExdResp> as a Gson TypeToken, giving GoodsOrderClickListener the full
 * reply type for its bookshelf-add request.
 */
package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserExdResp;

import com.google.gson.reflect.TypeToken;

class UserExdRespTypeToken extends TypeToken<RespDataBase<UserExdResp>> {

    final GoodsOrderClickListener parent;

    UserExdRespTypeToken(GoodsOrderClickListener listener) {
        this.parent=listener;
    }

}
