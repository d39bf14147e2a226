/*
 * Pairs one typeId with one school xueXiaoID; both are Long, null until set, and never checked for
 * presence.
 */
package cn.seltenix.app.model.school;

import java.io.Serializable;

public class SchoolTypeRelated implements Serializable {

    private Long typeId;
    private Long xueXiaoID;

    public Long getTypeId() {
        return typeId;
    }

    public Long getXueXiaoID() {
        return xueXiaoID;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public void setXueXiaoID(Long xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }
}
