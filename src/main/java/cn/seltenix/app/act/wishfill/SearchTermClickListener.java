/*
 * Click handler that removes its one search term from the activity's history.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

class SearchTermClickListener implements View.OnClickListener {
    final WishFillSearchActivity activity;
    final String term;
    SearchTermClickListener(WishFillSearchActivity wishFillSearchActivity, String term) {
        this.activity = wishFillSearchActivity;
        this.term = term;
    }
    @Override
    public void onClick(View view) {
        this.activity.removeHistory(this.term);
    }
}
