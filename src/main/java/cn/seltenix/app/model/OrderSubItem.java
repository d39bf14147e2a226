/*
 * Holds one line of an order as a serializable bean; OrderInfo keeps a list of these in subList.
 * All values except baoKaoID are strings, passed through unchanged.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class OrderSubItem implements Serializable {

    private Integer baoKaoID;

    /**
     * createdOn is kept as a raw string with no parsing, so sorting by it compares text, not time,
     * unless callers parse it first.
     */
    private String createdOn;

    private String kaoDianMC;

    private String kaoShiMC;

    private String kaoShiRQ;

    private String serviceName;

    private String xueXiaoMC;

    /**
     * A String here but a Double in OrderInfo's field of the same name, so copying a value between
     * the two needs a parse or format step.
     */
    private String yingFuJE;

    private String zhuanYeMC;

    public Integer getBaoKaoID() {
        return baoKaoID;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getKaoDianMC() {
        return kaoDianMC;
    }

    public String getKaoShiMC() {
        return kaoShiMC;
    }

    public String getKaoShiRQ() {
        return kaoShiRQ;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getXueXiaoMC() {
        return xueXiaoMC;
    }

    public String getYingFuJE() {
        return yingFuJE;
    }

    public String getZhuanYeMC() {
        return zhuanYeMC;
    }

    public void setBaoKaoID(Integer baoKaoID) {
        this.baoKaoID = baoKaoID;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setKaoDianMC(String kaoDianMC) {
        this.kaoDianMC = kaoDianMC;
    }

    public void setKaoShiMC(String kaoShiMC) {
        this.kaoShiMC = kaoShiMC;
    }

    public void setKaoShiRQ(String kaoShiRQ) {
        this.kaoShiRQ = kaoShiRQ;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setXueXiaoMC(String xueXiaoMC) {
        this.xueXiaoMC = xueXiaoMC;
    }

    public void setYingFuJE(String yingFuJE) {
        this.yingFuJE = yingFuJE;
    }

    public void setZhuanYeMC(String zhuanYeMC) {
        this.zhuanYeMC = zhuanYeMC;
    }
}
