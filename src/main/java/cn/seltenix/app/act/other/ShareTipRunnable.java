/*
 * When run, shows the share tip layout of a WebShareActivity and records the "madel_share"
 * preference as true.
 */
package cn.seltenix.app.act.other;

import android.view.View;

import cn.seltenix.app.utils.AppPrefs;

final class ShareTipRunnable implements Runnable {
	final WebShareActivity activity;

	ShareTipRunnable(WebShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tipLayout.setVisibility(View.VISIBLE);
		AppPrefs.putPrefTracked(activity, "madel_share", true, false);
	}

}
