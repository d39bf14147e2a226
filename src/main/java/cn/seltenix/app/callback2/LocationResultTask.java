/*
 * Runnable that LocationReceiver posts for a repeated position. On the UI thread it reports the
 * receiver's last coordinates with the captured location's province, city, address and LocType.
 */
package cn.seltenix.app.callback2;

import com.baidu.location.BDLocation;

class LocationResultTask implements Runnable {
	final LocationReceiver receiver;
	final BDLocation location;

	LocationResultTask(LocationReceiver locationListener, BDLocation bdLocation) {
		this.receiver = locationListener;
		this.location = bdLocation;
	}

	@Override
	public void run() {
		if (this.receiver.listener != null) {
			// The address is the SDK string, still with the country prefix that LocationReceiver
			// strips before caching.
			this.receiver.listener.onLocated(this.receiver.lastLatitude, this.receiver.lastLongitude, this.location.getProvince(), this.location.getCity(), this.location.getAddrStr(), this.location.getLocType());
		}

	}
}
