/*
 * Base page for fragments that load data over HTTP and play audio. Requests go through a
 * RequestDispatcher created on first use and bound to this page. requestAsyncWithProgress hands a
 * RequestTask to BackgroundExecutor, and a successful response comes back through httpReqSuccess,
 * which calls initView, onResponse and onResult in that order. When the page is hidden, loses
 * visibility or starts another activity while audio is playing, the audio is stopped and a "voice"
 * flag is recorded for the page's class in the app. onResume and onPause bracket the page for
 * analytics under getPageName.
 */
package cn.seltenix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.PageNameProvider;
import cn.seltenix.app.R;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.SimpleModeV2Activity;
import cn.seltenix.app.callback2.BooleanCallback;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.http.RequestDispatcher;
import cn.seltenix.app.http.ReqView;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.QiyuServiceHelper;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.widget.audio.AudioPlayer;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment implements ReqView, PageNameProvider {

    /**
     * Cached root view; findView fills it from getView on first use, and subclasses may assign it
     * themselves.
     */
    protected View rootView;

    /**
     * Null until the first request; package-visible so RequestTask can pass it to ApiClient.
     */
    RequestDispatcher requestHelper = null;

    private View loadingView;

    /**
     * Set true when an async request starts and changed afterwards only through setLoading.
     */
    protected boolean loading = false;

    /** The page that hosts this one, if any (a screen clears it). */
    protected BaseFragment hostFragment;

    public BaseFragment() {
        // Every construction registers this page's class with the app, when the app object is
        // available.
        BaoMingApp app = ActivityLauncher.getApp();
        if (app != null) {
            app.addPage(this.getClass());
        }
    }

    public void setHostFragment(BaseFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    public void setTitleRes(int strId) {
        // Fills the title view with getTopTitle(), which is null unless a subclass overrides it;
        // does nothing before the view exists.
        TextView textview = (TextView) findView(R.id.topTitle);
        if (textview != null) {
            textview.setText(getTopTitle());
        }
    }

    @Override
    public void finish() {
        if (AudioPlayer.isPlaying()) {
            AudioPlayer.stop();// 停止语音播放
        }
        // Navigation goes through the current activity: IndexActivity and SimpleModeV2Activity
        // treat it as a back press, so their own back handling decides what closes, while any
        // other activity is finished.
        Activity act = DeviceUtils.getActivity();
        if (act instanceof IndexActivity) {
            ((IndexActivity) act).onBackPressed();
        } else if (act instanceof SimpleModeV2Activity) {
            ((SimpleModeV2Activity) act).onBackPressed();
        } else {
            act.finish();
        }
    }

    protected BaoMingApp getApp() {
        // Falls back to the activity DeviceUtils reports when this fragment is detached; returns
        // null if neither exists.
        Activity activity = getActivity();
        if (activity == null) {
            activity = DeviceUtils.getActivity();
        }
        if (activity == null) {
            return null;
        }
        return (BaoMingApp) activity.getApplication();
    }

    public Activity getSafeActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            activity = DeviceUtils.getActivity();
        }
        return activity;
    }

    public Handler getHandler() {
        // Null until a request has created the dispatcher.
        if (requestHelper == null) {
            return null;
        }
        return requestHelper.getHandler();
    }

    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Clears the dispatcher's queued messages before the fragment is torn down.
        if (requestHelper != null) {
            requestHelper.clearMessages();
        }
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBeforeLoad() {
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean isEmpty, int what) {
        // The three hooks receive the same arguments, so a subclass may override whichever one
        // suits it.
        initView(resp, isEmpty, what);
        onResponse(resp, isEmpty, what);
        onResult(resp, isEmpty, what);
    }

    /**
     * 请求成功后的页面更新（httpReqSuccess 调用）；initView、onResponse、onResult 是同一时机的不同名字
     */
    public void initView(RespDataBase resp, boolean isEmpty, int what) {
    }

    public void onResponse(RespDataBase resp, boolean isEmpty, int what) {
    }

    public void onResult(RespDataBase resp, boolean isEmpty, int what) {
    }

    /**
     * 页面重新加载数据（被标记刷新或再次显示时由宿主调用）
     */
    public void onReload() {
    }

    /**
     * Default flags for the request callbacks: errors, data errors and closing the progress dialog
     * report true, an invalid login reports false, and no cache key is given. Subclasses override
     * these to change them.
     */
    @Override
    public boolean httpReqError(int retCode, String msg) {
        return true;
    }

    @Override
    public boolean closeProgressWhenSuccess(int what) {
        return true;
    }

    @Override
    public boolean httpReqDataError(int retCode, String retCodeStr, String msg) {
        return true;
    }

    @Override
    public boolean loginStateInvalidHandle(int retCode) {
        return false;
    }

    @Override
    public YksCacheKey cacheData(Map<String, Object> params, int requestCode) {
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a clip that is actually playing is stopped and flagged, so hiding a silent page
        // leaves the app's flags unchanged.
        if (hidden) {
            if (AudioPlayer.isPlaying()) {
                AudioPlayer.stop();// 停止语音播放
                BaoMingApp app = ActivityLauncher.getApp();
                if (app != null) {
                    app.addPageFlag(getClass(), "voice");
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // End and start are keyed by getPageName, so a subclass must return the same name on both
        // calls for the pair to match.
        AnalyticsHelper.endPage(getPageName());
        QiyuServiceHelper.trackPause(this, getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.startPage(getPageName());
        QiyuServiceHelper.trackResume(this, getPageName());
    }

    @Override
    public void setLoading(boolean b) {
        this.loading = b;
    }

    /**
     * 不显示时，停止播放语音
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same stop-and-flag step as onHiddenChanged, for hosts that report visibility through
        // this hint.
        if (!isVisibleToUser) {
            if (AudioPlayer.isPlaying()) {
                AudioPlayer.stop();// 停止语音播放
                BaoMingApp app = ActivityLauncher.getApp();
                if (app != null) {
                    app.addPageFlag(getClass(), "voice");
                }
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every plain startActivity goes through the retrying launcher without finishing this
        // page.
        startActivitySafely(intent, false);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Unlike startActivity, this path has no retry.
        super.startActivityForResult(intent, requestCode);
        if (AudioPlayer.isPlaying()) {
            BaoMingApp app = ActivityLauncher.getApp();
            if (app != null) {
                app.addPageFlag(getClass(), "voice");
            }
            AudioPlayer.stop();// 停止语音播放
        }
    }

    /**
     * 获取View
     *
     * @param id
     */
    protected View findView(int id) {
        // Before the first view exists this returns null; once cached, rootView is reused even if
        // getView later changes.
        if (rootView == null) {
            rootView = this.getView();
        }
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

    /**
     * 请求数据
     *
     * @param progress     是否显示请求框
     * @param cacheType    缓存类型
     * @param dataType     数据类型
     * @param responseCode 请求code
     * @param listener     BooleanCallback
     */
    protected void requestData(boolean progress, int cacheType, Type dataType, int responseCode, BooleanCallback listener) {
        requestDataWithCode(progress, cacheType, 0, dataType, responseCode, listener);
    }

    /**
     * 请求数据
     *
     * @param progress     是否显示请求框
     * @param cacheType    缓存类型
     * @param dataType     数据类型
     * @param responseCode 请求code
     * @param listener     BooleanCallback
     */
    protected void requestDataWithCode(boolean progress, int cacheType, int errorResponseCode, Type dataType, int
            responseCode, BooleanCallback listener) {
        // Without an activity, the request is dropped silently and no dispatcher is made.
        if (requestHelper == null) {
            Activity activity = getSafeActivity();
            if (activity == null) {
                return;
            }
            requestHelper = new RequestDispatcher(activity);
            requestHelper.setView(this);
        }
        requestHelper.request(progress, cacheType, errorResponseCode, dataType, responseCode, listener, this);
    }

    /**
     * 异步请求
     *
     * @param path            请求路径
     * @param parameterValues 请求参数
     * @param type            返回对象类型
     * @param responseCode    请求code
     */
    final protected void requestAsync(String path, Map<String, Object> parameterValues, Type type, int responseCode) {
        requestAsyncWithProgress(true, path, parameterValues, type, responseCode);
    }


    /**
     * 异步请求
     *
     * @param showProgress    是否显示等待框
     * @param path            请求路径
     * @param parameterValues 请求参数
     * @param type            返回对象类型
     * @param responseCode    请求code
     */
    final public void requestAsyncWithProgress(boolean showProgress, final String path, final Map<String,
            Object> parameterValues, final Type type, final int responseCode) {
        // With no activity, nothing happens: no dialog, no loading flag and no task.
        Activity activity = getSafeActivity();
        if (activity == null) {
            return;
        }
        if (requestHelper == null) {
            requestHelper = new RequestDispatcher(activity);
            requestHelper.setView(this);
        } else {
            // An existing dispatcher is re-pointed at the current activity, since getSafeActivity
            // may now return a different one than it was built with.
            requestHelper.setContext(activity);
        }
        loading = true;
        if (showProgress) {
            DialogUtils.showProgressDialog();
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The network call runs off the calling thread. RequestTask reads requestHelper when it
        // runs, which is why the dispatcher is set up first.
        BackgroundExecutor.execute(new RequestTask(this, path, parameterValues, type, responseCode));
    }

    /**
     * 与 requestAsyncWithProgress 相同（BaseActivity 里这一请求叫 doPost / sendRequest）
     */
    public void doPost(boolean showProgress, String path, Map<String, Object> parameterValues, Type type, int responseCode) {
        requestAsyncWithProgress(showProgress, path, parameterValues, type, responseCode);
    }

    public void sendRequest(boolean showProgress, String path, Map<String, Object> parameterValues, Type type, int responseCode) {
        requestAsyncWithProgress(showProgress, path, parameterValues, type, responseCode);
    }

    public void requestWithProgress(boolean showProgress, String path, Map<String, Object> parameterValues, Type type, int responseCode) {
        requestAsyncWithProgress(showProgress, path, parameterValues, type, responseCode);
    }

    /**
     * 页面标题
     *
     * @return
     */
    public String getTopTitle() {
        return null;
    }

    public void startActivitySafely(Intent intent, boolean isFinish) {
        // A failed launch is retried once with FLAG_ACTIVITY_NEW_TASK. If that also throws, the
        // error message is shown in a dialog and the method returns without finishing or touching
        // audio.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            try {
                super.startActivity(intent);
            } catch (Exception e2) {
                DialogUtils.showDialog("异常提示", e2.getMessage());
                return;
            }
        }
        // When finishing, finish() stops the audio itself; otherwise a playing clip is flagged and
        // then stopped.
        if (isFinish) {
            finish();
        } else {
            if (AudioPlayer.isPlaying()) {
                BaoMingApp app = ActivityLauncher.getApp();
                if (app != null) {
                    app.addPageFlag(getClass(), "voice");
                }
                AudioPlayer.stop();// 停止语音播放
            }
        }
    }

}
