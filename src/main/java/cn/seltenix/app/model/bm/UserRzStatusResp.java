/*
 * Carries a status result as a plain serializable bean: an audit flag meant to be compared with
 * the three int constants below, a UserRzStatus payload and two Boolean switches. Nothing checks
 * that userAuditFlag holds one of those constants, so callers compare it by value and must handle
 * null.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;

public class UserRzStatusResp implements Serializable {

    public static final int USER_INFO_AUDIT_FLAG_ING = 1;//待审核
    public static final int USER_INFO_AUDIT_FLAG_SUCCESS = 2;//审核通过
    public static final int USER_INFO_AUDIT_FLAG_FAIL = 3;//审核失败

    /**
     * Has no initializer, so getClearFlag returns null until setClearFlag runs, unlike needBind,
     * which starts as false.
     */
    private Boolean clearFlag;
    private Boolean needBind = false;//是否需要绑定
    private UserRzStatus obj;
    /**
     * Boxed, so unboxing it to compare with the int constants throws NullPointerException while it
     * is unset.
     */
    private Integer userAuditFlag;//审核状态-见前面定义值

    public Boolean getClearFlag() {
        return clearFlag;
    }

    public Boolean getNeedBind() {
        return needBind;
    }

    public UserRzStatus getObj() {
        return obj;
    }

    public Integer getUserAuditFlag() {
        return userAuditFlag;
    }

    public void setClearFlag(Boolean clearFlag) {
        this.clearFlag = clearFlag;
    }

    public void setNeedBind(Boolean needBind) {
        this.needBind = needBind;
    }

    public void setObj(UserRzStatus obj) {
        this.obj = obj;
    }

    public void setUserAuditFlag(Integer userAuditFlag) {
        this.userAuditFlag = userAuditFlag;
    }
}
