/*
 * Tencent X5 (com.tencent.smtt) WebView subclass that applies fixed settings and registers
 * JavaScript bridges under several names. It keeps each bridge's page URL and listener in step
 * with its own. Loads go through the overridden loadUrl methods, which record addresses as
 * currentUrl and pass them to the bridges. loadUrl(String) records only http(s) addresses and can
 * show a cancellable loading dialog. Scroll changes become direction callbacks on a
 * WebScrollListener. Zoom and user agent can be switched between the default profile and an
 * other-browser profile.
 */
package cn.seltenix.app.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.dialog.LoadingDialog;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm;
import com.tencent.smtt.sdk.WebSettings.PluginState;
import com.tencent.smtt.sdk.WebSettings.ZoomDensity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

@SuppressLint("NewApi")
public class TX5WebView extends WebView {

	/**
	 * Page callback passed to the JavaScript, user and video bridges; null until setListener is
	 * called.
	 */
	WebPageListener listener;
	private JavascriptBridge javascriptBridge;
	private UserJsBridge userBridge;
	private WishFillJsBridge probBridge;
	private VideoJsBridge videoBridge;
	private ImageClickBridge imageBridge;
	
	/**
	 * While false, each http(s) load through loadUrl(String) asks the listener to showLoading.
	 */
	boolean pageLoadedNotified = false;
	WebChromeClient chromeClient = new CustomChromeClient(this);
	private WebViewClient webViewClient = new TX5WebViewClient(this);
	private Handler handler = new Handler();
	/**
	 * Holds only the most recent resize task; tasks already posted still run.
	 */
	private Runnable fetchHeightTask;
	private String userAgent = null;
	private String currentUrl;//当前WebView页面地址
	
	/**
	 * 滚动监听器
	 */
	private WebScrollListener scrollListener;
	
	private boolean showProgress = true; //是否显示进度
	LoadingDialog loadingDialog;

	@SuppressLint("SetJavaScriptEnabled")
	public TX5WebView(Context context, AttributeSet attrs) {
		super(context.createConfigurationContext(new Configuration()), attrs);

		// The clients come from field initializers, which run before this constructor body, so
		// they already refer to this view.
		this.setWebViewClient(webViewClient);
		
		this.setWebChromeClient(chromeClient);
		
		initSettings();
		try{
			// Removes these interface names from the view before the app's own bridges are added.
			this.removeJavascriptInterface("searchBoxJavaBridge_");
			this.removeJavascriptInterface("accessibility");
			this.removeJavascriptInterface("accessibilityTraversal");
		}catch(Exception | Error e){
		}
		
		// listener and currentUrl are still null at this point, so the bridges start without a
		// host or URL until setListener and loadUrl supply them.
		initBridges();
		initLongClick();
		
		this.getView().setClickable(true);
	}
	
	
	/**
	 * 初始化js桥接
	 */
	private void initBridges(){
		javascriptBridge = new JavascriptBridge();
		javascriptBridge.setHost(listener);
		javascriptBridge.setUrl(currentUrl);
		
		userBridge = new UserJsBridge();
		userBridge.setPageCallback(listener);
		userBridge.setPageUrl(currentUrl);
		
		probBridge = new WishFillJsBridge();
		probBridge.setUrl(currentUrl);
		
		videoBridge = new VideoJsBridge();
		videoBridge.setCurrentUrl(currentUrl);
		videoBridge.setCallback(listener);
		
		// Page scripts reach the bridges under these names; the prob bridge gets a URL but never a
		// listener.
		this.addJavascriptInterface(javascriptBridge, "yksapp");
		this.addJavascriptInterface(userBridge, "yksapp_user");
		this.addJavascriptInterface(probBridge, "yksapp_prob");
		this.addJavascriptInterface(videoBridge, "yksapp_video");
		
		// Starts with no listener, so clicks open the built-in image viewer until
		// setIWebViewImgOnClickListener supplies one.
		imageBridge = new ImageClickBridge(null);
		this.addJavascriptInterface(imageBridge, "yksPhoneObj");
	}
	
	/**
	 * 长按监听器
	 */
	private void initLongClick(){
		this.setOnLongClickListener(new QrDecodeHost(this));
	}
	
