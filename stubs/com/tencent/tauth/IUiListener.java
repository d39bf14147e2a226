// Stand-in for the QQ open SDK (com.tencent.tauth, not served by the registry). No QQ login is rebuilt here, so
// nothing ever signs anyone in.
package com.tencent.tauth;

/** Told the outcome of a QQ request: the JSON answer, an error, or a cancel. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
