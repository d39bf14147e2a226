/*
 * Holds one item's audit and resource values as a serializable bean, with flags and order as boxed
 * Integers and ids, url and type values as strings; RzListResp keeps a list of them.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class RzItemInfo implements Serializable {

    private String auditDes;

    /**
     * auditFlag and commitFlag are boxed Integers, so a missing flag reads null rather than 0;
     * compare with equals or null-check before unboxing.
     */
    private Integer auditFlag;

    private Integer commitFlag;

    private Integer ord;

    private String psId;

    private String resId;

    private String resUrl;

    private String typeCode;

    private String typeName;

    /**
     * The accessors gettId and settId keep this field's lowercase-then-uppercase casing exactly,
     * so renaming them changes the property name any accessor-based mapping derives.
     */
    private Integer tId;

    public String getAuditDes() {
        return auditDes;
    }

    public Integer getAuditFlag() {
        return auditFlag;
    }

    public Integer getCommitFlag() {
        return commitFlag;
    }

    public Integer getOrd() {
        return ord;
    }

    public String getPsId() {
        return psId;
    }

    public String getResId() {
        return resId;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public Integer gettId() {
        return tId;
    }

    public void setAuditDes(String auditDes) {
        this.auditDes = auditDes;
    }

    public void setAuditFlag(Integer auditFlag) {
        this.auditFlag = auditFlag;
    }

    public void setCommitFlag(Integer commitFlag) {
        this.commitFlag = commitFlag;
    }

    public void setOrd(Integer ord) {
        this.ord = ord;
    }

    public void setPsId(String psId) {
        this.psId = psId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void settId(Integer tId) {
        this.tId = tId;
    }
}
