/*
 * Holds four school strings as a serializable bean, with accessors that pass values through
 * unchanged.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class SchoolInfo implements Serializable {

    private String logo;

    /**
     * A String here, while OrderInfo holds xueXiaoID as an Integer, so comparing them needs a
     * conversion; for example, Integer.parseInt("12") equals 12.
     */
    private String xueXiaoID;

    private String xueXiaoMC;

    private String xueXiaoMH;

    public String getLogo() {
        return logo;
    }

    public String getXueXiaoID() {
        return xueXiaoID;
    }

    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    public String getXueXiaoMH() {
        return xueXiaoMH;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setXueXiaoID(String xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }

    public void setXueXiaoMH(String xueXiaoMH) {
        this.xueXiaoMH = xueXiaoMH;
    }
}
