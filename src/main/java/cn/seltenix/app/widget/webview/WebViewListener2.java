package cn.seltenix.app.widget.webview;

public interface WebViewListener2 {
	
	void onPageReady();
	
	void onLoadStarted();
	
	void onProgressChanged(int progress);
	
	boolean onUrlRequest(String url);
	
	void setTopTitle(String title);
	
	void onPairMessage(String username, String password);
}
