/*
 * Holds two strings, zhuanYeBH and zhuanYeMC, as a mutable serializable bean; both start null, and
 * the accessors pass values through unchanged.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class SecondProf implements Serializable {


    private String zhuanYeBH;

    private String zhuanYeMC;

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
