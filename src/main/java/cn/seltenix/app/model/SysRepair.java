/*
 * Serializable record of four values: bt and et strings, an Integer level and a msg text; the
 * strings are kept exactly as given, with no parsing or range checks.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class SysRepair implements Serializable {

    private String bt;

    private String et;

    private Integer level;

    private String msg;

    public String getBt() {
        return bt;
    }

    public String getEt() {
        return et;
    }

    public Integer getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
