/*
 * Serializable bean held in EsScoreInfo.epaList, so it sits at the bottom of the chain ESResp,
 * EScoreInfo, EsScoreInfo, EpaScoreInfo. Its fields mirror ESDetailInfo's exam and keMu fields and
 * add a Long id, without kaoShengHao, shenFenZH, xingBie, xingMing or zhunKaoZH. Only getFuShiSM,
 * getPassStr and getZongCJ replace null with "". Unlike its ESDetailInfo counterpart,
 * getKaoShiRQStr here returns null as stored.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;

/***
 * 专业成绩信息
 * */
public class EpaScoreInfo implements Serializable {

    private String      fuShiSM;            //复试说明
    /**
     * Boxed Long, so it stays null until setId is called; nothing else in this class assigns it.
     */
    private Long        id;
    private String      kaoDianMC;          //考试点名称
    private String      kaoShiID;           //考试ID
    private String      kaoShiMC;           //考试名称
    private String      kaoShiRQSM;         //考试时间说明
    /**
     * Unlike the same field in ESDetailInfo, its getter has no null default, so code that moves
     * values between the two beans must handle null here.
     */
    private String      kaoShiRQStr;        //考试时间字符串
    /**
     * All four keMu groups repeat one layout: keMuN is a String, keMuNDM a Long, and keMuNMC and
     * keMuNSM Strings. Each getter returns its field as stored, so null passes through.
     */
    private String      keMu1;              //得分科目1
    /**
     * Boxed Long, so a missing code is null, and unboxing it to long throws NullPointerException.
     */
    private Long        keMu1DM;            //得分科目1代码
    private String      keMu1MC;            //得分科目1名称
    private String      keMu1SM;            //得分科目1说明
    private String      keMu2;              //得分科目2
    private Long        keMu2DM;            //得分科目2代码
    private String      keMu2MC;            //得分科目2名称
    private String      keMu2SM;            //得分科目2说明
    private String      keMu3;              //得分科目3
    private Long        keMu3DM;            //得分科目3代码
    private String      keMu3MC;            //得分科目3名称
    private String      keMu3SM;            //得分科目3说明
    private String      keMu4;              //得分科目4
    private Long        keMu4DM;            //得分科目4代码
    private String      keMu4MC;            //得分科目4名称
    private String      keMu4SM;            //得分科目4说明
    private String      logo;               //学校logo
    private String      passStr;            //考试通过情况
    private String      xueXiaoMC;          //学校名称
    private String      zhuanYeMC;          //专业名称
    private String      zongCJ;             //总成绩

    /**
     * Returns "" when fuShiSM is null, so callers can display it directly.
     */
    public String getFuShiSM() {
        return fuShiSM == null ? "" : fuShiSM;
    }

    public Long getId() {
        return id;
    }

    public String getKaoDianMC() {
        return kaoDianMC;
    }

    public String getKaoShiID() {
        return kaoShiID;
    }

    public String getKaoShiMC() {
        return kaoShiMC;
    }

    public String getKaoShiRQSM() {
        return kaoShiRQSM;
    }

    /**
     * Returns the raw field; when it is unset this gives null, not "".
     */
    public String getKaoShiRQStr() {
        return kaoShiRQStr;
    }

    public String getKeMu1() {
        return keMu1;
    }

    public Long getKeMu1DM() {
        return keMu1DM;
    }

    public String getKeMu1MC() {
        return keMu1MC;
    }

    public String getKeMu1SM() {
        return keMu1SM;
    }

    public String getKeMu2() {
        return keMu2;
    }

    public Long getKeMu2DM() {
        return keMu2DM;
    }

    public String getKeMu2MC() {
        return keMu2MC;
    }

    public String getKeMu2SM() {
        return keMu2SM;
    }

    public String getKeMu3() {
        return keMu3;
    }

    public Long getKeMu3DM() {
        return keMu3DM;
    }

    public String getKeMu3MC() {
        return keMu3MC;
    }

    public String getKeMu3SM() {
        return keMu3SM;
    }

    public String getKeMu4() {
        return keMu4;
    }

    public Long getKeMu4DM() {
        return keMu4DM;
    }

    public String getKeMu4MC() {
        return keMu4MC;
    }

    public String getKeMu4SM() {
        return keMu4SM;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Null becomes "", so the result is never null.
     */
    public String getPassStr() {
        return passStr == null ? "" : passStr;
    }

    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    /**
     * Kept as a String and null-safe: an unset total reads as "", and no numeric parsing happens
     * here.
     */
    public String getZongCJ() {
        return zongCJ == null ? "" : zongCJ;
    }

    public void setFuShiSM(String fuShiSM) {
        this.fuShiSM = fuShiSM;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKaoDianMC(String kaoDianMC) {
        this.kaoDianMC = kaoDianMC;
    }

    public void setKaoShiID(String kaoShiID) {
        this.kaoShiID = kaoShiID;
    }

    public void setKaoShiMC(String kaoShiMC) {
        this.kaoShiMC = kaoShiMC;
    }

    public void setKaoShiRQSM(String kaoShiRQSM) {
        this.kaoShiRQSM = kaoShiRQSM;
    }

    /**
     * A null set here reaches callers as null, since getKaoShiRQStr does no mapping.
     */
    public void setKaoShiRQStr(String kaoShiRQStr) {
        this.kaoShiRQStr = kaoShiRQStr;
    }

    public void setKeMu1(String keMu1) {
        this.keMu1 = keMu1;
    }

    public void setKeMu1DM(Long keMu1DM) {
        this.keMu1DM = keMu1DM;
    }

    public void setKeMu1MC(String keMu1MC) {
        this.keMu1MC = keMu1MC;
    }

    public void setKeMu1SM(String keMu1SM) {
        this.keMu1SM = keMu1SM;
    }

    public void setKeMu2(String keMu2) {
        this.keMu2 = keMu2;
    }

    public void setKeMu2DM(Long keMu2DM) {
        this.keMu2DM = keMu2DM;
    }

    public void setKeMu2MC(String keMu2MC) {
        this.keMu2MC = keMu2MC;
    }

    public void setKeMu2SM(String keMu2SM) {
        this.keMu2SM = keMu2SM;
    }

    public void setKeMu3(String keMu3) {
        this.keMu3 = keMu3;
    }

    public void setKeMu3DM(Long keMu3DM) {
        this.keMu3DM = keMu3DM;
    }

    public void setKeMu3MC(String keMu3MC) {
        this.keMu3MC = keMu3MC;
    }

    public void setKeMu3SM(String keMu3SM) {
        this.keMu3SM = keMu3SM;
    }

    public void setKeMu4(String keMu4) {
        this.keMu4 = keMu4;
    }

    public void setKeMu4DM(Long keMu4DM) {
        this.keMu4DM = keMu4DM;
    }

    public void setKeMu4MC(String keMu4MC) {
        this.keMu4MC = keMu4MC;
    }

    public void setKeMu4SM(String keMu4SM) {
        this.keMu4SM = keMu4SM;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Null is allowed; getPassStr reports it as "".
     */
    public void setPassStr(String passStr) {
        this.passStr = passStr;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }

    /**
     * Stored as given; only the getter substitutes "" for null.
     */
    public void setZongCJ(String zongCJ) {
        this.zongCJ = zongCJ;
    }
}
