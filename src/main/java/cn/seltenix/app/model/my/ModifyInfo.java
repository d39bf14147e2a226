/*
 * Serializable audit view of a modification request, holding an application id, an audit
 * description, a flag and its text, and the related StdInfo. The getters for the three audit
 * fields never return null: missing strings come back as "" and a missing flag as 0. An unset
 * value and an explicit "" or 0 therefore read the same to callers.
 */
package cn.seltenix.app.model.my;

import cn.seltenix.app.model.bm.StdInfo;

import java.io.Serializable;

public class ModifyInfo implements Serializable {
    private Long applyID;
    private String auditDesc;
    private Integer auditFlag;
    private String auditFlagStr;
    private StdInfo studentDO;

    public Long getApplyID() {
        return applyID;
    }

    public String getAuditDesc() {
        return auditDesc == null ? "" : auditDesc;
    }

    public Integer getAuditFlag() {
        return auditFlag == null ? 0 : auditFlag;
    }

    public String getAuditFlagStr() {
        return auditFlagStr == null ? "" : auditFlagStr;
    }

    public StdInfo getStudentDO() {
        return studentDO;
    }

    public void setApplyID(Long applyID) {
        this.applyID = applyID;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public void setAuditFlag(Integer auditFlag) {
        this.auditFlag = auditFlag;
    }

    public void setAuditFlagStr(String auditFlagStr) {
        this.auditFlagStr = auditFlagStr;
    }

    public void setStudentDO(StdInfo studentDO) {
        this.studentDO = studentDO;
    }
}
