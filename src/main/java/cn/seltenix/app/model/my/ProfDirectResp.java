/*
 * Serializable response holder pairing a ProfDirectInfo list with a volTips string; the list is
 * kept by reference and neither setter changes its items.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

public class ProfDirectResp implements Serializable {
    private List<ProfDirectInfo> list; // 专业方向
    private String volTips; // 志愿填报提示

    public List<ProfDirectInfo> getList() {
        return list;
    }

    public String getVolTips() {
        return volTips;
    }

    public void setList(List<ProfDirectInfo> list) {
        this.list = list;
    }

    public void setVolTips(String volTips) {
        this.volTips = volTips;
    }

}
