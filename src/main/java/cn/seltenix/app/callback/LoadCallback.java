package cn.seltenix.app.callback;

/**
 * Told when a load has finished.
 */
public interface LoadCallback {
    void onLoaded();
}
