/*
 * Click listener for one search word: it records an analytics event carrying the word, then hands
 * the word to YksLinkRouter to route as an http link.
 */
package cn.seltenix.app.act.other;

import android.view.View;

import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class SearchWordClickListener implements View.OnClickListener {

    final SearchActivity searchActivity;
    final String word;

    SearchWordClickListener(SearchActivity searchActivity, String word) {
        this.searchActivity = searchActivity;
        this.word = word;
    }

    @Override
    public void onClick(View view) {

        AnalyticsHelper.trackEvent("app_search_content_onclick", this.word);

        YksLinkRouter.handleHttpLink(word);
    }
}
