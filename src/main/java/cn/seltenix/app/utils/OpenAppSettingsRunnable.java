/*
 * Opens the system app-details settings page for this app's package, then finishes the current
 * activity.
 */
package cn.seltenix.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.seltenix.app.act.verify.PhotoTipActivity;
import cn.seltenix.app.act.verify.VideoTipActivity;

final
class OpenAppSettingsRunnable implements Runnable {
	@Override
	public void run() {
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.fromParts("package", DeviceUtils.getCurrentContext().getPackageName(), null));
		DeviceUtils.getActivity().startActivity(intent);
		// The activity is fetched again after settings is launched. Photo and video tip screens
		// are finished here, and the last step finishes whatever activity is current at that
		// point, regardless of type.
		Activity activity = DeviceUtils.getActivity();
		if (activity instanceof PhotoTipActivity) {
			activity.finish();
		} else if (activity instanceof VideoTipActivity) {
			activity.finish();
		}
		DeviceUtils.getActivity().finish();
	}
}
