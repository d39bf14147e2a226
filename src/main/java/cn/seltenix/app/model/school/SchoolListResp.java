/*
 * Wraps one SchoolListPageObj in obj; getObj returns null until setObj is called.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;

public class SchoolListResp implements Serializable {

    private SchoolListPageObj obj;

    public SchoolListPageObj getObj() {
        return obj;
    }

    public void setObj(SchoolListPageObj obj) {
        this.obj = obj;
    }
}
