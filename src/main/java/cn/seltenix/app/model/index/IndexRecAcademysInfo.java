/*
 * Serializable recommendation entry for a service organisation, with an image URL and a jump URL.
 * Both are returned as stored and may be null.
 */
package cn.seltenix.app.model.index;

import java.io.Serializable;

/**
 * 首页推荐-服务机构数据结构
 */
public class IndexRecAcademysInfo implements Serializable{

    //图片地址
    private String picUrl;
    //跳转地址
    private String resUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }
}
