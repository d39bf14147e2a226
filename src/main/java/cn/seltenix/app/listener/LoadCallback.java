package cn.seltenix.app.listener;

/**
 * Told when the cached data has been read; hasCacheData tells whether there was any.
 */
public interface LoadCallback {
    void onLoaded(boolean hasCacheData);
}
