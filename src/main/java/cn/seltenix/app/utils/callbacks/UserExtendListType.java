/*
 * Gson type token for a RespDataBase wrapping a ListObj of UserExtendDO; it keeps a reference to
 * the AttentionRequest that builds it.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.user.UserExtendDO;

import com.google.gson.reflect.TypeToken;

class UserExtendListType extends TypeToken<RespDataBase<ListObj<UserExtendDO>>> {
    final AttentionRequest owner;

    UserExtendListType(AttentionRequest attentionRequest) {
        this.owner = attentionRequest;
    }
}
