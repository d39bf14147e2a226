/*
 * Static entry points that send a payment either into a native SDK or to the web payment page.
 * startPay picks the Alipay SDK when the Alipay app is installed and the order carries a pay
 * string; otherwise it falls back to openPayWeb. startWechatPay sends a WeChat PayReq built from
 * the order's parameter map. Both SDK paths set the app's pay info to the order id and type first,
 * while the web path clears it.
 */
package cn.seltenix.app.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.verify.PaySelectActivity;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.model.bm.PayInfoObj;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppInstallUtils;
import cn.seltenix.app.utils.DeviceUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayHelper {
	/**
	 * Reuses the foreground WebActivity when there is one, posting a WebPayRunnable to the UI
	 * thread. Otherwise it starts a new WebActivity with the same values as extras and finishes
	 * the current activity.
	 */
	public static void openPayWeb(boolean fromBMPay, boolean fromH5, Long dingDanID, Integer orderType, Intent goIntent){
		BaoMingApp app = ActivityLauncher.getApp();
		if(app!=null){
			app.setPayInfo(null);
			app.registerClass(PaySelectActivity.class);
		}
		String url = ReqApi.PayApi.GOPAY+"?orderId="+dingDanID+"&device=mobile";
		Activity activity = DeviceUtils.getActivity();
		if(activity!=null && activity instanceof WebActivity){
			DeviceUtils.runOnUiThread(new WebPayRunnable(activity, orderType, fromH5, goIntent, url));
		}else{
			Intent it = new Intent(DeviceUtils.getActivity(), WebActivity.class);
			it.putExtra("title", "支付");
			if(orderType!=null){
				it.putExtra("orderType", orderType);
			}
			it.putExtra("url", url);
			it.putExtra("goIntent", goIntent);
			it.putExtra("fromH5", fromH5);
			it.putExtra("fromBMPay", fromBMPay);
			DeviceUtils.getActivity().startActivity(it);
			DeviceUtils.getActivity().finish();
		}
	}

	public static boolean launchAlipayScheme(String scheme){
		Context context = DeviceUtils.getCurrentContext();
		// Any scheme starting with alipay, including alipays:, is claimed and returns true even
		// when the launch throws. In that case the catch shows an install prompt whose positive
		// button is an AlipayDownloadListener.
		if(scheme.startsWith("alipays:") || scheme.startsWith("alipay")){
			try {
				context.startActivity(new Intent("android.intent.action.VIEW",Uri.parse(scheme)));
			}catch(Exception e){
				new AlertDialog.Builder(context)
						.setMessage("未检测到支付宝客户端，请安装后重试。")
						.setPositiveButton("立即安装", new AlipayDownloadListener(context))
						.setNegativeButton("取消", null).show();
			}
			return true;
		}
		return false;
	}

	public static void startPay(Handler handler, Integer orderType, Intent goIntent, int what, BuyServiceInfo buyServiceInfo, boolean fromH5, boolean fromBMPay){
		if(buyServiceInfo==null){
			return;
		}
		Long dingDanID = buyServiceInfo.getOrderId();
		boolean isAliPayInstalled = AppInstallUtils.isAppInstalled("com.eg.android.AlipayGphone");
		// A missing Alipay app and a pay string shorter than 3 chars both lead to the web page,
		// since the SDK path needs the prefix plus the encoded text.
		if(!isAliPayInstalled){
			openPayWeb(fromBMPay, fromH5, dingDanID, orderType, goIntent);
		}else{
			String payInfo = buyServiceInfo.getPayInfoStr();
			if(payInfo==null || payInfo.length()<3){
				openPayWeb(fromBMPay, fromH5, dingDanID, orderType, goIntent);
			}else{
				BaoMingApp app = ActivityLauncher.getApp();
				if(app!=null){
					// Stored before the SDK job is queued, unlike the web path, which clears it.
					app.setPayInfo(new PayInfoObj(dingDanID, orderType));
				}
				startAlipaySdkPay(handler, what, buyServiceInfo);
			}
		}
	}

	private static void startAlipaySdkPay(Handler handler, int what, BuyServiceInfo buyServiceInfo){
		String payInfo = buyServiceInfo.getPayInfoStr();
		// Repeats startPay's length check so substring(3) is never called on a short string.
		if(payInfo==null || payInfo.length()<3){
			return;
		}
		// skip the 3-char prefix, the rest is Base64-encoded
		payInfo = payInfo.substring(3);
		try {
			byte[] data = Base64Decoder.decode(payInfo);
			// If decode returns null, new String throws; the catch then leaves payInfo as the text
			// after the prefix, and that text is still sent to the SDK.
			payInfo = new String(data, "UTF-8");
		}catch (Exception e){
			e.printStackTrace();
		}
		BackgroundExecutor.execute(new AlipayPayRunnable(payInfo, what, handler));
	}

	public static void startWechatPay(Integer orderType, BuyServiceInfo buyServiceInfo){
		if(buyServiceInfo==null){
			return;
		}
		Long dingDanID = buyServiceInfo.getOrderId();

		BaoMingApp app = ActivityLauncher.getApp();
		// Pay info is set before the parameter map is checked, so it stays set even when getWxDO
		// returns null and no request is sent.
		if(app!=null){
			app.setPayInfo(new PayInfoObj(dingDanID, orderType));
		}

		Map params = buyServiceInfo.getWxDO();
		if(params==null){
			return;
		}
		String mchID = (String)params.get("appid");
		String nonceStr = (String)params.get("noncestr");
		String packageMsg = (String)params.get("package");
		String partnerID = (String)params.get("partnerid");
		String prepayID = (String)params.get("prepayid");
		String sign = (String)params.get("sign");
		String timeStamp = (String)params.get("timestamp");
		// The appid value is used both to create the API object and as the request's appId; every
		// field is read from the map as a String.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(DeviceUtils.getCurrentContext(), mchID);
		PayReq request = new PayReq();
		request.appId = mchID;
		request.partnerId = partnerID;
		request.prepayId = prepayID;
		request.packageValue = packageMsg;
		request.nonceStr = nonceStr;
		request.timeStamp = timeStamp;
		request.sign = sign;
		msgApi.sendReq(request);
	}
}
