/*
 * Sub-entry of an order list entry, the element type of OrderInfo's subList, holding its own IDs,
 * amounts and text fields. Most accessors pass values through unchanged. The two exam-date getters
 * normalize the stored text by turning each "<br>" into a space and writing the result back into
 * the field. The description getter falls back to the date string when its own text is missing.
 * Unlike OrderInfo, the order type and status here have no null defaults.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

/**
 * 订单列表下的子项Model
 */
public class OrderSubItem implements Serializable {
    private String serviceName;
    private String attachFeeStr;
    private Long baoKaoID;
    private String createdOn;
    private Integer dingDanLX;
    /**
     * Left null when unset; there is no default like the 1 that OrderInfo.getDingDanZT supplies,
     * so unboxing a missing value throws.
     */
    private Integer dingDanZT;//订单状态
    private String kaoDianMC;
    private String kaoShiMC;
    private String kaoShiRQ;
    private String kaoShiRQStr;
    private String kaoShiRQSM;
    private Long sId;
    private String remark;
    private Long xueXiaoID;
    private String xueXiaoMC;
    private String yingFuJE;
    private String zhuanYeMC;

    public String getAttachFeeStr() {
        return attachFeeStr;
    }

    public Long getBaoKaoID() {
        return baoKaoID;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public Integer getDingDanLX() {
        return dingDanLX;
    }

    public Integer getDingDanZT() {
        return dingDanZT;
    }

    public String getKaoDianMC() {
        return kaoDianMC;
    }

    public String getKaoShiMC() {
        return kaoShiMC;
    }

    public String getKaoShiRQ() {
        return kaoShiRQ;
    }

    /**
     * Returns the SM text, or the result of getKaoShiRQStr when it is null, so the result is never
     * null. Each "<br>" is replaced by a single space and the cleaned value is stored back into
     * the field; for example "A<br>B" is returned and kept as "A B".
     */
    public String getKaoShiRQSM() {
        if (kaoShiRQSM == null) {
            return getKaoShiRQStr();
        }
        if (kaoShiRQSM.contains("<br>")) {
            kaoShiRQSM = kaoShiRQSM.replace("<br>", " ");
        }
        return kaoShiRQSM;
    }

    /**
     * Returns "" for a null value; otherwise it replaces each "<br>" with a space and keeps the
     * cleaned text in the field, so later reads skip the replace.
     */
    public String getKaoShiRQStr() {
        if (kaoShiRQStr == null) {
            return "";
        }
        if (kaoShiRQStr.contains("<br>")) {
            kaoShiRQStr = kaoShiRQStr.replace("<br>", " ");
        }
        return kaoShiRQStr;
    }

    public String getRemark() {
        return remark;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Long getXueXiaoID() {
        return xueXiaoID;
    }

    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    public String getYingFuJE() {
        return yingFuJE;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public Long getsId() {
        return sId;
    }

    public void setAttachFeeStr(String attachFeeStr) {
        this.attachFeeStr = attachFeeStr;
    }

    public void setBaoKaoID(Long baoKaoID) {
        this.baoKaoID = baoKaoID;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setDingDanLX(Integer dingDanLX) {
        this.dingDanLX = dingDanLX;
    }

    public void setDingDanZT(Integer dingDanZT) {
        this.dingDanZT = dingDanZT;
    }

    public void setKaoDianMC(String kaoDianMC) {
        this.kaoDianMC = kaoDianMC;
    }

    public void setKaoShiMC(String kaoShiMC) {
        this.kaoShiMC = kaoShiMC;
    }

    public void setKaoShiRQ(String kaoShiRQ) {
        this.kaoShiRQ = kaoShiRQ;
    }

    public void setKaoShiRQSM(String kaoShiRQSM) {
        this.kaoShiRQSM = kaoShiRQSM;
    }

    /**
     * Text containing "<br>" may be stored here; the getter cleans it on the next read.
     */
    public void setKaoShiRQStr(String kaoShiRQStr) {
        this.kaoShiRQStr = kaoShiRQStr;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setXueXiaoID(Long xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }

    public void setYingFuJE(String yingFuJE) {
        this.yingFuJE = yingFuJE;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }

    public void setsId(Long sId) {
        this.sId = sId;
    }
}
