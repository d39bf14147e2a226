/*
 * Serializable entry for one selectable profession under a limit record. It holds a level name, an
 * exam-profession code, the profession code and name, a profession score and a segment flag. The
 * score is kept as a String, so it is never parsed or rounded here. The flag is a primitive
 * boolean that defaults to false.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

/**
 * 我的>志愿>基本信息>志愿限制>专业
 *
 */
@SuppressWarnings("serial")
public class MyVolInfoProf implements Serializable {

    /**
     * 层级名称	本科国内
     */
    private String cengJiMC;

    /**
     * 可选专业代码
     */
    private String kaoShizyID;

    /**
     * 是否显示分段
     */
    private boolean showSegment;

    /**
     * 专业成绩
     */
    private String zhuanYeCJ;

    /**
     * 专业ID	010102
     */
    private String zhuanYeID;

    /**
     * 专业MC	影视摄影创作
     */
    private String zhuanYeMC;

    public String getCengJiMC() {
        return cengJiMC;
    }

    /**
     * This code and zhuanYeID are separate fields; nothing in this class links or cross-checks
     * them.
     */
    public String getKaoShizyID() {
        return kaoShizyID;
    }

    /**
     * The score text is returned as stored, so callers must parse it themselves and handle null or
     * blank values.
     */
    public String getZhuanYeCJ() {
        return zhuanYeCJ;
    }

    public String getZhuanYeID() {
        return zhuanYeID;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    /**
     * False unless it was set, independent of the flag on the enclosing MyVolInfoAllowProf.
     */
    public boolean isShowSegment() {
        return showSegment;
    }

    /**
     * 层级名称
     * @param cengJiMC 本科国内
     */
    public void setCengJiMC(String cengJiMC) {
        this.cengJiMC = cengJiMC;
    }

    public void setKaoShizyID(String kaoShizyID) {
        this.kaoShizyID = kaoShizyID;
    }

    public void setShowSegment(boolean showSegment) {
        this.showSegment = showSegment;
    }

    /**
     * 专业成绩
     */
    public void setZhuanYeCJ(String zhuanYeCJ) {
        this.zhuanYeCJ = zhuanYeCJ;
    }

    /**
     * 专业代码
     * @param zhuanYeID 010102
     */
    public void setZhuanYeID(String zhuanYeID) {
        this.zhuanYeID = zhuanYeID;
    }

    /**
     * 专业
     * @param zhuanYeMC 影视摄影创作
     */
    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }
}
