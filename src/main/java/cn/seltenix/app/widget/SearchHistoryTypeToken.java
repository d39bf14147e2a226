/*
 * Named Gson TypeToken that keeps List<String> for Gson conversion and holds a
 * YXHistorySearchLayout.
 */
package cn.seltenix.app.widget;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchHistoryTypeToken extends TypeToken<List<String>> {
    final YXHistorySearchLayout searchLayout;

    SearchHistoryTypeToken(YXHistorySearchLayout layout) {
        this.searchLayout = layout;
    }
}
