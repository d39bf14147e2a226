/*
 * Sets a new password for an account that an earlier step has already identified. initData reads
 * identity extras from the launching Intent and shows one of them as a title and value pair, using
 * views that initViews binds. On submit the password is checked locally. Every non-null extra plus
 * the new password is then posted to SETNEWPWD. A successful reply shows the server message in a
 * dialog, with SetNewPwdRunnable passed as its callback.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ErrorViewHelper;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.widget.CustomEditText;

import java.util.HashMap;
import java.util.Map;

public class SetNewPwdActivity extends BaseActivity {
    private TextView typeTitleView;
    private TextView typeValueView;
    private EditText pwdEditText;
    Button submitButton;

    private String idCardNumber = null;
    private String phone = null;
    private String email = null;
    private String smsCode = null;
    private String securityAnswer = null;
    /**
     * Holds -1 when the Intent had no type extra, and that value keeps type out of the request.
     */
    private Integer accountType = null;

    @Override
    public void httpReqSuccess(RespDataBase respDataBase, boolean complete, int requestCode) {
        // requestCode is not checked, because this screen posts only one request and any success
        // ends in the same dialog.
        DialogUtils.showDialog(respDataBase.getMessage(), new SetNewPwdRunnable(this));
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            idCardNumber = intent.getStringExtra("shenFenZH");
            this.email = intent.getStringExtra("email");
            this.phone = intent.getStringExtra("phone");
            this.smsCode = intent.getStringExtra("smsCode");
            // Display order: shenFenZH if non-empty, else email if non-empty, else phone, which is
            // shown even when it is null or empty.
            if (idCardNumber != null && idCardNumber.length() > 0) {
                typeTitleView.setText("证件号");
                typeValueView.setText(idCardNumber);
            } else {
                if (email != null && email.length() > 0) {
                    typeTitleView.setText("邮箱地址");
                    typeValueView.setText(email);
                } else {
                    typeTitleView.setText("手机号");
                    typeValueView.setText(phone);
                }
            }
            securityAnswer = intent.getStringExtra("daAn");
            // getIntExtra gives -1 when the type extra is absent.
            accountType = intent.getIntExtra("type", -1);
        }
    }

    @Override
    public void initViews() {
        typeTitleView = (TextView) findViewById(R.id.typeTitle);
        typeValueView = (TextView) findViewById(R.id.typeValue);
        pwdEditText = (EditText) findViewById(R.id.pwd);
        UiHelper.watchTextChanges(pwdEditText);
        submitButton = (Button) findViewById(R.id.submitBtn);
        // The watcher and the eye-icon toggle are attached only when the layout inflates a
        // CustomEditText; a plain EditText gets neither.
        if (pwdEditText instanceof CustomEditText) {
            CustomEditText customEditText = (CustomEditText) pwdEditText;
            customEditText.setWatcherListener(new SetNewPwdTextWatcher(this));
            customEditText.setRightIocnDrawable(getResources().getDrawable(R.mipmap.ic_login_pwd_open));
            customEditText.setRightIocnOnClickListener(new SetNewPwdVisibilityToggle(this));
        }
    }

    @Override
    public boolean onClick(View view) {
        // A true result from the base class means the click is already handled, so it is returned
        // as is.
        if (super.onClick(view)) {
            return true;
        }

        int viewId = view.getId();
        if (viewId == R.id.submitBtn) {
            String pwd = pwdEditText.getText().toString().trim();
            // The length check and the strength check show the same tip in pwdErrorTipLayout, so
            // the message does not say which one failed. Either failure stops the submit before
            // any request is built.
            if (!ValidationUtils.isValidPasswordLength(pwd)) {
                ErrorViewHelper.showError(this, R.id.pwdErrorTipLayout, "请填写6-18位，必须同时包含数字、小写和大写字母");
                return true;
            }

            if (!ValidationUtils.isStrongPassword(pwd)) {
                ErrorViewHelper.showError(this, R.id.pwdErrorTipLayout, "请填写6-18位，必须同时包含数字、小写和大写字母");
                return true;
            }

            // Only null extras are left out. An empty string from the Intent is still sent, even
            // though the display logic above skips empty values.
            Map<String, Object> params = new HashMap<String, Object>();
            if (idCardNumber != null) {
                params.put("shenFenZH", idCardNumber);
            }
            if (securityAnswer != null) {
                params.put("daAn", securityAnswer);
            }
            if (phone != null) {
                params.put("phone", phone);
            }
            if (email != null) {
                params.put("email", email);
            }
            if (smsCode != null) {
                params.put("smsCode", smsCode);
            }
            params.put("yongHuKL", pwd);
            // Example: an Intent with type=2 adds type 2 to the request, while a missing extra
            // (-1) sends no type.
            if (accountType != -1) {
                params.put("type", accountType);
            }
            doPost(ReqApi.UserApi.SETNEWPWD, params);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops the window's contents from appearing in screenshots or on non-secure
        // displays while the password is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.act_user_find_pwd_setnewpwd);
    }

    @Override
    public String getPageName() {
        return "设置新密码";
    }
}
