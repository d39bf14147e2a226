// Stand-in for the Getui push SDK (com.igexin, not served by the registry). No push service is rebuilt here, so
// this device is never given a client id and requests to the push service are not accepted.
package com.igexin.sdk.message;

/** Result of binding an alias: request serial number, result code and client id. */
public class BindAliasCmdMessage extends GTCmdMessage {
    private String sn;
    private String code;
    private String clientId;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }

    public String getClientId() {
        return clientId;
    }
}
