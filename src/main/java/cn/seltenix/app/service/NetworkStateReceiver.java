/*
 * Waits two seconds after each broadcast, then reads NetworkUtils.getNetworkType() and tells the
 * listener only when the reading differs from the last one: 0 fires onNetworkLost, -1 fires
 * onNetworkConnected, and any other value just updates the stored type.
 */
package cn.seltenix.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.seltenix.app.utils.NetworkUtils;

public class NetworkStateReceiver extends BroadcastReceiver {

	private Handler handler;
	private NetworkStateListener listener;
	/**
	 * Starts at -1, so a first reading of -1 counts as no change and reports nothing, while a
	 * first reading of 0 reports onNetworkLost.
	 */
	private int lastNetworkType = -1;
	
	public void setListener(NetworkStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (handler == null) {
			handler = new Handler();
		}
		handler.removeMessages(Message.obtain().what);
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				int netWorkType = NetworkUtils.getNetworkType();
				if(netWorkType != lastNetworkType) {
					lastNetworkType = netWorkType;
					if(netWorkType == 0) {
						if(listener != null) {
							listener.onNetworkLost();
						}
					} else if(netWorkType == -1) {
						if(listener != null) {
							listener.onNetworkConnected();
						}
					}
				}
				handler.removeMessages(Message.obtain().what);
				// With the handler cleared, the next broadcast creates a new Handler.
				handler = null;
			}
		}, 2 * 1000);
	}
	
	
	public static interface NetworkStateListener {
		
		public void onNetworkConnected();
		
		public void onNetworkLost();
		
	}

}
