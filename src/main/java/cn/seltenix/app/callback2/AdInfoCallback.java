/*
 * Callback through which a loaded AdInfo is handed to its receiver.
 */
package cn.seltenix.app.callback2;

import cn.seltenix.app.model.AdInfo;

public interface AdInfoCallback {

	void onAdLoaded(AdInfo ad);
}
