/*
 * Wraps a single News item in obj, which is null until setObj is called.
 */
package cn.seltenix.app.model.school.index;

import java.io.Serializable;

public class SchoolNewsResp implements Serializable {
    private News obj;

    public News getObj() {
        return obj;
    }

    public void setObj(News obj) {
        this.obj = obj;
    }
}
