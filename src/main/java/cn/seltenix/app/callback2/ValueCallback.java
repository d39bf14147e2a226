/*
 * Callback passing one untyped value back to the caller.
 */
package cn.seltenix.app.callback2;

public interface ValueCallback {

	void onValue(Object value);
}
