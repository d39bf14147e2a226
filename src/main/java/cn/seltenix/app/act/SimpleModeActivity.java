/*
 * Sign-up mode screen that hosts BKIndexFragment, checks for an app update when it is created, and
 * uses the same two-press back exit as the other mode screens. Clicks that BaseActivity does not
 * take are forwarded to the fragment. The update check runs only when the app object exists, is
 * not already loading and has version info.
 */
package cn.seltenix.app.act;

import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.model.AppVerInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.callbacks.UpdateChecker;
import cn.seltenix.app.utils.stat.EventUploader;

// 简单模式界面，按返回键应与正常功能一样退出程序
public class SimpleModeActivity extends BaseActivity {
    // 记录上次按下返回键的时间
    private long lastBackPressTime = 0;
    /**
     * 检测应用更新
     */
    private void checkAppUpdate() {
        // 获取应用信息
        BaoMingApp app = ActivityLauncher.getApp();
        if (null == app) {
            return;
        }

        // The loading flag blocks a second check while one is running; it is set before
        // checkVersion is called.
        if (app.isLoading()) {
            // 正在检测版本更新
            return;
        }

        // 根据需要进行版本更新
        AppVerInfo appVerInfo = app.getAppVerInfo();
        if (null != appVerInfo) {
            // 设置正在检测版本更新
            app.setLoading(true);
            // The null second argument means no callback is passed.
            UpdateChecker.checkVersion(appVerInfo, null);
        }
    }

    @Override
    public void onBackPressed() {
        // 两次退出应用
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime < 2000) {
            // A second press within 2000 ms flushes events through EventUploader, with
            // FinishSimpleModeRunnable as the step that closes the screen.
            DialogUtils.cancelToast();
            // 2秒内再次返回键，立即退出
            EventUploader.flushIfReady(new FinishSimpleModeRunnable(this));
        } else {
            lastBackPressTime = currentTime;
            DialogUtils.showToast("再按一次返回键退出应用");
        }
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }

        // Clicks are forwarded to the fragment, but the method still returns false, so the caller
        // treats the click as unhandled.
        BKIndexFragment bkIndexFragment = (BKIndexFragment) getSupportFragmentManager().findFragmentById(R.id.bkIndexFragment);
        if (null != bkIndexFragment) {
            bkIndexFragment.onClick(view);
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_mode);

        // 检测应用更新
        checkAppUpdate();
    }

    @Override
    public String getPageName() {
        return "报名模式";
    }
}
