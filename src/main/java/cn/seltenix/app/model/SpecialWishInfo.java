/*
 * Holds one entry with Integer fields type, xueXiaoID and zhuanYeID and a String field zhuanYeMC;
 * SpecialItem and SpecialWishResp keep lists of these entries.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class SpecialWishInfo implements Serializable {
    private Integer type;
    private Integer xueXiaoID;
    /**
     * Integer here, whereas SiteSchedule and SiteSelectedInfo keep zhuanYeID as a String, so
     * values such as 101 and "101" need converting between them.
     */
    private Integer zhuanYeID;
    private String zhuanYeMC;

    public Integer getType() {
        return type;
    }

    public Integer getXueXiaoID() {
        return xueXiaoID;
    }

    public Integer getZhuanYeID() {
        return zhuanYeID;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setXueXiaoID(Integer xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setZhuanYeID(Integer zhuanYeID) {
        this.zhuanYeID = zhuanYeID;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }
}
