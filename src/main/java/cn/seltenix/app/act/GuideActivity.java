/*
 * Shows the guide pages in a MyScrollLayout with a page indicator set to four pages, and either
 * the ignore or the next button leaves for the home screen. navigateToHome first deletes expired
 * HTML cache entries, then opens the configured home route if the link router handles it, and
 * otherwise picks simple mode or IndexActivity by the stored start mode. On creation it reports
 * and stores the app version code and starts GuideCountdownRunnable on the background executor.
 */
package cn.seltenix.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.seltenix.app.R;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.db.HtmlCacheDb;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.callbacks.UserTasks;
import cn.seltenix.app.widget.MyScrollLayout;
import cn.seltenix.app.widget.PageControlView;

/**
 * 引导页Activity
 */
public class GuideActivity extends BaseActivity implements MyScrollLayout.OnOverScrollListener {

    private Button ignoreButton;
    Button nextButton;
    PageControlView pageControl;

    /**
     * Package-visible so other classes here can read it; it starts at 8 and finish() sets it to
     * -1.
     */
    int finishState = 8;

    /**
     * 进入首页路由，否则根据启动模式进入普通模式或极简模式。
     */
    private void navigateToHome() {
        HtmlCacheDb.deleteExpiredHtml();
        String homePath = YksSysKeyValues.getHomeRoute();
        if (homePath != null && homePath.length() > 0) {
            // When handleHttpLink returns false, the start-mode choice below still runs.
            if (YksLinkRouter.handleHttpLink(homePath)) {
                finish();
                return;
            }
        }
        int startMode = AppPrefs.getIntPref("app_start_mode", 0);
        // Mode 2 starts simple mode and finishes. Any other mode opens
        // IndexActivity with fromGuide=true and finishes.
        if (startMode == 2) {
            ActivityLauncher.start(SimpleModeV2Activity.class);
            finish();
        } else {
            Intent intent = new Intent(this, IndexActivity.class);
            intent.putExtra("fromGuide", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void finish() {
        // The state changes before super.finish(), so it already reads -1 while the activity is
        // finishing.
        finishState = -1;
        super.finish();
    }

    @Override
    public boolean onClick(View view) {
        if (view.getId() == R.id.ignore) {
            navigateToHome();
            return true;
        }
        if (view.getId() == R.id.nextBtn) {
            navigateToHome();
            return true;
        }
        // Clicks on any other view are also reported as handled.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);
        UserTasks.reportBrowseVersion();
        // The current version code is saved under "browse_app_ver" after the report call.
        AppPrefs.putPref(this, "browse_app_ver", DeviceUtils.getAppVersionCode());
        MyScrollLayout scrollLayout = (MyScrollLayout) findViewById(R.id.scrollLayout);
        scrollLayout.setLastScrollEvent(this);
        ignoreButton = (Button) findViewById(R.id.ignore);
        nextButton = (Button) findViewById(R.id.nextBtn);
        pageControl = (PageControlView) findViewById(R.id.pageControll);
        pageControl.setImageResources(R.drawable.round_bg_gray_style_1, R.drawable.round_bg_theme_color);
        pageControl.setCount(4);
        pageControl.refreshPoints(0);
        scrollLayout.setOnViewChangeListener(new GuidePageChangeListener(this));
        BackgroundExecutor.execute(new GuideCountdownRunnable(this));
    }

    @Override
    public String getPageName() {
        return "引导页";
    }

    @Override
    public void onOverScroll() {
    }
}
