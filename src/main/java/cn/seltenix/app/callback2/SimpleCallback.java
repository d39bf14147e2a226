/*
 * Callback signalling that an operation has finished, with no result.
 */
package cn.seltenix.app.callback2;

public interface SimpleCallback {

	void onDone();
}
