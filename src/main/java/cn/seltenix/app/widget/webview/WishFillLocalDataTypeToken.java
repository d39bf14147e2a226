/*
 * Subclasses Gson's TypeToken so that getType() gives WishFillLocalDataInfo, the target type when
 * canAddToWishList decodes the page's JSON.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;

import com.google.gson.reflect.TypeToken;

class WishFillLocalDataTypeToken extends TypeToken<WishFillLocalDataInfo> {
    final WishFillDetailPresenter presenter;

    WishFillLocalDataTypeToken(WishFillDetailPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
