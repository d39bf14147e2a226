/*
 * Holds three String values, daAn, shenFenZH and wenTi, with plain accessors and no defaults or
 * checks, so each reads null until set; FindPwdResp wraps one instance.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class FindPwdInfo implements Serializable {

    private String daAn;
    private String shenFenZH;
    private String wenTi;

    public String getDaAn() {
        return daAn;
    }

    public String getShenFenZH() {
        return shenFenZH;
    }

    public String getWenTi() {
        return wenTi;
    }

    public void setDaAn(String daAn) {
        this.daAn = daAn;
    }

    public void setShenFenZH(String shenFenZH) {
        this.shenFenZH = shenFenZH;
    }

    public void setWenTi(String wenTi) {
        this.wenTi = wenTi;
    }
}
