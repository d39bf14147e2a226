/*
 * Serializable bean with four boxed or String fields and one primitive boolean, each exposed
 * through a plain getter and setter that store and return values unchanged; ProvinceResp carries a
 * list of these.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class ProvinceInfo implements Serializable {

    /**
     * The Integer fields here are boxed and start null, so callers must check them before unboxing
     * to int.
     */
    private Integer areaLimit;

    private Integer lianKaoHCD;

    private String lianKaoHQZ;

    private String shengFenHao;

    private String shengFenMing;

    /**
     * Primitive boolean, unlike the other fields, so it defaults to false and can never be null;
     * that is also why its getter is named isWenLi rather than getWenLi.
     */
    private boolean wenLi;

    private Integer wenliQF;

    public Integer getAreaLimit() {
        return areaLimit;
    }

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

    public Integer getWenliQF() {
        return wenliQF;
    }

    public boolean isWenLi() {
        return wenLi;
    }

    public void setAreaLimit(Integer areaLimit) {
        this.areaLimit = areaLimit;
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

    public void setWenLi(boolean wenLi) {
        this.wenLi = wenLi;
    }

    public void setWenliQF(Integer wenliQF) {
        this.wenliQF = wenliQF;
    }
}
