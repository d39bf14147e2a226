/*
 * Pairs a message string with a QueueInfo value; both stay null until set through the setters.
 */
package cn.seltenix.app.model.alirtc;

import java.io.Serializable;

public class RTCQueueResp implements Serializable{

    private String msg;
    private QueueInfo queue;

    public RTCQueueResp() {
    }

    public String getMsg() {
        return msg;
    }

    public QueueInfo getQueue() {
        return queue;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setQueue(QueueInfo queue) {
        this.queue = queue;
    }

}
