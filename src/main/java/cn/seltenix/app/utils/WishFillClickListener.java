/*
 * Click handler that records a home-page click event under the given key and opens the wish-fill
 * main screen.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

final
class WishFillClickListener implements View.OnClickListener {
	final String key;

	WishFillClickListener(String key) {
		this.key = key;
	}
	@Override
	public void onClick(View v) {
		AnalyticsHelper.trackEvent("main_index_onclick", key);
		ActivityLauncher.launch(WishFillMainActivity.class);
	}
}
