/*
 * Response holder for a photo attest step, carrying a code, a back-button link, a message and a
 * boolean status that callers set one at a time.
 */
package cn.seltenix.app.model.video;

import java.io.Serializable;

public class VideoPhotoAttestResp implements Serializable {

    private String attestCode;
    private String backBtnLink;
    /**
     * The status starts false, so it reads as false unless setAttestStatus(true) is called. Unlike
     * the string fields, it is never null.
     */
    private boolean attestStatus = false;
    private String msg;

    public String getAttestCode() {
        return attestCode;
    }

    public String getBackBtnLink() {
        return backBtnLink;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isAttestStatus() {
        return attestStatus;
    }

    public void setAttestCode(String attestCode) {
        this.attestCode = attestCode;
    }

    public void setAttestStatus(boolean attestStatus) {
        this.attestStatus = attestStatus;
    }

    public void setBackBtnLink(String backBtnLink) {
        this.backBtnLink = backBtnLink;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
