/*
 * Holds one message, either filled locally through setters or read from the server. Most fields
 * have both a getter and a setter, but action, content, k and value can only be set here and s can
 * only be read. readed, type and unReadNum are boxed Integers, so an absent value is null rather
 * than 0.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * A system or assistant message: from a push (msgID, code, url...) or a grouped summary row (type, unReadNum).
 */
public class MsgInfo implements Serializable {
    private String msgID;
    private String action;
    private String code;
    private String message;
    private String content;
    private String k;
    private String value;
    /**
     * Kept as the raw string; nothing here parses it into a date.
     */
    private String createtime;
    private String url;
    private String s;
    /**
     * Unboxing a null readed throws NullPointerException, so test it for null first.
     */
    private Integer readed;
    private Integer type;
    /**
     * Unread count of a grouped summary row; null when the row does not carry it.
     */
    private Integer unReadNum;

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getS() {
        return s;
    }

    public Integer getReaded() {
        return readed;
    }

    public void setReaded(Integer readed) {
        this.readed = readed;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(Integer unReadNum) {
        this.unReadNum = unReadNum;
    }
}
