/*
 * Holds one log entry as three plain properties: a creation time kept as text, a message and a
 * user id. The getters and setters only read and write these fields, so each one is null until it
 * is set.
 */
package cn.seltenix.app.model.video;

import java.io.Serializable;

public class VideoExamLogInfo implements Serializable {

    private String createtime;
    private String msg;
    private Long userId;

    public String getCreatetime() {
        return createtime;
    }

    public String getMsg() {
        return msg;
    }

    public Long getUserId() {
        return userId;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
