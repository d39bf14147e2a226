/*
 * A RequestCallback<Void> whose success, failure and exception methods are all empty, so the
 * outcome of the request it is passed to is discarded.
 */
package cn.seltenix.app.utils;

import com.netease.nimlib.sdk.RequestCallback;

class SilentRequestCallbackCopy implements RequestCallback<Void> {

final PopupMenuActionHandler handler;

SilentRequestCallbackCopy(PopupMenuActionHandler handler){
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
