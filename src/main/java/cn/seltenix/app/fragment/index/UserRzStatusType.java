/*
 * Gson type token for RespDataBase<UserRzStatusResp>, so a status response can be parsed into its
 * nested generic type.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.UserRzStatusResp;

import com.google.gson.reflect.TypeToken;

class UserRzStatusType extends TypeToken<RespDataBase<UserRzStatusResp>> {
        final BKIndexFragment fragment;

        UserRzStatusType(BKIndexFragment fragment) {
            this.fragment = fragment;
        }
    }
