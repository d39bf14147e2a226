/*
 * Receives Baidu location results, turns them into a LocationCallback call, and caches the
 * province, city and address in preferences. Failure codes and an empty position are reported as
 * zeros with locType -1. A fix equal to the previous one is re-reported through LocationResultTask
 * without being saved. A new fix is saved and then reported through LocationUpdateTask. setApp,
 * setLocationClient and setListener must be called before results arrive. Every result ends with a
 * request to the application to stop locating.
 */
package cn.seltenix.app.callback2;

import android.content.Context;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

public class LocationReceiver extends BDAbstractLocationListener {

	/**
	 * Package-private so the posted UI-thread tasks can read it when they run; when it is null,
	 * results are dropped at once.
	 */
	LocationCallback listener;
	private LocationClient client;
	private BaoMingApp app;
	/**
	 * Last values written to preferences; a pref is rewritten only when the new value differs from
	 * these.
	 */
	private String province;
	private String city;
	private String addr;
	/**
	 * Previous fix, with 0 meaning none yet; the posted tasks report these fields as they are when
	 * the task runs.
	 */
	double lastLatitude = 0;
	double lastLongitude = 0;

	@Override
	public void onReceiveLocation(BDLocation baiduloc) {
		if (baiduloc == null || listener == null) {
			return;
		}

		try {
			// app is dereferenced here, so without setApp the NullPointerException goes to the
			// catch block and no listener call is made.
			Context context = app.getBaseContext();
			int locType = baiduloc.getLocType();
			// && binds tighter than ||, so this matches LocType 162 to 167 or 67 to 68; these stop
			// the client, clear the cached place prefs and report a failed fix.
			if (locType >= 162 && locType <= 167 || locType > 66 && locType < 69) {
				if (FeatureFlags.isUrlRewriteActive()) {
					DialogUtils.showDialog("异常提示", "百度地图定位异常，返回码LocType:" + locType + ",请检查SO文件是否存在");
				}
				try {
					// A failure to stop is ignored so that the cleanup and callback below still
					// run.
					client.stop();
				} catch (Exception ex) {
				}

				AppPrefs.removePref(DeviceUtils.getCurrentContext(), "loc_provice");
				AppPrefs.removePref(DeviceUtils.getCurrentContext(), "loc_city");
				AppPrefs.removePref(DeviceUtils.getCurrentContext(), "loc_addr");
				if (listener != null) {
					listener.onLocated(0, 0, null, null, null, -1);
				}
				return;
			} else if (locType == 505) {
				if (listener != null) {
					listener.onLocated(0, 0, null, null, null, -1);
				}
				return;
			}

			double lat = baiduloc.getLatitude();
			double lng = baiduloc.getLongitude();
			// Both coordinates equal to Double.MIN_VALUE mark an empty fix; the listener is called
			// on this thread, and only the toast goes to the UI thread.
			if (lat == lng && lat == Double.MIN_VALUE) {
				if (listener != null) {
					listener.onLocated(0, 0, null, null, null, -1);
				}
				DeviceUtils.runOnUiThread(new LocationFailToast(this));
				return;
			} else if (lastLatitude == 0) {
				lastLatitude = lat;
				lastLongitude = lng;
			} else if (lastLatitude == lat && lastLongitude == lng) {
				if (listener != null) {
					DeviceUtils.runOnUiThread(new LocationResultTask(this, baiduloc));
				}
				return;
			}

			lastLatitude = lat;
			lastLongitude = lng;
			//保存位置
			AppPrefs.saveLocation(context, lastLatitude, lastLongitude);

			//从baiduloc中取省、市、地址
			String province = baiduloc.getProvince();
			// A null province is written again on every fix, because this.province stays null and
			// passes this check.
			if (this.province == null || !this.province.equals(province)) {
				this.province = province;
				AppPrefs.putPref(DeviceUtils.getCurrentContext(), "loc_provice", province);
			}
			String city = baiduloc.getCity();
			if (this.city == null || !this.city.equals(city)) {
				this.city = city;
				AppPrefs.putPref(DeviceUtils.getCurrentContext(), "loc_city", city);
			}

			String addr = baiduloc.getAddrStr();
			// Removes the two-character country prefix before comparing and storing, e.g. 中国北京市
			// becomes 北京市.
			if (addr != null && addr.startsWith("中国")) {
				addr = addr.substring(2);
			}
			if (this.addr == null || !this.addr.equals(addr)) {
				this.addr = addr;
				AppPrefs.putPref(DeviceUtils.getCurrentContext(), "loc_addr", addr);
			}

			DeviceUtils.runOnUiThread(new LocationUpdateTask(this, baiduloc));
		} catch (Exception ex) {
			if (FeatureFlags.isUrlRewriteActive()) {
				DialogUtils.showDialog("定位失败", "e:" + ex.getMessage());
			}
		} finally {
			// The local variable shadows the field; the stop request goes to the app
			// ActivityLauncher returns, and it runs after both returns and exceptions.
			BaoMingApp app = ActivityLauncher.getApp();
			if (app != null) {
				app.stopLocation();
			}

		}

	}

	public void setListener(LocationCallback locationListener) {
		this.listener = locationListener;
	}

	public void setLocationClient(LocationClient locationClient) {
		this.client = locationClient;
	}

	@Override
	public void onConnectHotSpotMessage(String s, int i) {

	}

	public void setApp(BaoMingApp app) {
		this.app = app;
	}

}
