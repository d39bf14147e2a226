/*
 * Debounces connectivity broadcasts: each one cancels the pending check and schedules a new
 * NetworkCheckTask two seconds later, so a burst yields a single check against the shared
 * networkType field.
 */
package cn.seltenix.app.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 网络状态变化监听
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	int networkType = -1;

	Handler handler;

	NetworkListener listener;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The handler is created lazily on the thread delivering the broadcast and is nulled by
		// the task after each check, so a new one is made here.
		if (handler == null) {
			handler = new Handler();
		}
		handler.removeMessages(Message.obtain().what);
		handler.postDelayed(new NetworkCheckTask(this), 2 * 1000L);
	}

	public void setListener(NetworkListener listener) {
		this.listener = listener;
	}

	public interface NetworkListener {
		void onConnected(); // 网络打开

		void onDisconnected();// 网络断开
	}
}
