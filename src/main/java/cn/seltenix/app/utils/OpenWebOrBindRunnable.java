/*
 * Opens the given url in WebActivity with its header shown when the login cache holds a masked ID
 * number. Otherwise it opens the binding screen.
 */
package cn.seltenix.app.utils;

import android.content.Intent;

import cn.seltenix.app.act.my.MyBindActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.LoginInfoCache;

final
class OpenWebOrBindRunnable implements Runnable {
	final String url;

	OpenWebOrBindRunnable(String url) {
		this.url = url;
	}
	@Override
	public void run() {
		// A null or empty masked ID number is treated as not yet bound, which sends the user to
		// MyBindActivity instead.
		String idNo = LoginInfoCache.getMaskedIdNo();
		if (idNo != null && idNo.length() != 0) {
			Intent intent = new Intent(DeviceUtils.getActivity(), WebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("hideHeader", false);
			ActivityLauncher.launch(intent);
		} else {
			ActivityLauncher.launch(new Intent(DeviceUtils.getCurrentContext(), MyBindActivity.class));
		}
	}
}
