/*
 * Share result callback for a WishFillDetailPresenter. On success it sets the presenter's loaded
 * flag and notifies its callback if one is set. On failure it shows the toast 分享失败 ("share
 * failed").
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.callback2.SuccessCallback;
import cn.seltenix.app.utils.DialogUtils;

class WishFillShareCallback implements SuccessCallback {
	
	final WishFillDetailPresenter presenter;
	
	WishFillShareCallback(WishFillDetailPresenter presenter){
		this.presenter = presenter;
	}

    @Override
    public void onSuccess() {
    	presenter.loaded = true;    	
    	if(presenter.callback != null){
    		presenter.callback.onDataChanged();
    	}
    }

    @Override
    public void onFailure() {
    	DialogUtils.showToast("分享失败");   	
    }
}
