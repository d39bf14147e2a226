/*
 * Callbacks a page view sends its host about loading, progress, finish, errors and URL handling;
 * setTopTitle does nothing by default.
 */
package cn.seltenix.app.widget.webview;

public interface WebPageListener {
	
	/** 开始加载页面 */
	void showLoading();
	
	void onPageFinished(String title, String url);
	
	void onProgress(int progress);
	
	void onLoadError();
	
	boolean shouldOverrideUrl(String url);
	
	/** 页面标题; 页面(BaseActivity)自有setTopTitle时由它显示 */
	default void setTopTitle(String title) {
	}
}
