package cn.seltenix.app.db;

/**
 * One page cache entry read by LocalCacheDao: the stored JSON and whether it is past its expiry.
 * Expired data is still handed out, so a screen can show it while it reloads.
 */
public class CacheData {
    private String data;
    private boolean invalid;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }
}
