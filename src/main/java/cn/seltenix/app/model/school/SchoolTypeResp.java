/*
 * Serializable response that carries two lists, SchoolType labels and ProvinceModel provinces,
 * both declared as ArrayList. The accessors store and return the lists as given, and both are null
 * until set.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolTypeResp implements Serializable {
    /**
     * Each SchoolType element orders itself by typeID through compareTo.
     */
    private ArrayList<SchoolType> labelList;
    private ArrayList<ProvinceModel> provinceList;

    public ArrayList<SchoolType> getLabelList() {
        return labelList;
    }

    public ArrayList<ProvinceModel> getProvinceList() {
        return provinceList;
    }

    public void setLabelList(ArrayList<SchoolType> labelList) {
        this.labelList = labelList;
    }

    public void setProvinceList(ArrayList<ProvinceModel> provinceList) {
        this.provinceList = provinceList;
    }
}
