/*
 * Pairs a list of WishFillFilterProfInfo entries with a list of SchoolType values. Both lists are
 * returned as stored, so either may be null, and a change made through a returned list shows in
 * this object.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;
import cn.seltenix.app.model.school.SchoolType;

public class WishFillSchoolType implements Serializable {

    private List<WishFillFilterProfInfo> list;
    private List<SchoolType> schoolTypeList;

    public List<WishFillFilterProfInfo> getList() {
        return this.list;
    }

    public List<SchoolType> getSchoolTypeList() {
        return this.schoolTypeList;
    }

    public void setList(List<WishFillFilterProfInfo> list) {
        this.list = list;
    }

    public void setSchoolTypeList(List<SchoolType> schoolTypeList) {
        this.schoolTypeList = schoolTypeList;
    }
}
