/*
 * Serializable record of one admission entry: contact and identity strings, several number and
 * code strings, a Long exam id, an Integer flag, and a nested MyAdmitExam carrying two further
 * name strings. Accessors store and return values unchanged, with no defaults and no validation,
 * so any field may be null. MyAdmitResp wraps one instance as its obj.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class MyAdmitInfo implements Serializable {
    private String address;
    private String ems;
    /**
     * examDO is a nested object rather than flat fields, so reading its names needs a null check
     * on examDO itself before its getters are called.
     */
    private MyAdmitExam examDO;
    private String idCardNo;
    private Long kaoShiID;
    private String linkTel;
    /**
     * matricFlag is an Integer with no default, unlike the zero-defaulting flag getter in
     * ModifyInfo, so unboxing an unset value throws NullPointerException.
     */
    private Integer matricFlag;
    private String matricNo;
    private String profCode;
    private String profName;
    private String stuName;
    /**
     * Values such as studentNo, ticketNo, matricNo and zipCode are kept as Strings, so leading
     * zeros survive and no numeric range or overflow applies.
     */
    private String studentNo;
    private String ticketNo;
    private String zipCode;

    public String getAddress() {
        return address;
    }

    public String getEms() {
        return ems;
    }

    public MyAdmitExam getExamDO() {
        return examDO;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public Long getKaoShiID() {
        return kaoShiID;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public Integer getMatricFlag() {
        return matricFlag;
    }

    public String getMatricNo() {
        return matricNo;
    }

    public String getProfCode() {
        return profCode;
    }

    public String getProfName() {
        return profName;
    }

    public String getStuName() {
        return stuName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEms(String ems) {
        this.ems = ems;
    }

    public void setExamDO(MyAdmitExam examDO) {
        this.examDO = examDO;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setKaoShiID(Long kaoShiID) {
        this.kaoShiID = kaoShiID;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public void setMatricFlag(Integer matricFlag) {
        this.matricFlag = matricFlag;
    }

    public void setMatricNo(String matricNo) {
        this.matricNo = matricNo;
    }

    public void setProfCode(String profCode) {
        this.profCode = profCode;
    }

    public void setProfName(String profName) {
        this.profName = profName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
