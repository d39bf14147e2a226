/*
 * Order list entry built from server fields, with derived checks layered on the raw values.
 * canInvoice, getOrderTypeStr and reqRecomendDialogApi turn the order type, the order status and
 * the invoice status and qualify codes into display decisions. Several getters substitute defaults
 * for null so callers can unbox the result directly. Equality and hashing both key on dingDanID,
 * so two instances with the same non-null ID count as the same order in sets and list lookups.
 */
package cn.seltenix.app.model.my;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表Model
 */
public class OrderInfo implements Serializable {

    /**
     * 默认显示类型
     */
    public static final int TYPE_DEFAULT = 0;

    /**
     * 显示开发票提示
     */
    public static final int TYPE_INVOICE_TIP = 1;

    /**
     * Values of invoiceQualify; canInvoice requires INVOICE_QUALIFY_YES, and a null qualify code
     * is treated as INVOICE_QUALIFY_NO.
     */
    public static final int INVOICE_QUALIFY_NO = 0;

    public static final int INVOICE_QUALIFY_YES = 1;

    /**
     * 开票状态：未开票
     */
    public static final int INVOICE_STATUS_NO = 0;
    /**
     * 开票状态：开票中
     */
    public static final int INVOICE_STATUS_ING = 1;
    /**
     * 开票状态：已开票
     */
    public static final int INVOICE_STATUS_YES = 2;

    /**
     * Starts false, but setChecked can still store null, which is why getChecked maps null back to
     * false.
     */
    private Boolean checked = false;
    private Boolean detailFlag;//详情展示标识位
    private Integer dingDanZT;
    private Integer dingDanLX;
    private Integer xueXiaoID;
    private String yingFuJE;
    private String dingDanBH;
    private String fuKuanFSStr;
    private String youHuiJE;
    private String shouKuanDW;
    private Integer invoiceStatus;//0:未开发票，1:正在开发票，2:已开发票
    private Integer invoiceQualify;//0:未达开票条件，1:达到开票条件
    private String kaoShengXM;
    private String logo;
    private Long invoiceId;
    private String invoiceUrl;//发票下载路径
    private Integer invoiceType;
    private String invoiceSerial;//发票提取码

    /**
     * Read through getShowType, which returns 0, the value of TYPE_DEFAULT, when unset.
     */
    private Integer showType;//是否显示默认button或者开发票提示button

    private String dingDanJE;
    private Boolean tianYiPay;//是否天翼支付

    private List<OrderSubItem> subList;

    private String basicFeeStr;//自定义用来接收数据
    private String dingDanLXStr;//自定义用来接收数据
    private Long dingDanID;

    private String openInvoiceTime;//申请开发票显示的时间

    private Long remainTime;//剩余时间

    /**
     * Returns true only when the order status is 2, the invoice status is INVOICE_STATUS_NO and
     * the qualify code is INVOICE_QUALIFY_YES. Null fields are first overwritten in place with the
     * same defaults the getters use (status 1, invoice status 0, qualify 0), so calling this
     * mutates the object. Example: status 2, invoice status null and qualify 1 gives true; a null
     * status becomes 1 and gives false.
     */
    public boolean canInvoice() {
        // Filling nulls first lets the comparisons below unbox without a NullPointerException.
        if (invoiceStatus == null) {
            invoiceStatus = INVOICE_STATUS_NO;
        }
        if (invoiceQualify == null) {
            invoiceQualify = INVOICE_QUALIFY_NO;
        }
        if (dingDanZT == null) {
            dingDanZT = 1;
        }
        // 仅状态为2的订单可开票
        if (dingDanZT != 2) {
            return false;
        }
        return invoiceStatus == INVOICE_STATUS_NO && invoiceQualify == INVOICE_QUALIFY_YES;
    }

    public String getBasicFeeStr() {
        return basicFeeStr;
    }

    public Boolean getChecked() {
        return checked == null ? false : checked;
    }

    /**
     * 详情展示标识位
     *
     * @return
     */
    public Boolean getDetailFlag() {
        return detailFlag;
    }

    public String getDingDanBH() {
        return dingDanBH;
    }

    public Long getDingDanID() {
        return dingDanID;
    }

    public String getDingDanJE() {
        return dingDanJE;
    }

    public Integer getDingDanLX() {
        return dingDanLX;
    }

    public String getDingDanLXStr() {
        return dingDanLXStr;
    }

    /**
     * Defaults to 1 when unset, the same value canInvoice writes, so an order with no status never
     * qualifies for an invoice.
     */
    public Integer getDingDanZT() {
        return dingDanZT == null ? 1 : dingDanZT;
    }

