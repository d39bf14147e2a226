package cn.seltenix.app.utils;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's disk cache; must run off the main thread.
 */
class ClearDiskCacheTask implements Runnable {

    @Override
    public void run() {
        Glide.get(DeviceUtils.getAppContext()).clearDiskCache();
    }
}
