/*
 * Carries a payment result code back from the payment flow; it stays -10 until set, so an
 * untouched object reads as invalid.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

//微信支付回传信息对象
public class WXPayRespInfo implements Serializable {
	
	
	//微信支付结果
	//默认给一个-10作为无效标志
	private int wxPayResult = -10;
	
	
	public WXPayRespInfo(){
		
	}

	public int getWxPayResult() {
		return wxPayResult;
	}

	public void setWxPayResult(int wxPayResult) {
		this.wxPayResult = wxPayResult;
	}
	
	
}
