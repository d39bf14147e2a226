/*
 * Links the search-history tag box to the school search: tapping a tag fills the input and
 * searches, clearing all tags hides the history section, and removing a tag deletes it from stored
 * history.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.widget.wish.MyFlexBoxLayout;

import java.util.List;

class SearchFlexLayoutListener extends MyFlexBoxLayout.FlexBoxCallback {

    final WishFillSearchSchoolActivity activity;

    SearchFlexLayoutListener(WishFillSearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(List<Object> tags, int position) {
        // Always uses the first element of tags, whatever the position; a null, empty or blank
        // list is ignored.
        if (tags != null && tags.size() != 0) {
            String tag = (String) tags.get(0);
            if (!ViewTextUtils.isCharSequenceEmpty(tag)) {
                this.activity.searchInput.setText(tag);
                // Moves the cursor to the end of the filled text before the search runs.
                this.activity.searchInput.setSelection(tag.length());
                this.activity.searchSchools((String) tags.get(0));
            }
        }
    }

    @Override
    public void onTagsCleared() {
        this.activity.historyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onTagRemoved(Object tag) {
        // The tag must be a String; it is deleted from the "wish_search" history type.
        SearchHistoryDb.deleteHistory("wish_search", (String) tag);
    }
}
