package cn.seltenix.app.listener;

/**
 * Told whether a request shows its loading state.
 */
public interface RequestCallback {
    void setLoading(boolean loading);
}
