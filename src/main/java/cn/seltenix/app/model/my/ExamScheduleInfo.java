/*
 * Serializable schedule entry of ids and name strings. Its only logic builds a display name:
 * getProfName prefers an explicit profName and otherwise derives one from zhuanYeMC and
 * kaoShiRQSM.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class ExamScheduleInfo implements Serializable {
    private Long kaoShiKDID;
    private String kaoShiRQSM;
    private String profName;
    private Long riChengID;
    private Long schPointId;
    private Long xueXiaoID;
    private Long zhuanYeID;
    private String zhuanYeMC;

    public Long getKaoShiKDID() {
        return kaoShiKDID;
    }

    public String getKaoShiRQSM() {
        return kaoShiRQSM;
    }

    /**
     * Returns profName when it is non-null and non-empty. Otherwise, if kaoShiRQSM is non-empty,
     * it is appended in parentheses, e.g. zhuanYeMC "A" and kaoShiRQSM "B" give "A(B)". Otherwise
     * zhuanYeMC alone is returned. A null zhuanYeMC with a non-empty kaoShiRQSM "B" concatenates
     * to "null(B)".
     */
    public String getProfName() {
        if (profName != null && profName.length() != 0) {
            return profName;
        }
        if (kaoShiRQSM != null && kaoShiRQSM.length() != 0) {
            return zhuanYeMC + "(" + kaoShiRQSM + ")";
        }
        return zhuanYeMC;
    }

    public Long getRiChengID() {
        return riChengID;
    }

    public Long getSchPointId() {
        return schPointId;
    }

    public Long getXueXiaoID() {
        return xueXiaoID;
    }

    public Long getZhuanYeID() {
        return zhuanYeID;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public void setKaoShiKDID(Long kaoShiKDID) {
        this.kaoShiKDID = kaoShiKDID;
    }

    public void setKaoShiRQSM(String kaoShiRQSM) {
        this.kaoShiRQSM = kaoShiRQSM;
    }

    /**
     * Setting profName to null or "" makes getProfName fall back to the derived form.
     */
    public void setProfName(String profName) {
        this.profName = profName;
    }

    public void setRiChengID(Long riChengID) {
        this.riChengID = riChengID;
    }

    public void setSchPointId(Long schPointId) {
        this.schPointId = schPointId;
    }

    public void setXueXiaoID(Long xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setZhuanYeID(Long zhuanYeID) {
        this.zhuanYeID = zhuanYeID;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }
}
