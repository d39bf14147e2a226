/*
 * Gson type token for WishFillDetailJsonModel, holding the WishFillDetailPresenter given at
 * construction in owner.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.web.WishFillDetailJsonModel;

import com.google.gson.reflect.TypeToken;

class WishFillDetailTypeToken extends TypeToken<WishFillDetailJsonModel>{

    WishFillDetailTypeToken(WishFillDetailPresenter presenter) {
        this.owner = presenter;
    }

    final WishFillDetailPresenter owner;


}
