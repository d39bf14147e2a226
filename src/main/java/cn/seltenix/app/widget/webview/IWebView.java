/*
 * A WebView subclass that applies its settings, registers four JavaScript bridge objects plus an
 * image-click bridge, and keeps the bridges told of the current page URL. Each constructor creates
 * the view and chrome clients, but they are attached only when initWebView (or init) runs.
 * initWebView also builds the bridges, so a loadUrl before it updates no bridge. loadUrl records
 * http(s) URLs, pushes them into each existing bridge, and shows a cancellable loading dialog
 * unless the URL is a javascript: call. Scroll changes are turned into direction and position
 * callbacks for a WebScrollListener.
 */
package cn.seltenix.app.widget.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.dialog.LoadingDialog;

import java.lang.reflect.Method;
import java.util.Map;

@SuppressLint("NewApi")
public class IWebView extends WebView {
	
	public static final String TAG = "IWebView";
	
	/**
	 * True after clearCache and until initWebView runs again.
	 */
	boolean cleared = false;
	// WebViewClient对象类，处理WebView各种情况应对事件的监听
	WebViewClient viewClient;
	// WebChromeClient对象类，主要用来帮助WebView处理Javascripts的对话框、网站图标、网站标题以及网页加载的进度等
	WebChromeClient chromeClient;
	// 设置
	private WebSettings settings;
	// 加载进度对话框
	LoadingDialog loadingDialog;

	/**
	 * Browser user-agent string, fetched on the first useBrowserUserAgent call and reused on later
	 * calls.
	 */
	private String userAgent = null;
	
	private boolean showProgress = true;
	
	public IWebView(Context context) {
		super(context);
		viewClient = new WebViewClientImpl(this);
		chromeClient = new WebChromeClientImpl(this);
	}
	
