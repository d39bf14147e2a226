/*
 * Plain serializable holder for one exam entry: an ID, a name and three text fields, each read and
 * written through a matching getter and setter with no checks or conversion.
 */
package cn.seltenix.app.model.school.index;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding, removing or retyping a field makes earlier serialized forms incompatible.
 */
public class SchoolExams implements Serializable {

    //考试ID
    private Long kaoShiID;
    //考试名称
    private String kaoShiMC;
    //录取批次
    private String luQuPC;
    //文化方式(文理)
    private String wenHuaFS;
    //招生人数
    private String zhaoShengRS;

    public Long getKaoShiID() {
        return kaoShiID;
    }

    public String getKaoShiMC() {
        return kaoShiMC;
    }

    public String getLuQuPC() {
        return luQuPC;
    }

    public String getWenHuaFS() {
        return wenHuaFS;
    }

    public String getZhaoShengRS() {
        return zhaoShengRS;
    }

    public void setKaoShiID(Long kaoShiID) {
        this.kaoShiID = kaoShiID;
    }

    public void setKaoShiMC(String kaoShiMC) {
        this.kaoShiMC = kaoShiMC;
    }

    public void setLuQuPC(String luQuPC) {
        this.luQuPC = luQuPC;
    }

    public void setWenHuaFS(String wenHuaFS) {
        this.wenHuaFS = wenHuaFS;
    }

    public void setZhaoShengRS(String zhaoShengRS) {
        this.zhaoShengRS = zhaoShengRS;
    }
}
