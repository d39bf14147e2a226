/*
 * Response listener whose success and error callbacks both do nothing. The outcome of the
 * PostRequestTask request, including any failure, is dropped.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;

import java.util.Map;

class EmptyRequestCallback implements ResponseListener {
    final PostRequestTask parent;

    EmptyRequestCallback(PostRequestTask parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase resp, int reqType) {
    }

    @Override
    public void onError(int code, String msg, int reqType) {
    }
}
