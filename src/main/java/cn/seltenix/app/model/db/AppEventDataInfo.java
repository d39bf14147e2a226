/*
 * Records one app usage event as plain serializable fields. It holds the event and module, the
 * current page path and parameters paired with the previous page's path and parameters, the
 * operation time, the time spent on the page and an operation counter. Every field is boxed or a
 * String with no default, so any of them may be null until set. The class does no validation or
 * conversion; it only stores and returns the values it is given.
 */
package cn.seltenix.app.model.db;

import java.io.Serializable;

public class AppEventDataInfo implements Serializable {

    /**
     * Numeric identifier kept apart from eventID and uuid; it is null until assigned.
     */
    private Long id;
    private String eventID;//事件ID
    private String uuid;
    private String module;//模块
    private String url;//页面的路径
    private String preUrl;//上一个页面的路径
    private String params;//当前页面的参数
    private String preParams;//上一个页面的参数
    /**
     * Kept as text, so its format is whatever the caller writes; nothing here parses it.
     */
    private String opTime;//操作时间
    /**
     * Stored as given; this class sets no unit for it.
     */
    private Long timeLen;//滞留页面的时长
    /**
     * Boxed and never incremented here; each value comes from the caller.
     */
    private Integer opSeq;//操作顺序计数

    public String getEventID() {
        return eventID;
    }

    public Long getId() {
        return id;
    }

    public String getModule() {
        return module;
    }

    public Integer getOpSeq() {
        return opSeq;
    }

    public String getOpTime() {
        return opTime;
    }

    public String getParams() {
        return params;
    }

    public String getPreParams() {
        return preParams;
    }

    public String getPreUrl() {
        return preUrl;
    }

    public Long getTimeLen() {
        return timeLen;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOpSeq(Integer opSeq) {
        this.opSeq = opSeq;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPreParams(String preParams) {
        this.preParams = preParams;
    }

    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }

    public void setTimeLen(Long timeLen) {
        this.timeLen = timeLen;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
