/*
 * Turns an incoming intent into a push message: the JSON in the "stringType" extra is parsed into
 * a GetuiMsg, marked as offline, handed to GetuiMsgDispatcher, and the page finishes. A missing
 * intent, a missing or empty extra, or JSON that parses to null all fall back to navigateToHome
 * instead.
 */
package cn.seltenix.app.act;

import android.content.Intent;
import android.os.Bundle;

import cn.seltenix.app.model.GetuiMsg;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;

/**
 * 个推消息接收页面。
 */
public class GetuiReceiveActivity extends BaseActivity {
    /**
     * 导航到首页，根据启动模式选择进入普通模式或极简模式。
     */
    private void navigateToHome() {
        // Mode 2 opens simple mode and finishes this page. Any other value, including the
        // default 0, opens IndexActivity and finishes.
        int startMode = AppPrefs.getIntPref("app_start_mode", 0);
        if (startMode == 2) {
            ActivityLauncher.start(SimpleModeV2Activity.class);
            finish();
        } else {
            startActivity(new Intent(this, IndexActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            navigateToHome();
            return;
        }
        String stringMsg = intent.getStringExtra("stringType");
        if (stringMsg == null || stringMsg.length() == 0) {
            navigateToHome();
            return;
        }
        // The Type from GetuiMsgTypeToken tells JsonUtils which class to build from the JSON.
        java.lang.reflect.Type type = new GetuiMsgTypeToken(this).getType();
        GetuiMsg getuiMsg = (GetuiMsg) JsonUtils.fromJson(stringMsg, type);
        if (getuiMsg == null) {
            navigateToHome();
            return;
        }
        // Every message arriving through this page is flagged with fromOffline set to "1" before
        // dispatch.
        getuiMsg.setFromOffline("1");
        GetuiMsgDispatcher.dispatchMessage(getuiMsg);
        finish();
    }

    @Override
    public String getPageName() {
        return "个推消息接收";
    }
}
