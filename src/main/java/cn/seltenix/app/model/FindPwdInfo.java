/*
 * Holds two strings, shenFenZH and wenTi, as a mutable serializable bean whose accessors pass
 * values through unchanged; FindPwdResp wraps it as obj.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class FindPwdInfo implements Serializable {

    private String shenFenZH;

    private String wenTi;

    public String getShenFenZH() {
        return shenFenZH;
    }

    public String getWenTi() {
        return wenTi;
    }

    public void setShenFenZH(String shenFenZH) {
        this.shenFenZH = shenFenZH;
    }

    public void setWenTi(String wenTi) {
        this.wenTi = wenTi;
    }
}
