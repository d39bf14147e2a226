package cn.seltenix.app.listener;

import cn.seltenix.app.model.AdInfo;

/**
 * Receives the ad loaded for a place.
 */
public interface AdInfoListener {
    void onAdInfo(AdInfo info);
}
