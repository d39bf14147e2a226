/*
 * Holds four province values as a serializable bean, and ProvinceResp keeps a list of them.
 * lianKaoHCD is a boxed Integer and the rest are strings; the accessors pass values through with
 * no checks between fields.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class ProvinceInfo implements Serializable {

    /**
     * Boxed, so null when absent; unboxing it without a check throws.
     */
    private Integer lianKaoHCD;

    private String lianKaoHQZ;

    private String shengFenHao;

    private String shengFenMing;

    public Integer getLianKaoHCD() {
        return lianKaoHCD;
    }

    public String getLianKaoHQZ() {
        return lianKaoHQZ;
    }

    public String getShengFenHao() {
        return shengFenHao;
    }

    public String getShengFenMing() {
        return shengFenMing;
    }

    public void setLianKaoHCD(Integer lianKaoHCD) {
        this.lianKaoHCD = lianKaoHCD;
    }

    public void setLianKaoHQZ(String lianKaoHQZ) {
        this.lianKaoHQZ = lianKaoHQZ;
    }

    public void setShengFenHao(String shengFenHao) {
        this.shengFenHao = shengFenHao;
    }

    public void setShengFenMing(String shengFenMing) {
        this.shengFenMing = shengFenMing;
    }
}
