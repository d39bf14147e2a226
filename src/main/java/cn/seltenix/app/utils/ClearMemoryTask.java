package cn.seltenix.app.utils;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's memory cache; must run on the main thread.
 */
class ClearMemoryTask implements Runnable {

    @Override
    public void run() {
        Glide.get(DeviceUtils.getAppContext()).clearMemory();
    }
}
