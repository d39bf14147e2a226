package cn.seltenix.app.act.wishfill;

import android.view.View;

class SearchTermClickListener implements View.OnClickListener {
    final WishFillSearchActivity activity;
    final String term;
    SearchTermClickListener(WishFillSearchActivity wishFillSearchActivity, String str) {
        this.activity = wishFillSearchActivity;
        this.term = str;
    }
    @Override
    public void onClick(View view) {
        // Clicking removes this term from history rather than searching for it.
        this.activity.removeHistory(this.term);
    }
}
