/*
 * Wraps one AskSchoolListPageObj in obj; getObj returns null until setObj is called.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;

public class AskSchoolListResp implements Serializable {

    private AskSchoolListPageObj obj;

    public AskSchoolListPageObj getObj() {
        return obj;
    }

    public void setObj(AskSchoolListPageObj obj) {
        this.obj = obj;
    }
}
