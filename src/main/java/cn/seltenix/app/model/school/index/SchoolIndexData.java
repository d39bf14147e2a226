/*
 * Pairs a list of SchoolExamGuide entries with an int count; the two are set separately, and
 * nothing ties the count to the list size.
 */
package cn.seltenix.app.model.school.index;

import cn.seltenix.app.model.school.SchoolExamGuide;

import java.util.List;

public class SchoolIndexData {
    private List<SchoolExamGuide> list;

    /**
     * Primitive int, so it reads 0 until set.
     */
    private int dataTypeCount;

    public List<SchoolExamGuide> getList() {
        return list;
    }

    public int getDataTypeCount() {
        return dataTypeCount;
    }

    public void setDataTypeCount(int dataTypeCount) {
        this.dataTypeCount = dataTypeCount;
    }

    public void setList(List<SchoolExamGuide> list) {
        this.list = list;
    }
}
