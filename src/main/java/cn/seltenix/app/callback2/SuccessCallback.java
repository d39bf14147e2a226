/*
 * Callback reporting only whether an operation succeeded or failed.
 */
package cn.seltenix.app.callback2;

public interface SuccessCallback {

	void onSuccess();

	void onFailure();
}
