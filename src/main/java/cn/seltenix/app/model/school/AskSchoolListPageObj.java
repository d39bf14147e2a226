/*
 * Groups a list of AskSchoolInfo entries with the school-to-type links in stcList and the type
 * list in typeList. The three lists are stored independently, and nothing here checks that the
 * links match the entries or types.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;
import java.util.List;

public class AskSchoolListPageObj implements Serializable {

    private List<AskSchoolInfo> schoolExtendList;

    //院校学校属性
    private List<SchoolTypeRelated> stcList;

    //学校分类
    private List<SchoolType> typeList;

    public List<AskSchoolInfo> getSchoolExtendList() {
        return schoolExtendList;
    }

    public List<SchoolTypeRelated> getStcList() {
        return stcList;
    }

    public List<SchoolType> getTypeList() {
        return typeList;
    }

    public void setSchoolExtendList(List<AskSchoolInfo> schoolExtendList) {
        this.schoolExtendList = schoolExtendList;
    }

    public void setStcList(List<SchoolTypeRelated> stcList) {
        this.stcList = stcList;
    }

    public void setTypeList(List<SchoolType> typeList) {
        this.typeList = typeList;
    }
}
