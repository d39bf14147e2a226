/*
 * Serializable pair of an InfoListItem and a Long id; the two fields are set separately, and
 * nothing here checks that they agree.
 */
package cn.seltenix.app.model.info;

import java.io.Serializable;

public class InfoDetailData implements Serializable {
    private InfoListItem infoD0;
    private Long infoID;

    public InfoListItem getInfoD0() {
        return infoD0;
    }

    public Long getInfoID() {
        return infoID;
    }

    public void setInfoD0(InfoListItem infoD0) {
        this.infoD0 = infoD0;
    }

    public void setInfoID(Long infoID) {
        this.infoID = infoID;
    }
}
