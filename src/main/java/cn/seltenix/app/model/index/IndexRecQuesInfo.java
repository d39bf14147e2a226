/*
 * Serializable question entry in the recommendations, with a title and a jump URL. The title
 * getter turns null into an empty string, while resUrl is returned as stored.
 */
package cn.seltenix.app.model.index;

import java.io.Serializable;

/**
 * 问题数据结构
 */
public class IndexRecQuesInfo implements Serializable{

    //问题标题
    private String queTitle;


    //跳转地址
    private String resUrl;

    public String getQueTitle() {
        return queTitle == null ? "" : queTitle;
    }

    public String getResUrl() {
        return resUrl;
    }


    public void setQueTitle(String queTitle) {
        this.queTitle = queTitle;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }
}
