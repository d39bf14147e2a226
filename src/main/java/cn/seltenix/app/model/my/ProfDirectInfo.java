/*
 * Serializable holder for one row: string identifiers, a profDirList string, an Integer type,
 * zhuanYeMC and a showProfDirs flag, with plain getters and setters.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;

public class ProfDirectInfo implements Serializable {
    /**
     * xueXiaoID and zhuanYeID are Strings here but Long in the other classes of this package, so
     * values passed between them need parsing or formatting.
     */
    private String xueXiaoID; // 学校ID
    private String zhuanYeID; // 专业ID
    private String profDirList; // 方向列表
    private Integer type;
    private String zhuanYeMC; // 专业名
    /**
     * A primitive boolean, so it starts false; ProfDirectItem overwrites it on every listed item
     * from the item group's type.
     */
    private boolean showProfDirs; // 是否展示方向

    public String getProfDirList() {
        return profDirList;
    }

    public Integer getType() {
        return type;
    }

    public String getXueXiaoID() {
        return xueXiaoID;
    }

    public String getZhuanYeID() {
        return zhuanYeID;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public boolean isShowProfDirs() {
        return showProfDirs;
    }

    public void setProfDirList(String profDirList) {
        this.profDirList = profDirList;
    }

    public void setShowProfDirs(boolean showProfDirs) {
        this.showProfDirs = showProfDirs;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setXueXiaoID(String xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setZhuanYeID(String zhuanYeID) {
        this.zhuanYeID = zhuanYeID;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }
}
