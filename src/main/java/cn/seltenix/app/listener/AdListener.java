package cn.seltenix.app.listener;

import cn.seltenix.app.model.AdInfo;

/**
 * Receives a loaded ad.
 */
public interface AdListener {
    void onAdLoaded(AdInfo data);
}
