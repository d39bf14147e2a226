package cn.seltenix.app.callback;

/**
 * Told whether a request shows its loading state (false when cached data is already shown).
 */
public interface RequestCallback {
    void setLoading(boolean loading);
}
