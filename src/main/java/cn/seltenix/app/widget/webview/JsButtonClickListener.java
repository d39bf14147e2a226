/*
 * Click handler that runs a stored JavaScript string by passing it to the presenter's callback
 * loadUrl.
 */
package cn.seltenix.app.widget.webview;

import android.view.View;

class JsButtonClickListener implements View.OnClickListener {

	final WebViewPresenter owner;
	/**
	 * Holds the jsFunc argument, usually a javascript: URL, despite the field name.
	 */
	final String url;
	
	JsButtonClickListener(WebViewPresenter owner, String jsFunc) {
		this.owner = owner;
		this.url = jsFunc;
	}
	
	@Override
	public void onClick(View v) {
		owner.callback.loadUrl(url);
	}
}
