// Stand-in for the QQ open SDK (com.tencent.tauth, not served by the registry). No QQ login is rebuilt here, so
// nothing ever signs anyone in.
package com.tencent.tauth;

/** Why a QQ request failed. */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
