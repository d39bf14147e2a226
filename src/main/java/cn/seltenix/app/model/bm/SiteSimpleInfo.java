/*
 * Serializable site summary with string fields, a single xueXiaoID and a List<Long> xueXiaoIDs.
 * Its getKaoDianBM and getSiteName use the same null-or-empty fallback chain, siteName to
 * kaoDianBM to kaoDianMC.
 */
package cn.seltenix.app.model.bm;

import java.io.Serializable;
import java.util.List;

public class SiteSimpleInfo implements Serializable {
    private String kaoDianBM;
    private String kaoDianDZ;
    private String kaoDianID;
    private String kaoDianMC;
    private String siteName;
    private String xueXiaoID;
    /**
     * Kept apart from xueXiaoID; neither setter updates the other, so the single id and the list
     * can disagree.
     */
    private List<Long> xueXiaoIDs;

    public String getKaoDianBM() {
        // A null or empty kaoDianBM yields kaoDianMC; the null check short-circuits before
        // length() is called.
        return (this.kaoDianBM == null || this.kaoDianBM.length() == 0) ? this.kaoDianMC : this.kaoDianBM;
    }

    public String getKaoDianDZ() {
        return this.kaoDianDZ;
    }

    public String getKaoDianID() {
        return this.kaoDianID;
    }

    public String getKaoDianMC() {
        return this.kaoDianMC;
    }

    public String getSiteName() {
        // Calls getKaoDianBM, so an empty siteName and an empty kaoDianBM both fall through to
        // kaoDianMC, e.g. "", "", "B" gives "B".
        return (this.siteName == null || this.siteName.length() == 0) ? getKaoDianBM() : this.siteName;
    }

    public String getXueXiaoID() {
        return this.xueXiaoID;
    }

    public List<Long> getXueXiaoIDs() {
        return this.xueXiaoIDs;
    }

    public void setKaoDianBM(String kaoDianBM) {
        this.kaoDianBM = kaoDianBM;
    }

    public void setKaoDianDZ(String kaoDianDZ) {
        this.kaoDianDZ = kaoDianDZ;
    }

    public void setKaoDianID(String kaoDianID) {
        this.kaoDianID = kaoDianID;
    }

    public void setKaoDianMC(String kaoDianMC) {
        this.kaoDianMC = kaoDianMC;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setXueXiaoID(String xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setXueXiaoIDs(List<Long> xueXiaoIDs) {
        this.xueXiaoIDs = xueXiaoIDs;
    }
}
