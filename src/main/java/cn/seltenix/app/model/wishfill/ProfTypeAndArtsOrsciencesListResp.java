/*
 * Wraps a list of ProfTypeAndArtsOrsciencesInfo entries in one serializable object; the list is
 * null until set, and the getter hands back the same reference the setter received.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.List;

public class ProfTypeAndArtsOrsciencesListResp implements Serializable {
    private List<ProfTypeAndArtsOrsciencesInfo> profTypeAndArtsOrsciencesList;

    public List<ProfTypeAndArtsOrsciencesInfo> getProfTypeAndArtsOrsciencesList() {
        return profTypeAndArtsOrsciencesList;
    }

    public void setProfTypeAndArtsOrsciencesList(List<ProfTypeAndArtsOrsciencesInfo> profTypeAndArtsOrsciencesList) {
        this.profTypeAndArtsOrsciencesList = profTypeAndArtsOrsciencesList;
    }

}
