/*
 * Serializable record for one profession limit. It carries the examinee number, profession code
 * and name, the nested profession options, an area-limit setting, a maximum wish count and a
 * segment-display flag. The flag is a primitive boolean, so it reads false when never set, while
 * the boxed maximum count stays null. Each nested MyVolInfoProf entry carries its own separate
 * segment flag.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

/**
 * 我的>志愿>基本信息>志愿限制
 */
@SuppressWarnings("serial")
public class MyVolInfoAllowProf implements Serializable {

    /**
     * 考生号
     */
    private String examNo;

    /**
     * 专业列表
     */
    private List<MyVolInfoProf> profList;

    /**
     * 是否显示分段
     */
    private boolean showSegment;

    /**
     * 我的志愿设置
     */
    private MyVolAreaLimit wishAreaLimitDO;

    /**
     * 最大志愿填报数量	3
     */
    private Integer wishMaxNum;

    /**
     * 专业代码	0101
     */
    private String zhuanYeID;

    /**
     * 专业名称	戏剧影视文学
     */
    private String zhuanYeMC;

    /**
     * 考生号
     */
    public String getExamNo() {
        return examNo;
    }

    /**
     * 专业列表
     */
    public List<MyVolInfoProf> getProfList() {
        return profList;
    }

    /**
     * 我的志愿设置
     */
    public MyVolAreaLimit getWishAreaLimitDO() {
        return wishAreaLimitDO;
    }

    /**
     * 最大志愿填报数量
     */
    public Integer getWishMaxNum() {
        // This maximum is stored independently of the one in MyVolInfoExamCtl, and nothing here
        // keeps the two in step.
        return wishMaxNum;
    }

    /**
     * 专业代码
     */
    public String getZhuanYeID() {
        return zhuanYeID;
    }

    /**
     * 专业名称
     */
    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    /**
     * Primitive boolean that is false unless setShowSegment(true) was called. The "is" prefix
     * follows the JavaBean form, so the property is named showSegment.
     */
    public boolean isShowSegment() {
        return showSegment;
    }

    /**
     * 考生号
     */
    public void setExamNo(String examNo) {
        this.examNo = examNo;
    }

    /**
     * 专业列表
     */
    public void setProfList(List<MyVolInfoProf> profList) {
        this.profList = profList;
    }

    public void setShowSegment(boolean showSegment) {
        this.showSegment = showSegment;
    }

    /**
     * 我的志愿设置
     */
    public void setWishAreaLimitDO(MyVolAreaLimit wishAreaLimitDO) {
        this.wishAreaLimitDO = wishAreaLimitDO;
    }

    /**
     * 最大志愿填报数量
     */
    public void setWishMaxNum(Integer wishMaxNum) {
        this.wishMaxNum = wishMaxNum;
    }

    /**
     * 专业代码
     */
    public void setZhuanYeID(String zhuanYeID) {
        this.zhuanYeID = zhuanYeID;
    }

    /**
     * 专业名称
     */
    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }
}
