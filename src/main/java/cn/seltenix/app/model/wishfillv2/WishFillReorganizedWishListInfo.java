/*
 * Groups the wish schools of one batch with that batch's archive rule, which is stored as an
 * Integer code but read back as a display label.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;
import cn.seltenix.app.model.wishfill.WishFillWishSchoolInfo;

public class WishFillReorganizedWishListInfo implements Serializable {

    private Integer archiveRule; // 档案规则
    /**
     * The element type comes from the wishfill package, not wishfillv2, and the setter stores the
     * caller's list reference.
     */
    private List<WishFillWishSchoolInfo> schoolList; // 学校列表
    private Integer batch;
    private String batchName;

    /**
     * Maps the stored code to a label: 1, 2 and 3 each give one label, while null or any other
     * code, for example 4, gives an empty string; because this returns a String and the setter
     * takes an Integer, the result cannot be passed back to setArchiveRule.
     */
    public String getArchiveRule() {
        if (this.archiveRule == null) {
            return "";
        }
        switch (this.archiveRule) {
            case 1:
                return "平行志愿";
            case 2:
                return "梯度志愿";
            case 3:
                return "一档多投";
        }
        return "";
    }

    public void setArchiveRule(Integer archiveRule) {
        this.archiveRule = archiveRule;
    }

    public Integer getBatch() {
        return batch;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public List<WishFillWishSchoolInfo> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<WishFillWishSchoolInfo> schoolList) {
        this.schoolList = schoolList;
    }
}
