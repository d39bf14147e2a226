package cn.seltenix.app.listener;

/**
 * Handed a value by a page it hosts.
 */
public interface PageCallback {
    void onCallback(Object obj);
}
