/*
 * Answers JavaScript calls from a WebView page, reading user and login data and triggering app
 * actions. Every entry point, directly or via reqOrderCallback, returns early unless setPageUrl
 * stored a URL that FeatureFlags.ServiceUrls.isInternalUrl accepts, and many also need the
 * setPageCallback listener; a failed gate yields a fixed default such as "", null, "0" or "1", not
 * an error. Getters read LoginInfoCache, UserInfoCache, YksUserBaseModel or AppPrefs; writes
 * update LoginInfoCache then refresh through UserUtils; wish-list calls go to the
 * setWishFillCallback handler. executeMethod offers most of these through one JSON call chosen by
 * its "action" key.
 */
package cn.seltenix.app.widget.webview;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.seltenix.app.act.school.SchoolGroupsListActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.QrCodeUtils;
import cn.seltenix.app.utils.SchoolInfoBridge;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.callbacks.UserUtils;

import java.util.Map;

public class UserJsBridge {
	/**
	 * While null, each JavaScript entry point returns its default at once.
	 */
	private String pageUrl = null;
	/**
	 * Several methods refuse to act while this is null, and WebViewListener-only calls are made
	 * after an instanceof check.
	 */
	WebPageListener pageCallback;
	/**
	 * Target of the wish-list calls; while null those methods return their defaults.
	 */
	private WishFillBridgeHandler wishFillCallback;
	
	/**
	 * 设置页面路径
	 * @param url
	 */
	public void setPageUrl(String url) {
		// This is the URL tested by isInternalUrl on every call, so changing it changes which
		// methods respond.
		this.pageUrl = url;
	}
	
	/**
	 * 设置回调监听器
	 * @param l
	 */
	public void setPageCallback(WebPageListener l) {
		this.pageCallback = l;
	}
	
	public void setWishFillCallback(WishFillBridgeHandler l) {
		this.wishFillCallback = l;
	}

	/**
	 * 提交志愿
	 * @param pbType    pbID的类型
	 * @param pbID      院校专业
	 * @param groupNum  志愿代码
	 */
	@JavascriptInterface
    public boolean addToWishListWithPbTypeAndPbID(String pbType, final String pbID, final String groupNum) {
	    //如果只是网页，则不进行后续处理
	    if(pageUrl == null) return false;
	    
        // A listener must be registered even though this method only talks to the wish-fill
        // handler.
        if(pageCallback == null) return false;
        
        //如果不是内置的地址，则不生效
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return false;
        
        if(wishFillCallback == null) return false;
        // groupNum must be a decimal integer within long range, e.g. "12" gives 12L; null or text
        // such as "A1" makes Long.parseLong throw NumberFormatException, which is not caught here.
        wishFillCallback.addToWishList(pbType, pbID, Long.parseLong(groupNum));
        // true only means the handler was called, not that the item was accepted.
        return true;
	}

    /**
     * 撤回志愿
     * @param pbType    pbID的类型
     * @param pbID      院校专业
     * @param groupNum  志愿代码
     * @return
     */
    @JavascriptInterface
    public boolean removeFromWishListWithPbTypeAndPbIDAndGroupNum(String pbType, String pbID, String groupNum) {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return false;

        if(pageCallback == null) return false;

        //如果不是内置的地址，则不生效
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return false;

        if(wishFillCallback == null) return false;
        // Same gates and parsing as the add method, including the uncaught NumberFormatException
        // on a non-numeric groupNum.
        wishFillCallback.removeFromWishList(pbType, pbID, Long.parseLong(groupNum));
        return true;
    }

	/**
	 * 用户添加或者修改信息，绑定证件号和证件类型
	 * @param idNo
	 * @param type
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	@Deprecated
	@JavascriptInterface
    public void bindIDNumWithType(String idNo, String type) {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return;
        
        // Argument checks run before the internal-URL check; "12345" returns here while "123456"
        // passes.
        if(idNo == null || idNo.length() < 6) return;
        if(type == null || type.length() < 1) return;
        // Length is checked before trimming, so " " passes, trims to "" and then fails parsing
        // inside the try.
        type = type.trim();
        
        //如果不是内置的地址，则不生效
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return;

        //考虑到一些本地证件号，将小于6位的过滤掉，以示区别

        try {
            // "2" saves type 2, while "0" or "-1" stops at the next check; any exception from
            // parsing, saving or refreshing is swallowed, so the page gets no failure signal.
            Integer idType = Integer.parseInt(type);
            if(idType == null || idType < 1) return;

            //保存证件信息
            LoginInfoCache.saveIdCard(idNo, idType);

            //刷新用户信息
            UserUtils.fetchUserInfo(null);
        } catch (Exception e) {}
    }

	/**
	 * 绑定信息是否修改
	 * @return
	 */
	@SuppressWarnings("deprecation")
    @Deprecated
	@JavascriptInterface
    public Boolean checkStdXinXiYT() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return false;
        
