/*
 * Recovers a password through a phone number. The send-code view posts the phone number under
 * request key 4001, together with the image code and its key sid when
 * FeatureFlags.isAnalyticsEnabled() is true; success starts the 60-second countdown. Submit posts
 * the phone number and SMS code under key 4002, and on success it opens SetNewPwdActivity and
 * finishes. The same flag decides whether the image-code row is shown and whether it is required.
 * Watchers attached in initData drive updateSubmitButtonState. The image is reloaded, with a new
 * sid, after each image-code error and each 4002 error.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.udesk.CustomerServiceHelper;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ErrorViewHelper;
import cn.seltenix.app.utils.SmsCodeCountdown;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.badge.PwdRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过手机号码找回密码<p>
 */
public class FindPwdPhoneActivity extends BaseActivity {
    private TextView sendCodeView, errorInfoView;
    private EditText phoneField, codeField, imgCodeField;
    private Button submitButton;
    /**
     * The image is filled by UiHelper.generateImageKey; the two layouts are shown or hidden
     * together by the flag in initViews.
     */
    private ImageView imgCodeView;
    private View imgCodeErrorLayout;
    private View imgCodeLayout;

    private SmsCodeCountdown countDownTimer;
    /**
     * Key tied to the image currently shown and sent as "sid" beside the typed image code; null
     * until refreshImgCode first runs.
     */
    private String sid = null;
    /**
     * Copies of the phone number and SMS code taken at submit time, read back in httpReqSuccess
     * for key 4002.
     */
    private String submittedPhone, submittedCode;

    private void startCountDown() {
        // 60 * 1000 ms in total with 1000 ms ticks gives 60 ticks; the countdown is bound to
        // sendCodeView and phoneField here but started only after a successful send.
        countDownTimer = new SmsCodeCountdown(60 * 1000, 1000);
        countDownTimer.bindInputWithType(sendCodeView, phoneField, 1, R.id.phoneErrorTipLayout);
    }

    @Override
    public void finish() {
        // 清除倒计时timer
        if (countDownTimer != null) countDownTimer.cancel();
        super.finish();
    }

    private void refreshImgCode() {
        // Each call replaces sid, so a previously typed image code no longer matches the image on
        // screen.
        sid = UiHelper.generateImageKey(imgCodeView);
    }

    @Override
    public String getPageName() {
        return "手机号找回密码";
    }

    @Override
    public boolean httpReqDataError(int i, String errCode, String message) {
        // Image-code errors are checked first, for any request key: a new image is loaded and the
        // typed image code is cleared so the user must enter the new one.
        if (errCode != null && errCode.startsWith("AUTH_CODE_")) {
            ErrorViewHelper.hideView(this, R.id.codeErrorTipLayout);
            ErrorViewHelper.hideView(this, R.id.userErrorTipLayout);
            ErrorViewHelper.showErrorWithDialog(this, R.id.imgCodeErrorTipLayout, message, true);
            refreshImgCode();
            imgCodeField.setText("");
            return false;
        }
        // Send failure: the phone field disabled before posting is re-enabled, and the message is
        // shown without the dialog variant.
        if (i == 4001) {
            phoneField.setEnabled(true);
            ErrorViewHelper.hideView(this, R.id.codeErrorTipLayout);
            ErrorViewHelper.showError(this, R.id.phoneErrorTipLayout, message);
            return false;
        }
        if (i == 4002) {
            // Any verify failure also replaces the image and clears its input.
            refreshImgCode();
            imgCodeField.setText("");
            // Error codes starting with "SMS_" go under the code field; any other code, including
            // null, goes under the phone field.
            if (errCode != null && errCode.startsWith("SMS_")) {
                ErrorViewHelper.hideView(this, R.id.phoneErrorTipLayout);
                ErrorViewHelper.showErrorWithDialog(this, R.id.codeErrorTipLayout, message, true);
                return false;
            } else {
                ErrorViewHelper.hideView(this, R.id.codeErrorTipLayout);
                ErrorViewHelper.showErrorWithDialog(this, R.id.phoneErrorTipLayout, message, true);
                return false;
            }
        }
        // Other request keys return true here without calling the base class.
        return true;
    }

