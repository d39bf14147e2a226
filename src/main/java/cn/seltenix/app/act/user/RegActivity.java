/*
 * Runs sign-up by phone number. The user first requests an SMS code for a phone number, solving an
 * image code first when the feature flag is on. The user then submits the phone number and SMS
 * code for verification, and on success moves on to SetPwdActivity. onClick sends two requests,
 * tagged 4001 (send SMS) and 4002 (verify code), and the base class routes each result back
 * through httpReqSuccess, httpReqDataError or httpReqError by that action id. When
 * FeatureFlags.isAnalyticsEnabled() is false, the image-code views are hidden and imgCodeEdit and
 * imgCodeView are never assigned, so every use of them sits behind the same flag check.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.WebActivity;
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
import cn.seltenix.app.widget.YXUserEditText;

import java.util.HashMap;
import java.util.Map;

public class RegActivity extends BaseActivity {

    /**
     * Key returned by UiHelper.generateImageKey for the image currently shown. It is sent as "sid"
     * alongside the typed image code, and each refresh replaces it.
     */
    private String sid;
    private TextView sendCodeView;
    /**
     * Created in initData and started only after a successful 4001 response. finish cancels it.
     */
    private SmsCodeCountdown smsTimer;
    private CheckBox agreeCheckBox;
    private Button submitButton;

    private View imgCodeLayout;
    private ImageView imgCodeView;
    /**
     * Stays null when the flag is off, because initViews assigns it only inside the flag branch.
     */
    private EditText imgCodeEdit;
    private YXUserEditText phoneEdit;
    private EditText codeEdit;

    /**
     * Each tip layout has its own child with id errorInfo, so the text views are looked up inside
     * their own layout rather than from the activity.
     */
    private View imgCodeErrorTip;
    private View userErrorTip;
    private View codeErrorTip;
    private TextView imgCodeErrorText;
    private TextView userErrorText;
    private TextView codeErrorText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_reg);
    }

    @Override
    public String getPageName() {
        return "手机号注册";
    }

    @Override
    public void initViews() {
        phoneEdit = (YXUserEditText) findViewById(R.id.tel);
        codeEdit = (EditText) findViewById(R.id.code);
        imgCodeLayout = findViewById(R.id.imgCodeLayout);
        imgCodeErrorTip = findViewById(R.id.imgCodeErrorTipLayout);
        imgCodeErrorText = (TextView) imgCodeErrorTip.findViewById(R.id.errorInfo);
        if (FeatureFlags.isAnalyticsEnabled()) {
            // 图形验证码
            imgCodeLayout.setVisibility(View.VISIBLE);
            imgCodeEdit = (EditText) findViewById(R.id.imgCodeEdit);
            imgCodeView = (ImageView) imgCodeLayout.findViewById(R.id.imgCode);
        } else {
            imgCodeLayout.setVisibility(View.GONE);
            imgCodeErrorTip.setVisibility(View.GONE);
        }
        userErrorTip = findViewById(R.id.userErrorTipLayout);
        userErrorText = (TextView) userErrorTip.findViewById(R.id.errorInfo);
        codeErrorTip = findViewById(R.id.codeErrorTipLayout);
        codeErrorText = (TextView) codeErrorTip.findViewById(R.id.errorInfo);
        // SMS codes are 4 characters long. The filter caps input at 4, so the watcher's length-4
        // check and the submit check both match a complete code.
        InputFilter[] filters = {new InputFilter.LengthFilter(4)};//最大输入长度
        codeEdit.setFilters(filters);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);
        sendCodeView = (TextView) findViewById(R.id.sendCode);
        submitButton = (Button) findViewById(R.id.submitBtn);
        // Listeners are attached last because they use the views found above, including
        // imgCodeEdit when the flag is on.
        initListener();
    }

    private void initListener() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String user = editable.toString();
                // 11 characters counts as a full phone number here and clears the phone error tip.
                // Shorter input leaves any existing tip in place.
                if (user.length() == 11) {
                    ErrorViewHelper.hideView(RegActivity.this, R.id.userErrorTipLayout);
                }
                updateSubmitState();
            }
        });

        if (FeatureFlags.isAnalyticsEnabled()) {
            imgCodeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Image codes are 5 characters, the same length the sendCode click requires
                    // before sending.
                    if (editable != null && editable.length() == 5) {
                        ErrorViewHelper.hideView(RegActivity.this, R.id.imgCodeErrorTipLayout);
                    }
                    updateSubmitState();
                }
            });
        }

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a complete 4-character code clears the code error tip.
                if (editable != null && editable.length() == 4) {
                    ErrorViewHelper.hideView(RegActivity.this, R.id.codeErrorTipLayout);
                }
                updateSubmitState();
            }
        });
    }

    @Override
    public void initData() {
        // Counts down 60 000 ms in 1000 ms ticks, which is sixty one-second steps.
        smsTimer = new SmsCodeCountdown(60 * 1000, 1000);
        smsTimer.bindInput(sendCodeView, phoneEdit.getEditText(), 1);
        // Loads the first image and records its sid before the user can request an SMS code.
        refreshImgCode();
    }

    private void refreshImgCode() {
        sid = UiHelper.generateImageKey(imgCodeView);
    }

    /**
     * Enables submit only when both the SMS code and the phone number are non-blank after
     * trimming, plus the image code when the flag is on. For example, a phone number with SMS code
     * "12" and an empty image code gives a disabled button when the flag is on. Format checks are
     * left to onClick.
     */
    final void updateSubmitState() {
        String code = codeEdit.getText().toString().trim();
        String user = phoneEdit.getText().toString().trim();
        boolean enabled = !TextUtils.isEmpty(code) && !TextUtils.isEmpty(user);
        if (enabled && FeatureFlags.isAnalyticsEnabled()) {
            String imgCode = imgCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(imgCode)) {
                enabled = false;
            }
        }
        submitButton.setEnabled(enabled);
    }

    @Override
    public void finish() {
        // smsTimer is null if finish runs before initData. Cancelling stops the countdown from
        // ticking after the screen closes.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        super.finish();
    }

    /**
     * Shows one error tip and hides the others, so only the field that caused the error is
     * flagged. Returns true only for action ids that none of the branches below match.
     */
    @Override
    public boolean httpReqDataError(int actionId, String errorCode, String info) {

        // The image-code error prefix is checked before the action id, so it takes priority over
        // both the 4001 and 4002 branches. A new image is loaded and the SMS code is cleared.
        if (errorCode != null && errorCode.startsWith("AUTH_CODE_")) {
            // 图形验证码错误
            ErrorViewHelper.hideView(this, R.id.codeErrorTipLayout);
            ErrorViewHelper.hideView(this, R.id.userErrorTipLayout);

            ErrorViewHelper.showErrorWithDialog(this, R.id.imgCodeErrorTipLayout, info, true);
            refreshImgCode();
            codeEdit.setText("");
            return false;
        }

        if (actionId == 4001) {
            // The phone field was disabled when the SMS request was sent. Re-enabling it lets the
            // user correct the number.
            phoneEdit.setEnabled(true);
            ErrorViewHelper.hideView(this, R.id.codeErrorTipLayout);
            ErrorViewHelper.hideView(this, R.id.imgCodeErrorTipLayout);

            ErrorViewHelper.showErrorWithDialog(this, R.id.userErrorTipLayout, info, true);
            return false;
        }

        if (actionId == 4002) {
            // Any verification failure loads a new image and clears the SMS code. Only then is the
            // error-code prefix used to pick which tip to show.
            refreshImgCode();
            codeEdit.setText("");
            // Codes starting with SMS_ flag the code field. All other codes are shown against the
            // phone field.
            if (errorCode != null && errorCode.startsWith("SMS_")) {
                // 短信验证码错误
                ErrorViewHelper.hideView(this, R.id.userErrorTipLayout);
                ErrorViewHelper.hideView(this, R.id.imgCodeErrorTipLayout);

                ErrorViewHelper.showErrorWithDialog(this, R.id.codeErrorTipLayout, info, true);
            } else {
                ErrorViewHelper.hideView(this, R.id.codeErrorTipLayout);
                ErrorViewHelper.hideView(this, R.id.imgCodeErrorTipLayout);

                ErrorViewHelper.showErrorWithDialog(this, R.id.userErrorTipLayout, info, true);
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean httpReqError(int actionId, String errorMsg) {
        // A send failure only re-enables the phone field. Any other network failure shows a dialog
        // whose action closes this screen, then defers to the base handling.
        if (actionId == 4001) {
            // 发送动态码失败
            phoneEdit.setEnabled(true);
            return false;
        }
        DialogUtils.showDialog("当前网络不太稳定哦~", new Runnable() {
            @Override
            public void run() {
                RegActivity.this.finish();
            }
        });
        return super.httpReqError(actionId, errorMsg);
    }

    @Override
    public void httpReqSuccess(RespDataBase respDataBase, boolean isCache, int actionId) {
        if (actionId == 4001) {
            // 动态码
            DialogUtils.showToast("短信验证码发送成功，请注意查收");
            // The countdown starts only once the server accepts the send request, not when the
            // button is tapped.
            smsTimer.start();
        } else if (actionId == 4002) {
            ErrorViewHelper.hideView(this, R.id.userErrorTipLayout);
            ErrorViewHelper.hideView(this, R.id.imgCodeErrorTipLayout);
            ErrorViewHelper.hideView(this, R.id.codeErrorTipLayout);
            // 跳转到密码设置页面
            Intent intent = new Intent(this, SetPwdActivity.class);
            // Passes zhuCeFS = 1 and the trimmed phone number as "user" to the password screen.
            intent.putExtra("zhuCeFS", 1);
            intent.putExtra("user", phoneEdit.getText().toString().trim());
            startActivity(intent);
        }
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the first chance to handle the click.
        if (super.onClick(v)) {
            return true;
        }

        int viewId = v.getId();

        if (viewId == R.id.imgCode) {
            // 刷新图形验证码
            refreshImgCode();
            return true;
        } else if (viewId == R.id.sendCode) {// 手机号
            String phone = phoneEdit.getText().toString().trim();
            if (!ValidationUtils.isPhoneNumber(phone)) {
                ErrorViewHelper.showErrorWithDialog(this, R.id.userErrorTipLayout, "手机号码格式不正确", true);
                return true;
            }
            // Disabled before the request is built. The image-code early return below,
            // httpReqError, and the 4001 branch of httpReqDataError turn it back on.
            phoneEdit.setEnabled(false);
            Map<String, Object> params = new HashMap<>();
            if (FeatureFlags.isAnalyticsEnabled()) {
                String imgCode = imgCodeEdit.getText().toString().trim();
                // Any length other than exactly 5 is rejected, and the field is re-enabled before
                // returning.
                if (imgCode == null || imgCode.length() != 5) {
                    phoneEdit.setEnabled(true);
                    DialogUtils.showDialog("请输入正确的动态码");
                    return true;
                }
                params.put("sid", sid);
                params.put("authCode", imgCode);
            }
            params.put("phone", phone);
            params.put("type", "3");
            // The result comes back under action id 4001 in httpReqSuccess, httpReqDataError or
            // httpReqError.
            doPost(ReqApi.UserApi.SMSCODEFORPWD, params, null, 4001);
            return true;
        } else if (viewId == R.id.protocol) {
            // 用户注册协议
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", "注册协议");
            intent.putExtra("url", ReqApi.WebApi.REGPROTOCOL);
            startActivity(intent);
            return true;
        } else if (viewId == R.id.submitBtn) {//提交
            // Checks run in this order: phone format, image code present, SMS code length,
            // agreement ticked. The first failure shows its message and stops.
            String phone = phoneEdit.getText().toString().trim();
            if (!ValidationUtils.isPhoneNumber(phone)) {
                ErrorViewHelper.showErrorWithDialog(this, R.id.userErrorTipLayout, "手机号码格式不正确", true);
                return true;
            }
            if (FeatureFlags.isAnalyticsEnabled()) {
                // 图形验证码
                String authCode = imgCodeEdit.getText().toString().trim();
                // 验证码校验
                if (TextUtils.isEmpty(authCode)) {
                    DialogUtils.showDialog("请输入动态码");
                    return true;
                }
            }
            String smsCode = codeEdit.getText().toString().trim();
            // At least 4 characters are needed. With the 4-character input filter, only exactly 4
            // passes.
            if (smsCode == null || smsCode.length() < 4) {
                ErrorViewHelper.showErrorWithDialog(this, R.id.codeErrorTipLayout, "请输入正确的动态码", true);
                return true;
            }
            // 注册协议
            if (!agreeCheckBox.isChecked()) {
                DialogUtils.showDialog("请阅读注册协议，只有同意此协议后方可注册");
                return true;
            }
            // This request carries only phone and smsCode. The image code and sid are not part of
            // it.
            Map<String, Object> param = new HashMap<>();
            param.put("phone", phone);
            param.put("smsCode", smsCode);
            doPost(ReqApi.UserApi.verifySmsCodeV4, param, null, 4002);
            return true;
        } else if (viewId == R.id.regByIDNum) {//跳转到证件号注册
            ActivityLauncher.launch(RegIDNumActivity.class);
            return true;
        } else if (viewId == R.id.keFuImg) {
            // 进入客服
            CustomerServiceHelper.openCustomerService("144851", null, "6", "账号注册");
            return true;
        }
        // Click ids not handled here return false to the caller.
        return false;
    }
}