	private void initSettings(){
		WebSettings webSetting = this.getSettings();
		try{
			webSetting.setJavaScriptEnabled(true);
		}catch(Exception | Error e){
		}
		
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(false);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setUseWideViewPort(true);
		
		webSetting.setUserAgentString(DeviceUtils.getUserAgent((Context) null));
		webSetting.setSupportMultipleWindows(true);
		
		// setLoadWithOverviewMode 生效需要 setUseWideViewPort 方法设置为 true 
		// * 这里请注意如果 setUseWideViewPort 方法设置为 false 调用 setLoadWithOverviewMode 没有任何效果
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		
		try{
			webSetting.setPluginState(PluginState.ON);
			webSetting.setMediaPlaybackRequiresUserGesture(false);
		}catch(Exception | Error e){
		}
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		/**
		 * 设置滑动监听器
		 * 注意回调接口OnScrollChangeListener 是在API 23加入的
		 */
		try{
			if(Build.VERSION.SDK_INT > 23){
				this.setOnScrollChangeListener(new TX5ScrollChangeListener(this));
			}
		}catch(Exception | Error e){
		}
	}
	
	/**
	 * 取代setSupportZoom
	 */
	private void setSupportZoom(boolean flag){
		// true turns on built-in zoom, wide viewport and overview mode, and picks a default zoom
		// from the screen density; false turns all three off. Saved passwords and form data are
		// switched off on every call.
		WebSettings webSetting = this.getSettings();
		
		try{
			webSetting.setSavePassword(false);
			webSetting.setSaveFormData(false);
		}catch(Exception | Error e){
		}
		
		if(flag){
			webSetting.setBuiltInZoomControls(true);
			webSetting.setUseWideViewPort(true);
			
			// setLoadWithOverviewMode 生效需要 setUseWideViewPort 方法设置为 true 
			// * 这里请注意如果 setUseWideViewPort 方法设置为 false 调用 setLoadWithOverviewMode 没有任何效果
			webSetting.setLoadWithOverviewMode(true);
			try{
				int density = (int)DeviceUtils.getDensityDpi();
				// A density not listed here leaves the default zoom as it was.
				if(density == 240){
					webSetting.setDefaultZoom(ZoomDensity.FAR);
				}else if(density == 160){
					webSetting.setDefaultZoom(ZoomDensity.MEDIUM);
				}else if(density == 120){
					webSetting.setDefaultZoom(ZoomDensity.CLOSE);
				}else if(density == DisplayMetrics.DENSITY_XHIGH){
					webSetting.setDefaultZoom(ZoomDensity.FAR);
				}else if(density == DisplayMetrics.DENSITY_TV){
					webSetting.setDefaultZoom(ZoomDensity.FAR);
				}
				
			}catch(Exception | Error e){
			}
			
		}else{
			webSetting.setBuiltInZoomControls(false);
			webSetting.setUseWideViewPort(false);
			webSetting.setLoadWithOverviewMode(false);
		}
	}
	
	/**
	 * 根据网页内容高度延迟调整视图高度
	 *
	 * @param height 网页内容高度
	 */
	@JavascriptInterface
	public void fetchHeight(final float height) {
		// Converts page pixels to device pixels, e.g. height 500 at density 2.0 gives 1000. The
		// Handler was created with the view, so the resize runs on that thread's Looper 200 ms
		// later, not on the JavaScript bridge thread.
		int h = (int) (height * getResources().getDisplayMetrics().density);
		fetchHeightTask = new SetViewHeightTask(this, h);
		
		if(handler != null){
			handler.postDelayed(fetchHeightTask, 200);
		}
	}
	
	/**
	 * 微信内容 隐藏Header
	 */
	public void hideWechatHeader(){
		// Hides the first element of each class; these javascript: URLs go through
		// loadUrl(String), which neither changes currentUrl nor shows the loading dialog.
		loadUrl("javascript:document.getElementsByClassName('rich_media_title')[0].hidden=true;");
		loadUrl("javascript:document.getElementsByClassName('rich_media_meta_list')[0].hidden=true;");
	}
	
	/**
	 * 设置浏览器
	 */
	public void enableOtherBrowser(){
		WebSettings webSetting = this.getSettings();
		
		// The other-browser agent is fetched once and cached in userAgent for later calls.
		if(userAgent == null){
			userAgent = YksSysKeyValues.getOtherBrowserUserAgent();
		}
		
		webSetting.setUserAgentString(userAgent);
		setSupportZoom(true);
	}
	
	/**
	 * 恢复默认设置
	 */
	public void restoreDefaultSettings(){
		WebSettings webSetting = this.getSettings();
		// Reapplies the same agent initSettings uses and turns the zoom profile back off.
		webSetting.setUserAgentString(DeviceUtils.getUserAgent((Context) null));		
		setSupportZoom(false);
	}
	
