/*
 * Final notice after a rebind. The header's 完成 control and the back key both restart the app to
 * its home screen instead of returning, and the telephone control dials a fixed number.
 */
package cn.seltenix.app.act.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.utils.DeviceUtils;

public class OldUserRebindSuccessActivity extends BaseActivity {

    private TextView rightTextView;

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        rightTextView = findViewById(R.id.rightView);
        // The right header view becomes the 完成 button. Taps on it or on its surrounding layout are
        // handled in onClick.
        rightTextView.setText("完成");
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        if (id == R.id.right_layout || id == R.id.rightView) {
            BaoMingApp app = (BaoMingApp) getApplication();
            app.restartToHome();
            return true;
        } else if (id == R.id.telephone) {
            DeviceUtils.dialPhone("000-0000-0000");
            return true;
        }
        return false;
    }

    /**
     * super is not called, so back never just pops this page and always goes through
     * restartToHome.
     */
    @Override
    public void onBackPressed() {
        BaoMingApp app = (BaoMingApp) getApplication();
        app.restartToHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_old_user_rebind_success);
    }

    @Override
    public String getPageName() {
        return "温馨提醒";
    }
}
