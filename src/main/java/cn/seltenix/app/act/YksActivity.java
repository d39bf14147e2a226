/*
 * Entry page for links opened from outside the app. It logs the intent's data URI as an analytics
 * event and hands it to YksLinkRouter, finishing if the router handles it. With no intent, no URI
 * or an unhandled link, it opens the start page chosen by a stored preference.
 */
package cn.seltenix.app.act;

import android.content.Intent;
import android.os.Bundle;

import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 处理外部链接跳转的入口页面
 *
 */
public class YksActivity extends BaseActivity {

    @Override
    public String getPageName() {
        return "启动页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            openStartPage();
            return;
        }
        String scheme = intent.getDataString();
        if (scheme == null) {
            openStartPage();
            return;
        }

        // Trimmed once, so the logged string and the routed string are the same.
        scheme = scheme.trim();
        AnalyticsHelper.trackEvent("app_web_outside_open_onclick", scheme);
        if (YksLinkRouter.handleYksLink(scheme)) {
            finish();
        } else {
            openStartPage();
        }
    }


    /**
     * 启动应用程序
     */
    private void openStartPage() {
        // Mode 2 switches to the simple-mode page without finishing here; any other value,
        // including the default 0, opens IndexActivity and finishes this page.
        int appStartMode = AppPrefs.getIntPref("app_start_mode", 0);
        //（1）简单模式
        if (2 == appStartMode) {
            ActivityLauncher.switchTo(SimpleModeV2Activity.class);
        }
        //（2）多Tab模式
        else {
            Intent indexIntent = new Intent(this, IndexActivity.class);
            startActivity(indexIntent);
            finish();
        }
    }

}
