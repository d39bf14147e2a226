/*
 * Shows the document-upload screen: on resume it fetches one list response (request 4001) and
 * builds header tips, upload item rows, an extra tip link, up to three paid service rows, a
 * protocol checkbox and a submit button from it. Tapping an item row ends in onRzItemClicked,
 * which stores selectedRzItem and then opens the existing upload, asks for permissions, or shows a
 * photo-source sheet. Camera, album and OCR results come back through onActivityResult and
 * startCameraWithUri, which read selectedRzItem. Submitting and ordering services post requests
 * 4002, 4003 and 4004, whose replies httpReqSuccess handles in one switch on the request code. The
 * fields filled from the last list response are read across these steps.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.rtcplayer.BMIndexActivity;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.my.MyServicesProtocolActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BuyServiceInfo;
import cn.seltenix.app.model.bm.BuyServiceResp;
import cn.seltenix.app.model.rz.ButtonStatusInfo;
import cn.seltenix.app.model.rz.ButtonStatusResp;
import cn.seltenix.app.model.rz.OtherTipInfo;
import cn.seltenix.app.model.rz.ProtocolInfo;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.model.rz.RzListRespV4;
import cn.seltenix.app.model.rz.RzServiceItemInfo;
import cn.seltenix.app.pay.PayNavigator;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DimenUtils;
import cn.seltenix.app.utils.ImageFileHelper;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.OcrLauncher;
import cn.seltenix.app.utils.RegionCodes;
import cn.seltenix.app.utils.file.ImagePathResolver;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.widget.YXDragAutoCenterView;

import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RzIndexActivity extends BaseActivity {

	/**
	 * Hidden at first behind loadingView; the 4001 reply swaps the two even when its body is
	 * empty.
	 */
	private NestedScrollView scrollView;

	private View loadingView;

	/**
	 * Made visible only by showHeaderTips, and only when the tip list is non-empty.
	 */
	private View topLayout;
	// 顶部提醒
	private LinearLayout rzTipLayout;
	
	// 资料项目
	private LinearLayout rzItemLayout;
	
	// 其他提醒
	private LinearLayout otherTipLayout;
	
	// 服务项目
	private LinearLayout serviceLayout;
	
	// 服务协议
	private LinearLayout protocolLayout;
	
	// 服务协议复选按钮
	CheckBox protocolCheckBox;

	// 服务协议文本
	private TextView protocolText;
	
	// 提交按钮
	private Button submitButton;

	// 在线客服
	private YXDragAutoCenterView keFuView;

	/**
	 * Items from the last 4001 reply; findRzItemByType searches it by type code.
	 */
	private List<RzItemInfo> rzItemList;
	
	/**
	 * Set by onRzItemClicked and read by startCamera, startVideo, onActivityResult and
	 * startCameraWithUri; onActivityResult drops every result while it is null.
	 */
	private RzItemInfo selectedRzItem;

	/**
	 * Service rows from the last 4001 reply, shared by the protocol lookup, service checkout and
	 * order request.
	 */
	private List<RzServiceItemInfo> serviceItemList;
	
	Long orderId;
	
	/**
	 * Holds a selected and an unselected button variant; httpReqSuccess picks one from the state
	 * of the service with code "002".
	 */
	ButtonStatusResp buttonStatus;
	
	ProtocolInfo protocol;
	
	/**
	 * Null until the first reply; a value of 1 makes a successful 4004 order open the payment list
	 * instead of the payment page, and it is also passed to the protocol screen.
	 */
	private Integer artCardFlag = null;
	/**
	 * Null until the first reply, then passed to the camera and image screens.
	 */
	private Integer stuType = null;
	
	/**
	 * When true, finish() shows a confirm dialog instead of closing; refreshed from each 4001
	 * reply.
	 */
	Boolean auditPrompt = false;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only the layout is set here; view lookups happen in initViews.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_rz_index);
	}

	@Override
	public void initViews() {
		// Every view used by the show methods is looked up once here, so they must exist in
		// act_rz_index.
		loadingView = findViewById(R.id.loading);
		scrollView = findViewById(R.id.scrollView);
		topLayout = findViewById(R.id.topLayout);
		rzTipLayout = findViewById(R.id.rzTipLayout);
		rzItemLayout = findViewById(R.id.rzItemLayout);
		otherTipLayout = findViewById(R.id.otherTipLayout);
		serviceLayout = findViewById(R.id.serviceLayout);
		protocolLayout = findViewById(R.id.protocolLayout);
		protocolCheckBox = findViewById(R.id.protocolCheckBox);
		protocolText = findViewById(R.id.protocol);
		submitButton = findViewById(R.id.submitBtn);
		keFuView = findViewById(R.id.keFuImg);
		this.initListener();
	}

	private void initListener() {
		keFuView.setOnClickListener(new SupportClickListener(this));
	}
	
	/**
	 * The base class gets the first chance; any view it does not handle is reported as not handled
	 * here.
	 */
	@Override
	public boolean onClick(View view) {

		if (super.onClick(view)) {
			return true;
		}

		int id = view.getId();
		
		return false;
	}

	@Override
	public String getPageName() {
		return "报考资料上传";
	}

	@Override
	public void onResume() {
		// A logged-out user leaves the screen, through the overridden finish, which may show the
		// audit dialog instead.
		super.onResume();
		BaoMingApp app = (BaoMingApp) this.getApplication();
		if (app != null && app.isLoggedIn()) {
			// Data is reloaded only when unregisterClass reports true; the 4003 branch registers
			// this class before opening the protocol screen, which pairs with this check.
			if (app.unregisterClass(RzIndexActivity.class)) {
				this.initData();
			}
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		// With auditPrompt set, super.finish is not called here; the "暂不提交" button runs
		// RzIndexReloadTask and "确认提交" runs DelayedSubmitTask.
		if (auditPrompt) {
			String title = "温馨提示";
			String msg = "您上传的资料尚未提交，提交后示例应用小伙伴才会给您审核哦";
			DialogUtils.showDialog(title, msg, "暂不提交", "确认提交", new RzIndexReloadTask(this), new DelayedSubmitTask(this));
		} else {
			super.finish();
		}
	}
	
	@Override
	public void initData() {
		// The launching intent is handed to the push dispatcher before the list is requested.
		GetuiMsgDispatcher.handleNotificationIntent(this.getIntent());
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The type token tells doPost to parse the reply into RzListRespV4, which the 4001 branch
		// casts getDatas() to.
		Type type = new RzListTypeToken(this).getType();
		doPost(false, ReqApi.UserApi.QUERYAUTHRES, params, type, 4001);
	}
 
	@Override
	public void httpReqSuccess(RespDataBase respBean, boolean isSyncReq, int reqCode) {
		if (reqCode == 4001) {
			// The loading view goes away before the null check, so an empty reply leaves a blank
			// scroll view.
			loadingView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);

			if (respBean == null || respBean.getDatas() == null) {
				return;
			}
			// All fields come from the same payload object; each show method returns early on its
			// own null or empty input, so missing parts simply stay hidden.
			List<String> headerTipList = ((RzListRespV4)respBean.getDatas()).getHeaderTipList();
			rzItemList = ((RzListRespV4)respBean.getDatas()).getRzItemList();
			OtherTipInfo otherTip = ((RzListRespV4)respBean.getDatas()).getOtherTip();
			serviceItemList = ((RzListRespV4)respBean.getDatas()).getItemServiceList();
			protocol = ((RzListRespV4)respBean.getDatas()).getProtocol();
			buttonStatus = ((RzListRespV4)respBean.getDatas()).getButtonStatus();
			orderId = ((RzListRespV4)respBean.getDatas()).getDingDanID();
			artCardFlag = ((RzListRespV4)respBean.getDatas()).getArtCardFlag();
			stuType = ((RzListRespV4)respBean.getDatas()).getStuType();
			auditPrompt = ((RzListRespV4)respBean.getDatas()).getAuditPrompt();
			this.showHeaderTips(headerTipList);
			this.showRzItems(rzItemList);
			this.showOtherTip(otherTip);
			this.showServiceItems(serviceItemList, ((RzListRespV4)respBean.getDatas()).getHasXXSHF());
			this.showProtocol(protocol);
			// Without a button status the submit button keeps its layout defaults.
			if (null == buttonStatus) {
				return;
			}
			// Example: if the list holds a service with code "002" whose isSelected is true,
			// getJsfSelected is used; if it is unselected or absent, getJsfUnSelected is used.
			RzServiceItemInfo ruzhuService = this.findProtocolService();
			ButtonStatusInfo statusInfo = null;
			if (null == ruzhuService) {
				// 没有服务时
				statusInfo = buttonStatus.getJsfUnSelected();
			} else {
				boolean selected = ruzhuService.isSelected();
				if (selected) {
					statusInfo = buttonStatus.getJsfSelected();
				} else {
					statusInfo = buttonStatus.getJsfUnSelected();
				}
			}
			this.showSubmitButton(statusInfo);
		}
		
		else if (reqCode == 4002) {
			// After a plain submit the two registered classes are marked for the app, and closing
			// the server's message dialog runs InitDataTask.
			BaoMingApp app = (BaoMingApp) this.getApplication();
			if (null != app) {
				app.registerClass(BKIndexFragment.class);
				app.registerClass(BMIndexActivity.class);
			}
			DialogUtils.showDialog(respBean.getMessage(), new InitDataTask(this));
		} else if (reqCode == 4003) {
			// Same as 4002 but this class is also registered, and the protocol screen opens
			// instead of a dialog; it does nothing if no "002" service exists.
			BaoMingApp app = (BaoMingApp) this.getApplication();
			if (null != app) {
				app.registerClass(BKIndexFragment.class);
				app.registerClass(BMIndexActivity.class);
				app.registerClass(RzIndexActivity.class);
			}
			this.openServiceProtocol();
		} else if (reqCode == 4004) {
			// A null order object shows the server message with PaySuccessMessenger; a null or
			// zero order id stops quietly.
			BuyServiceInfo buyServiceInfo = ((BuyServiceResp)respBean.getDatas()).getObj();
			if (buyServiceInfo == null) {
				DialogUtils.showDialog(respBean.getMessage(), new PaySuccessMessenger(this));
				return;
			}
			Long orderIdLong = buyServiceInfo.getOrderId();
			if (orderIdLong == null || orderIdLong == 0) {
				return;
			}
			// For artCardFlag 1 the user goes to the payment list, as a web link when the push
			// flag is on and as MyPayActivity otherwise, and the payment page is skipped.
			if (artCardFlag != null && artCardFlag == 1) {
				DialogUtils.showToast("支付成功");
				if (FeatureFlags.isPushEnabled()) {
					ActivityLauncher.openLink(ReqApi.WebApi.MYPAY);
				} else {
					ActivityLauncher.launch(MyPayActivity.class);
				}
				
				return;
			}
			PayNavigator.openPayPage(orderIdLong);
		}
	}

	@Override
	public boolean httpReqDataError(int reqCode, String errCodeString,
			String message) {
		// Error code "330" shows the message with a dialog that closes the screen and returns
		// false; every other error returns true to the base class.
		if ("330".equals(errCodeString)) {
			DialogUtils.showDialog(message, new FinishRunnable(this));
			return false;
		}
		return true;
	}

	/**
	 * A null or empty list leaves earlier rows in place; otherwise the layout is cleared and
	 * rebuilt.
	 */
	private void showHeaderTips(List<String> headerTipList) {
		if (headerTipList == null || headerTipList.size() == 0) {
			return;
		}
		rzTipLayout.removeAllViews();
		topLayout.setVisibility(View.VISIBLE);
		rzTipLayout.setVisibility(View.VISIBLE);
		for (int i = 0; i < headerTipList.size(); i ++) {
			String headerTip = headerTipList.get(i);
			if (TextUtils.isEmpty(headerTip)) {
				continue;
			}
			View view = View.inflate(this, R.layout.layout_rz_header_tip_item, null);
			ImageView icon = view.findViewById(R.id.icon);
			TextView tip = view.findViewById(R.id.tip);
			// Icons alternate by list index, counting skipped blanks: for ["a", "", "b"], "a" at 0
			// and "b" at 2 both get notice4.
			if (i % 2 == 0) {
				icon.setImageResource(R.mipmap.ic_rz_index_notice4);
			} else {
				icon.setImageResource(R.mipmap.ic_rz_index_notice2);
			}
			tip.setText(headerTip);
			rzTipLayout.addView(view);
		}
	}
	
	/**
	 * Rebuilds every row from the list and skips null entries; colors must be strings
	 * Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
	 */
	private void showRzItems(List<RzItemInfo> rzItems) {
		if (rzItems == null || rzItems.size() == 0) {
			return;
		}
		rzItemLayout.removeAllViews();
		rzItemLayout.setVisibility(View.VISIBLE);
		for (int i = 0; i < rzItems.size(); i++) {
			RzItemInfo item = rzItems.get(i);
			if (item == null) {
				continue;
			}
			View view = View.inflate(this, R.layout.layout_rz_item, null);
			// Each row gets a fixed height from the rz_item_height dimension, with its content
			// centered vertically.
			int itemHeight = (int)DimenUtils.getDimension(R.dimen.rz_item_height);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
			lp.gravity = Gravity.CENTER_VERTICAL;
			view.setBackgroundResource(R.drawable.rz_list_item_rl_bg);
			LinearLayout contentView = view.findViewById(R.id.innerContentLayout);
			contentView.setGravity(Gravity.CENTER_VERTICAL);
			view.setLayoutParams(lp);
			ImageView icon = view.findViewById(R.id.icon);
			TextView title = view.findViewById(R.id.title);
			TextView subTitle = view.findViewById(R.id.subtitle);
			TextView status = view.findViewById(R.id.status);
			ImageLoader.loadImageW400(icon, item.getIcon());
			// For the ArtPhoto type outside the mainland region the server title is replaced by a
			// fixed back-of-ID-card title.
			if ("ArtPhoto".equals(item.getTypeCode())) {
				if (RegionCodes.isOutsideMainland()) {
					title.setText("上传身份证件背面照");
				} else {
					title.setText(item.getTypeName());
				}
			} else {
				title.setText(item.getTypeName());
			}
			String subTitleText = item.getSubTitle();
			if (TextUtils.isEmpty(subTitleText)) {
				subTitle.setVisibility(View.GONE);
			} else {
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setText(subTitleText);
				String subTitleColor = item.getSubTitleColor();
				if (!TextUtils.isEmpty(subTitleColor)) {
					subTitle.setTextColor(Color.parseColor(subTitleColor));
				}
			}
			status.setText(item.getStatusText());
			String statusColor = item.getStatusTextColor();
			if (!TextUtils.isEmpty(statusColor)) {
				status.setTextColor(Color.parseColor(statusColor));
			}
			rzItemLayout.addView(view);
			view.setOnClickListener(new TypeClickListener(this, item));
		}
	}
	
	/**
	 * Draws one underlined tip; without a URL the tip stays visible but disabled, with one it gets
	 * a WebLinkClickListener.
	 */
	private void showOtherTip(OtherTipInfo otherTip) {
		if (otherTip == null) {
			return;
		}
		otherTipLayout.setVisibility(View.VISIBLE);
		otherTipLayout.removeAllViews();
		View view = View.inflate(this, R.layout.layout_rz_other_tip_item, null);
		TextView tip = view.findViewById(R.id.tip);
		tip.setText(otherTip.getText());
		tip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tip.getPaint().setAntiAlias(true);
		otherTipLayout.addView(view);
		String link = otherTip.getUrl();
		if (TextUtils.isEmpty(link)) {
			tip.setEnabled(false);
			return;
		}
		tip.setEnabled(true);
		tip.setOnClickListener(new WebLinkClickListener(this, link));
	}
	
	/**
	 * 展示服务项目（最多三项）
	 * @param serviceItems
	 */
	private void showServiceItems(List<RzServiceItemInfo> serviceItems, boolean hasXxShf) {
		// Nothing is touched unless hasXxShf is true and the list is non-empty, so the three rows
		// keep their layout visibility.
		if (serviceItems == null || serviceItems.size() == 0 || !hasXxShf) {
			return;
		}
		// 展示所有服务
		RelativeLayout serviceItem1Layout = findViewById(R.id.serviceItem1Layout);
		TextView serviceItem1Title = this.findViewById(R.id.serviceItem1Title);
		TextView serviceItem1SubTitle = this.findViewById(R.id.serviceItem1subTitle);
		CheckBox serviceItem1CheckBox = this.findViewById(R.id.serviceItem1CheckBox);
		TextView serviceItem1ItemStatus = this.findViewById(R.id.serviceItem1Status);
		
		RelativeLayout serviceItem2Layout = this.findViewById(R.id.serviceItem2Layout);
		TextView serviceItem2Title = this.findViewById(R.id.serviceItem2Title);
		TextView serviceItem2SubTitle = this.findViewById(R.id.serviceItem2subTitle);
		CheckBox serviceItem2CheckBox = this.findViewById(R.id.serviceItem2CheckBox);
		TextView serviceItem2ItemStatus = this.findViewById(R.id.serviceItem2Status);
		
		RelativeLayout serviceItem3Layout = this.findViewById(R.id.serviceItem3Layout);
		TextView serviceItem3Title = this.findViewById(R.id.serviceItem3Title);
		TextView serviceItem3SubTitle = this.findViewById(R.id.serviceItem3subTitle);
		CheckBox serviceItem3CheckBox = this.findViewById(R.id.serviceItem3CheckBox);
		TextView serviceItem3ItemStatus = this.findViewById(R.id.serviceItem3Status);
		
		// The blocks run in order and each later one overrides the visibility set earlier: size 1
		// shows row 1, size 2 shows rows 1 and 2, size 3 or more shows all three, and items past
		// index 2 are never shown.
		if (serviceItems.size() > 0) {
			serviceItem1Layout.setVisibility(View.VISIBLE);
			serviceItem2Layout.setVisibility(View.GONE);
			serviceItem3Layout.setVisibility(View.GONE);
			RzServiceItemInfo serviceItem = serviceItems.get(0);
			bindServiceItem(serviceItem1Layout, serviceItem, serviceItem1Title, serviceItem1SubTitle, serviceItem1CheckBox, serviceItem1ItemStatus);
		}
		if (serviceItems.size() > 1) {
			serviceItem1Layout.setVisibility(View.VISIBLE);
			serviceItem2Layout.setVisibility(View.VISIBLE);
			serviceItem3Layout.setVisibility(View.GONE);
			RzServiceItemInfo serviceItem = serviceItems.get(1);
			bindServiceItem(serviceItem2Layout, serviceItem, serviceItem2Title, serviceItem2SubTitle, serviceItem2CheckBox, serviceItem2ItemStatus);
		}
		if (serviceItems.size() > 2) {
			serviceItem1Layout.setVisibility(View.VISIBLE);
			serviceItem2Layout.setVisibility(View.VISIBLE);
			serviceItem3Layout.setVisibility(View.VISIBLE);
			RzServiceItemInfo serviceItem = serviceItems.get(2);
			bindServiceItem(serviceItem3Layout, serviceItem, serviceItem3Title, serviceItem3SubTitle, serviceItem3CheckBox, serviceItem3ItemStatus);
		}
	}
	
	private void showProtocol(ProtocolInfo protocol) {
		// Blank or null protocol text leaves the protocol layout as the layout file set it.
		if (protocol == null || protocol.getText() == null || protocol.getText().trim().length() == 0) {
			return;
		}
		protocolLayout.setVisibility(View.VISIBLE);
		// The server decides both the initial check and whether the user may change it.
		boolean selected = protocol.getSelected();
		boolean cancelable = protocol.getCancelable();
		if (selected) {
			protocolCheckBox.setChecked(true);
		} else {
			protocolCheckBox.setChecked(false);
		}
		if (cancelable) {
			protocolCheckBox.setEnabled(true);
		} else {
			protocolCheckBox.setEnabled(false);
		}
		String protocolText = protocol.getText();
		// The span starts at index 4, right after the four characters "我已阅读", so only "《text》" is
		// colored, using #1db1df unless the server sends a color.
		SpannableString string = new SpannableString("我已阅读《" + protocolText +"》");
		String color = "#1db1df";
		String textColor = protocol.getTextColor();
		if (!TextUtils.isEmpty(textColor)) {
			color = textColor;
		}
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
		string.setSpan(span, 4, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.protocolText.setText(string);
		
		String link = protocol.getUrl();
		// Without a URL the protocol text is disabled and gets no listener.
		if (TextUtils.isEmpty(link)) {
			this.protocolText.setEnabled(false);
			return;
		}
		this.protocolText.setEnabled(true);
		this.protocolText.setOnClickListener(new RzWebLinkClickListener(this, link, protocolText));
	}
	
	/**
	 * The listener is always attached, but the button is disabled when it is not clickable or has
	 * no link; for example clickable true with an empty URL still gives a disabled button.
	 */
	void showSubmitButton(ButtonStatusInfo buttonStatus) {
		if (buttonStatus == null) {
			return;
		}
		boolean clickable = buttonStatus.getClickable();
		String buttonText = buttonStatus.getText();
		String link = buttonStatus.getUrl();
		submitButton.setText(buttonText);
		submitButton.setEnabled(true);
		submitButton.setOnClickListener(new ActionClickListener(this, link));

		if (!clickable || TextUtils.isEmpty(link)) {
			submitButton.setEnabled(false);
		}
	}
	
	/**
	 * Rationale dialog for a PermissionsDispatcher request: "拒绝" cancels it and "允许" proceeds with
	 * it.
	 */
	public void showVideoRecordRationale(final PermissionRequest request) {
		DialogUtils.showDialog("提示", "视频录制需要读取sd卡、相机及录音等的权限", "拒绝", "允许", new Runnable() {
			public void run() {
				request.cancel();
			}
		}, new Runnable() {
			public void run() {
				request.proceed();
			}
		});
	}
	
	/**
	 * Same pattern as the video rationale, for the camera permission alone.
	 */
	public void showCameraRationale(final PermissionRequest request) {
		DialogUtils.showDialog("提示", "拍照时需要获取到相机权限", "拒绝", "允许", new Runnable() {
			public void run() {
				request.cancel();
			}
		}, new Runnable() {
			public void run() {
				request.proceed();
			}
		});
	}
	
	/**
	 * Same pattern, for the storage permission used when picking from the album.
	 */
	public void showAlbumRationale(final PermissionRequest request) {
		DialogUtils.showDialog("提示", "从相册选取图片需要读取sd卡的权限", "拒绝", "允许", new Runnable() {
			public void run() {
				request.cancel();
			}
		}, new Runnable() {
			public void run() {
				request.proceed();
			}
		});
	}
	
	/**
	 * 绑定服务条目
	 */
	private void bindServiceItem(final RelativeLayout itemLayout, final RzServiceItemInfo serviceItem, TextView serviceItemTitle , TextView subTitleView,
			CheckBox needCheckBox, TextView hasPayStatus) {
		// The fee is a Double, so 30 prints as "30.0" and a null fee prints "null" in the title.
		String name = serviceItem.getServiceName();
		Double price = serviceItem.getFee();
		String payText = name + "   ￥" + price + "元/人";
		serviceItemTitle.setText(payText);
		
		String subTitle = serviceItem.getSubTitle();
		String color = serviceItem.getSubTitleTextColor();
		if (TextUtils.isEmpty(subTitle)) {
			subTitleView.setVisibility(View.GONE);
		} else {
			subTitleView.setVisibility(View.VISIBLE);
			subTitleView.setText(subTitle);
			if (!TextUtils.isEmpty(color)) {
				subTitleView.setTextColor(Color.parseColor(color));
			}
		}
		
		// A preset selection is copied into addOrderSelected, which submitSelectedServices reads;
		// an unselected item keeps whatever flag it already had.
		boolean selected = serviceItem.isSelected();
		if (selected) {
			serviceItem.setAddOrderSelected(true);
		}
		needCheckBox.setChecked(selected);
		
		boolean mustBuy = serviceItem.getMustBuy();
		boolean hasPay1 = serviceItem.getHasPay();
		String hasPayStr = serviceItem.getHasPayStr();
		// A blank hasPayStr falls back to "已使用"; the label is shown only for paid services.
		if (null == hasPayStr || hasPayStr.trim().length() == 0) {
			hasPayStatus.setText("已使用");
		} else {
			hasPayStatus.setText(hasPayStr);
		}
		if (hasPay1) {
			hasPayStatus.setVisibility(View.VISIBLE);
		} else {
			hasPayStatus.setVisibility(View.GONE);
		}
		
		if (mustBuy) {
			// 必须购买，不显示复选框
			needCheckBox.setVisibility(View.GONE);
			// Returning here skips the paid and cancelable branches, so a must-buy row has no
			// checkbox and no row click.
			itemLayout.setOnClickListener(null);
			return;
		}
		
		boolean cancelable = serviceItem.getCancelable();
		// A paid row hides its checkbox; a cancelable one toggles the checkbox on row taps through
		// CheckToggleListener and reports changes to RzServiceCheckListener; otherwise the
		// checkbox is shown disabled.
		if (hasPay1) {
			needCheckBox.setVisibility(View.GONE);
			itemLayout.setOnClickListener(null);
		} else if (cancelable) {
			needCheckBox.setEnabled(true);
			itemLayout.setOnClickListener(new CheckToggleListener(this, needCheckBox));
			needCheckBox.setOnCheckedChangeListener(new RzServiceCheckListener(this, serviceItem));
			
		} else {
			needCheckBox.setEnabled(false);
			itemLayout.setOnClickListener(null);
		}
	}
	
	/**
	 * 选择单个服务下单
	 */
	final void submitSelectedServices() {
		// Collects what to pay for: must-buy services always, paid ones never, and others only
		// when addOrderSelected is set and the fee is above 0. Example: mustBuy A with fee 0, paid
		// B, selected C with fee 20, selected D with fee 0 gives [A, C].
		List<RzServiceItemInfo> serviceNeedPayList = new ArrayList<RzServiceItemInfo>();
		if (serviceItemList != null && serviceItemList.size() > 0) {
			for (RzServiceItemInfo item : serviceItemList) {
				// 必须购买的服务直接加入
				if (item.getMustBuy()) {
					serviceNeedPayList.add(item);
					continue;
				}
				if (item.getHasPay()) {
					// 已经买过这个服务
					continue;
				}
				boolean selected = item.getAddOrderSelected();
				if (selected) {
					// 只提交费用大于0的服务
					Double fee = item.getFee();
					if (fee != null && fee > 0) {
						serviceNeedPayList.add(item);
					}
				}
			}
		}
		// With nothing to pay, no screen opens.
		if (serviceNeedPayList.size() == 0) {
			return;
		}
		startPayConfirm(serviceNeedPayList);
	}
	
	/**
	 * 提交资料，showProtocol 为 true 时成功后打开服务协议
	 * @param showProtocol
	 */
	final void submitRz(boolean showProtocol) {
		// Request 4003 makes the success branch open the service protocol; 4002 only shows the
		// server message.
		int reqCode = 4002;
		if (showProtocol) {
			reqCode = 4003;
		}
		Map<String, Object> maps = new HashMap<>();
		maps.put("serviceType", "1");
		// No type token is given, so the reply is not parsed into a data model.
		doPost(ReqApi.UserApi.COMMITAUTHRES, maps, null, reqCode);
	}
	
	/**
	 * Orders every listed service regardless of selection; an entry whose getsId throws, such as a
	 * null one, is left out, and the list is sent as sIds under request 4004.
	 */
	final void requestServiceOrder() {
		if (serviceItemList == null || serviceItemList.size() == 0) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		List<Object> sIds = new ArrayList<>();
		for (RzServiceItemInfo serviceItem : serviceItemList) {
			try {
				sIds.add(serviceItem.getsId());
			} catch (Exception ex) {
			}
		}
		params.put("sIds", sIds);
		// The token makes the 4004 reply parse into BuyServiceResp, which that branch casts
		// getDatas() to.
		Type type = new BuyServiceTypeToken(this).getType();
		doPost(ReqApi.UserApi.ADDSERVICEORDER, params, type, 4004);
	}
	
	/**
	 * Returns the first non-null service whose code is "002", or null when the list is null or has
	 * none.
	 */
	private RzServiceItemInfo findProtocolService() {
		if (serviceItemList == null) {
			return null;
		}
		for (RzServiceItemInfo serviceItem : serviceItemList) {
			if (serviceItem == null) {
				continue;
			}
			String serviceCode = serviceItem.getServiceCode();
			if (!TextUtils.isEmpty(serviceCode) && serviceCode.equals("002")) {
				return serviceItem;
			}
		}
		return null;
	}
	
	/**
	 * Does nothing without a "002" service; otherwise passes it with artCardFlag to
	 * MyServicesProtocolActivity.
	 */
	final void openServiceProtocol() {
		RzServiceItemInfo serviceItem = findProtocolService();
		if (serviceItem == null) {
			return;
		}
		Intent intent = new Intent(this, MyServicesProtocolActivity.class);
		intent.putExtra("service", serviceItem);
		intent.putExtra("artCardFlag", artCardFlag);
		startActivity(intent);
	}
	
	private void startPayConfirm(List<RzServiceItemInfo> serviceItemInfoList) {
		Intent intent = new Intent(this, PayConfirmActivity.class);
		// The cast holds because submitSelectedServices always builds an ArrayList.
		intent.putExtra("feeItems", (Serializable)serviceItemInfoList);
		startActivity(intent);
	}
	
	/**
	 * Toasts for refused permissions; the Disabled variants also tell the user to turn the
	 * permission on in system settings.
	 */
	void showStorageCameraPermissionDenied() {
		DialogUtils.showToast("sd读写、相机及录音等权限申请被拒绝");
	}
	
	void showCameraPermissionDenied() {
		DialogUtils.showToast("相机权限申请被拒绝");
	}
	
	void showStoragePermissionDenied() {
		DialogUtils.showToast("sd读写权限申请被拒绝");
	}
	
	void showStorageCameraPermissionDisabled() {
		DialogUtils.showToast("sd卡读写、相机及录音等权限被关闭，如您需要打开请到设置--应用管理中找到示例应用手动打开");
	}
	
	void showCameraPermissionDisabled() {
		DialogUtils.showToast("相机权限被关闭，如您需要打开请到设置--应用管理中找到示例应用手动打开");
	}
	
	void showStoragePermissionDisabled() {
		DialogUtils.showToast("sd卡读写权限被关闭，如您需要打开请到设置--应用管理中找到示例应用手动打开");
	}
	
	/**
	 * Photo opens RzUHeadCameraActivity; IDPhoto goes to OCR when the feature flag is on, else
	 * RzCameraActivity with filename "idcard"; any other type opens RzCameraActivity with stuType.
	 */
	public void startCamera() {
		if (selectedRzItem == null) {
			return;
		}
		String typeCode = selectedRzItem.getTypeCode();
		if ("Photo".equals(typeCode)) {
			Intent intent = new Intent(this, RzUHeadCameraActivity.class);
			intent.putExtra("rzItem", selectedRzItem);
			startActivity(intent);
			return;
		}
		Intent intent;
		if ("IDPhoto".equals(typeCode)) {
			if (FeatureFlags.isCrashReportEnabled()) {
				OcrLauncher.startOcr(this, selectedRzItem);
				return;
			}
			intent = new Intent(getBaseContext(), RzCameraActivity.class);
			intent.putExtra("filename", "idcard");
		} else {
			intent = new Intent(getBaseContext(), RzCameraActivity.class);
			intent.putExtra("stuType", stuType);
		}
		intent.putExtra("rzItem", selectedRzItem);
		startActivity(intent);
	}

	public void startVideo() {
		Intent intent;
		// A stored value of 1 for "yks_video_record_error" picks VideoRecordActivity; the default
		// -1 or any other value picks RzVideoCameraActivity.
		if (AppPrefs.getIntPref("yks_video_record_error", -1) == 1) {
			intent = new Intent(this, VideoRecordActivity.class);
		} else {
			intent = new Intent(this, RzVideoCameraActivity.class);
		}
		intent.putExtra("rzItem", selectedRzItem);
		startActivity(intent);
	}

	public void clearCache() {
		ImageFileHelper.pickImage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results need RESULT_OK, a selected item and non-null data (except 9503, which reads
		// ImageFileHelper.photoFile) before any request code is handled.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (selectedRzItem == null) {
			return;
		}
		
		if (data == null && requestCode != 9503) {
			return;
		}
		// Request 9501 uses the returned URI as is, 9502 resolves a file path and wraps it in a
		// FileProvider URI, and 9503 reads the file in ImageFileHelper.photoFile; other codes are
		// ignored.
		switch (requestCode) {
		case 9501:
			if (data != null) {
				Uri uri = data.getData();
				this.startCameraWithUri(requestCode, uri);
			}
			break;
		case 9502:
			String path = ImagePathResolver.getPath(this, data.getData());
			// An album pick with no readable path shows a toast and opens no screen.
			if (null == path) {
				DialogUtils.showToast("图片读取失败，请重新选择");
				return;
			}
			// The authority string must match the FileProvider declared for the app, or
			// getUriForFile throws IllegalArgumentException.
			Uri uri = FileProvider.getUriForFile(this, "cn.seltenix.app.FileProvider", new File(path));
			this.startCameraWithUri(requestCode, uri);
			break;
		case 9503:
			Uri photoUri = FileProvider.getUriForFile(this, "cn.seltenix.app.FileProvider", ImageFileHelper.photoFile);
			this.startCameraWithUri(requestCode, photoUri);
			break;
		default:
		}
	}

	/**
	 * Above API 23 the path comes from ImageFileHelper.uriToPath, otherwise from
	 * ImagePathResolver; any exception in the whole chain becomes the read-failed toast.
	 */
	private void startCameraWithUri(int requestCode, Uri uri) {
		try {
			String path;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				path = ImageFileHelper.uriToPath(uri);
			} else {
				path = ImagePathResolver.getPath(this, uri);
			}
			Intent intent;
			String fileName = "";
			if ("IDPhoto".equals(selectedRzItem.getTypeCode())) {
				fileName = "idcard";
			}
			// With the feature flag on, IDPhoto imports go to OCR with the resolved path instead
			// of the camera screen.
			if (FeatureFlags.isCrashReportEnabled() && "IDPhoto".equals(selectedRzItem.getTypeCode())) {
				OcrLauncher.startOcrImport(this, selectedRzItem, path);
				return;
			}
			// The camera screen gets the path, the URI, the request code and fromAlbum true, and
			// filename "idcard" only for IDPhoto, an empty string otherwise.
			intent = new Intent(getBaseContext(), RzCameraActivity.class);
			intent.putExtra("filename", fileName);
			intent.putExtra("filepath", path);
			intent.putExtra("filepathUri", uri);
			intent.putExtra("rzItem", selectedRzItem);
			intent.putExtra("stuType", stuType);
			intent.putExtra("requestCode", requestCode);
			intent.putExtra("fromAlbum", true);
			startActivity(intent);
		} catch (Exception ex) {
			DialogUtils.showToast("图片读取失败，请重新选择");
		}
	}
	
	/**
	 * Returns the first item whose type code equals the argument, or null when the list is null,
	 * empty or has no match; the argument must not be null.
	 */
	private RzItemInfo findRzItemByType(String typeCode) {
		if (this.rzItemList == null || this.rzItemList.size() == 0) {
			return null;
		}
		for (RzItemInfo item : this.rzItemList) {
			String type = item.getTypeCode();
			if (typeCode.equals(type)) {
				return item;
			}
		}
		return null;
	}
	
	/**
	 * Stores the matching item as selectedRzItem before anything else, so later camera and result
	 * handlers see it.
	 */
	final void onRzItemClicked(String type) {
		selectedRzItem = findRzItemByType(type);
		if (null == selectedRzItem) {
			return;
		}
		Integer must = selectedRzItem.getMust();
		// A must value of 0 means no upload for this item in the user's province, so only a toast
		// is shown.
		if (must != null && must == 0) {
			DialogUtils.showToast("您所在省份不需拍摄此项", true, false);
			return;
		}
		String resUrl = selectedRzItem.getResUrl();
		// A resource URL longer than four characters counts as an existing upload; for example
		// "abcd" is treated as none and starts a new capture.
		if (null != resUrl && resUrl.length() > 4) {
			if ("video".equals(type)) { // 视频
				Intent intent = new Intent(this, VideoPlayerActivity.class);
				String video = AppPrefs.getStringPref(this, "video_upload_path");
				// The local copy is used only when the saved upload path equals this URL and the
				// saved local file still exists; the remote URL is passed either way.
				if (video != null && video.equals(resUrl)) {
					video = AppPrefs.getStringPref(this, "video_local_path");
					if (video != null && video.length() > 0) {
						File videoFile = new File(video);
						if (videoFile.exists()) {
							// 本地文件
							intent.putExtra("video_local", video);
							intent.putExtra("local", true);
						}
					}
				}
				intent.putExtra("video", resUrl);
				intent.putExtra("rzItem", selectedRzItem);
				this.startActivity(intent);
				return;
			}
			Intent intent = new Intent(this, RzImageActivity.class);
			if ("ArtPhoto".equals(type)) {
				intent.putExtra("stuType", stuType);
			}
			intent.putExtra("typeCode", type);
			intent.putExtra("img", resUrl);
			intent.putExtra("title", selectedRzItem.getTypeName());
			intent.putExtra("rzItem", selectedRzItem);
			startActivity(intent);
			return;
		}
		// With no upload yet, Photo asks for the camera permission, video for the video
		// permissions, and every other type shows the photo-source sheet.
		if ("Photo".equals(type)) {
			RzPermissionHelper.requestCamera(this);
		} else if ("video".equals(type)) {
			RzPermissionHelper.requestVideo(this);
		} else {
			DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new PermissionResultCallback(this));
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results go to RzPermissionHelper after the base class has seen them.
		RzPermissionHelper.onPermissionResult(this, requestCode, grantResults);
	}
}
