/*
 * Listens for the close-system-dialogs broadcast and tells a listener when its reason extra is the
 * home key or the recent-apps key, passing that reason string on unchanged.
 */
package cn.seltenix.app.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HomeKeyReceiver extends BroadcastReceiver {

	private HomeKeyListener listener;

	public interface HomeKeyListener {
		void onKeyPressed(String key);
	}

	public void setListener(HomeKeyListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("lifeCycle","进入onReceive");
		String action = intent.getAction();
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			// android.intent.action.CLOSE_SYSTEM_DIALOGS
			String reason = intent.getStringExtra("reason");
			// A null reason or any other reason value is ignored, and nothing is sent until
			// setListener has supplied a listener.
			if (reason != null) {
				if (reason.equals("homekey")) {
					if (listener != null) {
						listener.onKeyPressed("homekey");
					}
				} else if (reason.equals("recentapps")) {
					if (listener != null) {
						listener.onKeyPressed("recentapps");
					}
				}
			}
		}
	}

}
