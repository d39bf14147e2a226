/*
 * Shared base for the app's screens: on creation each activity registers itself with the
 * application object and the current-context holder, and setContentView sets the title, views and
 * listeners in that order. requestData creates one RequestManager per activity on first use, sets
 * the loading flag and runs each request on a new thread, while onResume points that manager and
 * the context back at this activity. Lifecycle hooks pair analytics page start and end calls, and
 * finish unregisters the activity from the application. onRequestPermissionsResult chains runtime
 * permission requests by request code before calling onPermissionResult.
 */
package cn.seltenix.app.act;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.callback.MessageCallback;
import cn.seltenix.app.http.RequestExecutor;
import cn.seltenix.app.http.RequestManager;
import cn.seltenix.app.http.ProgressListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.PermissionGroups;
import cn.seltenix.app.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.Map;
import com.umeng.analytics.MobclickAgent;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * Activity基类
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements MessageCallback,
        ProgressListener {

    /**
     * 是否正在加载
     */
    protected boolean loading = false;

    /**
     * 请求管理类
     */
    private RequestManager requestManager = null;

    /**
     * No-op defaults for the callback interfaces; subclasses override the ones they need.
     */
    @Override
    public void onDataResult(RespDataBase result, boolean finished, int errorCode) {}

    /**
     * Writes into the title view inside titleLayout; screens without that layout or view are
     * skipped silently, and a null title clears the text.
     */
    public void setTitle(String title) {
        View layout = findViewById(R.id.titleLayout);
        if (layout != null) {
            TextView tvTitle = (TextView) layout.findViewById(R.id.title);
            if (tvTitle != null) {
                if (title == null) {
                    tvTitle.setText("");
                } else {
                    // A two-character title gets a space between its characters, so "AB" is shown
                    // as "A B"; titles of any other length are shown unchanged.
                    if (title.length() == 2) {
                        String title2 = title.substring(0, 1) + " " + title.substring(1);
                        tvTitle.setText(title2);
                    } else {
                        tvTitle.setText(title);
                    }
                }
            }
        }
    }

    @Override
    public void onError(String message, int errorCode) {}

    /**
     * requestData sets loading to true; it is cleared through this hook, not by requestData
     * itself.
     */
    @Override
    public void setLoading(boolean value) {
        loading = value;
    }

    /**
     * 请求数据
     */
    public final void requestData(boolean displayProcess, final String url, final Map<String, Object> parameters,
                                  final Type resultType, final int requestCode) {
        // The manager is built once, with this activity as its listener, and reused; later calls
        // only rebind its context to this activity.
        if (requestManager == null) {
            requestManager = new RequestManager(this);
            requestManager.setListener(this);
        } else {
            requestManager.setContext(this);
        }
        // prepare runs on the calling thread before the worker starts, so its setup is done before
        // execute uses the manager.
        requestManager.prepare();
        loading = true;
        if (displayProcess) {
            DialogUtils.showProgressDialog();
        }
        // Each call starts a new plain thread, so the caller is not blocked, and nothing here
        // limits how many requests run at once; execute is given the shared requestManager.
        new Thread() {
            @Override
            public void run() {
                RequestExecutor.execute(url, parameters, resultType, requestCode, requestManager);
            }
        }.start();
    }

    /**
     * Default handlers report every event as handled by returning true, and shouldRetry returning
     * false asks for no retry.
     */
    @Override
    public boolean onCodeReceived(int errorCode) {
        return true;
    }

    @Override
    public boolean onStatusChanged(int status, String description) {
        return true;
    }

    @Override
    public boolean onFailure(int statusCode, String internalStatusCode, String errorDescription) {
        return true;
    }

    @Override
    public boolean handleMessage(Message message) {
        return true;
    }

    @Override
    public boolean shouldRetry(int retry) {
        return false;
    }

    /**
     * Hook for subclasses, called with a request code when a permission step is granted; empty by
     * default.
     */
    protected void onPermissionResult(int type){

    }

    /**
     * 执行Activity的初始化逻辑
     */
    protected void initActivity() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Manual page mode pairs with the startPage and endPage calls in onResume and onPause.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

        AppUtils.setCurrentContext(this);


        // The cast requires the application class to be BaoMingApp; adding the activity here lets
        // finish count the screens that remain.
        BaoMingApp app = (BaoMingApp) getApplication();
        app.addActivity(this);
        app.setLastActivityClass(this.getClass());
    }


    public void initViews(){

    }

    @Override
    public void finish() {
        DialogUtils.closeDialog();
        BaoMingApp app = (BaoMingApp) getApplication();
        app.removeActivity(this);
        int n = app.getActivityCount();
        Class clazz = AppUtils.getCurrentActivity().getClass();
        // Uses the current activity recorded by AppUtils, not necessarily this one. When no
        // registered activity remains and that activity is not the index, launch or guide screen,
        // the app's last-activity handler runs instead of super.finish(). For example, closing the
        // only registered screen leaves a count of 0 and goes to onLastActivityFinished.
        if (n < 1
                && clazz != IndexActivity.class
                && clazz != LaunchActivity.class
                && clazz != GuideActivity.class) {
            app.onLastActivityFinished();
        } else {
            super.finish();
        }

    }


    public void initListeners(){

    }


    /**
     * Opened from the denial dialogs so the user can grant the permission manually.
     */
    protected void openSettings(){
        AppUtils.openAppSettings();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Restores this activity as the current context after another screen returns a result.
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.setCurrentContext(this);
    }

    /**
     * 点击事件的回调方法
     *
     * @param v 对象
     * @return 回调值
     */
    public boolean onClick(View v) {
        // Not View.OnClickListener's method: it returns whether the click was a back action, so
        // subclass overrides can call super and stop early.
        int id = v.getId();
        boolean result = false;
        // Every click dismisses any toast and the soft keyboard before the id is checked.
        DialogUtils.cancelToast();
        AppUtils.hideSoftInput(v);

        if (id == R.id.back_layout || id == R.id.btn_back || id == R.id.btn_back2) {
            finish();
            result = true;
        }

        return result;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity runs right after super.onCreate, before a subclass sets its content.
        initActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume under the same page name.
        AnalyticsHelper.endPage(getPageName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // With no results there is nothing to check, so only a failure toast is shown.
        if (grantResults == null || grantResults.length < 1) {
            DialogUtils.showToast("权限获取失败");
            return;
        }

        // Only the first result is checked; later entries of a multi-permission group are ignored.
        boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // 部分请求码在授权后继续申请下一组权限
        switch (requestCode) {
            // A grant under 301 requests the storage group under 310, and a grant under 310 calls
            // onPermissionResult(310); a denial shows a dialog whose action opens app settings.
            case 301:
                if (granted) {
                    ActivityCompat.requestPermissions(this, PermissionGroups.STORAGE, 310);
                } else {
                    DialogUtils.showDialog("您拒绝了相机使用权限\n\n请在系统设置中应用管理项找到\"艺考升\"应用中的权限管理处打开相机权限",
                            new Runnable() {
                                @Override
                                public void run() {
                                    openSettings();
                                }
                            });
                }
                break;
            // Codes 304 and 309 are single steps; a denial under 304 shows only a toast, with no
            // settings shortcut.
            case 304:
                if (granted) {
                    onPermissionResult(304);
                } else {
                    DialogUtils.showToast("您拒绝了定位权限\n\n请在系统设置中应用管理项找到\"艺考升\"应用中的权限管理处打开定位权限");
                }
                break;
            case 309:
                if (granted) {
                    onPermissionResult(309);
                } else {
                    DialogUtils.showDialog("您拒绝了sd卡读写权限\n\n请在系统设置中应用管理项找到\"艺考升\"应用中的权限管理处打开读写手机存储权限",
                            new Runnable() {
                                @Override
                                public void run() {
                                    openSettings();
                                }
                            });
                }
                break;
            case 310:
                if (granted) {
                    onPermissionResult(310);
                } else {
                    DialogUtils.showDialog("您拒绝了sd卡读写权限\n\n请在系统设置中应用管理项找到\"艺考升\"应用中的权限管理处打开读写手机存储权限",
                            new Runnable() {
                                @Override
                                public void run() {
                                    openSettings();
                                }
                            });
                }
                break;
            // A grant under 311 requests storage under 312, then recording under 313, and the last
            // grant calls onPermissionResult(313).
            case 311:
                if (granted) {
                    ActivityCompat.requestPermissions(this, PermissionGroups.STORAGE, 312);
                } else {
                    DialogUtils.showDialog("您拒绝了相机使用权限\n\n请在系统设置中应用管理项找到\"艺考升\"应用中的权限管理处打开相机权限",
                            new Runnable() {
                                @Override
                                public void run() {
                                    openSettings();
                                }
                            });
                }
                break;
            case 312:
                if (granted) {
                    ActivityCompat.requestPermissions(this, PermissionGroups.RECORD_AUDIO, 313);
                } else {
                    DialogUtils.showDialog("您拒绝了sd卡读写权限\n\n请在系统设置中应用管理项找到\"艺考升\"应用中的权限管理处打开读写手机存储权限",
                            new Runnable() {
                                @Override
                                public void run() {
                                    openSettings();
                                }
                            });
                }
                break;
            case 313:
                if (granted) {
                    onPermissionResult(313);
                } else {
                    DialogUtils.showDialog("您拒绝了录音权限\n\n请在系统设置中应用管理项找到\"艺考升\"应用中的权限管理处打开录音权限(麦克风权限)",
                            new Runnable() {
                                @Override
                                public void run() {
                                    openSettings();
                                }
                            });
                }
                break;
            // A grant under 314 requests recording under 315, then media storage under 316, then
            // location under 317. A grant under 317 calls onPermissionResult(315), so subclasses
            // see code 315 for this chain.
            case 314:
                if (granted) {
                    ActivityCompat.requestPermissions(this, PermissionGroups.RECORD_AUDIO, 315);
                } else {
                    DialogUtils.showDialog("您拒绝了sd卡读写权限\n\n请在系统设置中应用管理项找到\"艺考升\"应用中的权限管理处打开读写手机存储权限",
                            new Runnable() {
                                @Override
                                public void run() {
                                    openSettings();
                                }
                            });
                }
                break;
            case 315:
                if (granted) {
                    ActivityCompat.requestPermissions(this, PermissionGroups.MEDIA_STORAGE, 316);
                } else {
                    DialogUtils.showDialog("您拒绝了sd卡读写权限\n\n请在系统设置中应用管理项找到\"艺考升\"应用中的权限管理处打开读写手机存储权限",
                            new Runnable() {
                                @Override
                                public void run() {
                                    openSettings();
                                }
                            });
                }
                break;
            case 316:
                if (granted) {
                    ActivityCompat.requestPermissions(this, PermissionGroups.LOCATION, 317);
                } else {
                    DialogUtils.showDialog("您拒绝了sd卡读写权限\n\n请在系统设置中应用管理项找到\"艺考升\"应用中的权限管理处打开读写手机存储权限",
                            new Runnable() {
                                @Override
                                public void run() {
                                    openSettings();
                                }
                            });
                }
                break;
            case 317:
                if (granted) {
                    onPermissionResult(315);
                } else {
                    // A location denial at the end of this chain shows a toast and does not call
                    // onPermissionResult.
                    DialogUtils.showToast("您拒绝了定位权限\n\n请在系统设置中应用管理项找到\"艺考升\"应用中的权限管理处打开定位权限");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Makes this activity the current context again and starts the analytics page that onPause
        // ends.
        AppUtils.setCurrentContext(this);
        AnalyticsHelper.startPage(getPageName());
        // Keeps the reused manager's context pointing at this activity after it returns to the
        // foreground.
        if (requestManager != null) {
            requestManager.setContext(this);
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The title needs the inflated layout, so it is set after super.setContentView, and
        // initViews runs before initListeners so listeners attach to views that are ready.
        setTitle(getPageName());
        initViews();
        initListeners();
    }
}
