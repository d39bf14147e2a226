/*
 * Defines the hooks a request reports through: the result with a finished flag and error code,
 * error text, loading state, and boolean hooks for codes, status, failures, raw messages and
 * retries.
 */
package cn.seltenix.app.callback;

import android.os.Message;
import cn.seltenix.app.model.RespDataBase;

/**
 * Receives the results and states of a request run by RequestManager.
 */
public interface MessageCallback {
    void onDataResult(RespDataBase result, boolean finished, int errorCode);

    void onError(String message, int errorCode);

    void setLoading(boolean value);

    boolean onCodeReceived(int errorCode);

    boolean onStatusChanged(int status, String description);

    boolean onFailure(int statusCode, String internalStatusCode, String errorDescription);

    boolean handleMessage(Message message);

    boolean shouldRetry(int retry);
}
