/*
 * Applies a parsed ad response. It unwraps the payload, posts the request's onFail action to the
 * UI thread when neither ad object is present, and otherwise stores the ad tag, hands one of the
 * two ad objects to the request callback, or both, depending on the place type.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.callback2.AdInfoCallback;
import cn.seltenix.app.model.AdResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;

class AdResultTask implements Runnable {
    final AdRequestListener owner;
    final RespDataBase base;
    final String adTag;

    AdResultTask(AdRequestListener callback, RespDataBase response, String tag) {
        this.owner = callback;
        this.base = response;
        this.adTag = tag;
    }

    @Override
    public void run() {
        Object datas = base.getDatas();
        // instanceof already rejects null, so any payload that is not an AdResp ends the task
        // quietly and onFail is not run.
        if (datas == null || !(datas instanceof AdResp)) {
            return;
        }

        AdResp adResp = (AdResp) datas;
        // A payload with only one of the two objects set passes this check.
        if (adResp.getObj() == null && adResp.getObj2() == null) {
            if (owner.request.onFail != null) {
                DeviceUtils.runOnUiThread(owner.request.onFail);
            }
            return;
        }

        // Place type 1 only records the tag under ad_info. Type 2 records it and delivers
        // getObj(). Type 3 delivers getObj2() without recording. Any other value does nothing.
        if (owner.request.placeType == 1) {
            AppPrefs.putPref(DeviceUtils.getCurrentContext(), "ad_info", adTag);
        } else if (owner.request.placeType == 2) {
            AppPrefs.putPref(DeviceUtils.getCurrentContext(), "ad_info", adTag);
            AdInfoCallback callback = owner.request.callback;
            if (callback != null) {
                callback.onAdLoaded(adResp.getObj());
            }
        } else if (owner.request.placeType == 3) {
            AdInfoCallback callback = owner.request.callback;
            if (callback != null) {
                callback.onAdLoaded(adResp.getObj2());
            }
        }
    }
}
