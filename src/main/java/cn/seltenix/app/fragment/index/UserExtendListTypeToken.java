/*
 * Gson TypeToken that keeps the full generic type RespDataBase<ListObj<UserExtendDO>> for parsing
 * user-extension list responses, and holds its owning fragment.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.user.UserExtendDO;

import com.google.gson.reflect.TypeToken;

class UserExtendListTypeToken extends TypeToken<RespDataBase<ListObj<UserExtendDO>>> {
    final IndexCareFragment owner;

    UserExtendListTypeToken(IndexCareFragment owner) {
        this.owner = owner;
    }
}
