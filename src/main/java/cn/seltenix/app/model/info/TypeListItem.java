/*
 * Serializable record for one info category with an id, a name, an order value, a remark, and a
 * show flag held both as an int and as a string. The id and name are protected, so subclasses can
 * read and write them directly without the accessors.
 */
package cn.seltenix.app.model.info;

import java.io.Serializable;

public class TypeListItem implements Serializable {
    protected int infoCategoryID;
    protected String infoCategoryName;
    /**
     * orderNum is a String, so comparing two values directly compares text rather than numbers,
     * e.g. "10" sorts before "9".
     */
    private String orderNum;
    private String remark;
    /**
     * showFlag and showFlagStr have separate setters, and nothing here keeps the int and the
     * string in step.
     */
    private int showFlag;
    private String showFlagStr;

    public int getInfoCategoryID() {
        return infoCategoryID;
    }

    public String getInfoCategoryName() {
        return infoCategoryName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getRemark() {
        return remark;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public String getShowFlagStr() {
        return showFlagStr;
    }

    public void setInfoCategoryID(int infoCategoryID) {
        this.infoCategoryID = infoCategoryID;
    }

    public void setInfoCategoryName(String infoCategoryName) {
        this.infoCategoryName = infoCategoryName;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setShowFlagStr(String showFlagStr) {
        this.showFlagStr = showFlagStr;
    }
}
