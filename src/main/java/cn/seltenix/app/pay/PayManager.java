/*
 * Turns a purchase response into an Alipay or WeChat payment. handleBuyResponse and
 * handleBuyResult unwrap the BuyServiceInfo, show a failure dialog when it is missing, and then
 * start the payment. The Alipay path gets a fresh Handler from the HandlerProvider on each attempt
 * and shows a progress dialog before handing off to PayHelper.
 */
package cn.seltenix.app.pay;

import android.content.Intent;
import android.os.Handler;

import cn.seltenix.app.R;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.model.bm.BuyServiceResp;
import cn.seltenix.app.utils.AppInstallUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

public class PayManager {
	public interface HandlerProvider{
		/**
		 * Called once per Alipay attempt; the Handler it returns receives the SDK result message.
		 */
		Handler initHandler();
	}

	private int payRequestCode = 4003;
	private int payResultCode = 4004;
	private int payErrorCode = 4005;

	private HandlerProvider provider;
	public PayManager(HandlerProvider provider){
		this.provider = provider;
	}

	public void startPay(BuyServiceInfo buyServiceInfo){
		// Defaults to the Alipay path with fromH5 false, no follow-up intent, and fromBMPay false.
		startAlipayPay(false, buyServiceInfo, null, false);
	}

	public void startWechatPay(BuyServiceInfo buyServiceInfo){
		if(buyServiceInfo==null){
			return;
		}
		boolean isWechatPayInstalled = AppInstallUtils.isAppInstalled("com.tencent.mm");
		if(!isWechatPayInstalled){
			DialogUtils.showToast(DeviceUtils.getString(R.string.noWeixin));
		}else{
			DialogUtils.showProgressDialog(false, "正在调用微信...");
			PayHelper.startWechatPay(buyServiceInfo.getOrderType(), buyServiceInfo);
		}
	}

	public void startAlipayPay(boolean fromH5, BuyServiceInfo buyServiceInfo, Intent goIntent, boolean fromBMPay){
		if(buyServiceInfo==null){
			return;
		}
		Handler handler = provider.initHandler();
		DialogUtils.showProgressDialog(false, "正在调用支付宝...");
		// 2012 becomes the what of the result message, and AlipayPayRunnable sets arg1 to
		// PAY_WAY_ALIPAY.
		PayHelper.startPay(handler, buyServiceInfo.getOrderType(), goIntent, 2012, buyServiceInfo, fromH5, fromBMPay);
	}

	public BuyServiceInfo handleBuyResponse(boolean fromH5, boolean fromBMPay, RespDataBase respDataBase, Integer orderType, Intent goIntent){
		// orderType must equal one of the two pay-way constants; any other value, or a null
		// response, returns null without a dialog.
		if(respDataBase==null || orderType==null || (!orderType.equals(BuyServiceInfo.PAY_WAY_ALIPAY) && !orderType.equals(BuyServiceInfo.PAY_WAY_WECHAT))){
			return null;
		}
		BuyServiceResp buyServiceResp = (BuyServiceResp) respDataBase.getDatas();
		if(buyServiceResp==null){
			return null;
		}
		BuyServiceInfo buyServiceInfo = buyServiceResp.getObj();
		if(buyServiceInfo==null){
			DialogUtils.showDialog("支付失败", new PayFailFinisher(this));
			return null;
		}
		if(orderType.equals(BuyServiceInfo.PAY_WAY_ALIPAY)){
			startAlipayPay(fromH5, buyServiceInfo, goIntent, fromBMPay);
		}else if(orderType.equals(BuyServiceInfo.PAY_WAY_WECHAT)){
			// This branch stores the order type from buyServiceInfo as pay info, not the orderType
			// argument.
			startWechatPay(buyServiceInfo);
		}
		return buyServiceInfo;
	}

	public BuyServiceInfo handleBuyResult(RespDataBase respDataBase){
		// The instanceof test is false only for null, so it works as a null check.
		if(respDataBase instanceof RespDataBase){
			BuyServiceResp buyServiceResp = (BuyServiceResp) respDataBase.getDatas();
			if(buyServiceResp==null){
				return null;
			}
			BuyServiceInfo buyServiceInfo = buyServiceResp.getObj();
			if(buyServiceInfo==null){
				DialogUtils.showDialog("支付失败", new PayFailFinisher2(this));
				return null;
			}
			// Always takes the Alipay path, whatever pay way the order has.
			startPay(buyServiceInfo);
			return buyServiceInfo;
		}
		return null;
	}
}
