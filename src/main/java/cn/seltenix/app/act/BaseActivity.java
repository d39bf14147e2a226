package cn.seltenix.app.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.ManagedActivity;
import cn.seltenix.app.PageNameProvider;
import cn.seltenix.app.R;
import cn.seltenix.app.callback2.BooleanCallback;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.http.ReqView;
import cn.seltenix.app.http.RequestDispatcher;
import cn.seltenix.app.listener.LoadCallback;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens. It joins the app's activity stack in onCreate and leaves it in
 * finish or a finishing onDestroy; setContentView fills the title bar (titleLayout/title) with getPageName()
 * and then runs the initViews, initListeners, initView and initData hooks. Requests go out through
 * {@link #doPost} / {@link #doUpload} (ApiClient, with a RequestDispatcher of this screen) and
 * come back on the main thread to {@link #httpReqSuccess}, {@link #httpReqError} or
 * {@link #httpReqDataError}. Clicks that layouts route to {@link #onClick(View)} return true when
 * handled; the back buttons close the screen.
 */
public abstract class BaseActivity extends AppCompatActivity implements ManagedActivity, ReqView,
        PageNameProvider {

    /** Camera request code of cheackCamera. */
    protected static final int REQ_PERMISSION_CAMERA = 10;
    /** Album request code of cheackPhotoAlbumRead. */
    protected static final int REQ_PERMISSION_ALBUM = 9;
    /** Video album request code of cheackVideoAlbumRead. */
    protected static final int REQ_PERMISSION_VIDEO_ALBUM = 11;
    /** Location request code of cheackLocationPem. */
    protected static final int REQ_PERMISSION_LOCATION = 12;
    /** Video recording request code of cheackVideo. */
    protected static final int REQ_PERMISSION_VIDEO = 13;

    /** Class names of the screens that may close as the last one without opening home. */
    private static final String[] ENTRY_SCREENS = {
            "cn.seltenix.app.act.IndexActivity",
            "cn.seltenix.app.act.LaunchActivity",
            "cn.seltenix.app.act.GuideActivity",
            "cn.seltenix.app.act.YksActivity"};

    /** True from a request until its answer (or error) has arrived. */
    public boolean isloading = false;

    RequestDispatcher requestHelper = null;

    // ---------------------------------------------------------------- life cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard starts hidden when the page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AppUtils.setCurrentContext(this);
        BaoMingApp app = (BaoMingApp) getApplication();
        app.addActivity(this);
        app.setLastActivityClass(getClass());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The title, views and listeners are set only after the layout is inflated, so the
        // subclass hooks can find their views.
        String pageName = getPageName();
        if (pageName != null) {
            setTopTitle(pageName);
        }
        initViews();
        initListeners();
        initView();
        initData();
    }

    @Override
    public void onResume() {
        // The screen becomes the current context again before its fragments resume (in
        // super.onResume), so the requests they make as it resumes and those made before a pause
        // reach it.
        AppUtils.setCurrentContext(this);
        super.onResume();
        AnalyticsHelper.startPage(getPageName());
        if (requestHelper != null) {
            requestHelper.setContext(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.endPage(getPageName());
    }

    @Override
    protected void onDestroy() {
        if (requestHelper != null) {
            requestHelper.clearMessages();
        }
        // Android also finishes screens without finish() (those above a singleTask screen it
        // brings back) and destroys a turned one to make it again: they leave the stack too.
        // A screen it reclaims (neither) stays.
        if (isFinishing() || isChangingConfigurations()) {
            ((BaoMingApp) getApplication()).removeActivity(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A screen taking a new intent is the current one for the requests it makes there.
        AppUtils.setCurrentContext(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen that was opened may have changed the current context.
        AppUtils.setCurrentContext(this);
    }

    /**
     * Leaves the app's stack. When no other screen is open and this one is not home, launch or
     * guide, the app opens home in its place (onLastActivityFinished) as this one closes.
     */
    @Override
    public void finish() {
        DialogUtils.closeDialog();
        BaoMingApp app = (BaoMingApp) getApplication();
        app.removeActivity(this);
        if (app.getActivityCount() < 1 && !isEntryScreen()) {
            app.onLastActivityFinished();
        }
        super.finish();
    }

    private boolean isEntryScreen() {
        String name = getClass().getName();
        for (String entry : ENTRY_SCREENS) {
            if (entry.equals(name)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- hooks

    public void initViews() {
    }

    public void initListeners() {
    }

    public void initView() {
    }

    /**
     * Loads the screen's data; by default through loadData.
     */
    public void initData() {
        loadData();
    }

    public void loadData() {
    }

    /**
     * The page name for statistics and the title bar. Screens of other versions give it as
     * getPageTitle, getTitleText or getTitleName; null keeps the layout's own title.
     */
    @Override
    public String getPageName() {
        String name = getPageTitle();
        if (name == null) {
            name = getTitleText();
        }
        if (name == null) {
            name = getTitleName();
        }
        return name;
    }

    public String getPageTitle() {
        return null;
    }

    public String getTitleText() {
        return null;
    }

    public String getTitleName() {
        return null;
    }

    /**
     * Parameters of this page for the page-open log (e.g. the url of a web page).
     */
    public Map<String, Object> getPageParams() {
        return new HashMap<String, Object>();
    }

    /**
     * Shows the student's name and exam province (as stored at login) in the two views.
     *
     * @param showName     fill the name view
     * @param showProvince fill the province view
     * @param emptyText    shown for a value that is not stored; null leaves the view empty
     */
    public void initUserProvinceInfo(TextView nameView, TextView provinceView, boolean showName,
                                     boolean showProvince, String emptyText) {
        LoginInfoCache info = LoginInfoCache.getInstance();
        if (showName && nameView != null) {
            nameView.setText(orText(info.getExamName(), emptyText));
        }
        if (showProvince && provinceView != null) {
            provinceView.setText(orText(info.getGaoKaoSF(), emptyText));
        }
    }

    public void showNameAndProvince(TextView nameView, TextView provinceView, boolean showName,
                                    boolean showProvince, String emptyText) {
        initUserProvinceInfo(nameView, provinceView, showName, showProvince, emptyText);
    }

    private static String orText(String value, String emptyText) {
        if (value == null || value.length() == 0) {
            return emptyText == null ? "" : emptyText;
        }
        return value;
    }

    // ---------------------------------------------------------------- title and clicks

    /**
     * Shows the title in the title bar. A two-character title gets a space in the middle, so
     * "设置" is shown as "设 置"; null clears it.
     */
    public void setTopTitle(String title) {
        TextView titleView = findTitleView();
        if (titleView == null) {
            return;
        }
        if (title == null) {
            titleView.setText("");
        } else if (title.length() == 2) {
            titleView.setText(title.substring(0, 1) + " " + title.substring(1));
        } else {
            titleView.setText(title);
        }
    }

    public void setTitleText(String title) {
        setTopTitle(title);
    }

    public void setPageTitle(String title) {
        setTopTitle(title);
    }

    public void setHeaderTitle(String title) {
        setTopTitle(title);
    }

    /**
     * @return the text of the title bar, or null when the layout has none
     */
    public String getTopTitle() {
        TextView titleView = findTitleView();
        return titleView == null ? null : titleView.getText().toString();
    }

    private TextView findTitleView() {
        View titleLayout = findViewById(R.id.titleLayout);
        if (titleLayout == null) {
            return null;
        }
        View view = titleLayout.findViewById(R.id.title);
        return view instanceof TextView ? (TextView) view : null;
    }

    /**
     * The click handler of the layouts. Every click closes the toast and the keyboard; the back
     * buttons close the screen.
     *
     * @return true when the click was handled here, so a subclass skips it
     */
    public boolean onClick(View view) {
        DialogUtils.cancelToast();
        AppUtils.hideSoftInput(view);
        int id = view.getId();
        if (id == R.id.back_layout || id == R.id.btn_back || id == R.id.btn_back2) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * The click handler bound by BaseActivity_ViewBinding (back_layout, btn_back).
     */
    public void viewOnClick(View view) {
        onClick(view);
    }

    // ---------------------------------------------------------------- requests

    private RequestDispatcher dispatcher() {
        if (requestHelper == null) {
            requestHelper = new RequestDispatcher(this);
            requestHelper.setView(this);
        } else {
            requestHelper.setContext(this);
        }
        return requestHelper;
    }

    /**
     * @return the handler on which this screen's answers arrive (pay results are sent to it too)
     */
    public Handler getHandler() {
        return dispatcher().getHandler();
    }

    /**
     * Posts a request. The answer comes back as httpReqSuccess / httpReqDataError /
     * httpReqError with the request code.
     *
     * @param showProgress show the progress dialog until the answer
     * @param type         the TypeToken type of RespDataBase with its datas; null for none
     */
    public void doPost(boolean showProgress, String url, Map<String, Object> params, Type type,
                       int requestCode) {
        RequestDispatcher helper = dispatcher();
        isloading = true;
        if (showProgress) {
            DialogUtils.showProgressDialog();
        }
        ApiClient.request(url, params, type, requestCode, helper);
    }

    public void doPost(String url, Map<String, Object> params, Type type, int requestCode) {
        doPost(true, url, params, type, requestCode);
    }

    public void doPost(String url, Map<String, Object> params, Type type) {
        doPost(true, url, params, type, 0);
    }

    public void doPost(String url, Map<String, Object> params) {
        doPost(true, url, params, null, 0);
    }

    public void request(boolean showProgress, String url, Map<String, Object> params, Type type,
                        int requestCode) {
        doPost(showProgress, url, params, type, requestCode);
    }

    public void request(String url, Map<String, Object> params, Type type, int requestCode) {
        doPost(true, url, params, type, requestCode);
    }

    public void sendRequest(boolean showProgress, String url, Map<String, Object> params, Type type,
                            int requestCode) {
        doPost(showProgress, url, params, type, requestCode);
    }

    public void sendRequest(String url, Map<String, Object> params, Type type, int requestCode) {
        doPost(true, url, params, type, requestCode);
    }

    public void requestData(boolean showProgress, String url, Map<String, Object> params, Type type,
                            int requestCode) {
        doPost(showProgress, url, params, type, requestCode);
    }

    /**
     * Uploads one file (request codes 5000-5999). The progress dialog shows the percentage.
     *
     * @param autoScaleSize images larger than this many bytes are scaled down; 0 keeps them
     */
    public void doUpload(boolean showProgress, String url, Map<String, Object> params, Type type,
                         String fileName, String localPath, int autoScaleSize, int requestCode) {
        RequestDispatcher helper = dispatcher();
        isloading = true;
        if (showProgress) {
            DialogUtils.showProgressDialog();
        }
        ApiClient.uploadFile(url, params, type, fileName, localPath, autoScaleSize, requestCode, helper);
    }

    public void doUpload(String url, Map<String, Object> params, Type type, String fileName,
                         String localPath, int requestCode) {
        doUpload(true, url, params, type, fileName, localPath, 0, requestCode);
    }

    /**
     * Shows the stored answer of this page first (if any), then lets the callback decide on a
     * fresh request: it gets true when there was no stored answer or it is older than expiry.
     *
     * @param cachePage the cache key that cacheData returns for the request
     */
    public void showViewWithCache(boolean forceRefresh, int cachePage, long expiry, Type type,
                                  int requestCode, BooleanCallback callback) {
        dispatcher().requestWithExpiry(forceRefresh, cachePage, 0, expiry, type, requestCode, callback, this);
    }

    public void showViewWithCache(boolean forceRefresh, int cachePage, Type type, int requestCode,
                                  BooleanCallback callback) {
        dispatcher().request(forceRefresh, cachePage, 0, type, requestCode, callback, this);
    }

    /**
     * The older form of showViewWithCache: shows the stored answer (if any), then always tells the callback whether
     * there was one, for it to send the fresh request.
     */
    public void loadCache(int cachePage, Type type, int requestCode, final LoadCallback callback) {
        showViewWithCache(true, cachePage, type, requestCode, new BooleanCallback() {
            @Override
            public void onResult(boolean hasCacheData) {
                callback.onLoaded(hasCacheData);
            }
        });
    }

    // ---------------------------------------------------------------- answers (ReqView)

    /**
     * The cache page an answer is stored under, for screens of the older form (0: not stored); see getNextRequestCode.
     */
    public int getCacheId(String url, RespDataBase rsp, int requestCode) {
        return 0;
    }

    @Override
    public YksCacheKey cacheData(Map<String, Object> params, int requestCode) {
        int cachePage = getNextRequestCode(null, null, requestCode);
        return cachePage == 0 ? null : new YksCacheKey(cachePage);
    }

    /** Older screens name here the cache page that a request's answer is stored under (0: none), others in getCacheId. */
    public int getNextRequestCode(String url, RespDataBase data, int requestCode) {
        return getCacheId(url, data, requestCode);
    }

    /** Older screens: shows the answer stored under cachePage, then sends the request unless that answer is fresh. */
    public void loadWithCache(int cachePage, Type type, int requestCode, final Runnable request) {
        showViewWithCache(false, cachePage, type, requestCode, new BooleanCallback() {
            @Override
            public void onResult(boolean staleCache) {
                request.run();
            }
        });
    }

    /**
     * A successful answer. Screens of other versions take it under another name (initView,
     * onResponse, ...); each screen overrides one of these, and this calls them all.
     */
    @Override
    public void httpReqSuccess(RespDataBase data, boolean cache, int requestCode) {
        initView(data, cache, requestCode);
        onResponse(data, cache, requestCode);
        onRequestResult(data, cache, requestCode);
        onDataLoaded(data, cache, requestCode);
        onResult(data, cache, requestCode);
        onDataResponse(data, cache, requestCode);
        onDataResult(data, cache, requestCode);
        handleResponse(data, cache, requestCode);
        onWishResponse(data, cache, requestCode);
        onUploadResult(data, cache, requestCode);
        onRequestSuccess(data, cache, requestCode);
        onGroupsLoaded(data, cache, requestCode);
        onResponse(data, requestCode);
        onDataLoaded(data, requestCode);
    }

    public void initView(RespDataBase data, boolean cache, int requestCode) {
    }

    public void onResponse(RespDataBase data, boolean cache, int requestCode) {
    }

    public void onRequestResult(RespDataBase data, boolean cache, int requestCode) {
    }

    public void onDataLoaded(RespDataBase data, boolean cache, int requestCode) {
    }

    public void onResult(RespDataBase data, boolean cache, int requestCode) {
    }

    public void onDataResponse(RespDataBase data, boolean cache, int requestCode) {
    }

    public void onDataResult(RespDataBase data, boolean cache, int requestCode) {
    }

    public void handleResponse(RespDataBase data, boolean cache, int requestCode) {
    }

    public void onWishResponse(RespDataBase data, boolean cache, int requestCode) {
    }

    public void onUploadResult(RespDataBase data, boolean cache, int requestCode) {
    }

    public void onRequestSuccess(RespDataBase data, boolean cache, int requestCode) {
    }

    public void onGroupsLoaded(RespDataBase data, boolean cache, int requestCode) {
    }

    public void onResponse(RespDataBase data, int requestCode) {
    }

    public void onDataLoaded(RespDataBase data, int requestCode) {
    }

    /**
     * The request failed (network). Other versions' screens override onRequestError or
     * onUploadError instead.
     *
     * @return true to let the app show its "network unstable" notice
     */
    @Override
    public boolean httpReqError(int requestCode, String message) {
        return onRequestError(requestCode, message) && onUploadError(requestCode, message);
    }

    public boolean onRequestError(int requestCode, String message) {
        return true;
    }

    public boolean onUploadError(int requestCode, String message) {
        return true;
    }

    /**
     * The server answered with success false. Other versions' screens override
     * onRequestError or onRequestFailed instead.
     *
     * @return true to let the app handle the code (login expired, message dialog, ...)
     */
    @Override
    public boolean httpReqDataError(int requestCode, String code, String message) {
        return onRequestError(requestCode, code, message) && onRequestFailed(requestCode, code, message);
    }

    public boolean onRequestError(int requestCode, String code, String message) {
        return true;
    }

    public boolean onRequestFailed(int requestCode, String code, String message) {
        return true;
    }

    @Override
    public void setLoading(boolean loading) {
        this.isloading = loading;
    }

    @Override
    public boolean closeProgressWhenSuccess(int requestCode) {
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }

    @Override
    public boolean loginStateInvalidHandle(int requestCode) {
        return false;
    }

    // ---------------------------------------------------------------- permissions

    /**
     * Asks for the camera (and storage for the photo file); onRequestPermissionsSuccess(10)
     * follows once both are granted.
     */
    public void cheackCamera() {
        requestPermissionsFor(REQ_PERMISSION_CAMERA,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Asks to read the photo album; onRequestPermissionsSuccess(9) follows once granted.
     */
    public void cheackPhotoAlbumRead() {
        requestPermissionsFor(REQ_PERMISSION_ALBUM, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Asks for camera, microphone and storage to record a video; onRequestPermissionsSuccess(13) follows.
     */
    public void cheackVideo() {
        requestPermissionsFor(REQ_PERMISSION_VIDEO, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Asks to read the album to pick a video; onRequestPermissionsSuccess(11) follows once granted.
     */
    public void cheackVideoAlbumRead() {
        requestPermissionsFor(REQ_PERMISSION_VIDEO_ALBUM, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Asks for the location; onRequestPermissionsSuccess(12) follows once granted.
     */
    public void cheackLocationPem() {
        requestPermissionsFor(REQ_PERMISSION_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void requestPermissionsFor(int requestCode, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onRequestPermissionsSuccess(requestCode);
            return;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    /**
     * The permissions asked for with this code are granted.
     */
    protected void onRequestPermissionsSuccess(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQ_PERMISSION_CAMERA && requestCode != REQ_PERMISSION_ALBUM
                && requestCode != REQ_PERMISSION_VIDEO_ALBUM && requestCode != REQ_PERMISSION_LOCATION
                && requestCode != REQ_PERMISSION_VIDEO) {
            return;
        }
        // An empty result means no answer was given, so it counts as refused.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            onRequestPermissionsSuccess(requestCode);
            return;
        }
        String message = requestCode == REQ_PERMISSION_CAMERA || requestCode == REQ_PERMISSION_VIDEO
                ? "您拒绝了相机使用权限\n\n请在系统设置中应用管理项找到\"艺考升\"应用中的权限管理处打开相机权限"
                : requestCode == REQ_PERMISSION_LOCATION
                ? "您拒绝了定位权限\n\n请在系统设置中应用管理项找到本应用的权限管理处打开定位权限"
                : "您拒绝了sd卡读写权限\n\n请在系统设置中应用管理项找到\"艺考升\"应用中的权限管理处打开读写手机存储权限";
        DialogUtils.showDialog(message, new Runnable() {
            @Override
            public void run() {
                DeviceUtils.openAppSettings();
            }
        });
    }
}
