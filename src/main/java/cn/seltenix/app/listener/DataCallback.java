package cn.seltenix.app.listener;

import cn.seltenix.app.model.RespDataBase;

/**
 * Handed the page data once it has been loaded, from the cache or the server.
 */
public interface DataCallback {
    void initView(RespDataBase data, boolean isCache, int requestCode);
}
