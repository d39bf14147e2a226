package cn.seltenix.app.act.other;

import android.view.View;
import cn.seltenix.app.utils.YksLinkRouter;


class LogLongClickListener implements View.OnLongClickListener {
	final MoreActivity moreActivity;
	final String message;

	LogLongClickListener(MoreActivity moreActivity, String message) {
		this.moreActivity = moreActivity;
		this.message = message;
	}

	/**
	 * Returning false leaves the long press unconsumed, so the view's normal click can still
	 * follow.
	 */
	@Override
	public boolean onLongClick(View v) {
		YksLinkRouter.handleHttpLink(message);
		return false;
	}
}
