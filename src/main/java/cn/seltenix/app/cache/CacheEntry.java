package cn.seltenix.app.cache;

import cn.seltenix.app.db.CacheData;

/**
 * A page cache entry as the older screens read it: the stored JSON and its freshness.
 */
public class CacheEntry extends CacheData {

    static CacheEntry of(CacheData data) {
        if (data == null) {
            return null;
        }
        CacheEntry entry = new CacheEntry();
        entry.setData(data.getData());
        entry.setInvalid(data.isInvalid());
        return entry;
    }

    public String getContent() {
        return getData();
    }

    public boolean isExpired() {
        return isInvalid();
    }

    public boolean isFresh() {
        return !isInvalid();
    }

    public boolean isValid() {
        return !isInvalid();
    }
}
