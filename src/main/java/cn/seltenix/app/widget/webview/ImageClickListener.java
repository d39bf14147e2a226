/*
 * Receives the image URL reported through ImageClickBridge when a page image is clicked.
 */
package cn.seltenix.app.widget.webview;

public interface ImageClickListener {

	void onImageClick(String url);
}
