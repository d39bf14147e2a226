/*
 * Holds one schedule entry as a serializable bean: examStatus as a boxed Integer and ten strings,
 * including latitude, longitude and logo, each passed through unchanged. ScheduleResp keeps a list
 * of them.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class ScheduleInfo implements Serializable {

    /**
     * Boxed Integer, null when absent; no accessor maps it to a default.
     */
    private Integer examStatus;

    private String kaoDianDZ;

    private String kaoDianMC;

    private String kaoShiRQ;

    private String kaoShiRQSM;

    /**
     * latitude and longitude are strings, so any distance or map use must parse them; for example,
     * Double.parseDouble("39.9") gives 39.9, while an empty or non-numeric value throws
     * NumberFormatException at that point.
     */
    private String latitude;

    /**
     * logo is stored as given; this class neither loads nor validates it.
     */
    private String logo;

    private String longitude;

    private String xueXiaoMC;

    private String zhiYuanZYMC;

    private String zhuanYeMC;

    public Integer getExamStatus() {
        return examStatus;
    }

    public String getKaoDianDZ() {
        return kaoDianDZ;
    }

    public String getKaoDianMC() {
        return kaoDianMC;
    }

    public String getKaoShiRQ() {
        return kaoShiRQ;
    }

    public String getKaoShiRQSM() {
        return kaoShiRQSM;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLogo() {
        return logo;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    public String getZhiYuanZYMC() {
        return zhiYuanZYMC;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public void setExamStatus(Integer examStatus) {
        this.examStatus = examStatus;
    }

    public void setKaoDianDZ(String kaoDianDZ) {
        this.kaoDianDZ = kaoDianDZ;
    }

    public void setKaoDianMC(String kaoDianMC) {
        this.kaoDianMC = kaoDianMC;
    }

    public void setKaoShiRQ(String kaoShiRQ) {
        this.kaoShiRQ = kaoShiRQ;
    }

    public void setKaoShiRQSM(String kaoShiRQSM) {
        this.kaoShiRQSM = kaoShiRQSM;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }

    public void setZhiYuanZYMC(String zhiYuanZYMC) {
        this.zhiYuanZYMC = zhiYuanZYMC;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }
}
