/*
 * Wraps one RTCAuthInfo_Data as its token, so the same credential fields serve both this response
 * and RTCAuthInfo.data.
 */
package cn.seltenix.app.model.alirtc;

import java.io.Serializable;

public class RTCTokenResp implements Serializable{

    private RTCAuthInfo.RTCAuthInfo_Data token;

    public RTCTokenResp() {
    }

    public RTCAuthInfo.RTCAuthInfo_Data getToken() {
        return token;
    }

    public void setToken(RTCAuthInfo.RTCAuthInfo_Data token) {
        this.token = token;
    }
}
