/*
 * Serializable school-selection block of the home-page recommendations. It holds a monthly
 * increase and a total, plus a count and a title for each of three tiers: reliable, safety and
 * sprint. The tier getters cover missing data, giving 0 for null counts and a built-in title for
 * null or empty titles. addNum and totalNum are returned raw.
 */
package cn.seltenix.app.model.index;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 首页推荐-选校数据结构
 *
 */
public class IndexRecAdmissionInfo implements Serializable{

    //类型
    private static final String SAFE_TITLE = "保底院校";
    /**
     * These are the fallback titles for the title getters. For example, getSafetyTitle returns
     * SAFE_TITLE when safetyTitle is null or "".
     */
    private static final String RELIABLE_TITLE = "稳妥院校";
    private static final String SPIRIT_TITLE = "冲刺院校";

    //本月增量
    private Long addNum;

    //稳妥本月增量
    private Integer reliableNum;

    //稳妥标题
    private String reliableTitle;

    //保底本月增量
    private Integer safetyNum;

    //保底标题
    private String safetyTitle;

    //冲刺本月增量
    private Integer sprintNum;

    //冲刺标题
    private String sprintTitle;

    //总量
    private Long totalNum;


    public Long getAddNum() {
        return addNum;
    }

    /**
     * A null field yields 0, so none of the three tier count getters ever returns null.
     */
    public Integer getReliableNum() {
        return reliableNum == null ? 0 : reliableNum;
    }

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as empty, so a blank title from
     * the server also gets the default.
     */
    public String getReliableTitle() {
        return TextUtils.isEmpty(reliableTitle) ? RELIABLE_TITLE : reliableTitle;
    }

    public Integer getSafetyNum() {
        return safetyNum == null ? 0 : safetyNum;
    }

    public String getSafetyTitle() {
        return TextUtils.isEmpty(safetyTitle) ? SAFE_TITLE : safetyTitle;
    }

    public Integer getSprintNum() {
        return sprintNum == null ? 0 : sprintNum;
    }

    public String getSprintTitle() {
        return TextUtils.isEmpty(sprintTitle) ? SPIRIT_TITLE : sprintTitle;
    }

    /**
     * Like getAddNum, this has no null fallback, unlike the tier counts.
     */
    public Long getTotalNum() {
        return totalNum;
    }

    public void setAddNum(Long addNum) {
        this.addNum = addNum;
    }

    public void setReliableNum(Integer reliableNum) {
        this.reliableNum = reliableNum;
    }

    public void setReliableTitle(String reliableTitle) {
        this.reliableTitle = reliableTitle;
    }

    public void setSafetyNum(Integer safetyNum) {
        this.safetyNum = safetyNum;
    }

    public void setSafetyTitle(String safetyTitle) {
        this.safetyTitle = safetyTitle;
    }

    public void setSprintNum(Integer sprintNum) {
        this.sprintNum = sprintNum;
    }

    public void setSprintTitle(String sprintTitle) {
        this.sprintTitle = sprintTitle;
    }

    public void setTotalNum(Long totalNum) {
        this.totalNum = totalNum;
    }
}
