/*
 * Connects a hosted web page to the native screen. Page requests arrive through the
 * WebViewListener methods and become changes to the title bar (title, search box, back button, up
 * to two right buttons), native photo and video pickers, players or shares, or they are passed on
 * to the WebViewCallback of the hosting screen. Scripts go back to the page as javascript: URLs,
 * loaded into whichever web view field is set: iWebView is tested first and webView is the
 * fallback. Pickers are created on first use and bound to that view; onPickerResult later hands
 * them activity results, and pickerFromActivity records which picker was started last. Pending
 * URLs and scripts from the page wait until the host calls flushPendingUrl or flushPendingJs.
 */
package cn.seltenix.app.widget.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.rtcplayer.AliRTCPlayerActivity;
import cn.seltenix.app.act.rtcplayer.BMVideoPlayerActivity;
import cn.seltenix.app.act.groups.GroupsPostAddActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.alirtc.RTCAuthInfo;
import cn.seltenix.app.model.video.VideoUploadParamsModel;
import cn.seltenix.app.model.web.PostAddJsonModel;
import cn.seltenix.app.model.web.TopBannerStyle;
import cn.seltenix.app.model.web.WebBtnLink;
import cn.seltenix.app.model.web.WebBtnStyle;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ShareImageUtils;
import cn.seltenix.app.utils.StatusBarUtils2;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.widget.YXUserEditText;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

