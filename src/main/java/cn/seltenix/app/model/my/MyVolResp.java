/*
 * Serializable response wrapper holding a single MyVolInfo wish detail. It is returned as set and
 * is null until set.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

/**
 * 我的>志愿
 *
 */
@SuppressWarnings("serial")
public class MyVolResp implements Serializable {

    /**
     * 志愿详情
     */
    private MyVolInfo obj;

    public MyVolInfo getObj() {
        return obj;
    }

    public void setObj(MyVolInfo obj) {
        this.obj = obj;
    }
}
