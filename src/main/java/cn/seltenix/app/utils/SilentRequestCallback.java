/*
 * Implements the SDK's RequestCallback<Void> with empty bodies, so a request's success, failure
 * code and exception are all ignored.
 */
package cn.seltenix.app.utils;

import com.netease.nimlib.sdk.RequestCallback;

class SilentRequestCallback implements RequestCallback<Void> {

final PopupMenuActionHandler handler;

SilentRequestCallback(PopupMenuActionHandler handler){
        this.handler = handler;
        }

@Override
public void onSuccess(Void param){
        }

@Override
public void onFailed(int code){
        }

@Override
public void onException(Throwable exception){
        }
}
