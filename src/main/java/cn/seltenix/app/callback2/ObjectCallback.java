/*
 * Callback that delivers one untyped data object.
 */
package cn.seltenix.app.callback2;

public interface ObjectCallback {

	void onData(Object data);
}
