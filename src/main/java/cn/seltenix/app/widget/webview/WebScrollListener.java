/*
 * Scroll callbacks fed by IWebView.dispatchScroll with vertical direction and offset.
 */
package cn.seltenix.app.widget.webview;

public interface WebScrollListener {

	public void onScrollTop();

	public void onScrollPosition(int y);

	public void onScrollBottom();
}
