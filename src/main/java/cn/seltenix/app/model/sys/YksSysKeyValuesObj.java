/*
 * Holds a flat set of configuration values, mostly flags, URLs and tip texts, each with a default
 * that applies until a setter overwrites it. Boxed fields (Integer, Long, Boolean) can be set to
 * null and their getters then return null; primitive fields never can. Two accessors do more than
 * store a value: the load-mode image URL getter turns null into an empty string, and the post
 * input length setter ignores small values. Implementing Serializable lets the whole object be
 * passed or stored as one unit.
 */
package cn.seltenix.app.model.sys;

import java.io.Serializable;

public class YksSysKeyValuesObj implements Serializable {
    private String bmIndexSpeedTip;
    /**
     * Boxed with default 0; setBtmTabIndex(null) makes getBtmTabIndex return null, so callers that
     * unbox must check first.
     */
    private Integer btmTabIndex = 0;
    private String homeRoute;
    private String invoiceOpenTip;
    private Integer loadMode = 0;
    /**
     * May stay null; getLoadMode1ImageUrl hides that by returning an empty string instead.
     */
    private String loadMode1ImageUrl;
    /**
     * A Long initialised to 0L rather than null, so a fresh instance unboxes without error.
     */
    private Long logUploadDuration = 0L;
    private String myMenuName;
    private String myMenuUrl;
    /**
     * The three Boolean flags here start false, false and true; setting any of them to null makes
     * its getter return null.
     */
    private Boolean openCourseOFDiscover = false;
    private Boolean openEBookOFDiscover = false;
    private Boolean openUserIdentity = true;
    /**
     * Starts as an empty string, unlike reqUrl and testUrl, which start null.
     */
    private String refundUrl = "";
    private String reqUrl;
    private String testUrl;
    private String userAgent;
    /**
     * The primitive boolean and int fields from here down cannot hold null; their defaults apply
     * until a setter runs.
     */
    private boolean forbidUgc = false;
    private boolean bindPhoneCheck = true;
    private boolean openPhoneReg = true;
    private boolean openIDNumReg = true;
    private boolean openWYIM = true;
    private int xbReqOpen = 0;
    /**
     * Default 160; setPostInputMaxLen only replaces it with values of 100 or more.
     */
    private int postInputMaxLen = 160;
    private int voicePostCount = 1;

    public YksSysKeyValuesObj() {
    }

    public String getBmIndexSpeedTip() {
        return this.bmIndexSpeedTip;
    }

    public Integer getBtmTabIndex() {
        return this.btmTabIndex;
    }

    public String getHomeRoute() {
        return this.homeRoute;
    }

    public String getInvoiceOpenTip() {
        return this.invoiceOpenTip;
    }

    public Integer getLoadMode() {
        return this.loadMode;
    }

    public String getLoadMode1ImageUrl() {
        // Null becomes an empty string, so callers can use the result without a null check; an
        // empty string that was set is returned unchanged.
        return this.loadMode1ImageUrl == null ? "" : this.loadMode1ImageUrl;
    }

    public Long getLogUploadDuration() {
        return this.logUploadDuration;
    }

    public String getMyMenuName() {
        return this.myMenuName;
    }

    public String getMyMenuUrl() {
        return this.myMenuUrl;
    }

    public Boolean getOpenCourseOFDiscover() {
        return this.openCourseOFDiscover;
    }

    public Boolean getOpenEBookOFDiscover() {
        return this.openEBookOFDiscover;
    }

    public Boolean getOpenUserIdentity() {
        return this.openUserIdentity;
    }

    public int getPostInputMaxLen() {
        return this.postInputMaxLen;
    }

    public String getRefundUrl() {
        return this.refundUrl;
    }

    public String getReqUrl() {
        return this.reqUrl;
    }

    public String getTestUrl() {
        return this.testUrl;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public int getVoicePostCount() {
        return this.voicePostCount;
    }

    public int getXbReqOpen() {
        return this.xbReqOpen;
    }

    public boolean isBindPhoneCheck() {
        return this.bindPhoneCheck;
    }

    public boolean isForbidUgc() {
        return this.forbidUgc;
    }

    public boolean isOpenIDNumReg() {
        return this.openIDNumReg;
    }

    public boolean isOpenPhoneReg() {
        return this.openPhoneReg;
    }

    public boolean isOpenWYIM() {
        return this.openWYIM;
    }

    public void setBindPhoneCheck(boolean bindPhoneCheck) {
        this.bindPhoneCheck = bindPhoneCheck;
    }

    public void setBmIndexSpeedTip(String bmIndexSpeedTip) {
        this.bmIndexSpeedTip = bmIndexSpeedTip;
    }

    public void setBtmTabIndex(Integer btmTabIndex) {
        this.btmTabIndex = btmTabIndex;
    }

    public void setForbidUgc(boolean forbidUgc) {
        this.forbidUgc = forbidUgc;
    }

    public void setHomeRoute(String homeRoute) {
        this.homeRoute = homeRoute;
    }

    public void setInvoiceOpenTip(String invoiceOpenTip) {
        this.invoiceOpenTip = invoiceOpenTip;
    }

    public void setLoadMode(Integer loadMode) {
        this.loadMode = loadMode;
    }

    public void setLoadMode1ImageUrl(String loadMode1ImageUrl) {
        this.loadMode1ImageUrl = loadMode1ImageUrl;
    }

    public void setLogUploadDuration(Long logUploadDuration) {
        this.logUploadDuration = logUploadDuration;
    }

    public void setMyMenuName(String myMenuName) {
        this.myMenuName = myMenuName;
    }

    public void setMyMenuUrl(String myMenuUrl) {
        this.myMenuUrl = myMenuUrl;
    }

    public void setOpenCourseOFDiscover(Boolean openCourseOFDiscover) {
        this.openCourseOFDiscover = openCourseOFDiscover;
    }

    public void setOpenEBookOFDiscover(Boolean openEBookOFDiscover) {
        this.openEBookOFDiscover = openEBookOFDiscover;
    }

    public void setOpenIDNumReg(boolean openIDNumReg) {
        this.openIDNumReg = openIDNumReg;
    }

    public void setOpenPhoneReg(boolean openPhoneReg) {
        this.openPhoneReg = openPhoneReg;
    }

    public void setOpenUserIdentity(Boolean openUserIdentity) {
        this.openUserIdentity = openUserIdentity;
    }

    public void setOpenWYIM(boolean openWYIM) {
        this.openWYIM = openWYIM;
    }

    public void setPostInputMaxLen(int postInputMaxLen) {
        // Values below 100 are dropped silently and the old value is kept: with the default 160,
        // passing 80 leaves 160, passing 100 stores 100, and passing 300 stores 300.
        if (postInputMaxLen < 100)
            return;
        this.postInputMaxLen = postInputMaxLen;
    }

    public void setRefundUrl(String refundUrl) {
        this.refundUrl = refundUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * No range check here, unlike setPostInputMaxLen; zero or negative counts are stored as given.
     */
    public void setVoicePostCount(int voicePostCount) {
        this.voicePostCount = voicePostCount;
    }

    public void setXbReqOpen(int xbReqOpen) {
        this.xbReqOpen = xbReqOpen;
    }
}
