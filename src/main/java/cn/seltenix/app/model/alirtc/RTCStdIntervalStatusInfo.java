/*
 * Holds a close string, a message and an interval time that defaults to 5. The interval is an
 * Integer, so setIntervalTime(null) makes getIntervalTime return null.
 */
package cn.seltenix.app.model.alirtc;

import java.io.Serializable;

public class RTCStdIntervalStatusInfo implements Serializable {
    private String close;
    private Integer intervalTime = 5;
    //内容
    private String msg;

    public String getClose() {
        return close;
    }

    public Integer getIntervalTime() {
        return intervalTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setIntervalTime(Integer intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
