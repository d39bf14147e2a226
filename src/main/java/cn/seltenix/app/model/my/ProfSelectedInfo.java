/*
 * Serializable holder for one record of identifiers, names, flags and a ProfVol list, where
 * several getters derive a value instead of returning the raw field. getBaoKaoBZ falls back to a
 * mapping of applyStat, getSiteName falls back to getKaoDianBM, which falls back to kaoDianMC,
 * getKaoShiRQSM falls back to kaoShiRQStr, and getConfirm, getQueRenFS and getZhiYuanShu turn null
 * into false or 0. Setters store values unchanged, so anything that reads the fields directly,
 * such as a field-based serializer, sees the raw nulls rather than the derived values.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

public class ProfSelectedInfo implements Serializable {
    private Long baoKaoID; // 专业ID-报考ID
    private Long realBaoKaoID; // 实际报考ID
    private Long xueXiaoID; // 学校ID
    private String xueXiaoMC; // 学校名称
    private String zhuanYeMC; // 专业名称
    private String zhunKaoZH; // 准考证号
    private String baoKaoHao; // 报考号
    private String kaoShiMC; // 考试名称
    private String shengFenHao; // 身份号
    private String kaoDianMC; // 考点名称
    private Long kaoDianID; // 考点ID

    private String kaoDianBM; // 考点简称
    private String siteName;  // 名称，为空时取考点简称
    private String zhiYuanZYMC;  // 志愿专业名称
    private Integer zhiYuanShu; // 志愿数量
    private String logo; // logo
    private Integer baoKaoBZ; // 报名状态
    private String fuKuanBZ; // 付款标志
    private String shenChaBTF;

    private Long kaoShiID; // 考试ID
    private Long kaoShiKDID; // 考试考点ID
    private String baoMingFei; // 报名费
    private Long riChengID; // 日程ID
    private String queRenSJ; // 确认时间
    private Integer queRenFS; // 确认方式
    private String kaoShiRQ; // 考试日期
    private String kaoShiRQStr; // 考试日期字符串
    private String kaoShiRQSM; // 考试日期说明
    private String zhiYuanZYID; // 志愿专业ID
    private String zhuanYeID; // 专业ID
    private String zhuanYeIDs;
    private String zhuanYeMCs;
    private Integer applyStat;  // 报考状态
    private Integer state;  // 状态
    private Boolean complete; // 是否完善
    private Boolean canConfirm; // 是否可以确认
    private Boolean confirm; // 是否确认
    private Boolean print; // 是否准考证打印中
    private Boolean fatherSchedule; // 是否父日程
    private Boolean ymvol;
    private Boolean noLimitVolNum; // 是否不限志愿数
    private String profDir; // 专业方向
    private String profVolStr; // 志愿专业字符串
    /**
     * Stored by reference and null until set; profVolStr is a separate field that is not computed
     * from this list, so the two can disagree unless both are set.
     */
    private List<ProfVol> profVol;

    /**
     * Only canConfirm, fatherSchedule, ymvol and noLimitVolNum start false; complete, confirm and
     * print start null, so unboxing getComplete or getPrint in a condition can throw
     * NullPointerException, and the setters can still store null into the four defaulted fields.
     */
    public ProfSelectedInfo() {
        canConfirm = false;
        fatherSchedule = false;
        ymvol = false;
        noLimitVolNum = false;
    }

    public Integer getApplyStat() {
        return applyStat;
    }

    public Integer getBaoKaoBZ() {
        // 未设置时由 applyStat 推算
        if (baoKaoBZ != null) {
            return baoKaoBZ;
        } else if (applyStat == null) {
            return 1;
        } else if (applyStat == 3) {
            return 5;
        } else if (applyStat == 4) {
            return 3;
        }
        return applyStat;
    }

    public String getBaoKaoHao() {
        return baoKaoHao;
    }

    public Long getBaoKaoID() {
        return baoKaoID;
    }

    public String getBaoMingFei() {
        return baoMingFei;
    }

    public Boolean getCanConfirm() {
        return canConfirm;
    }

    public Boolean getComplete() {
        return complete;
    }

    public Boolean getConfirm() {
        // Never returns null: an unset confirm reads as false, whereas getComplete and getPrint
        // can return null.
        if (confirm != null) {
            return confirm;
        }
        return false;
    }

    public Boolean getFatherSchedule() {
        return fatherSchedule;
    }

    public String getFuKuanBZ() {
        return fuKuanBZ;
    }

    public String getKaoDianBM() {
        // Falls back to kaoDianMC when kaoDianBM is null or empty; a blank string such as a single
        // space counts as set, and if both are null the result is null.
        if (kaoDianBM != null && kaoDianBM.length() != 0) {
            return kaoDianBM;
        } else {
            return kaoDianMC;
        }
    }

    public Long getKaoDianID() {
        return kaoDianID;
    }

    public String getKaoDianMC() {
        return kaoDianMC;
    }

    public Long getKaoShiID() {
        return kaoShiID;
    }

    public Long getKaoShiKDID() {
        return kaoShiKDID;
    }

    public String getKaoShiMC() {
        return kaoShiMC;
    }

    public String getKaoShiRQ() {
        return kaoShiRQ;
    }

    public String getKaoShiRQSM() {
        // Falls back only on null: an empty kaoShiRQSM is returned as it is, unlike the length
        // checks in getKaoDianBM and getSiteName.
        return kaoShiRQSM == null ? kaoShiRQStr : kaoShiRQSM;
    }

    public String getKaoShiRQStr() {
        return kaoShiRQStr;
    }

    public String getLogo() {
        return logo;
    }

    public Boolean getNoLimitVolNum() {
        return noLimitVolNum;
    }

    public Boolean getPrint() {
        return print;
    }

    public String getProfDir() {
        return profDir;
    }

    public List<ProfVol> getProfVol() {
        return profVol;
    }

    public String getProfVolStr() {
        return profVolStr;
    }

    public Integer getQueRenFS() {
        // Null becomes 0, so callers cannot tell an unset queRenFS from a stored 0.
        return queRenFS == null ? 0 : queRenFS;
    }

    public String getQueRenSJ() {
        return queRenSJ;
    }

    public Long getRealBaoKaoID() {
        return realBaoKaoID;
    }

    public Long getRiChengID() {
        return riChengID;
    }

    public String getShenChaBTF() {
        return shenChaBTF;
    }

    public String getShengFenHao() {
        return shengFenHao;
    }

    public String getSiteName() {
        // Two-level fallback, e.g. siteName "", kaoDianBM null and kaoDianMC "A" yield "A"; a
        // non-empty siteName is returned directly.
        return siteName == null || siteName.length() == 0 ? getKaoDianBM() : siteName;
    }

    public Integer getState() {
        return state;
    }

    public Long getXueXiaoID() {
        return xueXiaoID;
    }

    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    public Boolean getYmvol() {
        return ymvol;
    }

    public Integer getZhiYuanShu() {
        // Null reads as 0; this getter does not consult noLimitVolNum, which is kept as a separate
        // flag.
        return zhiYuanShu == null ? 0 : zhiYuanShu;
    }

    public String getZhiYuanZYID() {
        return zhiYuanZYID;
    }

    public String getZhiYuanZYMC() {
        return zhiYuanZYMC;
    }

    public String getZhuanYeID() {
        return zhuanYeID;
    }

    public String getZhuanYeIDs() {
        return zhuanYeIDs;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public String getZhuanYeMCs() {
        return zhuanYeMCs;
    }

    public String getZhunKaoZH() {
        return zhunKaoZH;
    }

    public void setApplyStat(Integer applyStat) {
        this.applyStat = applyStat;
    }

    /**
     * A non-null value overrides the applyStat mapping in getBaoKaoBZ, and storing null brings
     * that mapping back.
     */
    public void setBaoKaoBZ(Integer baoKaoBZ) {
        this.baoKaoBZ = baoKaoBZ;
    }

    public void setBaoKaoHao(String baoKaoHao) {
        this.baoKaoHao = baoKaoHao;
    }

    public void setBaoKaoID(Long baoKaoID) {
        this.baoKaoID = baoKaoID;
    }

    public void setBaoMingFei(String baoMingFei) {
        this.baoMingFei = baoMingFei;
    }

    public void setCanConfirm(Boolean canConfirm) {
        this.canConfirm = canConfirm;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }

    /**
     * Null may be stored; getConfirm still reports false for it.
     */
    public void setConfirm(Boolean confirm) {
        this.confirm = confirm;
    }

    public void setFatherSchedule(Boolean fatherSchedule) {
        this.fatherSchedule = fatherSchedule;
    }

    public void setFuKuanBZ(String fuKuanBZ) {
        this.fuKuanBZ = fuKuanBZ;
    }

    public void setKaoDianBM(String kaoDianBM) {
        this.kaoDianBM = kaoDianBM;
    }

    public void setKaoDianID(Long kaoDianID) {
        this.kaoDianID = kaoDianID;
    }

    public void setKaoDianMC(String kaoDianMC) {
        this.kaoDianMC = kaoDianMC;
    }

    public void setKaoShiID(Long kaoShiID) {
        this.kaoShiID = kaoShiID;
    }

    public void setKaoShiKDID(Long kaoShiKDID) {
        this.kaoShiKDID = kaoShiKDID;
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

    public void setKaoShiRQStr(String kaoShiRQStr) {
        this.kaoShiRQStr = kaoShiRQStr;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNoLimitVolNum(Boolean noLimitVolNum) {
        this.noLimitVolNum = noLimitVolNum;
    }

    public void setPrint(Boolean print) {
        this.print = print;
    }

    public void setProfDir(String profDir) {
        this.profDir = profDir;
    }

    public void setProfVol(List<ProfVol> profVol) {
        this.profVol = profVol;
    }

    public void setProfVolStr(String profVolStr) {
        this.profVolStr = profVolStr;
    }

    public void setQueRenFS(Integer queRenFS) {
        this.queRenFS = queRenFS;
    }

    public void setQueRenSJ(String queRenSJ) {
        this.queRenSJ = queRenSJ;
    }

    public void setRealBaoKaoID(Long realBaoKaoID) {
        this.realBaoKaoID = realBaoKaoID;
    }

    public void setRiChengID(Long riChengID) {
        this.riChengID = riChengID;
    }

    public void setShenChaBTF(String shenChaBTF) {
        this.shenChaBTF = shenChaBTF;
    }

    public void setShengFenHao(String shengFenHao) {
        this.shengFenHao = shengFenHao;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setXueXiaoID(Long xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }

    public void setYmvol(Boolean ymvol) {
        this.ymvol = ymvol;
    }

    public void setZhiYuanShu(Integer zhiYuanShu) {
        this.zhiYuanShu = zhiYuanShu;
    }

    public void setZhiYuanZYID(String zhiYuanZYID) {
        this.zhiYuanZYID = zhiYuanZYID;
    }

    public void setZhiYuanZYMC(String zhiYuanZYMC) {
        this.zhiYuanZYMC = zhiYuanZYMC;
    }

    public void setZhuanYeID(String zhuanYeID) {
        this.zhuanYeID = zhuanYeID;
    }

    public void setZhuanYeIDs(String zhuanYeIDs) {
        this.zhuanYeIDs = zhuanYeIDs;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }

    public void setZhuanYeMCs(String zhuanYeMCs) {
        this.zhuanYeMCs = zhuanYeMCs;
    }

    public void setZhunKaoZH(String zhunKaoZH) {
        this.zhunKaoZH = zhunKaoZH;
    }
}
