package cn.seltenix.app.cache;

import cn.seltenix.app.db.CacheData;

/**
 * A cached api response: its JSON and whether it is still within its expiry.
 */
public class ApiResult extends CacheData {

    public boolean isValid() {
        return !isInvalid();
    }
}
