package cn.seltenix.app.widget;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing fixes List<String> as the type Gson reads search history into.
 */
class SearchHistoryTypeTokenCopy extends TypeToken<List<String>> {
    final YXHistorySearchLayout searchLayout;

    SearchHistoryTypeTokenCopy(YXHistorySearchLayout layout) {
        this.searchLayout = layout;
    }
}
