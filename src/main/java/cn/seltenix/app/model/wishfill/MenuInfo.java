/*
 * Describes one menu entry by its name, icon address, target address, function type and menu type,
 * as a serializable bean.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;

public class MenuInfo implements Serializable {

    //地址
    private String addressUrl;
    //图标网络地址
    private String logoUrl;
    //菜单名字
    private String name;
    //功能类型
    private String probMenuType;
    //菜单类型
    private Integer type = 1;

    public String getAddressUrl() {
        return addressUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getProbMenuType() {
        return probMenuType;
    }

    /**
     * Starts at 1, so an entry whose type is never set still has one. Calling setType(null)
     * replaces it, and this getter then returns null.
     */
    public Integer getType() {
        return type;
    }

    public void setAddressUrl(String addressUrl) {
        this.addressUrl = addressUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProbMenuType(String probMenuType) {
        this.probMenuType = probMenuType;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