    public String getFuKuanFSStr() {
        return fuKuanFSStr;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    /**
     * Returns INVOICE_QUALIFY_NO (0) when unset, matching what canInvoice assumes;
     * getInvoiceStatus below does the same with INVOICE_STATUS_NO.
     */
    public Integer getInvoiceQualify() {
        return invoiceQualify == null ? 0 : invoiceQualify;
    }

    public String getInvoiceSerial() {
        return invoiceSerial;
    }

    public Integer getInvoiceStatus() {
        return invoiceStatus == null ? 0 : invoiceStatus;
    }

    public Integer getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public String getKaoShengXM() {
        return kaoShengXM;
    }

    public String getLogo() {
        return logo;
    }

    public String getOpenInvoiceTime() {
        return openInvoiceTime;
    }

    /**
     * Maps the order type to a display label: 1 gives "专业", 2, 5, 6 and 7 give "服务", and any other
     * value gives "记录". A null type also yields "服务", the same as the listed service types. For
     * example, type 3 yields "记录" and null yields "服务".
     */
    public String getOrderTypeStr() {
        if (dingDanLX != null) {
            switch (dingDanLX) {
                case 2:
                case 5:
                case 6:
                case 7:
                    return "服务";
                case 1:
                    return "专业";
                default:
                    return "记录";
            }
        }
        return "服务";
    }

    public Long getRemainTime() {
        return remainTime;
    }

    public String getShouKuanDW() {
        return shouKuanDW;
    }

    public Integer getShowType() {
        return showType == null ? 0 : showType;
    }

    public List<OrderSubItem> getSubList() {
        return subList;
    }

    public Boolean getTianYiPay() {
        return tianYiPay;
    }

    public Integer getXueXiaoID() {
        return xueXiaoID;
    }

    public String getYingFuJE() {
        return yingFuJE;
    }

    public String getYouHuiJE() {
        return youHuiJE;
    }

    /**
     * Hashes on dingDanID alone and returns 0 when it is null, so instances that equals treats as
     * the same order land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        if (dingDanID == null) {
            return 0;
        }
        return dingDanID.hashCode();
    }

    /**
     * True only for order type 1, the type that getOrderTypeStr labels "专业"; a null type gives
     * false.
     */
    public boolean reqRecomendDialogApi() {
        // 专业订单时才请求推荐对话框接口
        return dingDanLX != null && dingDanLX == 1;
    }

    /**
     * Two orders are equal when this one has a non-null dingDanID equal to the other's; otherwise
     * it falls back to identity through Object.equals. Only this object's ID is checked for null,
     * so an order with a null ID equals only itself, and the result agrees with hashCode in both
     * cases.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof OrderInfo) {
            if (dingDanID != null && dingDanID.equals(((OrderInfo) o).getDingDanID())) {
                return true;
            }
        }
        return super.equals(o);
    }

    public void setBasicFeeStr(String basicFeeStr) {
        this.basicFeeStr = basicFeeStr;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setDetailFlag(Boolean detailFlag) {
        this.detailFlag = detailFlag;
    }

    public void setDingDanBH(String dingDanBH) {
        this.dingDanBH = dingDanBH;
    }

    public void setDingDanID(Long dingDanID) {
        this.dingDanID = dingDanID;
    }

    public void setDingDanJE(String dingDanJE) {
        this.dingDanJE = dingDanJE;
    }

    public void setDingDanLX(Integer dingDanLX) {
        this.dingDanLX = dingDanLX;
    }

    public void setDingDanLXStr(String dingDanLXStr) {
        this.dingDanLXStr = dingDanLXStr;
    }

    public void setDingDanZT(Integer dingDanZT) {
        this.dingDanZT = dingDanZT;
    }

    public void setFuKuanFSStr(String fuKuanFSStr) {
        this.fuKuanFSStr = fuKuanFSStr;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceQualify(Integer invoiceQualify) {
        this.invoiceQualify = invoiceQualify;
    }

    public void setInvoiceSerial(String invoiceSerial) {
        this.invoiceSerial = invoiceSerial;
    }

    public void setInvoiceStatus(Integer invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setInvoiceType(Integer invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public void setKaoShengXM(String kaoShengXM) {
        this.kaoShengXM = kaoShengXM;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOpenInvoiceTime(String openInvoiceTime) {
        this.openInvoiceTime = openInvoiceTime;
    }

    public void setRemainTime(Long remainTime) {
        this.remainTime = remainTime;
    }

    public void setShouKuanDW(String shouKuanDW) {
        this.shouKuanDW = shouKuanDW;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public void setSubList(List<OrderSubItem> subList) {
        this.subList = subList;
    }

    public void setTianYiPay(Boolean tianYiPay) {
        this.tianYiPay = tianYiPay;
    }

    public void setXueXiaoID(Integer xueXiaoID) {
        this.xueXiaoID = xueXiaoID;
    }

    public void setYingFuJE(String yingFuJE) {
        this.yingFuJE = yingFuJE;
    }

    public void setYouHuiJE(String youHuiJE) {
        this.youHuiJE = youHuiJE;
    }
}
