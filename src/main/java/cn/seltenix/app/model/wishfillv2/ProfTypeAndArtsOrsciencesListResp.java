/*
 * Serializable response wrapper holding the list of joint-exam major types, each carrying its own
 * arts or science options. The getter returns the stored list reference, which is null until set.
 */
package cn.seltenix.app.model.wishfillv2;

import java.io.Serializable;
import java.util.List;

/**
 *  联考专业类与文理科响应
 **/
public class ProfTypeAndArtsOrsciencesListResp implements Serializable {

    private List<ProfTypeAndArtsOrsciencesInfo> profTypeAndArtsOrsciencesList; /*****专业类及文理科列表********/

    public List<ProfTypeAndArtsOrsciencesInfo> getProfTypeAndArtsOrsciencesList() {
        return profTypeAndArtsOrsciencesList;
    }

    public void setProfTypeAndArtsOrsciencesList(List<ProfTypeAndArtsOrsciencesInfo> profTypeAndArtsOrsciencesList) {
        this.profTypeAndArtsOrsciencesList = profTypeAndArtsOrsciencesList;
    }
}