	/**
	 * 重写带header参数的载入地址
	 */
	@Override
	public void loadUrl(String url, Map<String, String> extraHeaders){
		// Unlike loadUrl(String), this records any URL, including non-http ones, and shows no
		// loading indicator or dialog.
		super.loadUrl(url, extraHeaders);
		currentUrl = url;
		if(this.javascriptBridge != null){
			this.javascriptBridge.setUrl(currentUrl);
		}
		
		if(this.userBridge != null){
			this.userBridge.setPageUrl(currentUrl);
		}
		
		if(this.videoBridge != null){
			this.videoBridge.setCurrentUrl(currentUrl);
		}
	}
	
	/**
	 * 滚动监听实现
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		dispatchScroll(l, t, oldl, oldt);
	}
	
	private boolean contentReloaded = false;

	/**
	 * 网址内容重新加载一次以刷新页面（之后再调用不再加载）
	 */
	public void reloadContent(){
		// Only the first call reloads; later calls return at once for the life of this view.
		if(contentReloaded) return;
		contentReloaded = true;
		reload();
	}

	/**
	 * Replaces the listener used by yksPhoneObj clicks; passing null brings back the built-in
	 * image viewer.
	 */
	public void setIWebViewImgOnClickListener(ImageClickListener listener){
		if(this.imageBridge != null){
			imageBridge.setImageListener(listener);
		}		
	}
	
	public void setListener(WebPageListener listener){
		// The new listener goes to the three bridges that take one; the prob and image bridges are
		// not changed.
		this.listener = listener;
		
		if(javascriptBridge != null){
			javascriptBridge.setHost(listener);
		}
		
		if(userBridge != null){
			userBridge.setPageCallback(listener);
		}
		
		if(videoBridge != null){
			videoBridge.setCallback(listener);
		}		
	}
	
	public void setScrollListener(WebScrollListener scrollListener){
		this.scrollListener = scrollListener;
	}
	
	/**
	 * Made in code, set up (clients, settings, bridges) as one from a layout.
	 */
	public TX5WebView(Context context) {
		this(context, null);
		this.setBackgroundColor(85621);
	}
	
	/**
	 * Read on each loadUrl(String); false stops new loading dialogs from being created.
	 */
	public void setShowProgress(boolean showProgress){
		this.showProgress = showProgress;
	}
	
	/**
	 * A move of at least 2 px fires one direction callback: t - oldt >= 2 gives onScrollTop and
	 * oldt - t >= 2 gives onScrollBottom. For example, oldt 100 to t 110 fires onScrollTop. Moves
	 * of 0 or 1 px fire neither, and onScrollPosition gets t whenever a listener is set.
	 */
	final void dispatchScroll(int l, int t, int oldl, int oldt){
		if(scrollListener == null){
			return;
		}
		//根据滚动方向回调
		int scrollY = t;
		int scrollHeight = oldt - t;  
		
		if (t - oldt >= 2) {
          	scrollListener.onScrollTop();
		}
		
		if (scrollHeight>= 2) {
			scrollListener.onScrollBottom();
		}
		
		scrollListener.onScrollPosition(scrollY);
	}

	/**
	 * 只对以http或https开头的地址记录当前页面地址
	 */
	@Override
	public void loadUrl(String url) {
		//添加异常捕捉
		try {
			super.loadUrl(url);
		} catch (Exception e) {
		}
		
		// Only http(s) URLs update currentUrl and the bridges; javascript: and other schemes leave
		// them as they were.
		if(url != null && (url.startsWith("http://") || url.startsWith("https://"))){
			currentUrl = url;
			if(javascriptBridge != null){
				javascriptBridge.setUrl(currentUrl);
			}
			
			if(userBridge != null){
				userBridge.setPageUrl(currentUrl);
			}
			
			if(videoBridge != null){
				videoBridge.setCurrentUrl(currentUrl);
			}
			
			if(pageLoadedNotified == false && listener != null){
				listener.showLoading();
			}
			
		}
		
		/**
		 * 是否显示进度
		 */
		if(showProgress && !(url != null && url.startsWith("javascript:"))){
			loadingDialog = LoadingDialog.newInstance();
			loadingDialog.showCancel();
			loadingDialog.setCancelable(true);
			loadingDialog.setLoadingMessage("正在加载，请稍候！");
			
			loadingDialog.setOnCancelListener(new DialogCancelListener(TX5WebView.this));
			
			// If show() throws, the exception is caught and the load continues without a dialog.
			try{
				loadingDialog.show();
			}catch(Exception e){
			}
		}
	}
}