public class WebViewPresenter implements WebViewListener {
	private BaseActivity activity;
	private IWebView iWebView;
	/**
	 * Set only by the second constructor; the first sets iWebView and leaves this null. The
	 * methods below choose the view by testing iWebView for null.
	 */
	private TX5WebView webView=null;
	WebViewCallback callback;
	/**
	 * Source code passed to the screenshot share calls. It starts at 0 and is replaced only by a
	 * non-negative code from shareWithScreenShot.
	 */
	private int photoSource=0;
	/**
	 * Read from a dimension resource in initViews and used as the right margin of rightBtn2 when
	 * the second button group is shown alone.
	 */
	private int rightLayoutMargin=0;
	private View backLayout,rightLayout,right2Layout,rootLayout;
    private ImageView backBtnImage,rightImage,rightImage2;
    private TextView rightBtn,rightBtn2,titleText;
    /**
     * Action strings of the two right buttons, as last stored by applyRightButton. Each is null
     * when its button was cleared. handleBackPress reads them when a button is tapped.
     */
    private String rightBtnUrl,rightBtnUrl2;
	private YXUserEditText searchInput;
	/**
	 * Pixel sizes read from resources in initViews. The small right margin is a third of the
	 * normal one by integer division: 31 px becomes 10 px.
	 */
	private int searchHeight=0,searchMarginLeft=0,searchMarginRightSmall=0,searchMarginRight=0;
	private VideoUploadHelper videoPicker;
	private PhotoPicker photoPicker;
	/**
	 * lastOpenUrl holds the decoded URL last sent to analytics, so repeats can be skipped.
	 * pendingUrl and pendingJs wait for their flush method. searchUrl is set only when a banner
	 * style turns search mode on, and it is cleared at the start of every setTopBannerStyle call.
	 */
	private String lastOpenUrl=null,pendingUrl,pendingJs=null,searchUrl=null;
	/**
	 * Set to true by pickPhotos and to false by the video paths and playVideo. While it is true,
	 * onPickerResult skips the video helper and offers results only to the photo picker.
	 */
	private boolean pickerFromActivity=false;
	/**
	 * Stored by onRtcAuthInfo and put into the live player intent by startLivePlayer. It is null
	 * until onRtcAuthInfo has run.
	 */
	private RTCAuthInfo authInfo;
	/**
	 * Implemented by the hosting screen. The cheack methods are asked to check a permission before
	 * a camera or album is opened. loadUrl is the route for scripts and navigation that must go
	 * through the host.
	 */
	public interface WebViewCallback extends WebPageListener {
		public void setBackUrl(String url);
		public void onFullScreenChanged(boolean fullScreen);
		@Override
		public void setTopTitle(String title);
		public void loadUrl(String url);
		public void openOrderPage(String dataType,String content);
		public void goBackOrFinish();
		public void cheackVideo();
		public void cheackCamera();
		public void cheackPhotoAlbumRead();
		public void cheackVideoAlbumRead();
		public void cheackLocationPem();
	}
	/**
	 * Both constructors look views up by id at once through initViews, so the activity layout must
	 * already be inflated.
	 */
	public WebViewPresenter(BaseActivity activity,IWebView iWebView, WebViewCallback callback){
		this.activity=activity;
		this.iWebView=iWebView;
		this.callback=callback;
		initViews();
	}
	public WebViewPresenter(BaseActivity activity,TX5WebView webView, WebViewCallback callback){
		this.activity=activity;
		this.webView=webView;
		this.callback=callback;
		initViews();
	}
	/**
	 * Title bar container found in initViews. It is the parent of the title, back icon, search box
	 * and both right button groups.
	 */
	View titleLayout;
	/**
	 * When titleLayout is missing, every lookup inside it is skipped and those fields stay null.
	 */
	private void initViews(){
		searchHeight=(int)this.activity.getResources().getDimension(R.dimen.web_top_search_height);
		searchMarginLeft=(int)this.activity.getResources().getDimension(R.dimen.web_top_search_marginleft);
		searchMarginRight=searchMarginLeft;
		searchMarginRightSmall=searchMarginRight/3;
		rootLayout=this.activity.findViewById(R.id.rootLayout);
		backLayout=this.activity.findViewById(R.id.back_layout);
		titleLayout=this.activity.findViewById(R.id.titleLayout);
		rightLayoutMargin=(int)this.activity.getResources().getDimension(R.dimen.top_rightbtn_margin);
		if(titleLayout!=null){
			titleText=(TextView)titleLayout.findViewById(R.id.title);
			backBtnImage=(ImageView)titleLayout.findViewById(R.id.btn_back);
			searchInput=(YXUserEditText)titleLayout.findViewById(R.id.topSearchInputLayout);
			if(searchInput!=null){
				EditText editText=searchInput.getEditText();
				editText.setSingleLine(true);
				editText.setMaxLines(1);
				editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
				editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// A search action or an unspecified action submits the query and consumes
						// the event. Other actions return false so default handling runs.
						if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
							submitSearch();
							return true;
						}
						return false;
					}
				});
				searchInput.addTextChangedListener(new ChangeInterface(){
					@Override
					public void afterTextChanged(String text) {
						// Only empty text and one-character text are reported to the page, and
						// only on API levels below 18 while the back button is visible. Longer
						// text sends nothing from here.
						int textLen=text.trim().length();
						if(textLen==0){
							if(Build.VERSION.SDK_INT<18&&backLayout!=null && backLayout.getVisibility()==View.VISIBLE){
								loadUrlOrOpen("javascript:yksSearchInputTyping('')");
							}
						}else if(textLen==1){
							if(Build.VERSION.SDK_INT<18&&backLayout!=null && backLayout.getVisibility()==View.VISIBLE){
								loadUrlOrOpen("javascript:yksSearchInputTyping('"+escapeJsString(text)+"')");
							}
						}
					}
				});
			}
			rightLayout=titleLayout.findViewById(R.id.right_layout);
			if(rightLayout!=null){
				rightBtn=(TextView)rightLayout.findViewById(R.id.rightBtn);
				rightImage=(ImageView)rightLayout.findViewById(R.id.rightImageView);
				if(rightBtn!=null){
					// The group starts INVISIBLE, which keeps its space in the layout, until
					// applyRightButton gives it content.
					rightLayout.setVisibility(View.INVISIBLE);
				}
			}
			right2Layout=titleLayout.findViewById(R.id.right2_layout);
			if(right2Layout!=null){
				rightBtn2=(TextView)right2Layout.findViewById(R.id.rightBtn2);
				rightImage2=(ImageView)right2Layout.findViewById(R.id.rightImageView2);
			}
		}
	}
	/**
	 * 搜索提交
	 */
	final void submitSearch(){
		String keyword=searchInput.getText().toString().trim();
		if(keyword.length()==0) return;
		String url=String.format("javascript:yksSearchSubmit('%s');",escapeJsString(keyword));
		callback.loadUrl(url);
	}
	/**
	 * 转义为JS单引号字符串内容
	 */
	private static String escapeJsString(String value){
		String text=String.valueOf(value);
		StringBuilder sb=new StringBuilder(text.length()+16);
		for(int i=0;i<text.length();i++){
			char c=text.charAt(i);
			if(c=='\\' || c=='\'' || c=='"' || c=='%' || c=='<' || c=='>' || c=='&'
					|| c<0x20 || c==0x2028 || c==0x2029){
				sb.append(String.format("\\u%04x",(int)c));
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * Runs the action of a tapped right button: type 0 selects the first group and any other value
	 * selects the second. Every path returns true.
	 */
	public boolean handleBackPress(int type){
	    View layoutObj=null;
		boolean haveRightBtn=false,isSearchInput=false;
		String btnUrl=null;
		if(type==0){
			layoutObj=rightLayout;
			btnUrl=rightBtnUrl;
		}else{
			layoutObj=right2Layout;
			btnUrl=rightBtnUrl2;
		}
		if(layoutObj!=null && layoutObj.getVisibility()==View.VISIBLE){
			haveRightBtn=true;
		}
		// Search mode counts only when the chosen button group is visible.
		if(haveRightBtn && null!=searchInput && searchInput.getVisibility()==View.VISIBLE){
			isSearchInput=true;
		}
		if(haveRightBtn){
			if(isSearchInput){
				// In search mode the first button's URL is used whichever type was passed,
				// provided it and searchUrl are both longer than three characters. Otherwise the
				// tap submits the search if back is visible, or leaves the page if it is not.
				if(searchUrl!=null && searchUrl.length()>3 && rightBtnUrl!=null && rightBtnUrl.length()>3){
					loadUrlOrOpen(rightBtnUrl);
				}else{
					if(backLayout!=null && backLayout.getVisibility()==View.VISIBLE){
						submitSearch();
					}else{
						this.callback.goBackOrFinish();
					}
				}
				return true;
			}else if(null!=btnUrl){
				btnUrl=btnUrl.trim();
				if(btnUrl.startsWith("yks://")){
					YksLinkRouter.handleYksLink(btnUrl);
					return true;
				}else if(btnUrl.startsWith("http://") || btnUrl.startsWith("https://")){
					// An http(s) URL containing xzq=1 is consumed here and is never loaded into
					// the page.
					if(btnUrl.indexOf("xzq=1")!=-1){
						int n=btnUrl.indexOf("?");
						if(n!=-1){
							String qstr=btnUrl.substring(n);
							Map<String,Object> qmap=StringUtils.parseQuery(qstr);
							if(qmap!=null){
								Object obj=qmap.get("userID");
								if(obj==null)obj=qmap.get("userId");
								String userID="";
								if(obj!=null)userID=obj.toString();
								userID="";
							}
						}
						Long userID=YksUserBaseModel.getInstance().getUserId();
						if(userID!=null && userID.longValue()>0){
							userID.longValue();
						}
						return true;
					}
					callback.loadUrl(btnUrl);
					return true;
				}else{
					if("close".equals(btnUrl)){
						finish();
						return true;
					}
					// A JSON array of WebBtnLink entries becomes a popup menu of their titles. If
					// the array cannot be parsed or is empty, nothing is shown.
					if(btnUrl.startsWith("[") && btnUrl.endsWith("]")){
						Type dataType=new TypeToken<List<WebBtnLink>>(){}.getType();
						List<WebBtnLink> data=JsonUtils.fromJson(btnUrl, dataType);
						if(data==null || data.size()==0){
							return true;
						}
						String[] items=new String[data.size()];
						for(int i=0;i<data.size();i++){
							items[i]=data.get(i).getTitle();
						}
						DialogUtils.showPopuMenu(items, new DialogUtils.PopuListener() {
							@Override
							public void itemSelect(int index) {
								// The index matches the order of items built above. Web URLs load
								// in the page; other URLs go through loadUrlOrOpen. Entries with
								// no URL do nothing.
								WebBtnLink item=data.get(index);
								String url=item.getUrl();
								if(url==null || url.length()==0){
									return;
								}
								if(url.startsWith("http://") || url.startsWith("https://")){
									callback.loadUrl(url);
								}else{
									loadUrlOrOpen(url);
								}
							}
						});
						return true;
					}
				}
				//直接加载
				try{
					// Any exception from the load is caught, so the tap still reports true.
					if(iWebView==null)webView.loadUrl(btnUrl);
					else iWebView.loadUrl(btnUrl);
				}catch (Exception ex){

				}
				return true;
			}
		}
        return true;
	}
	@Override
	public void finish(){
		if(activity!=null)activity.finish();
	}
	/**
	 * A javascript: URL runs in the current view. Anything else is handed to
	 * ActivityLauncher.openUrl. url must be non-null.
	 */
	final void loadUrlOrOpen(String url){
		if(url.startsWith("javascript:")){
			try{
				if(iWebView==null)webView.loadUrl(url);
				else iWebView.loadUrl(url);
			}catch (Exception ex){

			}
		}else{
			ActivityLauncher.openUrl(url);
		}
	}
	@Override
	public void showLoading(){
		if(callback!=null)callback.showLoading();
	}
	@Override
	public void onLoadError(){
		if(callback!=null)callback.onLoadError();
	}
	@Override
	public void onProgress(int eventType){
		if(callback!=null)callback.onProgress(eventType);
	}
	@Override
	public void checkLocationPermission(){
		callback.cheackLocationPem();
	}
	@Override
	public void startRpVerify(){
		// The video helper is created and bound on first use only. The feature flag decides
		// whether face authentication starts or a true result is reported at once.
		pickerFromActivity=false;
		if(videoPicker==null){
			videoPicker=new VideoUploadHelper();
			if(iWebView==null)videoPicker.bindX5WebView(webView);
			else videoPicker.bindWebView(iWebView);
		}
		if(FeatureFlags.isShareEnabled()){
			videoPicker.startFaceAuth();
		}else{
			videoPicker.reportRpResult(true);
		}
	}
	/**
	 * Results other than RESULT_OK are ignored. Request 9601 is the code startLivePlayer uses; its
	 * queueId and status extras go back to the page through liveExamQueueRefresh, and a missing
	 * extra arrives as the text "null".
	 */
	public void onPickerResult(int requestCode, int resultCode, Intent data){
		if(resultCode!=Activity.RESULT_OK){
			return;
		}
		if(requestCode==9601){
			//直播考试返回
			if(data==null)return;
			String tabIndex=data.getStringExtra("queueId");
			String status=data.getStringExtra("status");
			String url="javascript:liveExamQueueRefresh('"+escapeJsString(tabIndex)+"','"+escapeJsString(status)+"')";
			try{
				if(iWebView!=null)iWebView.loadUrl(url);
				else if(webView!=null)webView.loadUrl(url);
			}catch (Exception ex){

			}
			return;
		}
		// The video helper gets the first chance unless the photo picker was started last. If the
		// helper consumes the result, the method stops; otherwise the photo picker is offered it.
		boolean fail=true;
		if(!pickerFromActivity && null!=videoPicker){
			fail=!videoPicker.onActivityResult(requestCode,resultCode,data);
			if(!fail) return;
		}
		if(null!=photoPicker && photoPicker.onActivityResult(requestCode,resultCode,data)) {

		}
	}
	/**
	 * Both picker helpers may claim the action first. After them, 13 opens the live player, 9
	 * shares a screenshot now and 4 queues the same share as the app's pending task. Other ids do
	 * nothing.
	 */
	public void onNativeAction(int actionID){
		if(null!=videoPicker && videoPicker.onActionRequested(actionID)){
			return;
		}
		if(null!=photoPicker && photoPicker.handleAction(actionID)){
			return;
		}
		if(actionID==13){
			startLivePlayer();
			return;
		}
		if(actionID==9){
			if(iWebView==null) ShareImageUtils.shareTbsWebView(webView,photoSource);
			else ShareImageUtils.shareWebView(iWebView,photoSource);
			return;
		}
		if(actionID==4){
			BaoMingApp baomingApp=ActivityLauncher.getApp();
			if(baomingApp==null)return;
			// The Runnable reads photoSource and the view fields when it runs, not when it is
			// queued.
			baomingApp.setPendingTask(new Runnable() {
				@Override
				public void run() {
					if(iWebView==null) ShareImageUtils.shareTbsWebView(webView,photoSource);
					else ShareImageUtils.shareWebView(iWebView,photoSource);
				}
			});
		}
	}
	private void startLivePlayer(){
		// Needs a current Activity, or nothing happens. The activity is started for result with
		// 9601, so the host must pass that result to onPickerResult for the page to be told.
		Log.d("直播考试TAG","位置3:"+System.currentTimeMillis());
		Activity fromObj=DeviceUtils.getActivity();
		if(fromObj==null)return;
		Intent intent=new Intent(fromObj,AliRTCPlayerActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("authInfo",authInfo);
		intent.putExtras(b);
		fromObj.startActivityForResult(intent,9601);
	}
	@Override
	public void setTopTitle(String json) {
		// In search mode the title text goes into the search box; otherwise the host sets it.
		if(searchInput!=null && searchInput.getVisibility()==View.VISIBLE){
			searchInput.setText(json);
		}else{
			callback.setTopTitle(json);
		}
	}
	@Override
	public void setBackUrl(String url) {
		callback.setBackUrl(url);
	}
	@Override
	public void setPendingJs(String json) {
		pendingJs=json;
	}
	@Override
	public void setPendingUrl(String json) {
		pendingUrl=json;
	}
	public boolean flushPendingUrl(){
		// Runs the stored URL through the host once, then clears it. The return value tells the
		// caller whether anything ran; flushPendingJs below works the same way.
		if(pendingUrl!=null && pendingUrl.length()>0){
			callback.loadUrl(pendingUrl);
			pendingUrl=null;
			return true;
		}
		return false;
	}
	public boolean flushPendingJs(){
		if(pendingJs!=null && pendingJs.length()>0){
			callback.loadUrl(pendingJs);
			pendingJs=null;
			return true;
		}
		return false;
	}
	@Override
	public void invokeJsCallback(String callbackId) {
		// callbackId is used as a JS function name: "done" becomes done('true'). No javascript:
		// prefix is added before it goes to callback.loadUrl.
		if(callbackId==null || callbackId.length()==0)return;
		String javascript=callbackId+"('true')";
		callback.loadUrl(javascript);
	}
	@Override
	public void setRightButton(String dataType, String msg, String extra) {
		applyRightButton(0,dataType,msg,extra);
	}
	/**
	 * layoutIndex位置:0,1
	 */
	private void applyRightButton(int layoutIndex,String dataType, String msg,String extra){
		// dataType is the button text, msg the tap action and extra a JSON style, and each empty
		// string counts as null. lastTopBannerStyle takes the first non-null of extra, dataType
		// and msg; setTopBannerStyle later overwrites it with its own JSON.
		if(dataType!=null && dataType.length()==0)dataType=null;
		if(msg!=null && msg.length()==0)msg=null;
		if(extra!=null && extra.length()==0)extra=null;
		lastTopBannerStyle=extra;
		if(lastTopBannerStyle==null) lastTopBannerStyle=dataType;
		if(lastTopBannerStyle==null) lastTopBannerStyle=msg;
		View layout=null;
		TextView rightButton=null;
		ImageView btnImageView=null;
		if(layoutIndex==0){
			layout=rightLayout;
			rightButton=rightBtn;
			btnImageView=rightImage;
		}else{
			layout=right2Layout;
			rightButton=rightBtn2;
			btnImageView=rightImage2;
		}
		// With no text, action or style, the stored action is cleared and the group is hidden. The
		// group is hidden only when its button view exists.
		if(dataType==null && msg==null && extra==null){
			//没有按钮
			if(layoutIndex==0)rightBtnUrl=null;
			else rightBtnUrl2=null;
			if(rightButton!=null)layout.setVisibility(View.GONE);
			return;
		}
		// The action is stored even when the button view is missing.
		if(layoutIndex==0)rightBtnUrl=msg;
		else rightBtnUrl2=msg;
		if(rightButton==null){
			return;
		}
		if(dataType!=null){
			layout.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(dataType);
			btnImageView.setVisibility(View.GONE);
		}
		// An action that is a JSON array shows the "more" icon in place of text and returns before
		// any style is applied.
		if(msg!=null && msg.startsWith("[") && msg.endsWith("]")){
			//显示界面的popu菜单,图片按钮显示
			layout.setVisibility(View.VISIBLE);
			UiHelper.setMoreIcon(btnImageView);
			btnImageView.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.GONE);
			return;
		}
		// A gradient background is first reset to no stroke, a transparent fill and the default
		// text color, so a style from an earlier page does not carry over.
		Drawable btnBgObj=rightButton.getBackground();
		boolean isGradientDrawable=false;
		if(btnBgObj instanceof  GradientDrawable){
			isGradientDrawable=true;
			//默认颜色
			GradientDrawable gradientDrawable=(GradientDrawable)btnBgObj;
			gradientDrawable.setStroke(0,0);
			gradientDrawable.setColor(0);//透明
			rightButton.setTextColor(DeviceUtils.getColor(R.color.web_right_btn_color));
		}
		if(extra==null)return;
		extra=extra.trim();
		// A style shorter than two characters is ignored; "{}" passes this check and parses.
		if(extra.length()<2)return;
		Type dataType2=new TypeToken<WebBtnStyle>(){}.getType();
		WebBtnStyle data=JsonUtils.fromJson(extra, dataType2);
		if(data==null) return;
		String icon=data.getIcon();
        layout.setVisibility(View.VISIBLE);
		// An icon takes priority over text. Otherwise each color is applied only if it is longer
		// than two characters. Color.parseColor throws IllegalArgumentException for an unknown
		// color; that is caught, and any color already set stays.
		if(icon!=null && icon.length()>0){
			//图标
			btnImageView.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.GONE);
			ImageLoader.showResourceOrHide(btnImageView,icon);
		}else{
			btnImageView.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
			String color=data.getColor();//没有字体颜色不修改
			String bgColor=data.getBgColor();
			String borderColor=data.getBorderColor();
			try{
				if(color!=null && color.length()>2)rightButton.setTextColor(Color.parseColor(color));
				if(isGradientDrawable){
					GradientDrawable gradientDrawable=(GradientDrawable)btnBgObj;
					if(borderColor!=null && borderColor.length()>2)gradientDrawable.setStroke(2,Color.parseColor(borderColor));
					if(bgColor!=null && bgColor.length()>2)gradientDrawable.setColor(Color.parseColor(bgColor));
				}
			}catch (IllegalArgumentException ex){

			}
		}
	}
	@Override
	public boolean shouldOverrideUrl(String url) {
		if(callback!=null) return callback.shouldOverrideUrl(url);
		return false;
	}
	/**
	 * The last banner JSON that was applied, compared on each call so the same style is not
	 * applied twice in a row.
	 */
	private String lastTopBannerStyle=null;
	@Override
	public void setTopBannerStyle(String json) {
		// JSON that is null or shorter than three characters resets the bar to the defaults: no
		// floating content and no search box. Otherwise the JSON is parsed, and an unparsable
		// value returns before any view is changed.
		searchUrl=null;
		if(json!=null)json=json.trim();
		if(lastTopBannerStyle!=null && lastTopBannerStyle.equals(json))return;
		lastTopBannerStyle=json;
		TopBannerStyle data=null;
		if(json==null || json.length()<3){
			data=new TopBannerStyle();
			data.setFloatTop(false);
			data.setSearch(false);
		}else{
			data= JsonUtils.fromJson(json,
							new TypeToken<TopBannerStyle>() {
							}.getType());
		}
		if(data==null) return;
		if(data.isSearch())searchUrl=data.getUrl();
		// The web view that actually exists, which is the one whose top margin moves with the bar.
		View containerObj=iWebView!=null?iWebView:webView;
		// In a FrameLayout root the margin set here is replaced by the visibility block below: a
		// visible bar always gets the banner height, a hidden bar gets 0.
		if(rootLayout!=null && rootLayout instanceof FrameLayout){
			ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams) containerObj.getLayoutParams();
			if(data.isFloatTop()){
				params.topMargin=0;
			}else{
				params.topMargin=(int)activity.getResources().getDimension(R.dimen.top_blanner_height);
			}
			containerObj.setLayoutParams(params);
		}

		if(data.getVisible()){
			titleLayout.setVisibility(View.VISIBLE);
			if(rootLayout instanceof FrameLayout) {
				ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams) containerObj.getLayoutParams();
				params.topMargin=(int)activity.getResources().getDimension(R.dimen.top_blanner_height);
				containerObj.setLayoutParams(params);
			}
		}else{
			titleLayout.setVisibility(View.GONE);
			if(rootLayout instanceof FrameLayout) {
				ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams) containerObj.getLayoutParams();
				params.topMargin=0;
				containerObj.setLayoutParams(params);
			}
		}
		if(rootLayout!=null){
			//设置top banner背景颜色
			if(titleLayout!=null) {
				String color=data.getBgColor();
				// A color is used only when it is longer than five characters. "#ffffff" is
				// applied to the bar and the status bar, while "#fff" falls back to the default
				// background and a white status bar.
				if(color!=null && color.length()>5){
					titleLayout.setBackgroundColor(Color.parseColor(color));
					StatusBarUtils2.setStatusBarColorHex(color);
				}else{
					titleLayout.setBackgroundResource(R.drawable.header_title_bg);
					StatusBarUtils2.setStatusBarColorRes(R.color.white);
				}
			}
			//设置top banner的title颜色
			if(titleText!=null) {
				String color=data.getTitleColor();
				if(color!=null && color.length()>5){
					titleText.setTextColor(Color.parseColor(color));
				}
			}
		}
		//显示或隐藏返回按钮
		if(backLayout!=null){
			if(data.isBackBtnShow()){
				backLayout.setVisibility(View.VISIBLE);
			}else{
				backLayout.setVisibility(View.GONE);
			}
		}
        if(data.isSearch()){
        	//搜索输入
			searchInput.setVisibility(View.VISIBLE);
			if(titleText!=null)titleText.setVisibility(View.GONE);
			String summary=data.getTitle();
			// The box gets the title when it already holds text or the title is non-empty, so the
			// old text is replaced even when the new title is empty.
			if(searchInput.getText().toString().trim().length()!=0 || !TextUtils.isEmpty(summary))searchInput.setText(summary);
			String hint=data.getHint();
			searchInput.setHint(hint);
			ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)searchInput.getLayoutParams();
			if(params==null){
				params =new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, searchHeight);
			}
			// The left margin is added only when back is hidden, so the box does not start at the
			// screen edge.
			if(backLayout!=null && backLayout.getVisibility()==View.GONE){
				params.leftMargin=searchMarginLeft;
				searchInput.setLayoutParams(params);
			}else{
				params.leftMargin=0;
				searchInput.setLayoutParams(params);
			}
			String url=data.getUrl();
			// With a URL longer than one character, tapping the box opens that URL instead of
			// typing. Otherwise the click listener is removed and the box accepts input.
			if(url!=null && url.length()>1){
				searchInput.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadUrlOrOpen(url);
					}
				});
			}else{
				searchInput.setOnClickListener(null);
				searchInput.setFocusable(true);
				searchInput.setFocusableInTouchMode(true);
			}
			boolean hasRightBtn=false;
			if(data.getRightBtn()!=null || data.getRightBtn2()!=null){
				//有可能栽搜索提示里还会显示右边的按钮,则要求右边距窄一点
				hasRightBtn=true;
			}
			// The margin is narrower when either right button is defined, so the box leaves room
			// for it.
			if(!hasRightBtn){
				params.rightMargin=searchMarginRight;
			}else{
				params.rightMargin=searchMarginRightSmall;
			}
		}else{
			//title模式
			searchInput.setVisibility(View.GONE);
			if(titleText!=null){
				titleText.setVisibility(View.VISIBLE);
				String summary=data.getTitle();
				if(titleText!=null) titleText.setText(summary);
				else setTopTitle(summary);
			}
		}
		//back按钮图标
		if(backBtnImage!=null){
			String icon=data.getBackIcon();
			if(icon!=null && icon.trim().length()>0){
				ImageLoader.showResourceOrHide(backBtnImage,icon);
			}else{
				backBtnImage.setImageResource(R.mipmap.ic_back_btn_black);
			}
		}
		//设置右按钮
		applyRightButton(0,data.getRightBtn(),data.getRightBtnUrl(),data.getRightBtnStyle());
		applyRightButton(1,data.getRightBtn2(),data.getRightBtnUrl2(),data.getRightBtnStyle2());
		// Stored again because applyRightButton overwrote it.
		lastTopBannerStyle=json;
		// When both groups show, the second sits left of the first, and its right margin is zeroed
		// if the first shows an icon. When only the second shows, it aligns to the parent's right
		// edge with rightLayoutMargin.
		if(right2Layout!=null && right2Layout.getVisibility()==View.VISIBLE){
			if(rightLayout!=null && rightLayout.getVisibility()==View.VISIBLE){
				//全都显示
				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)right2Layout.getLayoutParams();
				if(Build.VERSION.SDK_INT>=17) params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.LEFT_OF,R.id.right_layout);
                right2Layout.setLayoutParams(params);
                if(rightImage.getVisibility()==View.VISIBLE){
					ViewGroup.MarginLayoutParams params2=(ViewGroup.MarginLayoutParams) rightBtn2.getLayoutParams();
					params2.rightMargin=0;
					rightBtn2.setLayoutParams(params2);
				}
			}else{
				//单独显示
				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)right2Layout.getLayoutParams();
				if(Build.VERSION.SDK_INT>=17) params.removeRule(RelativeLayout.LEFT_OF);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				right2Layout.setLayoutParams(params);
				ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) rightBtn2.getLayoutParams();
				margin.rightMargin=rightLayoutMargin;
				rightBtn2.setLayoutParams(margin);
			}
		}
	}
	@Override
	public void openOrderPage(String dataType, String msg) {
		callback.openOrderPage(dataType,msg);
	}
	@Override
	public void setLeftButton(String imageUrl, String title) {
		// An empty image URL clears the back URL. Otherwise the title argument is passed on as the
		// back URL.
		if(imageUrl==null || imageUrl.trim().length()==0){
			callback.setBackUrl(null);
			return;
		}
		callback.setBackUrl(title);
	}
	@Override
	public void openPostAdd(String json) {
		// A post is opened only when the JSON parses and carries a group ID.
		PostAddJsonModel data=JsonUtils.fromJson(json,
				new TypeToken<PostAddJsonModel>() {
				}.getType());
		if(data==null || data.getGroupID()==null)return;
		Intent intent=new Intent(DeviceUtils.getCurrentContext(), GroupsPostAddActivity.class);
		intent.putExtra("jsonModel",data);
		ActivityLauncher.startActivity(intent);
	}
	@Override
	public void onPageFinished(String dataType, String url) {
		// The URL is cut at the first ticket parameter and then URL-decoded: p?x=1&ticket=abc
		// becomes p?x=1. A marker at index 0 is not cut, and a decoding failure leaves the text as
		// it was.
		int idx=url.indexOf("&ticket=");
		if(idx==-1)idx=url.indexOf("?ticket=");
		if(idx>0)url=url.substring(0,idx);
		try{
			if(lastOpenUrl!=null)lastOpenUrl= URLDecoder.decode(lastOpenUrl,"UTF-8");
			url=URLDecoder.decode(url,"UTF-8");
		}catch (Exception ex){

		}
		boolean needLish=true;
		// An analytics event is sent only when the decoded URL differs from the previous one, so a
		// reload of the same page is not counted twice.
		if(lastOpenUrl!=null && lastOpenUrl.equals(url)) needLish=false;
		if(needLish){
			AnalyticsHelper.trackUrlEvent("app_web_h5_open_onclick",url, lastOpenUrl);
			lastOpenUrl=url;
		}
		if(callback!=null) callback.onPageFinished(dataType,url);
	}
	@Override
	public void loadUrl(String url) {
		if(iWebView!=null){
			try{
				iWebView.loadUrl(url);
			}catch (Exception ex){

			}
		}else if(webView!=null){
			try{
				webView.loadUrl(url);
			}catch (Exception ex){

			}
		}
	}
	@Override
	public void pickPhotos(boolean hasCamera,boolean hasPhoto,int maxCount) {
		// maxCount is at least 1, so 0 becomes 1. The picker is created and bound once and reset
		// on later calls. With no source allowed the camera is used; with both allowed an action
		// sheet lets the user choose.
		pickerFromActivity=true;
		if(maxCount<1)maxCount=1;
		if(photoPicker==null){
			photoPicker=new PhotoPicker();
			if(iWebView==null)photoPicker.setWebView(webView);
			else photoPicker.setWebView(iWebView);
		}else{
			photoPicker.reset();
		}
		photoPicker.setMaxCount(maxCount);
		if(!hasCamera && !hasPhoto) hasCamera=true;
		if(hasCamera && hasPhoto){
			DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new CameraAlbumPermissionListener(this));
			return;
		}
		if(hasCamera){
			callback.cheackCamera();
			return;
		}
		if(hasPhoto){
			callback.cheackPhotoAlbumRead();
			return;
		}
	}
	public void hideBaiduTikuTip(){
		// Only on pages under the host prefix checked below, a script is injected that hides the
		// element with id navbar, removes the body's top padding and hides every element of class
		// to-app.
		if(iWebView==null && webView==null) return;
		String url=null;
		if(iWebView!=null){
			url=iWebView.getUrl();
		}else if(webView!=null){
			url=webView.getUrl();
		}
		if(url==null) return;
		if(url.startsWith("https://tiku.baidu.com/")){
			String script="javascript:hideBauDuTiKuTip();function hideBauDuTiKuTip(){var elementObj=document.getElementById('navbar');if(elementObj){elementObj.style.display='none';document.getElementsByTagName(\"body\")[0].style.paddingTop=0;}var list = document.getElementsByClassName('to-app');if(list){for (var i = 0; i < list.length; i++){list[i].style.display='none';}}return false;}";
			if(iWebView!=null){
				iWebView.loadUrl(script);
			}else if(webView!=null){
				webView.loadUrl(script);
			}
		}
	}
	@Override
	public void enableFullscreen(String type){
		// The value "1" enters full screen, and any other value, null included, exits it. Either
		// change runs after 500 ms on the activity's handler and is skipped when there is no
		// handler.
		Handler handler=activity.getHandler();
		if(handler==null) return;
		if(!"1".equals(type)){
			handler.postDelayed(new ExitFullScreenTask(this),500);
		}else{
			handler.postDelayed(new EnterFullScreenTask(this),500);
		}

	}
	/**
	 * Adds flag to uiOptions only when all its bits are already set on the decor view, so an
	 * existing light status bar survives the switch.
	 */
	public int computeUiVisibility(Window window,int uiOptions,int flag) {
		int systemUiVisibility=window.getDecorView().getSystemUiVisibility();
		boolean res=(systemUiVisibility&flag)==flag;
		if(res){
			uiOptions|=flag;
		}
		return uiOptions;
	}
	/**
	 * 沉浸式
	 */
	final void enterFullScreen(){
		int uiOptions=-1;
		// From API 23 the light status bar flag is kept if it was set; older versions use the
		// fixed set of hide and layout flags.
		if(Build.VERSION.SDK_INT>=23){
			uiOptions=computeUiVisibility(activity.getWindow(),View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_FULLSCREEN
					|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}else{
			uiOptions= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_FULLSCREEN
					|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// From Lollipop the status bar is made transparent. On KitKat the translucent flag is set
		// directly on the window attributes.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().setStatusBarColor(0);
		}else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			activity.getWindow().getAttributes().flags|= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
	}
	final void exitFullScreen(){
		int uiOptions=-1;
		// Only the layout flags are kept, so content still lays out under the bars while they
		// become visible again.
		if(Build.VERSION.SDK_INT>=23){
			uiOptions=computeUiVisibility(activity.getWindow(), View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}else{
			uiOptions=View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					;
		}
		activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		StatusBarUtils2.setLightStatusBarIcons(activity);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	@Override
	public void pickVideo(VideoUploadParamsModel params) {
		// params must be non-null. With no source allowed the camera is used; with both allowed an
		// action sheet lets the user choose. Each path asks the host for a permission check first.
		pickerFromActivity=false;
		if(videoPicker==null){
			videoPicker=new VideoUploadHelper();
			if(iWebView==null)videoPicker.bindX5WebView(webView);
			else videoPicker.bindWebView(iWebView);
		}
		videoPicker.setUploadParams(params);
		boolean hasCamera=params.isCamera(),hasAlbum=params.isAlbum();
		if(!hasCamera && !hasAlbum) hasCamera=true;
		if(hasCamera && hasAlbum){
			DialogUtils.actionSheet("视频来源", ActionSheetItems.VIDEO_SOURCES, new VideoPermissionListener(this));
			return;
		}
		if(hasCamera){
			callback.cheackVideo();
			return;
		}
		if(hasAlbum){
			callback.cheackVideoAlbumRead();
			return;
		}
	}
	@Override
	public void onVideoUploadParams(VideoUploadParamsModel params) {
		// An album-only request picks an existing video. Every other combination records a new one
		// with these params.
		pickerFromActivity=false;
		if(videoPicker==null){
			videoPicker=new VideoUploadHelper();
			if(iWebView==null)videoPicker.bindX5WebView(webView);
			else videoPicker.bindWebView(iWebView);
		}
		if(!params.isCamera() && params.isAlbum()){
			videoPicker.pickVideoForUpload(params);
		}else{
			videoPicker.setUploadParams(params);
			videoPicker.startRecording();
		}
	}
	@Override
	public void playVideo(String dataType,String msg,  boolean autoPlay) {
		// msg is the video URL and dataType the optional id. autoPlay is also sent as the "delete"
		// extra. When it is true, the player starts for result 9001 from the current Activity.
		pickerFromActivity=false;
		Intent playerActivity=new Intent(DeviceUtils.getCurrentContext(),BMVideoPlayerActivity.class);
		playerActivity.putExtra("url",msg);
		if(dataType!=null) playerActivity.putExtra("id",dataType);
		playerActivity.putExtra("delete",autoPlay);
		if(!autoPlay){
			DeviceUtils.startActivitySafely(playerActivity);
		}else{
			Activity fromObj=DeviceUtils.getActivity();
			if(fromObj==null)return;
			fromObj.startActivityForResult(playerActivity, 9001);
		}
	}

	@Override
	public void shareWithScreenShot(int code) {
		// A negative code keeps the previous share source.
		if(code>=0)photoSource=code;
		callback.cheackPhotoAlbumRead();
	}
	@Override
	public void onRtcAuthInfo(RTCAuthInfo authInfo) {
		Log.d("直播考试TAG","位置2:"+System.currentTimeMillis());
		// Both pickers are dropped, so their next use creates and binds new ones. The auth info is
		// stored for startLivePlayer, and the host is asked to check camera permission.
		this.videoPicker=null;
		this.photoPicker=null;
		this.authInfo=authInfo;
		callback.cheackVideo();
	}
}
