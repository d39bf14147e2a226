/*
 * Serializable pair of two name strings, kaoShiMC and xueXiaoMC, nested inside MyAdmitInfo as its
 * examDO; both are null until set.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class MyAdmitExam implements Serializable {
    private String kaoShiMC;
    private String xueXiaoMC;

    public String getKaoShiMC() {
        return kaoShiMC;
    }

    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    public void setKaoShiMC(String kaoShiMC) {
        this.kaoShiMC = kaoShiMC;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }
}
