/*
 * Serializable record for one online confirmation entry. It holds the application and schedule
 * identifiers, school, exam and test-site names, the exam time text, a logo, the confirmation
 * state and method, the confirmation time and a list of per-profession confirmations. The two
 * flags canConfirm and fatherSchedule start as false, while the confirmed state starts as null.
 * Two getters substitute defaults for null: the time description falls back to an empty string and
 * the confirmation method falls back to 0.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

/**
 * 网上确认信息
 */
@SuppressWarnings("serial")
public class OnLineConfirmInfo implements Serializable {

    /**
     * 报考ID	125303
     */
    private Long baoKaoID;

    /**
     * 是否可操作
     */
    private Boolean canConfirm = false;
    /**
     * 确认状态
     */
    private Boolean confirm;
    /**
     * 考点名称
     */
    private String kaoDianMC;

    /**
     * 考试名称	2303电影
     */
    private String kaoShiMC;

    /**
     * 考试时间说明	2019年06月01日06:00
     */
    private String kaoShiRQSM;

    /**
     * logo
     */
    private String logo;

    /**
     * 专业确认
     */
    private List<ProfVol> profVol;

    /**
     * 确认方式	0确认 1 业绩转换
     */
    private Integer queRenFS;

    /**
     * 确认时间	2019-07-02 15:05:22
     */
    private String queRenSJ;

    /**
     * 日程ID	125303
     */
    private Long riChengID;

    /**
     * 学校名称
     */
    private String xueXiaoMC;

    /**
     * 专业	戏剧
     */
    private String zhuanYeMC;

    /**
     * 是否可后置操作
     */
    private Boolean fatherSchedule = false;

    /**
     * 报考ID
     */
    public Long getBaoKaoID() {
        return baoKaoID;
    }

    /**
     * 是否可操作
     */
    public Boolean getCanConfirm() {
        // Starts false from the field initializer, but setCanConfirm(null) stores null, after
        // which this returns null and unboxing it into a boolean throws.
        return canConfirm;
    }

    /**
     * 确认状态
     * @return true 可以
     */
    public Boolean getConfirm() {
        // Has no initializer, so it stays null until set. Callers must treat null separately from
        // false.
        return confirm;
    }


    /**
     * 是否可后置操作
     */
    public Boolean getFatherSchedule() {
        // Behaves like canConfirm: false by default, but null if it is explicitly set to null.
        return fatherSchedule;
    }


    /**
     * 考点名称
     */
    public String getKaoDianMC() {
        return kaoDianMC;
    }

    /**
     * 考试名称	2303电影
     */
    public String getKaoShiMC() {
        return kaoShiMC;
    }

    /**
     * 考试时间说明	2019年06月01日06:00
     */
    public String getKaoShiRQSM() {
        // Returns "" when the field is null, so display code can use it without a null check. The
        // setter still stores null, so the field itself may be null.
        return kaoShiRQSM == null ? "" : kaoShiRQSM;
    }

    /**
     * logo
     */
    public String getLogo() {
        return logo;
    }

    /**
     * 志愿
     */
    public List<ProfVol> getProfVol() {
        // The list is returned as the stored reference, null until set.
        return profVol;
    }

    /**
     * 确认方式	0确认 1 业绩转换
     */
    public Integer getQueRenFS() {
        // Null maps to 0, so an unset method reads the same as the first documented code. A caller
        // cannot tell an unset value from an explicit 0.
        return queRenFS == null ? 0 : queRenFS;
    }

    /**
     * 确认时间	2019-07-02 15:05:22
     */
    public String getQueRenSJ() {
        return queRenSJ;
    }

    /**
     * 日程ID	125303
     */
    public Long getRiChengID() {
        return riChengID;
    }

    /**
     * 学校名称
     */
    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    /**
     * 专业	戏剧
     */
    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    /**
     * 报考ID
     */
    public void setBaoKaoID(Long baoKaoID) {
        this.baoKaoID = baoKaoID;
    }

    /**
     * 是否可操作
     */
    public void setCanConfirm(Boolean canConfirm) {
        this.canConfirm = canConfirm;
    }

    /**
     * 确认状态
     * @param confirm true 可以
     */
    public void setConfirm(Boolean confirm) {
        this.confirm = confirm;
    }
    /**
     * 是否可后置操作
     */
    public void setFatherSchedule(Boolean fatherSchedule) {
        this.fatherSchedule = fatherSchedule;
    }


    /**
     * 考点名称
     */
    public void setKaoDianMC(String kaoDianMC) {
        this.kaoDianMC = kaoDianMC;
    }
    /**
     * 考试名称	2303电影
     */
    public void setKaoShiMC(String kaoShiMC) {
        this.kaoShiMC = kaoShiMC;
    }

    /**
     * 考试时间说明	2019年06月01日06:00
     */
    public void setKaoShiRQSM(String kaoShiRQSM) {
        this.kaoShiRQSM = kaoShiRQSM;
    }

    /**
     * logo
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Keeps the given list reference without copying it, so later changes to that list show
     * through the getter.
     */
    public void setProfVol(List<ProfVol> profVol) {
        this.profVol = profVol;
    }

    /**
     * 确认方式	0确认 1 业绩转换
     */
    public void setQueRenFS(Integer queRenFS) {
        this.queRenFS = queRenFS;
    }

    /**
     * 确认时间	2019-07-02 15:05:22
     */
    public void setQueRenSJ(String queRenSJ) {
        this.queRenSJ = queRenSJ;
    }

    /**
     * 日程ID	125303
     */
    public void setRiChengID(Long riChengID) {
        this.riChengID = riChengID;
    }

    /**
     * 学校名称
     */
    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }

    /**
     * 专业	戏剧
     */
    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }
}
