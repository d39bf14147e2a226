/*
 * Long-click handler holding a MoreActivity and a URL. It passes the URL to
 * YksLinkRouter.handleHttpLink and returns false, so the long press is not reported as consumed.
 */
package cn.seltenix.app.act.other;

import android.view.View;
import cn.seltenix.app.utils.YksLinkRouter;


class TestEntryLongClickListener implements View.OnLongClickListener {
	final MoreActivity moreActivity;
	final String url;

	TestEntryLongClickListener(MoreActivity moreActivity, String url) {
		this.moreActivity = moreActivity;
		this.url = url;
	}

	@Override
	public boolean onLongClick(View v) {
		YksLinkRouter.handleHttpLink(url);
		return false;
	}
}
