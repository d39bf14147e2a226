/*
 * Groups a list of ProvinceUndulation rows with two WishFillExpressVersion values, one for school
 * scores and one for scores. Only the list getter supplies a default; the two version getters
 * return null when unset.
 */
package cn.seltenix.app.model.wishfill;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WishFillExpressObj implements Serializable {

    private List<ProvinceUndulation> provinceUndulation;
    private WishFillExpressVersion schoolScoreExpressionVersionDO;
    private WishFillExpressVersion scoreExpressionVersion;

    public List<ProvinceUndulation> getProvinceUndulation() {
        // When unset, this returns a new empty ArrayList on each call that is never stored, so
        // items added to it are lost. Once a list is set, that same list is returned and changes
        // to it persist.
        return provinceUndulation == null ? new ArrayList<>() : provinceUndulation;
    }

    public WishFillExpressVersion getSchoolScoreExpressionVersionDO() {
        return schoolScoreExpressionVersionDO;
    }

    public WishFillExpressVersion getScoreExpressionVersion() {
        return scoreExpressionVersion;
    }

    public void setProvinceUndulation(List<ProvinceUndulation> provinceUndulation) {
        this.provinceUndulation = provinceUndulation;
    }

    public void setSchoolScoreExpressionVersionDO(WishFillExpressVersion schoolScoreExpressionVersionDO) {
        this.schoolScoreExpressionVersionDO = schoolScoreExpressionVersionDO;
    }

    public void setScoreExpressionVersion(WishFillExpressVersion scoreExpressionVersion) {
        this.scoreExpressionVersion = scoreExpressionVersion;
    }
}
