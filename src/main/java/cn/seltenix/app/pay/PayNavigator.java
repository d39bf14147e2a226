/*
 * Builds the intent for a payment screen and launches it through ActivityLauncher. With an order
 * id it opens PaySelectActivity, carrying the id and flags. Without one it opens a payment list,
 * either as a WebActivity page or as MyPayActivity, depending on FeatureFlags.
 */
package cn.seltenix.app.pay;

import android.content.Intent;

import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.verify.PaySelectActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

public class PayNavigator {
	public static void openPayPage(Long orderId){
		openPaySelect(orderId, false, null);
	}
	public static void openPayPageWithIntent(Long orderId, Intent goIntent){
		openPaySelect(orderId, false, goIntent);
	}
	public static void openPaySelect(Long orderId, boolean fromH5, Intent goIntent){
		Intent it = null;
		// The null test must stay first because orderId==0 unboxes the Long; an id of 0 is treated
		// the same as no id.
		if(orderId==null || orderId==0){
			if(FeatureFlags.isPushEnabled()){
				it = new Intent(DeviceUtils.getCurrentContext(), WebActivity.class);
				it.putExtra("url", ReqApi.WebApi.MYPAY);
			}else{
				it = new Intent(DeviceUtils.getCurrentContext(), MyPayActivity.class);
			}
		}else{
			it = new Intent(DeviceUtils.getCurrentContext(), PaySelectActivity.class);
			it.putExtra("dingDanID", orderId);
			it.putExtra("fromH5", fromH5);
			it.putExtra("goIntent", goIntent);
		}
		ActivityLauncher.startActivity(it);
	}
	public static void openBmPaySelect(Long dingDanID, boolean fromBMPay){
		// Unlike openPaySelect, there is no null or zero check, and no fromH5 or goIntent extra is
		// added.
		Intent it = new Intent(DeviceUtils.getCurrentContext(), PaySelectActivity.class);
		it.putExtra("dingDanID", dingDanID);
		it.putExtra("fromBMPay", fromBMPay);
		ActivityLauncher.startActivity(it);
	}
}
