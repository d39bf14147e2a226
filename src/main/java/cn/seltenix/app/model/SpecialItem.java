/*
 * Groups a list of SpecialWishInfo entries under a String title and an Integer type. Each
 * SpecialWishInfo has its own Integer type field, which is set separately and never checked
 * against this one.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class SpecialItem implements Serializable {
    private List<SpecialWishInfo> list;
    private String title;
    private Integer type;
    public List<SpecialWishInfo> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public void setList(List<SpecialWishInfo> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
