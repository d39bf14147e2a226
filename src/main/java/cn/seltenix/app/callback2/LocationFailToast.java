/*
 * Runnable that LocationReceiver posts to the UI thread for an empty fix. It shows a toast asking
 * the user to check that the phone's location service is on.
 */
package cn.seltenix.app.callback2;

import cn.seltenix.app.utils.DialogUtils;

class LocationFailToast implements Runnable {
	final LocationReceiver receiver;

	LocationFailToast(LocationReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		DialogUtils.showToast("定位失败，请检查手机的定位服务是否打开");
	}
}
