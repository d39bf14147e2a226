package cn.seltenix.app.model.my;

import java.io.Serializable;

/**
 * Wraps a single ExamRoomInfo under obj, which is null until setObj is called.
 */
public class ExamRoomObj implements Serializable {
    private ExamRoomInfo obj;

    public ExamRoomInfo getObj() {
        return obj;
    }

    public void setObj(ExamRoomInfo obj) {
        this.obj = obj;
    }
}
