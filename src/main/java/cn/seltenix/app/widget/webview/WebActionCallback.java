/*
 * Public interface whose body declares no methods of its own.
 */
package cn.seltenix.app.widget.webview;

public interface WebActionCallback {
}
