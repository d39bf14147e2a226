/*
 * Serializable wrapper around a list of MyProfExamSchedule entries; the getter returns the stored
 * list itself, or null if none was set.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.my.MyProfExamSchedule;

import java.io.Serializable;
import java.util.List;

public class BaoKaoResp implements Serializable {

    private List<MyProfExamSchedule> list;

    public List<MyProfExamSchedule> getList() {
        return list;
    }

    public void setList(List<MyProfExamSchedule> list) {
        this.list = list;
    }
}
