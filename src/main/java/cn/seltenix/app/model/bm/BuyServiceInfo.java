/*
 * Holds the result of creating a payment order: the Alipay order string or the WeChat parameter
 * map, the order id and type, the allowed payment methods and the service items bought.
 * getLeftTime works out the remaining payment time from two numeric time strings.
 */
package cn.seltenix.app.model.bm;

import cn.seltenix.app.model.rz.RzServiceItemInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 支付宝和微信返回的数据
 */
public class BuyServiceInfo implements Serializable {
	public static final Integer PAY_WAY_ALIPAY = Integer.valueOf(1);
	public static final Integer PAY_WAY_WECHAT = Integer.valueOf(2);
	/**
	 * Alipay result codes are kept as strings, and the cancel and error codes also as ints, so a
	 * result can be compared in either form.
	 */
	public static final String ALI_PAY_SUCCESS = "9000";
	public static final String ALI_PAY_CANCEL = "6001";
	public static final int ALI_PAY_CANCEL_INT = 6001;
	public static final int ALI_PAY_ERROR_INT = 4000;
	
	private String out_trade_no;
	/**支付信息字符串(支付宝)*/
	private String payInfoStr;
	/**
	 * Current time and payment deadline as numeric strings; getLeftTime subtracts one from the
	 * other, so both must use the same unit.
	 */
	private String curtime;

	private String timeout;

	/**微信支付成功*/
	public static final int WX_PAY_SUCCESS = 0;
	/**微信支付错误*/
	public static final int WX_PAY_ERROR = -1;
	/**微信支付取消*/
	public static final int WX_PAY_CACEL = -2;

	/**
	 * 微信返回的支付信息
	 */
	private Map<String, Object> wxDO;

	/**支付方式*/
	private Integer[] payWay;
	private List<RzServiceItemInfo> serviceList; // 购买成功之后的购买项目
	/**订单类型:1 认证签约的订单  2 普通视频订单*/
	private Integer orderType;
	/**订单编号*/
	private Long orderId;
	
	/**
	 * 获取支付的剩余时间
	 * @return
	 */
	public long getLeftTime() {
		// If either time is missing or blank, no remaining time can be computed, and the method
		// reports -1.
		if (timeout == null || timeout.trim().length() == 0 || curtime == null || curtime.trim().length() == 0) {
			return -1;
		}
		
		long lefttime = -1;
		// Long.parseLong does not trim, so a value padded with spaces or holding non-digits throws
		// NumberFormatException, even though the blank check above trims.
		long timeoutL 	= Long.parseLong(timeout); // 支付超时时间
		long curtimeL = Long.parseLong(curtime); // 当前时间
		// Example: timeout 1500 and curtime 1200 give 300; a non-positive input or a deadline
		// already past leaves -1.
		if (timeoutL > 0 && curtimeL > 0) {
			lefttime = timeoutL - curtimeL;
		}
		return (lefttime < 0) ? -1 : lefttime;
	}
	
	
	
	public String getCurtime() {
		return curtime;
	}

	public Long getOrderId() {
		return orderId;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getPayInfoStr() {
		return payInfoStr;
	}

	public Integer[] getPayWay() {
		return payWay;
	}

	public List<RzServiceItemInfo> getServiceList() {
		return serviceList;
	}
	
	public String getTimeout() {
		return timeout;
	}

	public Map<String, Object> getWxDO() {
		return wxDO;
	}


	public void setCurtime(String curtime) {
		this.curtime = curtime;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setPayInfoStr(String payInfoStr) {
		this.payInfoStr = payInfoStr;
	}

	public void setPayWay(Integer[] payWay) {
		this.payWay = payWay;
	}

	public void setServiceList(List<RzServiceItemInfo> serviceList) {
		this.serviceList = serviceList;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public void setWxDO(Map<String, Object> wxDO) {
		this.wxDO = wxDO;
	}
}
