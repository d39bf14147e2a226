/*
 * Gson type token that captures the full generic type RespDataBase<BKIndexResp>, so a JSON
 * response can be parsed into that nested type at runtime.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BKIndexResp;

import com.google.gson.reflect.TypeToken;

class ApplyPictureDataType extends TypeToken<RespDataBase<BKIndexResp>> {
        final BKIndexFragment fragment;

        ApplyPictureDataType(BKIndexFragment fragment) {
            this.fragment = fragment;
        }
    }
