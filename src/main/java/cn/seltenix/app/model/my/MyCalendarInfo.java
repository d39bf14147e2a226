package cn.seltenix.app.model.my;

import java.io.Serializable;

/**
 * 我的>我的日程
 *
 */
@SuppressWarnings("serial")
public class MyCalendarInfo implements Serializable {


    /**
     * 考试状态	0	正常 1 待注销 2待审核 3退回  4注销
     */
    private Integer examStatus;

    /**
     * 考点地址
     */
    private String kaoDianDZ;

    /**
     * 考点名称
     */
    private String kaoDianMC;
    /**
     *  考试时间
     */
    private String kaoShiRQ;
    /*
     * 考试时间说明
     */
    private String kaoShiRQSM;

    /*
     * 考试时间
     */
    private String kaoShiRQStr;

    /**
     * 纬度
     */
    private String latitude;

    /**
     * logo
     */
    private String logo;

    /**
     * 经度
     */
    private String longitude;

    /**
     * 学校名称
     */
    private String xueXiaoMC;

    /**
     * 专业分组名称
     */
    private String zhiYuanZYMC;

    /**
     * 选择专业
     */
    private String zhuanYeMC;

    /**
     * 考试状态
     * @return 0	正常 1 待注销 2待审核 3退回  4注销
     */
    public Integer getExamStatus() {
        // examStatus is boxed, so it is null when never set, and unboxing or switching on it
        // without a null check throws. Nothing here limits it to the codes 0 to 4 listed above.
        return examStatus;
    }

    /**
     * 考点地址
     */
    public String getKaoDianDZ() {
        return kaoDianDZ;
    }
    /**
     * 考点名称
     */
    public String getKaoDianMC() {
        return kaoDianMC;
    }
    /**
     * 考试时间
     * @return 20190601
     */
    public String getKaoShiRQ() {
        // The date is kept as a string such as 20190601, not as a date type. Plain string
        // comparison orders these correctly only while every value has the same eight-digit form.
        return kaoShiRQ;
    }
    /**
     * 考试时间说明
     * @return 2019-06-01 08:00-11:00(戏剧)
     */
    public String getKaoShiRQSM() {
        return kaoShiRQSM;
    }
    /**
     * 考试时间字符串
     * @return 2019-06-01 08:00-11:00(戏剧)
     */
    public String getKaoShiRQStr() {
        // This field is kept apart from kaoShiRQSM and is never built from kaoShiRQ. The text
        // forms can disagree, since each holds whatever was set.
        return kaoShiRQStr;
    }
    /**
     * logo
     */
    public String getLogo() {
        return logo;
    }

    /**
     * 学校名称
     */
    public String getXueXiaoMC() {
        return xueXiaoMC;
    }


    /**
     *  专业分组名称
     */
    public String getZhiYuanZYMC() {
        return zhiYuanZYMC;
    }

    /**
     * 选择专业
     * @return 摄影
     */
    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    /**
     * 纬度
     */
    public String getLatitude() {
        // Latitude and longitude are strings. A caller building a map point must parse them and
        // handle null or non-numeric text.
        return latitude;
    }

    /**
     * 经度
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * 考试状态
     * @param examStatus 0	正常 1 待注销 2待审核 3退回  4注销
     */
    public void setExamStatus(Integer examStatus) {
        this.examStatus = examStatus;
    }
    /**
     * 考点地址
     */
    public void setKaoDianDZ(String kaoDianDZ) {
        this.kaoDianDZ = kaoDianDZ;
    }
    /**
     * 考点名称
     */
    public void setKaoDianMC(String kaoDianMC) {
        this.kaoDianMC = kaoDianMC;
    }
    /**
     * 考试时间
     * @param kaoShiRQ 20190601
     */
    public void setKaoShiRQ(String kaoShiRQ) {
        this.kaoShiRQ = kaoShiRQ;
    }
    /**
     * 考试时间说明
     * @param kaoShiRQSM 2019-06-01 08:00-11:00(戏剧)
     */
    public void setKaoShiRQSM(String kaoShiRQSM) {
        this.kaoShiRQSM = kaoShiRQSM;
    }
    /**
     * The value is stored as given, with no format check, like every setter in this class.
     */
    public void setKaoShiRQStr(String kaoShiRQStr) {
        this.kaoShiRQStr = kaoShiRQStr;
    }
    /**
     * logo
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * 纬度
     */

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     *  经度
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * 学校名称
     */
    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }

    /**
     *  专业分组名称
     */
    public void setZhiYuanZYMC(String zhiYuanZYMC) {
        this.zhiYuanZYMC = zhiYuanZYMC;
    }
    /**
     * 选择专业
     * @param zhuanYeMC 摄影
     */
    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }
}
