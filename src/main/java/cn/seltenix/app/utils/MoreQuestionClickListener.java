/*
 * Click handler that records a home-page click with the url as key and a fixed label, then opens
 * the Q&A index screen.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.act.qa.QuestionAndAnswerIndexActivity;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final class MoreQuestionClickListener implements View.OnClickListener {
	final String url;

	MoreQuestionClickListener(String url) {
		this.url = url;
	}
	@Override
	public void onClick(View v) {
		AnalyticsHelper.trackShow("main_index_onclick", url, "查看全部");
		ActivityLauncher.launch(QuestionAndAnswerIndexActivity.class);
	}
}
