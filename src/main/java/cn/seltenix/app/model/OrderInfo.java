/*
 * Holds one order record as a serializable bean: boxed numeric, string and Boolean values plus a
 * list of OrderSubItem entries. Every getter and setter passes its value through unchanged, and no
 * field is derived from another.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {

    private String dingDanBH;

    private Integer dingDanID;

    /**
     * Stored as a String, unlike yingFuJE, which is a Double, so arithmetic across the two needs
     * parsing first; youHuiJE is also a String.
     */
    private String dingDanJE;

    private Integer dingDanLX;

    private Integer dingDanZT;

    private String kaoShengXM;

    /**
     * Boxed Long, null when absent, so unboxing it in arithmetic without a null check throws
     * NullPointerException.
     */
    private Long remainTime;

    private String shouKuanDW;

    /**
     * setSubList keeps the caller's list reference; the field is null when never set, which is
     * distinct from an empty list.
     */
    private List<OrderSubItem> subList;

    /**
     * Boxed Boolean with three states, true, false and null; using it directly in an if statement
     * unboxes it and throws on null.
     */
    private Boolean tianYiPay;

    /**
     * Integer here, while SchoolInfo holds xueXiaoID as a String, so matching the two needs a
     * conversion.
     */
    private Integer xueXiaoID;

    private String youHuiJE;

    private Double yingFuJE;

    public String getDingDanBH() {
        return dingDanBH;
    }

    public Integer getDingDanID() {
        return dingDanID;
    }

    public String getDingDanJE() {
        return dingDanJE;
    }

    public Integer getDingDanLX() {
        return dingDanLX;
    }

    public Integer getDingDanZT() {
        return dingDanZT;
    }

    public String getKaoShengXM() {
        return kaoShengXM;
    }

    public Long getRemainTime() {
        return remainTime;
    }

    public String getShouKuanDW() {
        return shouKuanDW;
    }

    public List<OrderSubItem> getSubList() {
        return subList;
    }

    public Boolean getTianYiPay() {
        return tianYiPay;
    }

    public Integer getXueXiaoID() {
        return xueXiaoID;
    }

    public Double getYingFuJE() {
        return yingFuJE;
    }

    public String getYouHuiJE() {
        return youHuiJE;
    }

    public void setDingDanBH(String dingDanBH) {
        this.dingDanBH = dingDanBH;
    }

    public void setDingDanID(Integer dingDanID) {
        this.dingDanID = dingDanID;
    }

    public void setDingDanJE(String dingDanJE) {
        this.dingDanJE = dingDanJE;
    }

    public void setDingDanLX(Integer dingDanLX) {
        this.dingDanLX = dingDanLX;
    }

    public void setDingDanZT(Integer dingDanZT) {
        this.dingDanZT = dingDanZT;
    }

    public void setKaoShengXM(String kaoShengXM) {
        this.kaoShengXM = kaoShengXM;
    }

    public void setRemainTime(Long remainTime) {
        this.remainTime = remainTime;
    }

    public void setShouKuanDW(String shouKuanDW) {
        this.shouKuanDW = shouKuanDW;
    }

    public void setSubList(List<OrderSubItem> subList) {
        this.subList = subList;
    }

    public void setTianYiPay(Boolean tianYiPay) {
        this.tianYiPay = tianYiPay;
    }

    public void setXueXiaoID(Integer xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setYingFuJE(Double yingFuJE) {
        this.yingFuJE = yingFuJE;
    }

    public void setYouHuiJE(String youHuiJE) {
        this.youHuiJE = youHuiJE;
    }
}
