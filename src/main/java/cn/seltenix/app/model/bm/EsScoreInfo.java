/*
 * Middle level of the score tree: a Serializable node with kaoDianID, kaoDianMC and an epaList of
 * EpaScoreInfo children, itself listed in EScoreInfo.esList.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;
import java.util.List;

/***
 * 考点成绩信息
 * */

public class EsScoreInfo implements Serializable {

    /**
     * Null until setEpaList runs; getEpaList returns this same list object, so changes made
     * through it show in the bean.
     */
    private List<EpaScoreInfo>  epaList;
    private String              kaoDianID;
    private String              kaoDianMC;

    public List<EpaScoreInfo> getEpaList() {
        return epaList;
    }

    public String getKaoDianID() {
        return kaoDianID;
    }

    public String getKaoDianMC() {
        return kaoDianMC;
    }

    public void setEpaList(List<EpaScoreInfo> epaList) {
        this.epaList = epaList;
    }

    public void setKaoDianID(String kaoDianID) {
        this.kaoDianID = kaoDianID;
    }

    public void setKaoDianMC(String kaoDianMC) {
        this.kaoDianMC = kaoDianMC;
    }
}
