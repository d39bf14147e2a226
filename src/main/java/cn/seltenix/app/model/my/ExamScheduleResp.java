/*
 * Serializable wrapper for a list of ExamScheduleInfo entries; the list is kept by reference and
 * is null until set.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

public class ExamScheduleResp implements Serializable {
    private List<ExamScheduleInfo> list;

    public List<ExamScheduleInfo> getList() {
        return list;
    }

    public void setList(List<ExamScheduleInfo> list) {
        this.list = list;
    }
}
