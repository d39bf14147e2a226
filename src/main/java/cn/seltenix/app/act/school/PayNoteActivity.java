/*
 * Shows the subscription offer and starts its purchase. initData reads an optional follow-up
 * Intent and requests the goods info as task 4001, whose reply fills the price and the HTML guide.
 * The buy button posts an order as task 4002; its reply opens the payment page with the order id
 * and the follow-up Intent, then closes this page. The checkbox toggles its own image and its tag
 * between "normal" and "checked".
 */
package cn.seltenix.app.act.school;

import cn.seltenix.app.pay.PayHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.wish.GoodsDo;
import cn.seltenix.app.model.wish.WishOrderInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ResponseUtils;
import cn.seltenix.app.widget.webview.TX5WebView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
*<p>Title: PayNoteActivity</p>  
*<p>Description: 愿望填报订阅说明页面</p>  
*/
public class PayNoteActivity extends BaseActivity {
	
	private TX5WebView webView;
	private TextView priceText;
	private ImageView checkBox;
	private View tipLayout;
	
	private boolean agreed = false;
	/**
	 * Read from the "goIntent" extra, null when absent, and passed to the payment page.
	 */
	private Intent goIntent;
	
	private void requestGoodsInfo(){
        Type infoType = new TypeToken<RespDataBase<ObjInfo<GoodsDo>>>(){}.getType();
        Map<String, Object> params = new HashMap<String,Object>();
        // Sent with no parameters; the reply arrives in initView as task 4001.
        doPost(false, ReqApi.WishApi.GOODS_INFO, params, infoType, 4001);
	}
	
	private void showGoodsInfo(GoodsDo gd){
		if(gd!=null){
			if(gd.getPrice()!=null){
				// The price is shown as the text of its value; a null price leaves the text as it
				// was.
				priceText.setText(gd.getPrice()+"");
			}
			// No base URL is given, so the guide HTML loads exactly as received.
			webView.loadDataWithBaseURL(null, gd.getGuideContext(),"text/html", "utf-8", null);
		}
	}
	
	private void requestOrder(){
        Type infoType = new TypeToken<RespDataBase<ObjInfo<WishOrderInfo>>>(){}.getType();
        Map<String, Object> params = new HashMap<String,Object>();
        doPost(false, ReqApi.WishApi.ORDER_CREATE, params, infoType, 4002);
	}
	
	@Override
	public String getPageName() {
		return "功能介绍";
	}

	@Override
	public void initData() {
		// Read before the tip layout is hidden and the goods request is sent.
		goIntent = (Intent) getIntent().getParcelableExtra("goIntent");
		tipLayout.setVisibility(View.GONE);
		requestGoodsInfo();
	}

	@Override
	public void initView(RespDataBase resp, boolean sign, int taskCode) {
		super.initView(resp, sign, taskCode);
		// The super call runs first; both branches run only when ResponseUtils does not report an
		// error.
		if(!ResponseUtils.isError(resp)){
			if(taskCode==4001){
				// showGoodsInfo ignores a null goods object.
				GoodsDo gd = ((ObjInfo<GoodsDo>)resp.getDatas()).getObj();
				showGoodsInfo(gd);
			}else if(taskCode==4002){
				if(resp!=null&&resp.getDatas()!=null){
					WishOrderInfo orderInfo = ((ObjInfo<WishOrderInfo>)resp.getDatas()).getObj();
					if(orderInfo!=null){
						// Both branches pass the same flags and order id and then finish; they
						// differ only in passing goIntent or null.
						if(goIntent!=null){
							PayHelper.openPayWeb(false, false, orderInfo.getOrderID(), null, goIntent);
							finish();
						}else{
							PayHelper.openPayWeb(false, false, orderInfo.getOrderID(), null, null);
							finish();
						}
					}
				}
				
			}
		}
	}
	@Override
	public void initViews() {
		webView = (TX5WebView) findViewById(R.id.webview);
		priceText = (TextView) findViewById(R.id.price);
		checkBox = (ImageView) findViewById(R.id.checkBox);
		tipLayout = findViewById(R.id.tipLayout);
	}
	
	@Override
	public boolean onClick(View v) {
		if(super.onClick(v)){
			return true;
		}
		boolean ret = true;
		int id = v.getId();
		if(id==R.id.buyNowBtn){
			AnalyticsHelper.trackEvent("wish_order_btn_onclick", "立即订阅");
			
			if (!agreed || !((String) checkBox.getTag()).equals("normal")) {
				requestOrder();
			}
		}else if(id==R.id.tip){
			// Opens the fixed tip page defined in ReqApi.
			ActivityLauncher.openUrl(ReqApi.WebApi.WISH_PAY_TIP);
		}else if(id==R.id.checkBox){
			String tag = (String) v.getTag();
			ImageView checkBox = (ImageView) v;
			// Flips the tag string, which the buy button's check reads back from the same view.
			if(tag.equals("normal")){
				checkBox.setImageResource(R.mipmap.ic_checkbox_checked);
				checkBox.setTag("checked");
			}else{
				checkBox.setImageResource(R.mipmap.ic_checkbox_normal);
				checkBox.setTag("normal");
			}
		}else{
			ret =false;
		}
		return ret;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_note);
	}

}
