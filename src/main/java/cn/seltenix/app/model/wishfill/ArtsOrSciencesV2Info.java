/*
 * Represents one subject category by a code and a display name, and groups the admission
 * categories that belong to it. Its string form is the display name, so lists or views that render
 * objects through toString show the name.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

public class ArtsOrSciencesV2Info implements Serializable {

    //科类
    private String aos;
    private String aosName;
    /**
     * Stays null until set; the constructor fills only the code and the name.
     */
    private List<JointCategoryV2Info> jointCategoryList;

    public ArtsOrSciencesV2Info(String aos, String aosName) {
        this.aos = aos;
        this.aosName = aosName;
    }

    public String getAos() {
        return aos;
    }

    public String getAosName() {
        return aosName;
    }

    public List<JointCategoryV2Info> getJointCategoryList() {
        return jointCategoryList;
    }

    public void setAos(String aos) {
        this.aos = aos;
    }

    public void setAosName(String aosName) {
        this.aosName = aosName;
    }

    public void setJointCategoryList(List<JointCategoryV2Info> jointCategoryList) {
        this.jointCategoryList = jointCategoryList;
    }

    @Override
    public String toString() {
        return aosName;
    }
}
