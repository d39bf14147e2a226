/*
 * Serializable data holder for one record: Long and Integer identifiers, display strings, a
 * longitude and latitude pair, and a nested reexList of ReExamInfo, each with its own getter and
 * setter. No method checks, copies or defaults anything, so each field reads back null until set
 * and then reads back exactly what was last stored, in whatever order the setters ran.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes reexList, so every ReExamInfo in it must be Serializable
 * too, or writeObject throws NotSerializableException.
 */
public class ProfCalendarInfo implements Serializable {
    private Long baoKaoID; // 报考ID
    private Long kaoShiID; // 考试ID
    private String kaoShiRQStr;  // 具体日期字符串
    /**
     * This field name starts with a capital K while its getter and setter use kaoShiRQSM, so a
     * mapper that reads fields directly sees KaoShiRQSM and one that goes through the accessors
     * sees kaoShiRQSM.
     */
    private String KaoShiRQSM; // 考试日期说明
    private Integer kaoChangBH;  // 考场编号
    private String kaoChangMC;  // 考场名称
    /**
     * Spelled kaoChangeDZ, with an e that kaoChangBH and kaoChangMC lack; the getter and setter
     * keep that spelling, so any name-based mapping has to use it.
     */
    private String kaoChangeDZ; // 考场地址
    private Long xueXiaoID; // 所报考学校ID
    private String xueXiaoMC;  // 学校名称
    private String xueXiaoMH;
    private String logo;  // logo
    private Long zhuanYeID; // 所报考专业ID
    private String zhuanYeMC;  // 专业名称
    private String zhunKaoZH;  // 专业准考证号
    private String kaoDianMC; // 考点名称
    private String kaoDianDZ;  // 考点地址
    private Long kaoDianID;  // 考点ID
    private Integer queRenFS; // 考点确认方式
    private String queRenSJStr; // 考点确认时间
    /**
     * Boxed Doubles, so an unset coordinate is null rather than 0.0, and unboxing it into a double
     * throws NullPointerException.
     */
    private Double longitude;
    private Double latitude;
    /**
     * Stored and returned by reference, so edits made through getReexList change this object's
     * content; null until setReexList runs.
     */
    private List<ReExamInfo> reexList; // 复试信息
    private String beiZhu;
    /**
     * Integer here but String in ProfSelectedInfo.shenChaBTF, so copying a value between the two
     * needs conversion.
     */
    private Integer shenChaBTF;

    public Long getBaoKaoID() {
        return baoKaoID;
    }

    public String getBeiZhu() {
        return beiZhu;
    }

    public Integer getKaoChangBH() {
        return kaoChangBH;
    }

    public String getKaoChangMC() {
        return kaoChangMC;
    }

    public String getKaoChangeDZ() {
        return kaoChangeDZ;
    }

    public String getKaoDianDZ() {
        return kaoDianDZ;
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

    public String getKaoShiRQSM() {
        return KaoShiRQSM;
    }

    public String getKaoShiRQStr() {
        return kaoShiRQStr;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLogo() {
        return logo;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getQueRenFS() {
        return queRenFS;
    }

    public String getQueRenSJStr() {
        return queRenSJStr;
    }

    public List<ReExamInfo> getReexList() {
        return reexList;
    }

    public Integer getShenChaBTF() {
        return shenChaBTF;
    }

    public Long getXueXiaoID() {
        return xueXiaoID;
    }

    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    public String getXueXiaoMH() {
        return xueXiaoMH;
    }

    public Long getZhuanYeID() {
        return zhuanYeID;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public String getZhunKaoZH() {
        return zhunKaoZH;
    }

    public void setBaoKaoID(Long baoKaoID) {
        this.baoKaoID = baoKaoID;
    }

    public void setBeiZhu(String beiZhu) {
        this.beiZhu = beiZhu;
    }

    public void setKaoChangBH(Integer kaoChangBH) {
        this.kaoChangBH = kaoChangBH;
    }

    public void setKaoChangMC(String kaoChangMC) {
        this.kaoChangMC = kaoChangMC;
    }

    public void setKaoChangeDZ(String kaoChangeDZ) {
        this.kaoChangeDZ = kaoChangeDZ;
    }

    public void setKaoDianDZ(String kaoDianDZ) {
        this.kaoDianDZ = kaoDianDZ;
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

    /**
     * The field is spelled KaoShiRQSM, so the lower-case parameter does not shadow it and no this
     * prefix is needed; if either name is changed to match the other, this line assigns the
     * parameter to itself.
     */
    public void setKaoShiRQSM(String kaoShiRQSM) {
        KaoShiRQSM = kaoShiRQSM;
    }

    public void setKaoShiRQStr(String kaoShiRQStr) {
        this.kaoShiRQStr = kaoShiRQStr;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setQueRenFS(Integer queRenFS) {
        this.queRenFS = queRenFS;
    }

    public void setQueRenSJStr(String queRenSJStr) {
        this.queRenSJStr = queRenSJStr;
    }

    public void setReexList(List<ReExamInfo> reexList) {
        this.reexList = reexList;
    }

    public void setShenChaBTF(Integer shenChaBTF) {
        this.shenChaBTF = shenChaBTF;
    }

    public void setXueXiaoID(Long xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }

    public void setXueXiaoMH(String xueXiaoMH) {
        this.xueXiaoMH = xueXiaoMH;
    }

    public void setZhuanYeID(Long zhuanYeID) {
        this.zhuanYeID = zhuanYeID;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }

    public void setZhunKaoZH(String zhunKaoZH) {
        this.zhunKaoZH = zhunKaoZH;
    }

}
