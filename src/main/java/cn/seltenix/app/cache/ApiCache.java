package cn.seltenix.app.cache;

import cn.seltenix.app.db.CacheData;
import cn.seltenix.app.db.LocalCacheDao;

/**
 * Cached api responses by api type (page key, type key 0).
 */
public class ApiCache {

    public static ApiResult get(int apiType) {
        CacheData data = LocalCacheDao.loadCache(apiType, 0);
        if (data == null) {
            return null;
        }
        ApiResult result = new ApiResult();
        result.setData(data.getData());
        result.setInvalid(data.isInvalid());
        return result;
    }
}
