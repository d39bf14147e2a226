/*
 * Serializable message bean holding a title, a body text and an integer authFlag, all reference
 * types that start as null.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class JpushMsg implements Serializable {


    /**
     * Integer, so an unset flag is null and must be checked before unboxing.
     */
    private Integer authFlag;

    /**
     * 推送消息内容
     */
    private String msg;

    /**
     * 推送消息标题
     */
    private String title;

    public Integer getAuthFlag() {
        return authFlag;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthFlag(Integer authFlag) {
        this.authFlag = authFlag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
