/*
 * Serializable record of one modification application: ids for the application, student and user,
 * an audit description and Integer flag, two photo strings, and a content string. All fields are
 * wrapper or reference types with plain accessors, so each is null until set and no getter
 * supplies a default.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class ModifyApplyInfo implements Serializable {
    private Long applyID;
    private String auditDesc;
    /**
     * auditFlag is an Integer, so unboxing it to an int before it is set throws
     * NullPointerException. ModifyInfo in this package substitutes 0 in its getter, but this class
     * does not.
     */
    private Integer auditFlag;
    private String examPhoto;
    private String idCardPhoto;
    private String stuContent;
    private Long studentID;
    private Long userID;

    public Long getApplyID() {
        return applyID;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public Integer getAuditFlag() {
        return auditFlag;
    }

    public String getExamPhoto() {
        return examPhoto;
    }

    public String getIdCardPhoto() {
        return idCardPhoto;
    }

    public String getStuContent() {
        return stuContent;
    }

    public Long getStudentID() {
        return studentID;
    }

    public Long getUserID() {
        return userID;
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

    public void setExamPhoto(String examPhoto) {
        this.examPhoto = examPhoto;
    }

    public void setIdCardPhoto(String idCardPhoto) {
        this.idCardPhoto = idCardPhoto;
    }

    public void setStuContent(String stuContent) {
        this.stuContent = stuContent;
    }

    public void setStudentID(Long studentID) {
        this.studentID = studentID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }
}
