/*
 * Runs after the receiver's delay, reads the current network state and notifies the receiver's
 * listener only when that state differs from the last recorded one.
 */
package cn.seltenix.app.broadcastreceiver;

import android.os.Message;

import cn.seltenix.app.utils.NetworkUtils;

class NetworkCheckTask implements Runnable {

	final NetworkStateReceiver receiver;

	NetworkCheckTask(NetworkStateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		int type = NetworkUtils.getNetworkState();
		// networkType starts at -1, so a first reading of -1 fires nothing; values other than 0
		// and -1 are stored but notify no one.
		if (type != receiver.networkType) {
			receiver.networkType = type;
			if (type == 0) {
				if (receiver.listener != null) {
					receiver.listener.onConnected();
				}
			} else if (type == -1) {
				if (receiver.listener != null) {
					receiver.listener.onDisconnected();
				}
			}
		}

		receiver.handler.removeMessages(Message.obtain().what);
		receiver.handler = null;

	}
}
