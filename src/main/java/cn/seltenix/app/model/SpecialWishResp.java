/*
 * Wraps a list of SpecialWishInfo entries, like the list in SpecialItem but without its title and
 * type.
 */
package cn.seltenix.app.model;

import java.io.Serializable;
import java.util.List;

public class SpecialWishResp implements Serializable {

    private List<SpecialWishInfo> list;

    public List<SpecialWishInfo> getList() {
        return list;
    }

    public void setList(List<SpecialWishInfo> list) {
        this.list = list;
    }
}
