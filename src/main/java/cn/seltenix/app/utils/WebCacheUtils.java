/*
 * Clears WebView data: databases, the app cache directory, cookies and web storage. A stored
 * timestamp stops an older request from clearing again after a newer one has run.
 * clearCacheByPublishTime takes the timestamp from a URL's publishtime parameter and runs the
 * clear on BackgroundExecutor through ClearWebCacheTask, while clearWebCache uses the current
 * time. Each clearing step has its own try block, so a failure in one does not stop the rest.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import cn.seltenix.app.core.BackgroundExecutor;

import java.io.File;

public class WebCacheUtils {
	public static void clearWebCache() {
		// Null makes clearWebCacheByTime use the current time.
		WebCacheUtils.clearWebCacheByTime(null);
	}

	/**
	 * 清除网络数据缓存
	 */
	public static void clearWebCacheByTime(String newCacheName) {
		Context ctx = DeviceUtils.getCurrentContext();
		if (ctx == null) {
			return;
		}

		// Values shorter than 8 characters are replaced by the current time as 10 digits
		// (yyMMddHHmm).
		if (newCacheName == null || newCacheName.length() < 8) {
			newCacheName = DateUtils.formatNow("yyMMddHHmm");
		}

		// 已记录的清除时间晚于本次时间时不再清除
		String cacheName = AppPrefs.getStringPref(ctx, "yks_clean_web_cahce_time");
		Long oldTime = null;
		// The stored value is used only if it is longer than 8 characters and numeric.
		if (cacheName != null && cacheName.length() > 8) {
			try {
				oldTime = Long.parseLong(cacheName);
			} catch (Exception e) {}
		}
		Long newCacheV = null;
		try {
			newCacheV = Long.parseLong(newCacheName);
		} catch (Exception e) {}
		// Clearing is skipped only when both values parse and the stored one is strictly larger;
		// equal values clear again. A non-numeric name of 8 or more characters cannot be parsed,
		// so clearing goes ahead and that string is stored.
		if (oldTime != null && newCacheV != null && oldTime > newCacheV) {
			return;
		}
		// Saved before any clearing, so a failure in a later step does not undo the new mark.
		AppPrefs.putPref(ctx, "yks_clean_web_cahce_time", newCacheName);

		// 删除关联数据库
		try {
			ctx.deleteDatabase("webview.db");
			ctx.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		// 删除缓存数据
		try {
			String appCacheDir = ctx.getCacheDir().getAbsolutePath();
			File webviewCacheDir = new File(appCacheDir);

			// The webviewCache directory lies inside the cache directory, so the second deleteDir
			// covers it as well. deleteDir also tries to remove the cache directory itself.
			String cacheDirPath = appCacheDir + "/webviewCache";

			// 删除webView缓存目录
			if (new File(cacheDirPath).exists()) {
				deleteDir(new File(cacheDirPath));
			}

			// 删除应用缓存目录
			if (webviewCacheDir.exists()) {
				deleteDir(webviewCacheDir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		// 清除cookie信息
		try {
			CookieSyncManager.createInstance(ctx.getApplicationContext());
			CookieManager cookieManager = CookieManager.getInstance();
			// 移除cookie缓存
			if (Build.VERSION.SDK_INT >= 21) {
				cookieManager.removeSessionCookies(null);
				try {
					cookieManager.removeAllCookie();
				} catch (Exception e) {
					e.printStackTrace();
				}

				cookieManager.flush();
			} else {
				cookieManager.removeAllCookie();
				CookieSyncManager.getInstance().sync();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		try {
			// 清除webStorage缓存
			WebStorage.getInstance().deleteAllData();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}

	public static void clearCacheByPublishTime(String url) {
		if (url == null) {
			return;
		}

		int startIndex = url.indexOf("publishtime=");
		// The parameter must not start the string. Example: "page?publishtime=1234567890&x=1"
		// gives "1234567890". When no "&" follows, the rest of the URL is taken.
		if (startIndex > 0) {
			int nextIndex = url.indexOf("&", startIndex);
			String newCacheName = null;
			if (nextIndex == -1) {
				newCacheName = url.substring(startIndex + "publishtime=".length());
			} else {
				newCacheName = url.substring(startIndex + "publishtime=".length(), nextIndex);
			}

			BackgroundExecutor.execute(new ClearWebCacheTask(newCacheName));
		}
	}

	/**
	 * Children are deleted first because File.delete fails on a non-empty directory. Failed
	 * deletes are ignored.
	 */
	private static void deleteDir(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		file.delete();
	}
}
