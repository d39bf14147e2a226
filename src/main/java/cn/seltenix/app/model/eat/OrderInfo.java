/*
 * Serializable order record combining goods data (ids, title, a goodsInfo string and an embedded
 * GoodsInfo as goodsDO), applicant details, arrival and return travel, and yes/no answers stored
 * as integer codes. The get...Str methods turn the transport codes and the hasAffirm, hasParents
 * and hasPapers codes into Chinese labels, and the static get...Int methods map labels back,
 * returning -1 for null or unknown text. Each date appears twice, as a raw field and a Str field,
 * set independently.
 */
package cn.seltenix.app.model.eat;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    /**
     * Transport codes 1, 2 and 3 are shared by transport and backTransport; getTransportStr and
     * getBackTransportStr map them to 飞机, 火车 and 汽车, and getTransportInt maps those labels back.
     */
    public static final int TRAVEL_MODE_AIR = 1;
    public static final int TRAVEL_MODE_TRAIN = 2;
    public static final int TRAVEL_MODE_BUS = 3;

    /**
     * Codes 1 and 2 for the yes/no answers; which label each code means differs per field, see
     * getHasAffirmStr versus getHasPapersStr.
     */
    public static final int EAT_XINXI_YT_NO = 1;
    public static final int EAT_XINXI_YT = 2;
    /**
     * Values for payStatus; the setter accepts any Integer, so keeping within 1 to 3 is up to the
     * caller.
     */
    public static final int ORDER_STATUS_UNPAY = 1;
    public static final int ORDER_STATUS_PAY = 2;
    public static final int ORDER_STATUS_INVALID = 3;

    /**
     * 到达日期
     */
    private String arriveDate;

    /**
     * Kept separately from arriveDate; neither is derived from the other, so updating one leaves
     * the other unchanged.
     */
    private String arriveDateStr;

    /**
     * 返回日期
     */
    private String backDate;

    private String backDateStr;

    /**
     * 返回行程号
     */
    private String backTranNo;

    /**
     * 返回交通类型
     */
    private Integer backTransport;

    private String emePhone;

    /**
     * 考试日期
     */
    private String examDate;

    private String examDateStr;


    /**
     * 下单时间
     */
    private String createdOnStr;

    /**
     * 是否可更改数据
     */
    private Integer canUpdate;

    /**
     * 商品确认标识
     */
    private Integer goodsAffirm;

    /**
     * 艺考商品DO
     */
    private GoodsInfo goodsDO;

    /**
     * 商品ID
     */
    private Long goodsId;

    /**
     * 商品快照
     */
    private String goodsInfo;

    /**
     * 商品编号
     */
    private String goodsNo;

    /**
     * 商品标题
     */
    private String goodsTitle;

    /**
     * 配套是否满足
     */
    private Integer hasAffirm;

    /**
     * 家长是否必须陪同
     */
    private Integer hasParents;

    /**
     * 是否有相关证件
     */
    private Integer hasPapers;

    /**
     * 身份证号
     */
    private String idCardNo;

    /**
     * 订单ID
     */
    private Long orderInfoId;

    /**
     * 订单支付状态
     */
    private Integer payStatus;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 性别
     */
    private String sex;

    /**
     * 商品skuId
     */
    private Long skuId;

    /**
     * 乘坐行程号
     */
    private String tranNo;

    /**
     * 交通类型
     */
    private Integer transport;

    /**
     * 报名数据ID
     */
    private Long udId;

    /**
     * 可更改截止日期
     */
    private String updateEndDate;

    /**
     * Boxed Long, null until set, like the other id fields orderInfoId, goodsId, skuId and udId.
     */
    private Long userId;


    private String userName;


    private String weChatNo;


    private String arriveAddress;


    private String backAddress;

    private String kaoDianMC;

    public String getKaoDianMC() {
        return kaoDianMC;
    }


    public String getArriveAddress() {
        return arriveAddress;
    }

    public void setArriveAddress(String arriveAddress) {
        this.arriveAddress = arriveAddress;
    }

    public String getBackAddress() {
        return backAddress;
    }

    public void setBackAddress(String backAddress) {
        this.backAddress = backAddress;
    }

    /**
     * Starts at 1 on construction, matching the fallback that getHasSet applies to null.
     */
    private Integer hasSet=1;

    public void setKaoDianMC(String kaoDianMC) {
        this.kaoDianMC = kaoDianMC;
    }
    /**
     * Falls back to 1 when null, so callers never see null: setHasSet(null) then getHasSet() gives
     * 1, while setHasSet(0) gives 0.
     */
    public Integer getHasSet() {
        return hasSet!=null?hasSet:1;
    }

    public void setHasSet(Integer hasSet) {
        this.hasSet = hasSet;
    }


    public String getWeChatNo() {
        return weChatNo;
    }

    // ignores the value, weChatNo is never set
    public void setWeChatNo(String weChatNo) {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public String getArriveDateStr() {
        return arriveDateStr;
    }

    public String getBackDate() {
        return backDate;
    }

    public String getBackDateStr() {
        return backDateStr;
    }

    public String getBackTranNo() {
        return backTranNo;
    }

    public Integer getBackTransport() {
        return backTransport;
    }

    /**
     * Same mapping as getTransportStr, applied to backTransport: 1 gives 飞机, 2 gives 火车, 3 gives
     * 汽车, and null or any other code gives an empty string rather than null.
     */
    public String getBackTransportStr() {
        String tranNStr = "";
        // The null check comes first because comparing the Integer with an int constant unboxes it
        // and would throw NullPointerException on null.
        if (backTransport != null) {
            if (backTransport == TRAVEL_MODE_AIR) {
                tranNStr = "飞机";
            } else if (backTransport == TRAVEL_MODE_TRAIN) {
                tranNStr = "火车";
            } else if (backTransport == TRAVEL_MODE_BUS) {
                tranNStr = "汽车";
            }
        }
        return tranNStr;
    }

    public Integer getCanUpdate() {
        return canUpdate;
    }

    public String getCreatedOnStr() {
        return createdOnStr;
    }

    public String getEmePhone() {
        return emePhone;
    }

    public String getExamDate() {
        return examDate;
    }

    public String getExamDateStr() {
        return examDateStr;
    }

    public Integer getGoodsAffirm() {
        return goodsAffirm;
    }

    /**
     * Returns the embedded GoodsInfo as stored; goodsId, goodsNo and goodsTitle on this order are
     * separate fields and are not read from it.
     */
    public GoodsInfo getGoodsDO() {
        return goodsDO;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public Integer getHasAffirm() {
        return hasAffirm;
    }

    /**
     * hasAffirm maps 1 to 是 and 2 to 否, the reverse of getHasPapersStr and getHasParentsStr, where
     * 1 is 否; null or other codes yield an empty string.
     */
    public String getHasAffirmStr() {
        String strhasAf = "";
        if (hasAffirm != null) {
            if (hasAffirm == EAT_XINXI_YT_NO) {
                strhasAf = "是";
            } else if (hasAffirm == EAT_XINXI_YT) {
                strhasAf = "否";
            }
        }
        return strhasAf;
    }

    public Integer getHasPapers() {
        return hasPapers;
    }

    /**
     * hasPapers code 1 gives 否, 2 gives 是, and null or anything else gives an empty string;
     * getHasPaperInt inverts this mapping.
     */
    public String getHasPapersStr() {
        String hasSt = "";
        if (hasPapers != null) {
            if (hasPapers == EAT_XINXI_YT_NO) {
                hasSt = "否";
            } else if (hasPapers == EAT_XINXI_YT) {
                hasSt = "是";
            }
        }
        return hasSt;
    }

    public Integer getHasParents() {
        return hasParents;
    }

    /**
     * Same code-to-label mapping as getHasPapersStr, read from hasParents; getHasParentsInt
     * inverts it.
     */
    public String getHasParentsStr() {
        String hasSt = "";
        if (hasParents != null) {
            if (hasParents == EAT_XINXI_YT_NO) {
                hasSt = "否";
            } else if (hasParents == EAT_XINXI_YT) {
                hasSt = "是";
            }
        }
        return hasSt;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public Long getOrderInfoId() {
        return orderInfoId;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public Long getSkuId() {
        return skuId;
    }

    public String getTranNo() {
        return tranNo;
    }

    public Integer getTransport() {
        return transport;
    }

    /**
     * Empty string, not null, for a null or unrecognised transport, so the result can be shown
     * directly; for example transport 2 yields 火车 and transport 4 yields an empty string.
     */
    public String getTransportStr() {
        String tranNStr = "";
        if (transport != null) {
            if (transport == TRAVEL_MODE_AIR) {
                tranNStr = "飞机";
            } else if (transport == TRAVEL_MODE_TRAIN) {
                tranNStr = "火车";
            } else if (transport == TRAVEL_MODE_BUS) {
                tranNStr = "汽车";
            }
        }
        return tranNStr;
    }

    public Long getUdId() {
        return udId;
    }

    public String getUpdateEndDate() {
        return updateEndDate;
    }

    public Long getUserId() {
        return userId;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public void setArriveDateStr(String arriveDateStr) {
        this.arriveDateStr = arriveDateStr;
    }

    public void setBackDate(String backDate) {
        this.backDate = backDate;
    }

    public void setBackDateStr(String backDateStr) {
        this.backDateStr = backDateStr;
    }

    public void setBackTranNo(String backTranNo) {
        this.backTranNo = backTranNo;
    }

    /**
     * Accepts any Integer, including codes outside 1 to 3, which getBackTransportStr then shows as
     * an empty string.
     */
    public void setBackTransport(Integer backTransport) {
        this.backTransport = backTransport;
    }

    public void setCanUpdate(Integer canUpdate) {
        this.canUpdate = canUpdate;
    }

    public void setCreatedOnStr(String createdOnStr) {
        this.createdOnStr = createdOnStr;
    }

    public void setEmePhone(String emePhone) {
        this.emePhone = emePhone;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public void setExamDateStr(String examDateStr) {
        this.examDateStr = examDateStr;
    }

    public void setGoodsAffirm(Integer goodsAffirm) {
        this.goodsAffirm = goodsAffirm;
    }

    public void setGoodsDO(GoodsInfo goodsDO) {
        this.goodsDO = goodsDO;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setHasAffirm(Integer hasAffirm) {
        this.hasAffirm = hasAffirm;
    }

    public void setHasPapers(Integer hasPapers) {
        this.hasPapers = hasPapers;
    }

    public void setHasParents(Integer hasParents) {
        this.hasParents = hasParents;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setOrderInfoId(Long orderInfoId) {
        this.orderInfoId = orderInfoId;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public void setTranNo(String tranNo) {
        this.tranNo = tranNo;
    }

    public void setTransport(Integer transport) {
        this.transport = transport;
    }

    public void setUdId(Long udId) {
        this.udId = udId;
    }

    public void setUpdateEndDate(String updateEndDate) {
        this.updateEndDate = updateEndDate;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }


    /**
     * Inverse of getHasAffirmStr: 是 gives 1 and 否 gives 2, so passing the result to setHasAffirm
     * makes getHasAffirmStr return the same label; null or any other text gives -1, which no Str
     * method turns back into a label.
     */
    public static int getHasAffirmInt(String str) {
        if (str != null) {
            // equals compares the exact text, so surrounding spaces or other wording fall through
            // to -1.
            if (str.equals("是")) {
                return EAT_XINXI_YT_NO;
            } else if (str.equals("否")) {
                return EAT_XINXI_YT;
            }
        }
        return -1;
    }

    /**
     * Opposite direction from getHasAffirmInt: here 否 gives 1 and 是 gives 2, matching
     * getHasParentsStr; null or other text gives -1.
     */
    public static int getHasParentsInt(String str) {
        if (str != null) {
            if (str.equals("否")) {
                return EAT_XINXI_YT_NO;
            } else if (str.equals("是")) {
                return EAT_XINXI_YT;
            }
        }
        return -1;
    }

    /**
     * Mirrors getHasParentsInt for hasPapers: 否 gives 1, 是 gives 2, anything else -1.
     */
    public static int getHasPaperInt(String str) {
        if (str != null) {
            if (str.equals("否")) {
                return EAT_XINXI_YT_NO;
            } else if (str.equals("是")) {
                return EAT_XINXI_YT;
            }
        }
        return -1;
    }

    /**
     * Maps 飞机, 火车 and 汽车 to 1, 2 and 3 for either transport or backTransport, and -1 for null or
     * unknown text; storing -1 through setTransport makes getTransportStr return an empty string.
     */
    public static int getTransportInt(String transport) {
        if (transport != null) {
            if (transport.equals("飞机")) {
                return TRAVEL_MODE_AIR;
            } else if (transport.equals("火车")) {
                return TRAVEL_MODE_TRAIN;
            } else if (transport.equals("汽车")) {
                return TRAVEL_MODE_BUS;
            }
        }
        return -1;
    }
}
