/*
 * Base activity that sets up each page's title, network requests, back handling and lifecycle
 * bookkeeping for its subclasses. setContentView inflates the layout, then runs setTitle with
 * getTitleText, initView and initData in that order, so subclasses can look up views before
 * loading data. request reuses one RequestHandler per activity, whose callback is this activity,
 * marks the page as requesting and runs RequestExecutor on a new background thread. onCreate
 * registers the activity with the application object, onResume points DeviceUtils and the handler
 * back at it, and finish closes dialogs and unregisters it.
 */
package cn.seltenix.app.act;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.common.PageCallback;
import cn.seltenix.app.net.RequestCallback;
import cn.seltenix.app.net.RequestExecutor;
import cn.seltenix.app.net.RequestHandler;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.AppInitializer;
import cn.seltenix.app.utils.DialogUtils;

import java.lang.reflect.Type;
import java.util.Map;
import cn.seltenix.app.utils.DeviceUtils;
import com.umeng.analytics.MobclickAgent;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public abstract class BaseFrgActivity extends FragmentActivity implements
        PageCallback, RequestCallback {

    /**
     * 当前UI上需要执行的请求
     */
    private RequestHandler requestHandler = null;

    /**
     * 是否正在请求
     */
    protected boolean requesting = false;

    public void initView() {
    }

    /**
     * 设置标题栏
     */
    public void setTitle(String title) {
        // If the layout has no titleLayout or no title view inside it, the call does nothing.
        View titleLayout = this.findViewById(R.id.titleLayout);

        if (titleLayout != null) {
            TextView textView = (TextView) titleLayout.findViewById(R.id.title);

            if (textView != null) {
                // A null title shows as empty text, and a title of exactly two characters gets a
                // space between them, so "AB" is shown as "A B".
                if (title == null) {
                    title = "";
                } else if (title.length() == 2) {
                    title = title.substring(0, 1) + " " + title.substring(1);
                }
                textView.setText(title);
            }
        }
    }

    @Override
    public void onResult(RespDataBase response, boolean status, int requestCode) {
    }

    @Override
    public void showMessage(String message, int duration) {
    }

    @Override
    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public final void request(final boolean showLoading,
                         final String api, final Map<String, Object> paraMap, final Type type,
                         final int requestCode) {
        // The first request creates the handler with this activity as its callback; later requests
        // only point the existing handler at this activity again.
        if (this.requestHandler == null) {
            this.requestHandler = new RequestHandler(this);
            this.requestHandler.setCallback(this);
        } else {
            this.requestHandler.setContext(this);
        }

        // The reused handler is reset before each new request.
        this.requestHandler.reset();
        // The flag is set here and cleared only through setRequesting.
        this.requesting = true;
        if (showLoading) {
            DialogUtils.showProgressDialog();
        }

        // The executor runs off the main thread and hands the result to the shared handler.
        new Thread() {
            @Override
            public void run() {
                RequestExecutor.execute(api, paraMap, type, requestCode, BaseFrgActivity.this.requestHandler);
            }
        }.start();

    }

    /**
     * By default every request code, error, failure and message is handled here, and subclasses
     * override these to opt out.
     */
    @Override
    public boolean shouldHandleCode(int requestCode) {
        return true;
    }

    @Override
    public boolean shouldHandleError(int requestCode, String code) {
        return true;
    }

    @Override
    public boolean shouldHandleFailure(int requestCode, String code, String message) {
        return true;
    }

    @Override
    public boolean shouldHandleMessage(Message msg) {
        return true;
    }

    public void initData() {
    }

    /**
     * Failed requests are never retried unless a subclass overrides this.
     */
    @Override
    public boolean shouldRetry(int requestCode) {
        return false;
    }

    @Override
    public void finish() {
        // Open dialogs are closed and the activity is removed from the application's list before
        // the real finish.
        DialogUtils.closeDialog();
        ((BaoMingApp) getApplication()).removeActivity(this);
        super.finish();
    }

    /**
     * 抽取统一的OnClick处理
     */
    public boolean onClick(View view) {
        // Returns true only when a back control finished the activity, so subclasses can go on to
        // their own view ids when it is false; the toast and keyboard are dismissed on every
        // click.
        boolean flag = false;
        int viewId = view.getId();

        // 关闭当前Toast消息
        DialogUtils.cancelToast();

        // 关闭输入法
        DeviceUtils.hideKeyboard(view);

        if ((viewId == R.id.back_layout) || (viewId == R.id.btn_back)) {
            finish();
            flag = true;
        }

        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 让view根据键盘弹起的高度自适应高度不被键盘遮挡
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // This call replaces the mode set just above and also keeps the keyboard hidden when the
        // page opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Manual page mode pairs with the startPage call in onResume and endPage in onPause.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        DeviceUtils.setContext(this);
        BaoMingApp application = (BaoMingApp) getApplication();
        application.addActivity(this);
        application.setCurrentActivityClass(getClass());

        AppInitializer.init();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The same title text is passed to startPage in onResume, so both calls name the same
        // page.
        AnalyticsHelper.endPage(getTitleText());
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceUtils.setContext(this);
        AnalyticsHelper.startPage(getTitleText());

        // The handler was given a context when the request was made. Pointing it at this activity
        // again keeps it in step with DeviceUtils after a pause.
        if (requestHandler != null)
            requestHandler.setContext(this);
    }

    /**
     * Subclasses must set their layout through this method, otherwise the title and the init hooks
     * are not run.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        setTitle(this.getTitleText());
        initView();
        initData();
    }
}
