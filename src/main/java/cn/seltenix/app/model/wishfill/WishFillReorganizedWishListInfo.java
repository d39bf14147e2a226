/*
 * Groups one batch's wish schools: a batch code and name, the archive rule code, counts of wish
 * schools and professions, and the list of WishFillWishSchoolInfo entries. It can also hold a
 * WishFillProvinceBatchLineListInfo with that batch's score line.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

public class WishFillReorganizedWishListInfo implements Serializable {

    /**
     * 志愿档案录取规则,平行志愿：1,梯度志愿：2,一档多投：3
     */
    private Integer archiveRule;

    private Integer batch;

    /**
     * 批次名称
     */
    private String batchName;

    /**
     * 当前批次的填报个数
     */
    private Integer wishSchoolNum;
    private List<WishFillWishSchoolInfo> schoolList;
    private Integer wishProfNum;

    /**
     * Turns the stored code into a label instead of returning it: 1, 2 and 3 each map to one fixed
     * Chinese name, and null or any other code, such as 4, gives an empty string. The setter takes
     * the Integer code, so the property is written as a number but read as text.
     */
    public String getArchiveRule() {
        if (archiveRule == null) {
            return "";
        }
        switch (archiveRule) {
            case 1:
                return "平行志愿";
            case 2:
                return "梯度志愿";
            case 3:
                return "一档多投";
        }
        return "";
    }

    public Integer getBatch() {
        return batch;
    }

    public WishFillProvinceBatchLineListInfo getBatchInfo() {
        return batchInfo;
    }

    public String getBatchName() {
        return batchName;
    }

    public List<WishFillWishSchoolInfo> getSchoolList() {
        return schoolList;
    }

    public Integer getWishProfNum() {
        return wishProfNum;
    }

    public Integer getWishSchoolNum() {
        return wishSchoolNum;
    }

    public void setArchiveRule(Integer archiveRule) {
        this.archiveRule = archiveRule;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public void setBatchInfo(WishFillProvinceBatchLineListInfo batchInfo) {
        this.batchInfo = batchInfo;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setSchoolList(List<WishFillWishSchoolInfo> schoolList) {
        this.schoolList = schoolList;
    }

    public void setWishProfNum(Integer wishProfNum) {
        this.wishProfNum = wishProfNum;
    }

    public void setWishSchoolNum(Integer wishSchoolNum) {
        this.wishSchoolNum = wishSchoolNum;
    }

    /**
     * Declared last but used by getBatchInfo and setBatchInfo above; it stays null until set.
     */
    private WishFillProvinceBatchLineListInfo batchInfo;

}
