/*
 * Captures the type of a list of strings so Gson can parse saved search history.
 */
package cn.seltenix.app.act.wishfill;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchHistoryTypeToken extends TypeToken<List<String>> {
    final WishFillSearchActivity activity;
    SearchHistoryTypeToken(WishFillSearchActivity wishFillSearchActivity) {
        this.activity = wishFillSearchActivity;
    }
}
