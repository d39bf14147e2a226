package cn.seltenix.app.shop.act;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.shop.model.EbookInfo;

import com.google.gson.reflect.TypeToken;

/**
 * Captures the generic response type so Gson can deserialize the ebook info.
 */
class EbookInfoTypeToken extends TypeToken<RespDataBase<EbookInfo>> {
    final EbookReadActivity activity;

    EbookInfoTypeToken(EbookReadActivity activity) {
        this.activity = activity;
    }
}
