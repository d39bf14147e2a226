package cn.seltenix.app.adapter;

import cn.seltenix.app.model.RespDataBase;

/**
 * Receives the result of a data request: the data, a failed request or the server's error message.
 */
public interface HttpCallback {
    void onDataLoaded(RespDataBase data, int requestCode);

    boolean onRequestError(int requestCode);

    void onDataError(String msg, int requestCode);
}
