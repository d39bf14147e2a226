/*
 * Settings screen. initViews uses YksSysKeyValues and the login state to set up the optional
 * dynamic menu, the login or logout label, the refund row and a long-press test entry. onClick
 * then routes each row. Rows that need an account first pass requireLogin; several of them open
 * WebActivity with a url extra. Cache clearing and logout are confirmed in dialogs that are given
 * ClearCacheTask or LogoutRunnable.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.act.user.MyQuesSetActivity;
import cn.seltenix.app.act.user.UpdatePwdActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.model.sys.SysMenuItem;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.CommonDialogUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

// 其它项
public class MoreActivity extends BaseActivity {

    /**
     * One row serves as both login and logout; initViews sets its label, and onClick checks the
     * login state again at click time.
     */
    private TextView logoutView;

    // 动态功能模块
    private View dynMenuLayout;
    private TextView dynMenuView;

    /**
     * The base class handles the click first; each branch here returns true, and unknown views
     * fall through to false.
     */
    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }

        int vid = v.getId();

        if (vid == R.id.updatepwd) {
            AnalyticsHelper.trackEvent("app_more_setting_onclick", "修改密码");
            // 修改密码
            if (((BaoMingApp) getApplication()).requireLogin()) {
                startActivity(new Intent(this, UpdatePwdActivity.class));
            }
            return true;
        }
        if (vid == R.id.updateQues) {
            AnalyticsHelper.trackEvent("app_more_setting_onclick", "安全问题");
            if (((BaoMingApp) getApplication()).requireLogin()) {
                startActivity(new Intent(this, MyQuesSetActivity.class));
            }
            return true;
        }

        if (vid == R.id.accountLogOut) {
            AnalyticsHelper.trackEvent("app_more_setting_onclick", "账号与安全");
            if (((BaoMingApp) getApplication()).requireLogin()) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", ReqApi.WebApi.SYSACCOUNT);
                startActivity(intent);
            }
            return true;
        }

        // Both the row and its text open the menu URL. A missing or empty URL does nothing. A URL
        // containing needlogin=1 sends a logged-out user to LoginActivity instead of the page.
        if (vid == R.id.dynMenuLayout || vid == R.id.dynMenu) {
            // 动态功能模块
            SysMenuItem mi = YksSysKeyValues.getMenuInfo();
            if (mi == null || mi.getUrl() == null || mi.getUrl().length() == 0) {
                return true;
            }
            String menuUrl = mi.getUrl();
            if (menuUrl.indexOf("needlogin=1") != -1
                    && !((BaoMingApp) getApplication()).isLoggedIn()) {
                ActivityLauncher.launch(LoginActivity.class);
                return true;
            }
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", menuUrl);
            startActivity(intent);
            return true;
        }

        if (vid == R.id.refund) {
            AnalyticsHelper.trackEvent("app_more_setting_onclick", "退款申请");
            // 退款申请
            if (((BaoMingApp) getApplication()).requireLogin()) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", YksSysKeyValues.getRefundUrl());
                startActivity(intent);
            }
            return true;
        } else if (vid == R.id.cache) {
            AnalyticsHelper.trackEvent("app_more_setting_onclick", "清除缓存");
            // The confirmation dialog is given ClearCacheTask with this activity, whose run clears
            // every cache and needs the activity's application.
            DialogUtils.showDialog("提示", "确定清除本地缓存数据吗", "取消", "清除",
                    null, new ClearCacheTask(this));
            return true;
        }
        if (vid == R.id.aboutus) {
            AnalyticsHelper.trackEvent("app_more_setting_onclick", "关于我们");
            Intent intent = new Intent(this, AboutUsKotlinActivity.class);
            startActivity(intent);
            return true;
        } else if (vid == R.id.logout) {
            // A logged-out user gets the login page with loadExt set, and this screen closes so it
            // is rebuilt with the new state afterwards; a logged-in user must confirm logout
            // first.
            if (!((BaoMingApp) getApplication()).isLoggedIn()) {
                Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                intent.putExtra("loadExt", true);
                startActivity(intent);
                finish(); // 关闭当前页面
                return true;
            }
            CommonDialogUtils.showCommonDialog("提示", "确定要退出登录吗",
                    "退出", new LogoutRunnable(this), "暂不退出", null, false);
            return true;
        } else if (vid == R.id.privacyPolicy) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", ReqApi.WebApi.REGPROTOCOL);
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * The refund row and its divider are made visible only when a refund URL is set; this method
     * never hides them.
     */
    @Override
    public void initViews() {
        logoutView = (TextView) findViewById(R.id.logout);
        dynMenuLayout = findViewById(R.id.dynMenuLayout);
        SysMenuItem mi = YksSysKeyValues.getMenuInfo();
        BaoMingApp app = (BaoMingApp) getApplication();
        if (mi == null) {
            dynMenuLayout.setVisibility(View.GONE);
        } else {
            dynMenuLayout.setVisibility(View.VISIBLE);
            dynMenuView = (TextView) findViewById(R.id.dynMenu);
            dynMenuView.setText(mi.getName());
        }
        if (app.isLoggedIn()) {
            logoutView.setText("退出登录");
        } else {
            logoutView.setText("登录");
        }
        // 退款申请
        if (!StringUtils.isBlank(YksSysKeyValues.getRefundUrl())) {
            View refundLineV = findViewById(R.id.refundLine);
            View refundV = findViewById(R.id.refund);
            refundLineV.setVisibility(View.VISIBLE);
            refundV.setVisibility(View.VISIBLE);
        }

        // The long-press test entry is attached only when the about row exists and a test URL is
        // configured.
        View aboutusV = findViewById(R.id.aboutus);
        if (aboutusV != null) {
            String url = YksSysKeyValues.getTestEnterUrl();
            if (url != null) {
                aboutusV.setOnLongClickListener(new TestEntryLongClickListener(this, url));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_more);
    }

    @Override
    public String getPageName() {
        // 页面标识 - 标题
        return "设置";
    }
}
