/*
 * Serializable pair of Strings, zhuanYeBH and zhuanYeMC, set and read through plain accessors with
 * no defaults; both stay null until set.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;

public class SecondProf implements Serializable {

    private String  zhuanYeBH;
    private String  zhuanYeMC;

    public String getZhuanYeBH() {
        return zhuanYeBH;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public void setZhuanYeBH(String zhuanYeBH) {
        this.zhuanYeBH = zhuanYeBH;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }
}