	@Deprecated
	public IWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
		viewClient = new WebViewClientImpl(this);
		chromeClient = new WebChromeClientImpl(this);
	}
	
	@TargetApi(21)
	public IWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		// The superclass gets a context created from an empty Configuration rather than the
		// caller's context; the two-argument constructor does the same.
		super(context.createConfigurationContext(new Configuration()), attrs, defStyle, defStyleRes);
		viewClient = new WebViewClientImpl(this);
		chromeClient = new WebChromeClientImpl(this);
	}
	
	public IWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		viewClient = new WebViewClientImpl(this);
		chromeClient = new WebChromeClientImpl(this);
	}
	
	public IWebView(Context context, AttributeSet attrs) {
		super(context.createConfigurationContext(new Configuration()), attrs);
		viewClient = new WebViewClientImpl(this);
		chromeClient = new WebChromeClientImpl(this);
	}

	/**
	 * Called at the end of initWebView, after the clients and bridges are in place.
	 */
	private void initListeners() {
		try {
			// Runs only above API 23 (M), that is from 24 up; any throwable is swallowed so the
			// long-click listener below is still set.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				this.setOnScrollChangeListener(new ScrollChangeListener(this));
			}
		} catch (Exception | Error e) {}
		
		this.setOnLongClickListener(new LongClickListener(this)); //监听长按事件
	}
	
	/**
	 * 设置是否支持缩放
	 */
	private void setSupportZoom(boolean supportZoom) {
		WebSettings ws = this.getSettings();
		
		if (supportZoom) {
			ws.setBuiltInZoomControls(true); // 设置显示缩放工具
			ws.setUseWideViewPort(true);
			ws.setLoadWithOverviewMode(true);
			// Maps screen density to a default zoom: high, extra-high and TV get FAR, medium gets
			// MEDIUM, low gets CLOSE. Any other density, for example 480 (xxhdpi), leaves the
			// default zoom as it was. Errors are swallowed, so the zoom-control settings above
			// still hold.
			try {
				int density = (int) DeviceUtils.getDensityDpi();
				if (density == DisplayMetrics.DENSITY_HIGH) {
					ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
				} else if (density == DisplayMetrics.DENSITY_MEDIUM) {
					ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
				} else if (density == DisplayMetrics.DENSITY_LOW) {
					ws.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
				} else if (density == DisplayMetrics.DENSITY_XHIGH) {
					ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
				} else if (density == DisplayMetrics.DENSITY_TV) {
					ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
				} 
			} catch (Exception | Error e) {
			}
		} else {
			ws.setBuiltInZoomControls(false); // 不显示缩放工具
			ws.setUseWideViewPort(false);
			ws.setLoadWithOverviewMode(false);
		}
	} 
	
	/** 标记已清理，并清理缓存 */
	@Override
    public void clearCache(boolean disk) {
        // Set before anything else, so it is true even if onPause or the superclass clear throws.
        cleared = true;
		// An exception from onPause is swallowed so the cache is still cleared.
		try {
			onPause();
		} catch (Exception e) {}
        super.clearCache(disk);
    }
    
    @Override
    public void destroy() {
    	this.getSettings().setBuiltInZoomControls(true);
    	this.setVisibility(View.GONE);
    	super.destroy();
    }
	
	//region 单独使用JS接口
	private String currentUrl;
	/**
	 * These bridges stay null until initWebView creates them; every setter and loadUrl checks for
	 * null before forwarding.
	 */
	private JavascriptBridge jsBridge;
	private UserJsBridge userBridge; 
	private WishFillJsBridge problemBridge;
	private VideoJsBridge videoBridge; //视频上传接口
	private ImageClickListener jsCallback;
	private WebScrollListener scrollListener;
	
	public String getCurrentURLStr() {
		return this.currentUrl;
	}
	
	@Override
	public void loadUrl(String url, Map<String, String> headers) {
		// Unlike loadUrl(String), this overload records any URL, not only http(s), and shows no
		// loading dialog and makes no showLoading call.
		super.loadUrl(url, headers);
		
		this.currentUrl = url;
		if (jsBridge != null) jsBridge.setUrl(currentUrl);
		if (userBridge != null) userBridge.setPageUrl(currentUrl);
		if (videoBridge != null) videoBridge.setCurrentUrl(currentUrl);
		if (problemBridge != null) problemBridge.setUrl(currentUrl);
	}
	
	/**
	 * 监听Web页面的滚动事件
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		this.dispatchScroll(l, t, oldl, oldt);
	}
	
	/** 分发滚动事件 */
	final void dispatchScroll(int l, int t, int oldl, int oldt) {
		// Direction callbacks need a change of at least 2 pixels. Going from t=100 to t=103 calls
		// onScrollTop, then onScrollPosition(103); 100 to 99 calls only onScrollPosition(99); 100
		// to 97 calls onScrollBottom. The position is reported on every call that has a listener.
		if (this.scrollListener == null) return;
		if (t - oldt >= 2) {
			this.scrollListener.onScrollTop();
		} 
		if (oldt - t >= 2) {
			this.scrollListener.onScrollBottom();
		}
		this.scrollListener.onScrollPosition(t);
	}
	
	/**
	 * Page listener shared with the bridges. It can be set before or after initWebView, because
	 * setListener forwards it to existing bridges and initWebView hands the field to new ones.
	 */
	WebPageListener listener;
	/**
	 * While this is false, loading an http(s) URL calls listener.showLoading.
	 */
	boolean listenerNotified = false;

	/**
	 * Forwarded to jsBridge, userBridge and videoBridge; problemBridge does not receive this
	 * listener.
	 */
	public void setListener(WebPageListener listener) {
		this.listener = listener;
		if (this.jsBridge != null) this.jsBridge.setHost(listener);
		if (this.userBridge != null) this.userBridge.setPageCallback(listener);
		if (this.videoBridge != null) this.videoBridge.setCallback(listener);
	}
	
	public void setScrollListener(WebScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
	
	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	private WishFillBridgeHandler wishFillListener;
	/**
	 * Like listener, it goes to userBridge and problemBridge now if they exist; otherwise
	 * initWebView hands it to them.
	 */
	public void setWishFillListener(WishFillBridgeHandler listener){
		this.wishFillListener = listener;
		
		if (this.userBridge != null) {
			this.userBridge.setWishFillCallback(listener);
		}
		if (this.problemBridge != null) {
			this.problemBridge.setHandler(listener);
		}
	}
	
	public void useBrowserUserAgent() {
		WebSettings settings = this.getSettings();
        if (userAgent == null) {
        	userAgent = YksSysKeyValues.getOtherBrowserUserAgent();
        }
        
        settings.setUserAgentString(userAgent);
        this.setSupportZoom(true);
	}
	
	public void useDefaultUserAgent() {
		WebSettings settings = this.getSettings();
		// Restores the same user agent initWebView sets and turns zoom support off, undoing
		// useBrowserUserAgent.
		settings.setUserAgentString(DeviceUtils.getUserAgent((Context) null));
		this.setSupportZoom(false);
	}
	
	public void init() {
		// Same as initWebView with no image-click callback.
		this.initWebView(null);
	}
	
	public void initWebView(ImageClickListener callback) {
   		// Can run again on the same view: that resets cleared and creates new bridge objects under
   		// the same JavaScript names.
   		this.jsCallback = callback;
   		
   		this.settings = this.getSettings();

		cleared = false;
		//设置WebView属性
		settings.setDefaultTextEncodingName("utf-8");
		try {
			if(Build.VERSION.SDK_INT >= 21){
				//以兼容模式加载混合内容
				settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		settings.setBlockNetworkImage(true);// 把图片加载放在最后来加载渲染
		
		// 不保存密码和表单数据
		try {
			settings.setSavePassword(false);
			settings.setSaveFormData(false);
		} catch (Exception | Error e) {
		}
		try {
			// 启用JavaScript
			settings.setJavaScriptEnabled(true);
		} catch (Exception | Error e) {
		}
		// 禁止通过 file url 加载的 Javascript 读取其他的本地文件
		try {
			settings.setAllowFileAccessFromFileURLs(false);
		} catch (Exception | Error e) {
		}
		try {
			if (Build.VERSION.SDK_INT >= 16) {
				// The setter is found by reflection. If it is missing, getMethod throws
				// NoSuchMethodException, which the catch swallows, and the setting stays
				// unchanged.
				Method setUA = settings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{Boolean.TYPE});
				if(setUA != null){
					setUA.invoke(settings, false);
				}
			}
		} catch (Exception | Error e) {
		}
		try {
			// 开启DOM storage API 功能
			settings.setDomStorageEnabled(true);
			// 开启database storage API 功能
			settings.setDatabaseEnabled(true);
			// 设置 Application Caches 大小
			settings.setAppCacheMaxSize(1024 * 1024 * 8);
		} catch (Exception | Error e) {
		}

		// 设置Application Caches 缓存目录
		// 开启 Application Caches 功能
		try {
			// If getting the activity's cache directory fails, the file-access, app-cache and
			// media-gesture settings below are skipped as well, because they share this try block.
			String appCachePath = DeviceUtils.getActivity().getCacheDir().getAbsolutePath();
			settings.setAppCachePath(appCachePath);
			// 设置可访问文件
			settings.setAllowFileAccess(true);
			settings.setAppCacheEnabled(true);
			
			settings.setMediaPlaybackRequiresUserGesture(false); // 设置视频播放时不需要手动操作
		} catch (Exception | Error e) {
		}
		
		// 设置通过js去加载window.open
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		// 设置User-Agent
		settings.setUserAgentString(DeviceUtils.getUserAgent((Context) null));
		// 自动加载图片
		if (Build.VERSION.SDK_INT >= 19) { // 图像渲染
			// Images load automatically only from API 19; below that, automatic image loading is
			// turned off.
			settings.setLoadsImagesAutomatically(true);
		} else {
			settings.setLoadsImagesAutomatically(false);
		}
		
		// The image-click bridge is registered as "yksPhoneObj" only above API 17, that is from 18
		// up; older versions give pages no such object.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			this.addJavascriptInterface(new ImageClickBridge(this.jsCallback), "yksPhoneObj");
		}
		try {
			settings.setPluginState(WebSettings.PluginState.ON);
		} catch (Exception | Error e) {
		}
		// 设置滚动条隐藏在侧边
		this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 移除系统默认注入的JS接口
		try {
			// These names are removed before the app's own bridges are added below.
			this.removeJavascriptInterface("searchBoxJavaBridge_");
			this.removeJavascriptInterface("accessibility");
			this.removeJavascriptInterface("accessibilityTraversal");
		} catch (Exception | Error e) {
		}

		// Each new bridge gets currentUrl, which is null if no page has loaded yet; later loadUrl
		// calls update it. The listener and wishFillListener in place at this moment are handed
		// over.
		this.jsBridge = new JavascriptBridge();
		this.jsBridge.setUrl(this.currentUrl);
		this.jsBridge.setHost(listener);
		
		this.userBridge = new UserJsBridge();
		this.userBridge.setPageUrl(this.currentUrl);
		this.userBridge.setPageCallback(listener);
		this.userBridge.setWishFillCallback(this.wishFillListener);
		
		this.problemBridge = new WishFillJsBridge();
		this.problemBridge.setUrl(this.currentUrl);
		this.problemBridge.setHandler(wishFillListener);
		
		this.videoBridge = new VideoJsBridge();
		this.videoBridge.setCurrentUrl(this.currentUrl);
		this.videoBridge.setCallback(listener);
		
		// Pages reach the four bridges under these JavaScript names.
		this.addJavascriptInterface(this.jsBridge, "yksapp");
		this.addJavascriptInterface(this.userBridge, "yksapp_user");
		this.addJavascriptInterface(this.problemBridge, "yksapp_prob");
		this.addJavascriptInterface(this.videoBridge, "yksapp_video");
		// The clients are attached only here, so a view that never runs initWebView uses none of
		// this class's clients.
		this.setWebViewClient(this.viewClient);
		this.setWebChromeClient(this.chromeClient);
		
		this.initListeners();
	}
   	
   	@Override
   	public void loadUrl(String url) {
   		super.loadUrl(url);
   		
   		if (url != null
   				&& (url.startsWith("http://") || url.startsWith("https://"))) {
   			this.currentUrl = url;

   			if (this.jsBridge != null) this.jsBridge.setUrl(currentUrl);
   			if (this.userBridge != null) this.userBridge.setPageUrl(currentUrl);
   			if (this.videoBridge != null) this.videoBridge.setCurrentUrl(currentUrl);
   			if (this.problemBridge != null) this.problemBridge.setUrl(currentUrl);
   			
   			//加载http(s)链接时通知监听者
   			if (!this.listenerNotified && this.listener != null) {
   				this.listener.showLoading();
   			}
   		} 
   		
   		//显示可取消的加载提示
   		if (this.showProgress && !(url != null && url.startsWith("javascript:"))) {
   			// A new dialog is created on each qualifying call. javascript: URLs, such as the
   			// result callbacks VideoUploadHelper runs, skip it; a null url still shows it when
   			// showProgress is on.
   			loadingDialog = LoadingDialog.newInstance();
   			loadingDialog.showCancel();
   			loadingDialog.setCancelable(true);
   			loadingDialog.setLoadingMessage("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u5019\uff01");
   			// Cancelling the dialog goes to a CancelListener bound to this view.
   			loadingDialog.setOnCancelListener(new CancelListener(this));
   	   		loadingDialog.show();
   		}
   	}
    //endregion
}
