package cn.seltenix.app.model;

import java.io.Serializable;

/**
 * A text message posted on the event bus.
 */
public class EventBusMessage implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
