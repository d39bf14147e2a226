package cn.seltenix.app.model.index;

import java.io.Serializable;

/**
 * 首页推荐-留学院校: one school abroad of the home recommendations (logo, name, selling point); a tap
 * opens its resUrl.
 */
public class IndexRecAbroadInfo implements Serializable {

    private String logo;
    private String schoolName;
    private String sellingPoint;
    private String resUrl;

    public String getLogo() {
        return logo;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public String getResUrl() {
        return resUrl;
    }
}
