/*
 * Callback that delivers a single true or false result.
 */
package cn.seltenix.app.callback2;

public interface BooleanCallback {

	void onResult(boolean result);
}
