/*
 * Result of a face verification, delivered on the UI thread by the tasks in this package: success,
 * or an error with a string code.
 */
package cn.seltenix.app.aliyun;

public interface VerifyCallback {
    void onSuccess();
    void onError(String code, String message);
}
