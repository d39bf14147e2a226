/*
 * Opens the search screen with the owner's hot-keyword list, plus the keyword at searchIndex when
 * that index is valid. Both lists and keywords are read when the click happens.
 */
package cn.seltenix.app.fragment.index;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.SearchActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import java.io.Serializable;

class SearchClickListener implements View.OnClickListener {
    final IndexFragment owner;

    SearchClickListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackEvent("main_index_onclick", "搜索");
        Intent searchIntent = new Intent(DeviceUtils.getCurrentContext(), SearchActivity.class);
        // A keyword is sent only when searchIndex falls inside a non-empty list. For example, with
        // 3 entries and an index of 3, the list is sent without a keyword. Both extras are cast to
        // Serializable, so the list and its entries must be serializable at runtime.
        if (owner.searchList != null && owner.searchList.size() > 0 && owner.searchIndex >= 0 && owner.searchIndex < owner.searchList.size()) {
            searchIntent.putExtra("keyword", (Serializable) owner.searchList.get(owner.searchIndex));
        }
        if (owner.searchList != null && owner.searchList.size() > 0) {
            searchIntent.putExtra("hotKeyList", (Serializable) owner.searchList);
        }
        ActivityLauncher.startActivity(searchIntent);
    }
}
