/*
 * Serializable response holding a list of ProvinceInfo; setList keeps the given reference and
 * getList returns that same list, so changes made through either side are shared.
 */
package cn.seltenix.app.model.user;

import java.io.Serializable;
import java.util.List;

public class ProvinceResp implements Serializable {
    private List<ProvinceInfo> list;

    public List<ProvinceInfo> getList() {
        return list;
    }

    public void setList(List<ProvinceInfo> list) {
        this.list = list;
    }
}
