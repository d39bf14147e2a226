/*
 * Serializable per-school node in the score tree: logo, xueXiaoID and xueXiaoMC identify the
 * entry, and esList holds its EsScoreInfo children. Getters return fields as stored, null
 * included.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;
import java.util.List;

/***
 * 学校成绩
 * */

public class EScoreInfo implements Serializable {

    private List<EsScoreInfo>   esList;
    private String              logo;
    /**
     * Held as a String here, whereas CollegeInfo keeps xueXiaoID as a Long, so matching the two
     * needs a conversion.
     */
    private String              xueXiaoID;
    private String              xueXiaoMC;

    public List<EsScoreInfo> getEsList() {
        return esList;
    }

    public String getLogo() {
        return logo;
    }

    public String getXueXiaoID() {
        return xueXiaoID;
    }

    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    public void setEsList(List<EsScoreInfo> esList) {
        this.esList = esList;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setXueXiaoID(String xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }
}