    @Override
    public boolean httpReqError(int i, String errCode) {
        // For a 4001 failure only the phone field is re-enabled and false is returned; other keys
        // go to the base class.
        if (i == 4001) {
            phoneField.setEnabled(true);
            return false;
        }
        return super.httpReqError(i, errCode);
    }

    @Override
    public void httpReqSuccess(RespDataBase respDataBase, boolean fromCache, int requestKey) {
        if (requestKey == 4001) {
            DialogUtils.showDialog("短信验证码发送成功，请注意查收");
            countDownTimer.start();
            return;
        }
        // The phone and SMS code sent with the check are passed on with type 2, so edits made
        // while waiting are not. This page finishes, so back does not return to it.
        if (requestKey == 4002) {
            String smsCode = submittedCode;
            String phone = submittedPhone;
            Intent intent = new Intent(getBaseContext(), SetNewPwdActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("smsCode", smsCode);
            intent.putExtra("type", 2);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void initData() {
        // Relies on initViews having assigned the views, since the countdown, the image key and
        // the three watchers all use them.
        startCountDown();
        refreshImgCode();
        phoneField.addTextChangedListener(new PhoneFieldWatcher(this));
        imgCodeField.addTextChangedListener(new ImgCodeFieldWatcher(this));
        codeField.addTextChangedListener(new PhoneCodeFieldWatcher(this));
    }

    @Override
    public void initViews() {
        phoneField = (EditText) findViewById(R.id.tel);
        codeField = (EditText) findViewById(R.id.code);

        imgCodeLayout = findViewById(R.id.imgCodeLayout);
        imgCodeErrorLayout = findViewById(R.id.imgCodeErrorTipLayout);
        errorInfoView = (TextView) imgCodeErrorLayout.findViewById(R.id.errorInfo);

        // When the flag is off, the image-code row and its error row are hidden, and the checks in
        // onClick and updateSubmitButtonState skip the image code.
        if (FeatureFlags.isAnalyticsEnabled()) {
            imgCodeLayout.setVisibility(View.VISIBLE);
        } else {
            imgCodeLayout.setVisibility(View.GONE);
            imgCodeErrorLayout.setVisibility(View.GONE);
        }

        InputFilter[] filters = {
                new InputFilter.LengthFilter(4) // 只允许输入4个字符
        };
        // With this 4-character filter and the check in submit that rejects fewer than 4
        // characters, the only SMS code that reaches the verify request is exactly 4 characters
        // long.
        codeField.setFilters(filters);
        sendCodeView = (TextView) findViewById(R.id.sendCode);
        imgCodeField = (EditText) findViewById(R.id.imgCodeEdit);
        imgCodeView = (ImageView) findViewById(R.id.imgCode);
        submitButton = (Button) findViewById(R.id.submitBtn);
        ((TextView) findViewById(R.id.kefu)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) return true;
        int id = v.getId();
        // All three tips are cleared on every click that the base class did not consume.
        ErrorViewHelper.hideView(this, R.id.phoneErrorTipLayout);
        ErrorViewHelper.hideView(this, R.id.imgCodeErrorTipLayout);
        ErrorViewHelper.hideView(this, R.id.codeErrorTipLayout);
        if (id == R.id.imgCode) {
            // 刷新验证码
            refreshImgCode();
            return true;
        }
        if (id == R.id.kefu) {
            ActivityLauncher.openLink(ReqApi.WebApi.PASSIDCARD);
            return true;
        }
        if (id == R.id.emailBtn) {
            PwdRouter.routeByStep("2");
            return true;
        }
        if (id == R.id.questBtn) {
            PwdRouter.routeByStep("4");
            return true;
        }
        if (id == R.id.sendCode) {
            String phone = phoneField.getText().toString().trim();
            if (!ValidationUtils.isPhoneNumber(phone)) {
                ErrorViewHelper.showErrorWithDialog(this, R.id.phoneErrorTipLayout, "请输入手机号", true);
                return true;
            }
            // The SMS code field is read here and sent with the send request as "smsCode", even
            // when it is still empty.
            String code = codeField.getText().toString().trim();

            // 发送短信验证码
            phoneField.setEnabled(false);
            // The phone field is disabled before posting; it is re-enabled just below if the image
            // code is rejected, and by httpReqDataError or httpReqError on a 4001 failure.
            Map<String, Object> params = new HashMap<>();
            if (FeatureFlags.isAnalyticsEnabled()) {
                String imgCode = imgCodeField.getText().toString().trim();
                // The image code must be exactly 5 characters; "ab12" or "abc123" is refused
                // before any request is made.
                if (imgCode == null || imgCode.length() != 5) {
                    ErrorViewHelper.showErrorWithDialog(this, R.id.imgCodeErrorTipLayout, "请输入正确的动态码", true);
                    phoneField.setEnabled(true);
                    return true;
                }
                params.put("sid", sid);
                params.put("authCode", imgCode);
            }
            params.put("phone", phone);
            params.put("smsCode", code);
            params.put("type", "2");
            doPost(ReqApi.UserApi.BINDPHONE, params, null, 4001);
            return true;
        }
        if (id == R.id.submitBtn) {
            String phone = phoneField.getText().toString().trim();
            if (!ValidationUtils.isPhoneNumber(phone)) {
                ErrorViewHelper.showErrorWithDialog(this, R.id.phoneErrorTipLayout, "手机号码格式不正确", true);
                return true;
            }
            // Submit repeats the image-code length check, but only the phone number and SMS code
            // go into the verify request; sid and the image code are not sent.
            if (FeatureFlags.isAnalyticsEnabled()) {
                String imgCode = imgCodeField.getText().toString().trim();
                if (imgCode == null || imgCode.length() != 5) {
                    ErrorViewHelper.showErrorWithDialog(this, R.id.imgCodeErrorTipLayout, "请输入正确的动态码", true);
                    return true;
                }
            }
            String code = codeField.getText().toString().trim();
            // Fewer than 4 characters is rejected, for example "123".
            if (code == null || code.length() < 4) {
                ErrorViewHelper.showErrorWithDialog(this, R.id.codeErrorTipLayout, "验证码输入不正确", true);
                return true;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("smsCode", code);
            // Stored only after every check passes, so httpReqSuccess forwards exactly what this
            // request carried.
            submittedPhone = phone;
            submittedCode = code;
            doPost(ReqApi.UserApi.VERIFYSMS, params, null, 4002);
            return true;
        }
        if (id == R.id.keFuImg) {
            CustomerServiceHelper.openCustomerService("144851", null, "6", "账号与安全");
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_find_pwd_phone);
    }

    /**
     * Clears three tip layouts on every change, then enables submit when the phone number and SMS
     * code are both non-empty, and the image code too when the flag is on. Lengths and the phone
     * number format are checked only on click.
     */
    final void updateSubmitButtonState() {
        ErrorViewHelper.hideView(this, R.id.userErrorTipLayout);
        ErrorViewHelper.hideView(this, R.id.imgCodeErrorTipLayout);
        ErrorViewHelper.hideView(this, R.id.codeErrorTipLayout);
        String code = codeField.getText().toString().trim();
        String tel = phoneField.getText().toString().trim();
        String imgCode = imgCodeField.getText().toString().trim();
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(tel)) {
            submitButton.setEnabled(false);
        } else {
            if (FeatureFlags.isAnalyticsEnabled() && TextUtils.isEmpty(imgCode)) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        }
    }
}
