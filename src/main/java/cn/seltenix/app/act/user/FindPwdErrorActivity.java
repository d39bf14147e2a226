/*
 * Shows a failure message passed in through intent extras and offers three routes onward through
 * PwdRouter. onCreate and onNewIntent both hand their intent to showMessage. showMessage finishes
 * the page when the "message" extra is missing, and it replaces the top title only when a
 * non-blank "title" extra is present.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.utils.badge.PwdRouter;

/**
 * 找回密码校验失败的页面<p>
 */
public class FindPwdErrorActivity extends BaseActivity {
    private TextView messageView;

    @Override
    public String getPageName() {
        return "安全问题找回密码";
    }

    private void showMessage(Intent intent) {
        String message = intent.getStringExtra("message");
        // A missing message closes the page instead of showing an empty text.
        if (message == null) {
            finish();
            return;
        }
        messageView.setText(message);
        String title = intent.getStringExtra("title");
        // A blank title such as "  " leaves the current title in place.
        if (title != null && title.trim().length() > 0)
            setTopTitle(title);
    }

    @Override
    public void initViews() {
        messageView = (TextView) findViewById(R.id.tipTitle);
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) return true;
        // title1, title2 and title3 route to steps "3", "2" and "1" respectively.
        if (v.getId() == R.id.title1) {
            PwdRouter.routeByStep("3");
            return true;
        }
        if (v.getId() == R.id.title2) {
            PwdRouter.routeByStep("2");
            return true;
        }
        if (v.getId() == R.id.title3) {
            PwdRouter.routeByStep("1");
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // The layout is set only once an intent is present; showMessage then writes into
        // messageView.
        setContentView(R.layout.act_user_find_pwd_error);
        showMessage(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A reused instance takes its text and title from the new intent instead of keeping the
        // old ones.
        super.onNewIntent(intent);
        if (intent == null) {
            finish();
            return;
        }
        showMessage(intent);
    }
}
