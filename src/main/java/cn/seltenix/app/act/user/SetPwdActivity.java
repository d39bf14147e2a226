/*
 * Registration screen that takes a password for a user name and registration mode passed in
 * through the Intent. Submit validates the password and posts to REGBYPHONE or REGISTER under
 * request code 4001. A 4001 success shows the server message with SetPwdRetryRunnable as the
 * dialog callback, and a 4001 data error is shown inline in errorTipLayout. loginWithPassword
 * posts under 4002, and that success is handed to IndexLauncher.onLoginSuccess with userName.
 * password and userName are package-visible fields that outlive the click handler.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ErrorViewHelper;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.badge.IndexLauncher;
import cn.seltenix.app.widget.CustomEditText;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SetPwdActivity extends BaseActivity {
    private EditText pwdEditText;
    Button submitButton;

    private int selectedIdType;
    String password;
    String userName;
    /**
     * Set from zhuCeFS, with a default of 1 when the extra is missing. A value of 1 takes the
     * phone path; any other value takes the ID-document path.
     */
    int registerType = 0;

    @Override
    public boolean httpReqDataError(int requestCode, String stateCode, String message) {
        // For 4001 the message goes into errorTipLayout and the base handler is skipped; other
        // codes fall through to the base class.
        if (requestCode == 4001) {
            ErrorViewHelper.showError(this, R.id.errorTipLayout, message);
            return false;
        }
        return super.httpReqDataError(requestCode, stateCode, message);
    }

    @Override
    public void httpReqSuccess(RespDataBase respDataBase, boolean complete, int requestCode) {
        // The request code picks the branch: 4001 is the registration reply and 4002 is the login
        // reply. Any other code is ignored.
        if (requestCode == 4001) {
            DialogUtils.showDialog(respDataBase.getMessage(), new SetPwdRetryRunnable(this));
        } else if (requestCode == 4002) {
            // The reply was parsed with LoginRespToken's type, so IndexLauncher receives the login
            // data together with userName, and BindTipRunnable is the follow-up callback.
            IndexLauncher.onLoginSuccess(this, respDataBase, userName, true, true, false, new BindTipRunnable(this));
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without an Intent there is no user name or mode to work with, so the screen closes.
        if (intent == null) {
            finish();
            return;
        }
        registerType = intent.getIntExtra("zhuCeFS", 1);
        userName = intent.getStringExtra("user");
        // Mode 5 needs a non-zero selIDType, and 0 (also the value when the extra is missing)
        // closes the screen. Other non-phone modes never read selIDType, so selectedIdType stays 0
        // and 0 is still posted as zhengJianLX.
        if (registerType == 5) {
            selectedIdType = intent.getIntExtra("selIDType", 0);
            if (selectedIdType == 0) {
                finish();
                return;
            }
        }
    }

    @Override
    public void initViews() {
        pwdEditText = (EditText) findViewById(R.id.pwd);
        submitButton = (Button) findViewById(R.id.submitBtn);
        if (pwdEditText instanceof CustomEditText) {
            CustomEditText customEditText = (CustomEditText) pwdEditText;
            customEditText.setWatcherListener(new SetPwdTextWatcher(this));
            customEditText.setRightIocnDrawable(getResources().getDrawable(R.mipmap.ic_login_pwd_open));
            customEditText.setRightIocnOnClickListener(new SetPwdVisibilityToggle(this));
        }
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }

        int viewId = view.getId();
        if (viewId == R.id.submitBtn) {
            // Stored in the field rather than a local, so the value is still there after the click
            // returns.
            password = pwdEditText.getText().toString().trim();
            if (!ValidationUtils.isValidPasswordLength(password)) {
                ErrorViewHelper.showError(this, R.id.errorTipLayout, "请填写6-18位，必须同时包含数字、小写和大写字母");
                return true;
            }

            if (!ValidationUtils.isStrongPassword(password)) {
                ErrorViewHelper.showError(this, R.id.errorTipLayout, "请填写6-18位，必须同时包含数字、小写和大写字母");
                return true;
            }

            Map<String, Object> params = new HashMap<String, Object>();
            // Example: zhuCeFS=1 and user set to a phone number posts phone and yongHuKL to
            // REGBYPHONE. zhuCeFS=5 with selIDType=2 posts zhengJianLX=2, shenFenZH set to user,
            // and yongHuKL to REGISTER.
            if (registerType == 1) {
                // 手机注册
                params.put("phone", userName);
                params.put("yongHuKL", password);
                doPost(ReqApi.UserApi.REGBYPHONE, params, null, 4001);
            } else {
                params.put("zhengJianLX", selectedIdType);
                params.put("shenFenZH", userName);
                params.put("yongHuKL", password);
                doPost(ReqApi.UserApi.REGISTER, params, null, 4001);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.act_set_pwd);
    }

    /**
     * Logs in as device "m". clientID is sent only when DeviceUtils returns one, and the response
     * is parsed with the type from LoginRespToken.
     */
    final void loginWithPassword(String loginName, String pwd) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("device", "m");
        params.put("loginName", loginName);
        params.put("password", pwd);
        String clientId = DeviceUtils.getClientId();
        if (clientId != null) {
            params.put("clientID", clientId);
        }
        Type type = new LoginRespToken(this).getType();
        // Request code 4002 sends the reply to the onLoginSuccess branch of httpReqSuccess.
        doPost(ReqApi.UserApi.loginUrl, params, type, 4002);
    }

    @Override
    public String getPageName() {
        return "设置密码";
    }
}
