/*
 * Serializable bean holding four String fields plus an audit flag and an audit description, all
 * set and read through plain accessors that neither validate nor copy; OldUserQueryObj wraps one
 * instance.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;

public class OldUserQueryInfo implements Serializable{

    private String auditDesc;

    /**
     * Boxed Integer, so it stays null until setAuditFlag runs, and unboxing it to an int before
     * then throws NullPointerException.
     */
    private Integer auditFlag;

    private String kaoShengXM;

    private String shenFenZH;

    /**
     * A String here, while UserDO types a field of the same name as an Integer, so values moving
     * between them must be converted.
     */
    private String zhengJianLX;

    private String zhuCeSJ;

    /**审核描述*/
    public String getAuditDesc() {
        return auditDesc;
    }

    /**审核状态*/
    public Integer getAuditFlag() {
        return auditFlag;
    }

    /**姓名*/
    public String getKaoShengXM() {
        return kaoShengXM;
    }

    /**身份证*/
    public String getShenFenZH() {
        return shenFenZH;
    }

    /**证件类型*/
    public String getZhengJianLX() {
        return zhengJianLX;
    }

    /**注册时间*/
    public String getZhuCeSJ() {
        return zhuCeSJ;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public void setAuditFlag(Integer auditFlag) {
        this.auditFlag = auditFlag;
    }

    public void setKaoShengXM(String kaoShengXM) {
        this.kaoShengXM = kaoShengXM;
    }

    public void setShenFenZH(String shenFenZH) {
        this.shenFenZH = shenFenZH;
    }

    public void setZhengJianLX(String zhengJianLX) {
        this.zhengJianLX = zhengJianLX;
    }

    public void setZhuCeSJ(String zhuCeSJ) {
        this.zhuCeSJ = zhuCeSJ;
    }
}
