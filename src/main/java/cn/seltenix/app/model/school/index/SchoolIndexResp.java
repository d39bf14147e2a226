/*
 * Wraps a single SchoolIndexObj in the obj field, which stays null until setObj is called.
 */
package cn.seltenix.app.model.school.index;

import java.io.Serializable;

public class SchoolIndexResp implements Serializable {
    private SchoolIndexObj obj;

    public SchoolIndexObj getObj() {
        return obj;
    }

    public void setObj(SchoolIndexObj obj) {
        this.obj = obj;
    }
}