        // No listener is required here, unlike the wish-list methods.
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return false;
        
        //未登录则不处理
        boolean loged = ActivityLauncher.getInstance().isLogin();
        // Returns without asking YksLinkRouter to prompt.
        if(!loged) return false;
        
        Integer xinxiYT = LoginInfoCache.getInstance().getXinXiYT();
        // Only the exact value 1 counts; null, 0 or any other number falls through to the prompt.
        if(xinxiYT != null && xinxiYT == 1) return true;
        
        //提示用户确认
        YksLinkRouter.requireProfileComplete(new EmptyTask(this));
        
        // false is returned right after the prompt is requested, so its outcome never reaches the
        // page through this value.
        return false;
    }

	/**
	 * 更新用户绑定信息
	 */
	@SuppressWarnings("deprecation")
    @Deprecated
	@JavascriptInterface
    public void userXinXiYT() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return;
        
        // No listener or login check: any internal page can set the flag and trigger a refresh.
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return;
        
        //设置绑定信息变动标记
        LoginInfoCache.markXinXiYT();
        
        //刷新用户信息
        UserUtils.fetchUserInfo(null);
    }

    /**
     * 构建订单
     * @param sids
     * @param callBackUrl
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public void createOrderWithSidsCallback(String sids, String callBackUrl) {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return;
        
        if(pageCallback == null) return;

        // Null or empty sids stop here; callBackUrl is passed on unchecked and may be null.
        if(sids == null || sids.length() == 0) return;

        //如果不是内置的地址，则不生效
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return;
        
        // The registered listener is handed to buyService together with the ids and callback URL.
        UserUtils.buyService(sids, callBackUrl, pageCallback);
    }

    /**
     * 二维码
     * @param str
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public void saveQRCode(String str) {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return;
        
        // Whitespace-only text is rejected, but the untrimmed string is what gets checked.
        if(str == null || str.trim().length() == 0) return;

        //如果不是内置的地址，则不生效
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return;

        //true：是有效的字符串， false:非法
        final boolean value = QrCodeUtils.canRecognizeQr(str);

        // The check runs on the calling thread; only the ShowResultToastTask carrying the result
        // goes through runOnUiThread.
        DeviceUtils.runOnUiThread(new ShowResultToastTask(this, value));
    }

    /**
     * 获取定位信息
     * @return
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public String getLatlng() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "";
        
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "";
        
        // Location comes from stored preferences read with the current context.
        return AppPrefs.getLocationString(DeviceUtils.getCurrentContext());
    }

    /**
     * 获取定位地址
     * @return
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public String getLocationAddr() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "";
        
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "";
        
        // Address is the stored "loc_addr" preference.
        return AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "loc_addr");
    }

    /**
     * 获取用户信息
     * @return
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public String getUserId() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "";
        
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "";
        
        Long value = YksUserBaseModel.getInstance().getUserId();
        // Only positive ids are returned: 42 gives "42", while null, 0 or -1 give "".
        if(value != null && value >= 1) return "" + value;
        return "";
    }

    /**
     * 获取用户信息
     * @return
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public String getTicket() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "";
        
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "";
        
        String value = YksUserBaseModel.getInstance().getToken();
        if(value == null) value = "";
        return value;
    }

    /**
     * 获取用户信息
     * @return
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public String getNickName() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "";
        
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "";
        
        String value = UserInfoCache.getInstance().getNickName();
        if(value == null) value = "";
        return value;
    }

    /**
     * 获取用户信息
     * @return
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public String getLogo() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "";
        
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "";
        
        String value = UserInfoCache.getInstance().getLogo();
        if(value == null) value = "";
        return value;
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public String getStdIDType() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "";
        
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "";
        
        Integer value = LoginInfoCache.getInstance().getIdType();
        // Missing or non-positive types default to 1: null or 0 gives "1", 3 gives "3".
        if(value == null || value < 1) value = 1;
        return "" + value;
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public String getStdIDNum() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "";
        
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "";
        
        // Unlike the other getters, this value is returned without replacing null by "".
        return LoginInfoCache.getInstance().getIdNO();
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public String getStdName() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "";
        
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "";
        
        String value = LoginInfoCache.getInstance().getExamName();
        if(value == null) value = "";
        return value;
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public String getStdProvince() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "";
        
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "";
        
        String value = LoginInfoCache.getInstance().getGaoKaoSF();
        if(value == null) value = "";
        return value;
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public String getBindPhoneStr() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "";
        
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "";
        
        String value = LoginInfoCache.getInstance().getBindPhone();
        if(value == null) value = "";
        return value;
    }

    /**
     * 提交成功后的显示跳转
     * @param orderID
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public void payCallback(final String orderID) {
        // Passes a null callback URL, so all gating happens in reqOrderCallback.
        reqOrderCallback(orderID, null);
    }

    /**
     * 提交成功后的显示跳转
     * @param orderID
     * @param callbackUrl
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public void reqOrderCallback(String orderID, String callbackUrl) {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return;
        // orderID and callbackUrl are forwarded without checks; only page state is gated.
        if(pageCallback == null) return;
        
        //如果不是内置的地址，则不生效
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return;
        
        // Only a WebViewListener can show the result; any other WebPageListener ignores the call.
        if(pageCallback instanceof WebViewListener) {
            ((WebViewListener) pageCallback).openOrderPage(orderID, callbackUrl);
        }
    }

    /**
     * 按类型处理数据
     * @param type
     * @param key
     * @param params
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public String handleYksDataWithTypeAndKeyAndParams(String type, String key, String params) {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return null;
        
        //如果不是内置的地址，则不生效
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return null;
        
        // Blank type or key returns null; e.g. type "  " stops here.
        if(type == null || type.trim().length() == 0) return null;
        if(key == null || key.trim().length() == 0) return null;
        // Types match exactly and case-sensitively, so " school" passes the blank check, matches
        // neither branch and yields null.
        if("school".equals(type)) {
            // Whatever the delegate returns goes back to the page unchanged.
            return SchoolInfoBridge.handleAction(key, params);
        } else if("refresh".equals(type)) {
            return WebNavigator.navigate(key, params);
        }
        return null;
    }
    
    /**
     * 获取用户信息
     * @return
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public String getPostAuth() {
        //如果只是网页，则不进行后续处理
     	if(pageUrl == null) return "";
        if(pageCallback == null) return "";
        
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "";
        
 	    // Concatenation converts the cached value to text.
 	    return "" + LoginInfoCache.getInstance().getPostAuth();
    }
    
    /**
     * 发布内容(图文或者投票)
     * @param params
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public void groupPostAdd(String params) {
        //如果只是网页，则不进行后续处理
     	if(pageUrl == null) return;
        if(pageCallback == null) return;
        if(params == null) return;
        
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return;
        
        //未登录则不处理
        boolean loged = ActivityLauncher.getInstance().isLogin();
        if(!loged) return;
        
        // Trimming first lets surrounding whitespace through the shape test below.
        params = params.trim();
        // Only a brace-wrapped shape test, not a JSON parse: "{x}" passes, while "[1]" or "x{}"
        // returns.
        if(!params.startsWith("{") || !params.endsWith("}")) return;
        
        // The trimmed text is what reaches openPostAdd.
        if(pageCallback instanceof WebViewListener) {
            ((WebViewListener) pageCallback).openPostAdd(params);
        }
    }

    /**
     * 查看学校详情
     * @param schoolID
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @JavascriptInterface
    public void goSchoolGroups(String schoolID) {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return;
        
        if(schoolID == null || schoolID.length() == 0) return;

        //如果不是内置的地址，则不生效
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return;
        
        Intent goIntent;
        try {
            // The intent is built and started on the calling thread; any exception while doing so
            // is swallowed, so the page sees no failure.
            goIntent = new Intent(DeviceUtils.getCurrentContext(), SchoolGroupsListActivity.class);
            goIntent.putExtra("schoolID", schoolID);
            ActivityLauncher.startActivity(goIntent);
        } catch (Exception e) {}
    }

    /**
     * 按action分发的通用交互方法
     * @param params
     * @return
     */
    @JavascriptInterface
    public String executeMethod(String params) {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "";
        // Unlike most other methods, no listener is needed to pass the gate.
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "";
    
        if(params == null) return "";
        final String JSON_STR = params.trim();
        // Fewer than 3 characters after trimming returns "", so "{}" is rejected before parsing.
        if(JSON_STR.length() < 3) return "";
        // A null parse result returns "" below.
        Map<String, Object> map = (Map<String, Object>) JsonUtils.fromJson(JSON_STR, new RawMapTypeToken(this).getType());
        if(map == null) return "";
        Object object = map.get("action");
        if(object == null) return "";
        // Any non-null action value is compared through its toString() text.
        String action = object.toString();
        
        // The getter actions repeat the matching deprecated methods, with the same null-to-""
        // defaults.
        if("getTicket".equals(action)) {
            String value = YksUserBaseModel.getInstance().getToken();
            if(value == null) value = "";
            return value;
        
        } else if("getUserId".equals(action)) {
            Long value = YksUserBaseModel.getInstance().getUserId();
            if(value != null && value >= 1) return "" + value;
            return "";
        
        } else if("getNickName".equals(action)) {
            String value = UserInfoCache.getInstance().getNickName();
            if(value == null) value = "";
            return value;
        
        } else if("getLogo".equals(action)) {
            String value = UserInfoCache.getInstance().getLogo();
            if(value == null) value = "";
            return value;
        
        } else if("getStdIDType".equals(action)) {
            Integer value = LoginInfoCache.getInstance().getIdType();
            if(value == null || value < 1) value = 1;
            return "" + value;
        
        } else if("getStdIDNum".equals(action)) {
            return LoginInfoCache.getInstance().getIdNO();
        
        } else if("getStdName".equals(action)) {
            String value = LoginInfoCache.getInstance().getExamName();
            if(value == null) value = "";
            return value;
        
        } else if("getStdProvince".equals(action)) {
            String value = LoginInfoCache.getInstance().getGaoKaoSF();
            if(value == null) value = "";
            return value;
        
        } else if("getBindPhoneStr".equals(action)) {
            String value = LoginInfoCache.getInstance().getBindPhone();
            if(value == null) value = "";
            return value;
        
        } else if("bindIDNum".equals(action)) {
            // These casts sit outside the try, so a value that did not parse to a String throws
            // ClassCastException out of this method.
            String idNo = (String) map.get("idno");
            String type = (String) map.get("type");
            // Same rules as bindIDNumWithType: idno at least 6 characters, type non-empty before
            // trimming, parsed type at least 1; the result is "" either way.
            if(idNo != null && idNo.length() >= 6 && type != null && type.length() >= 1) {
                type = type.trim();
                //考虑到一些本地证件号，将小于6位的过滤掉，以示区别
                try {
                    Integer idType = Integer.parseInt(type);
                    if(idType != null && idType >= 1) {
                        LoginInfoCache.saveIdCard(idNo, idType);
                        UserUtils.fetchUserInfo(null);
                    }
                } catch (Exception e) {}
            }
            return "";
    
        } else if("userXinXiYT".equals(action)) {
            //设置绑定信息变动标记
            LoginInfoCache.markXinXiYT();
            //刷新用户信息
            UserUtils.fetchUserInfo(null);
            // Same effect as userXinXiYT, with no login or listener checks.
            return "";
        
        } else if("saveQRCode".equals(action)) {
            // Unlike saveQRCode, str gets no null or blank check before canRecognizeQr, and the
            // result goes to ShowOperationToastTask.
            String str = (String) map.get("str");
            //true：是有效的字符串， false:非法
            final boolean value = QrCodeUtils.canRecognizeQr(str);
            DeviceUtils.runOnUiThread(new ShowOperationToastTask(this, value));
            return "";
        
        } else if("goSchoolGroups".equals(action)) {
            String schoolID = (String) map.get("schoolID");
            try {
                // The try covers only scheduling the task; schoolID is not checked here.
                DeviceUtils.runOnUiThread(new OpenSchoolGroupsTask(this, schoolID));
            } catch (Exception e) {}
            return "";
        
        } else if("reqOrderCallback".equals(action)) {
            // The order ID is read from the "orderIDStr" key.
            String orderID = (String) map.get("orderIDStr");
            String callBackUrl = (String) map.get("callBackUrl");
            DeviceUtils.runOnUiThread(new OrderCallbackTask(this, orderID, callBackUrl));
            return "";
        
        } else if("getPostAuth".equals(action)) {
            // No listener check here, unlike getPostAuth.
            return "" + LoginInfoCache.getInstance().getPostAuth();
        
        } else if("groupPostAdd".equals(action)) {
            //未登录则不处理
            boolean loged = ActivityLauncher.getInstance().isLogin();
            if(!loged) return "";
            
            // The whole JSON text, including its "action" key, goes to openPostAdd without
            // groupPostAdd's brace test; a null listener fails the instanceof test.
            if(pageCallback instanceof WebViewListener) {
                ((WebViewListener) pageCallback).openPostAdd(JSON_STR);
            }
            return "";
        
        } else if("handleYksData".equals(action)) {
            String type = (String) map.get("type");
            String key = (String) map.get("key");
            String params1 = (String) map.get("params");
            if(type == null || type.trim().length() == 0) return "";
            // Blank type returns "" but blank key returns null, and an unmatched type returns ""
            // where handleYksDataWithTypeAndKeyAndParams returns null.
            if(key == null || key.trim().length() == 0) return null;
            
            if("school".equals(type)) {
                return SchoolInfoBridge.handleAction(key, params1);
            } else if("refresh".equals(type)) {
                return WebNavigator.navigate(key, params1);
            }
            
            return "";
        }
        
        // Unknown actions return "".
        return "";
    }
    
    /**
     * 志愿填报-查看详情
     * @param callBackUrl
     */
    @JavascriptInterface
    public void goWishFillDetail(String callBackUrl) {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return;
        if(pageCallback == null) return;
        
        //如果不是内置的地址，则不生效
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return;
    
        if(wishFillCallback == null) return;
        // callBackUrl is forwarded unchecked.
        wishFillCallback.openDetail(callBackUrl);
    }

    /**
     * 志愿填报-检查志愿是否可被添加
     * @return
     */
    @JavascriptInterface
    public String wishFillCanAddToWishList(String pbid) {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "1";
        if(pageCallback == null) return "1";

        //如果不是内置的地址，则不生效
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "1";

        // Null or empty pbid returns "1" like every other early exit, so the page cannot tell a
        // refused call from a handler answer of "1".
        if(TextUtils.isEmpty(pbid)) return "1";

        if(wishFillCallback == null) return "1";
        return wishFillCallback.canAddToWishList(pbid);
    }

    /**
     * 志愿填报-是否下载好数据
     * @return
     */
    @JavascriptInterface
    public String wishFillDataDownloadSuccess() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "0";
        if(pageCallback == null) return "0";

        //如果不是内置的地址，则不生效
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "0";

        if(wishFillCallback == null) return "0";
        // "0" is the default for every early exit, matching a handler answer of "0".
        return wishFillCallback.hasDownloadedData();
    }

    /**
     * 志愿填报-院校考试类型
     * @return
     */
    @JavascriptInterface
    public String wishFillSchoolExamType(String schoolIdSchoolName) {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) return "1";
        if(pageCallback == null) return "1";

        //如果不是内置的地址，则不生效
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) return "1";

        if(wishFillCallback == null) return "1";
        return wishFillCallback.getExamType(schoolIdSchoolName);
    }

    /**
     * 志愿填报-查询院校招生专业列表
     * @return
     */
    @JavascriptInterface
    public String getWishFillSchoolProfList(String url) {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) {
            // null is the default for every early exit here.
            return null;
        }
        if(pageCallback == null) {
            return null;
        }

        //如果不是内置的地址，则不生效
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) {
            return null;
        }

        if(wishFillCallback == null) {
            return null;
        }
        // The handler's result is passed back unchanged.
        return wishFillCallback.getSchoolProfList(url);
    }

    /**
     * 志愿填报-获取本地志愿信息
     * @return
     */
    @JavascriptInterface
    public String getLocalWishFillItemInfo() {
        //如果只是网页，则不进行后续处理
        if(pageUrl == null) {
            return null;
        }
        if(pageCallback == null) {
            return null;
        }

        //如果不是内置的地址，则不生效
        if(!FeatureFlags.ServiceUrls.isInternalUrl(pageUrl)) {
            return null;
        }

        if(wishFillCallback == null) {
            return null;
        }
        return wishFillCallback.getLocalItemInfo();
    }

}
