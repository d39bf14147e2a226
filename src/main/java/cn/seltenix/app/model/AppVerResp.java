/*
 * Serializable reply that holds an AppVerInfo, a system key-values object and a switch string,
 * with plain accessors and no defaults except the switch.
 */
package cn.seltenix.app.model;

import cn.seltenix.app.model.sys.YksSysKeyValuesObj;

import java.io.Serializable;

public class AppVerResp implements Serializable {

    private AppVerInfo obj;
    private YksSysKeyValuesObj sysArgs;
    /**
     * The switch is stored as a string, not a boolean. It stays "true" unless it is overwritten.
     */
    private String getTuiSwitch = "true";

    public String getGetTuiSwitch() {
        return getTuiSwitch;
    }

    public AppVerInfo getObj() {
        return obj;
    }

    public YksSysKeyValuesObj getSysArgs() {
        return sysArgs;
    }

    public void setGetTuiSwitch(String getTuiSwitch) {
        this.getTuiSwitch = getTuiSwitch;
    }

    public void setObj(AppVerInfo obj) {
        this.obj = obj;
    }

    public void setSysArgs(YksSysKeyValuesObj sysArgs) {
        this.sysArgs = sysArgs;
    }

}
