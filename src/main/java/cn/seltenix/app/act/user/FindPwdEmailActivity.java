/*
 * Lets a user recover a password by email. Tapping the send-code view validates the address,
 * disables the email field and posts it under request key 4001; on success a dialog shows the
 * server's message and the countdown starts. Tapping submit validates the address and a code of at
 * least 6 characters, keeps a copy of both and posts them under key 4002; on success it opens
 * SetNewPwdActivity and finishes. Errors for either key are routed to the email or code tip
 * layout. initData binds the countdown to sendCodeView and emailField, so those views must already
 * be assigned by initViews.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ErrorViewHelper;
import cn.seltenix.app.utils.SmsCodeCountdown;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.badge.PwdRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱找回密码页<p>
 */
public class FindPwdEmailActivity extends BaseActivity {
    private TextView sendCodeView;
    private EditText emailField;
    private EditText codeField;
    private Button submitButton;

    /**
     * Built in initData and started only from the 4001 success path; finish() cancels it whether
     * or not it ever started.
     */
    private SmsCodeCountdown countDownTimer;
    /**
     * Copies of the trimmed email and code taken at submit time, read back in httpReqSuccess for
     * key 4002.
     */
    private String submittedEmail, submittedCode;

    @Override
    public void finish() {
        // 清除倒计时timer
        if (countDownTimer != null) countDownTimer.cancel();
        super.finish();
    }

    @Override
    public String getPageName() {
        return "邮箱找回密码";
    }

    @Override
    public boolean httpReqDataError(int i, String errCode, String message) {
        // Key 4001 is the send-code request: the email field that was disabled before posting is
        // re-enabled so the address can be corrected, and the message goes under the email field.
        if (i == 4001) {
            emailField.setEnabled(true);
            ErrorViewHelper.hideView(this, R.id.codeErrorTipLayout);
            ErrorViewHelper.showErrorWithDialog(this, R.id.emailErrorTipLayout, message, true);
            return false;
        }
        // Key 4002 is the code check; both branches hide the email tip and show the message under
        // the code field, returning false instead of delegating to the base class.
        if (i == 4002) {
            if (errCode != null && errCode.startsWith("SMS_")) {
                ErrorViewHelper.hideView(this, R.id.emailErrorTipLayout);
                ErrorViewHelper.showErrorWithDialog(this, R.id.codeErrorTipLayout, message, true);
                return false;
            } else {
                ErrorViewHelper.hideView(this, R.id.emailErrorTipLayout);
                ErrorViewHelper.showErrorWithDialog(this, R.id.codeErrorTipLayout, message, true);
                return false;
            }
        }
        // Any other request key is left to the base class.
        return super.httpReqDataError(i, errCode, message);
    }

    @Override
    public void httpReqSuccess(RespDataBase respDataBase, boolean fromCache, int requestKey) {
        // The email and code sent with the check are handed to SetNewPwdActivity with type 3, so
        // edits made while waiting are not. This page finishes, so back does not return to it.
        if (requestKey == 4002) {
            String email = submittedEmail;
            String smsCode = submittedCode;
            Intent intent = new Intent(this, SetNewPwdActivity.class);
            intent.putExtra("email", email);
            intent.putExtra("smsCode", smsCode);
            intent.putExtra("type", 3);
            startActivity(intent);
            finish();
            return;
        }
        if (requestKey == 4001) {
            // The countdown runs only after the server has accepted the send, and the dialog shows
            // the server's own message rather than a fixed text.
            DialogUtils.showDialog(respDataBase.getMessage());
            countDownTimer.start();
        }
    }

    @Override
    public void initData() {
        // 60 * 1000 ms in total with 1000 ms ticks gives 60 ticks.
        countDownTimer = new SmsCodeCountdown(60 * 1000, 1000);
        countDownTimer.bindInputWithType(sendCodeView, emailField, 2, R.id.phoneErrorTipLayout);
    }

    @Override
    public void initViews() {
        emailField = (EditText) findViewById(R.id.email);
        codeField = (EditText) findViewById(R.id.code);
        sendCodeView = (TextView) findViewById(R.id.sendCode);
        submitButton = (Button) findViewById(R.id.submitBtn);
        // Each watcher is given this activity; updateSubmitButton is package-visible on it.
        emailField.addTextChangedListener(new EmailFieldWatcher(this));
        codeField.addTextChangedListener(new EmailCodeFieldWatcher(this));
    }

    @Override
    public boolean onClick(View v) {
        // A click the base class consumes stops here; otherwise the phone and code tips are
        // cleared before any branch below runs.
        if (super.onClick(v)) return true;
        ErrorViewHelper.hideView(this, R.id.phoneErrorTipLayout);
        ErrorViewHelper.hideView(this, R.id.codeErrorTipLayout);
        // idBtn, phoneBtn and questBtn pass the step strings "1", "3" and "4" to PwdRouter as they
        // stand.
        if (v.getId() == R.id.keFu) {
            ActivityLauncher.openLink(ReqApi.WebApi.PASSIDCARD);
            return true;
        }
        if (v.getId() == R.id.idBtn) {
            PwdRouter.routeByStep("1");
            return true;
        }
        if (v.getId() == R.id.phoneBtn) {
            PwdRouter.routeByStep("3");
            return true;
        }
        if (v.getId() == R.id.sendCode) {
            String email = emailField.getText().toString().trim();
            // The address is trimmed before validation, so surrounding spaces don't cause a
            // rejection.
            if (!ValidationUtils.isEmail(email)) {
                ErrorViewHelper.showErrorWithDialog(this, R.id.emailErrorTipLayout, "邮箱地址输入不正确", true);
                return true;
            }

            // 发送邮箱验证码
            emailField.setEnabled(false);
            // The field was disabled just above so the address cannot change while the request is
            // pending; httpReqDataError re-enables it on a 4001 error.
            Map<String, Object> params = new HashMap<>();
            params.put("email", email);
            doPost(ReqApi.UserApi.sendCodeToEmail, params, null, 4001);
            return true;
        }
        if (v.getId() == R.id.submitBtn) {
            String email = emailField.getText().toString().trim();
            if (!ValidationUtils.isEmail(email)) {
                ErrorViewHelper.showErrorWithDialog(this, R.id.emailErrorTipLayout, "邮箱地址输入不正确", true);
                return true;
            }
            String code = codeField.getText().toString().trim();
            // Codes of 6 or more characters pass this check; "12345" (5 characters) is rejected
            // with the code tip.
            if (code == null || code.length() < 6) {
                ErrorViewHelper.showErrorWithDialog(this, R.id.codeErrorTipLayout, "验证码输入不正确", true);
                return true;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("email", email);
            params.put("smsCode", code);
            // Stored only after both checks pass, so httpReqSuccess forwards exactly what this
            // request carried.
            submittedEmail = email;
            submittedCode = code;
            doPost(ReqApi.UserApi.VERIFYEMAILRANDOMCODE, params, null, 4002);
            return true;
        }
        if (v.getId() == R.id.questBtn) {
            PwdRouter.routeByStep("4");
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_find_pwd_email);
    }

    final void updateSubmitButton() {
        String email = emailField.getText().toString().trim();
        String code = codeField.getText().toString().trim();
        if (TextUtils.isEmpty(email) || code.length() != 6) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }
}
