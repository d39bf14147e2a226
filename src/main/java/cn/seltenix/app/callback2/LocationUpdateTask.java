/*
 * Runnable that LocationReceiver posts after saving a new fix. When it runs, it passes the
 * receiver's current last coordinates and the captured location's province, city, address and
 * LocType to the listener, if one is still set.
 */
package cn.seltenix.app.callback2;

import com.baidu.location.BDLocation;

class LocationUpdateTask implements Runnable {
	final LocationReceiver receiver;
	final BDLocation location;

	LocationUpdateTask(LocationReceiver locationListener, BDLocation bdLocation) {
		this.receiver = locationListener;
		this.location = bdLocation;
	}

	@Override
	public void run() {
		if (this.receiver.listener != null && this.receiver.listener != null) {
			this.receiver.listener.onLocated(this.receiver.lastLatitude, this.receiver.lastLongitude, this.location.getProvince(), this.location.getCity(), this.location.getAddrStr(), this.location.getLocType());
		}

	}
}
