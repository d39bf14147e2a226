/*
 * Changes a verified account phone number using a new number, an SMS code and the password.
 * initData requests user info under request code 4001. An account without a verified, valid number
 * is forwarded to BindPhoneActivity with checkBinded false, and this screen closes. A confirmed
 * code send (4002) starts a fresh 60-second SmsCountDown, whose ticks keep the send button and
 * phone field disabled. Submit posts the change (4003), and the reply caches or clears the bound
 * number before closing.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.my.MyBindActivity;
import cn.seltenix.app.act.udesk.CustomerServiceHelper;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserDO;
import cn.seltenix.app.model.user.UserDOResp;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ValidationUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ChangePhoneActivity extends BaseActivity {
    private TextView oldPhoneText;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;

    Button submitButton;
    Button sendCodeButton;

    /**
     * Null until a code is sent. onFinish resets it to null, and finish and submit cancel it.
     */
    private SmsCountDown smsTimer;

    /**
     * checkBinded false makes BindPhoneActivity skip its own user-info request. The finish call
     * here also cancels any running countdown.
     */
    private void openBindPhone(){
        Intent bindPhoneIntent = new Intent(this, BindPhoneActivity.class);
        bindPhoneIntent.putExtra("checkBinded", false);
        startActivity(bindPhoneIntent);
        this.finish();
    }

    @Override
    public void finish(){
        // Cancelling stops tick callbacks from touching views after the activity closes.
        if(this.smsTimer!=null){
            this.smsTimer.cancel();
        }
        super.finish();
    }

    @Override
    public boolean httpReqDataError(int reqCode, String urlPath, String errMsg){
        // A data error on any request unlocks the phone field that the send-code click locked.
        this.phoneEdit.setEnabled(true);
        return true;
    }

    @Override
    public boolean httpReqError(int errCode, String errMsg) {
        this.phoneEdit.setEnabled(true);
        // Code 4002 returns false without calling the base handler. Other codes go to super.
        if (errCode == 4002) { // 获取短信
            return false;
        } else {
            return super.httpReqError(errCode, errMsg);
        }
    }

    @Override
    public void httpReqSuccess(RespDataBase respData, boolean fromCache, int reqCode) {
        // Any null layer, a number failing isPhoneNumber, or a flag other than 1 forwards to the
        // bind screen. Only a verified, valid number is shown as the old phone.
        if(reqCode == 4001){ // 获取用户信息
            if(respData==null){
                openBindPhone();
                return;
            }

            UserDOResp userDOResp = (UserDOResp) respData.getDatas();
            if(userDOResp==null){
                openBindPhone();
                return;
            }

            UserDO userDO = userDOResp.getObj();
            if(userDO==null){
                openBindPhone();
                return;
            }

            Integer mobileAuthFlag = userDO.getMobileAuthFlag();
            String userPhone = userDO.getShouJi(); // 手机号

            boolean isPhone = ValidationUtils.isPhoneNumber(userPhone);
            if(!isPhone){
                openBindPhone();
                return;
            }

            if (mobileAuthFlag != null && mobileAuthFlag.intValue() == 1
                    && userPhone != null && userPhone.length() > 2) { // 已绑定
                this.oldPhoneText.setText(userPhone);
            } else { // 未绑定
                openBindPhone();
                return;
            }

        } else if (reqCode == 4002) { // 验证码
            DialogUtils.showToast("短信验证码发送成功，请注意查收");
            // The previous timer is cancelled before it is replaced, so two countdowns never drive
            // the button at once. The new one runs 60,000 ms in 1,000 ms steps.
            if(this.smsTimer!=null){
                this.smsTimer.cancel();
            }
            this.smsTimer = new SmsCountDown(60 * 1000, 1000);
            this.smsTimer.start();
        } else if (reqCode == 4003) { // 变更手机号
            // Read before finish so the cached value is the number that was submitted.
            String boundPhone = this.phoneEdit.getText().toString().trim();
            BaoMingApp app = ActivityLauncher.getApp();
            if(app!=null) app.registerClass(MyBindActivity.class);
            // Success caches the new number and failure clears the cache. MyBindActivity is
            // registered either way, whenever the app object exists.
            if (respData.isSuccess()) {
                // 缓存绑定手机号
                LoginInfoCache.saveBindPhone(boundPhone);
            } else {
                // 清空缓存的绑定手机号
                LoginInfoCache.saveBindPhone(null);
            }
            this.finish();
            DialogUtils.showToast(respData.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_change_phone);
    }

    @Override
    public String getPageName() {
        return "变更手机号";
    }

    @Override
    public void initData() {
        // The 4001 handler casts getDatas() to UserDOResp, so this type must describe that shape.
        Type type = new UserDOTypeToken(ChangePhoneActivity.this).getType();
        doPost(ReqApi.UserApi.GETUSERINFO, null, type, 4001);
    }

	@Override
    public void initViews() {
        this.oldPhoneText = findViewById(R.id.oldtel);
        this.phoneEdit = findViewById(R.id.tel);
        this.codeEdit = findViewById(R.id.code);
        this.passwordEdit = findViewById(R.id.pwd);

        // The four-character cap plus the length check on submit means exactly four characters are
        // accepted.
        InputFilter[] codeFilter = new InputFilter[] { new InputFilter.LengthFilter(4) };
        this.codeEdit.setFilters(codeFilter);

        this.submitButton = findViewById(R.id.submitBtn);
        this.sendCodeButton = findViewById(R.id.sendCode);

        this.phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        this.codeEdit.addTextChangedListener(new CodeTextWatcher(this));
    }

    @Override
    public boolean onClick(View v) {
        if(super.onClick(v)){
            return true;
        }
        int viewId = v.getId();
        if(viewId == R.id.sendCode){
            String phone = this.phoneEdit.getText().toString().trim();
            boolean isPhone = ValidationUtils.isPhoneNumber(phone);
            if(!isPhone){
                DialogUtils.showToast("请输入正确的手机号");
                return true;
            }
            // Stays locked until an error handler or the countdown's onFinish re-enables it.
            this.phoneEdit.setEnabled(false);

            Map<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("type", "1");
            doPost(ReqApi.UserApi.SMSCODEFORPWD, params, null, 4002);
        } else if (viewId == R.id.submitBtn) {
            String phone = this.phoneEdit.getText().toString().trim();
            boolean isPhone = ValidationUtils.isPhoneNumber(phone);
            if(!isPhone){
                DialogUtils.showToast("请输入正确的手机号");
                return true;
            }

            String code = this.codeEdit.getText().toString().trim();
            if(code.length() < 4){
                DialogUtils.showToast("请输入正确的验证码");
                return true;
            }

            String pwd = passwordEdit.getText().toString().trim();
            // Anything under six characters is rejected before isValidPasswordLength applies its
            // own check. Both failures show the same message.
            if(pwd.length() < 6){
                DialogUtils.showToast("密码输入长度不正确");
                return true;
            }
            if(!ValidationUtils.isValidPasswordLength(pwd)){
                DialogUtils.showToast("密码输入长度不正确");
                return true;
            }

            // 停止倒计时
            if(smsTimer!=null){
                smsTimer.cancel();
            }
            // 重置获取验证码按钮倒计时文字
            sendCodeButton.setText("获取验证码");
            // Resetting before the post lets the user request another code if the change fails.
            styleSendButton(sendCodeButton, true);

            Map<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("smsCode", code);
            params.put("password", pwd);

            doPost(ReqApi.UserApi.CHANGEPHONE, params, null, 4003);
        } else if (viewId == R.id.keFuImg) {
            CustomerServiceHelper.openCustomerService("144851", null, "6", "变更手机号");
        } else {
            return false;
        }
        return true;
    }

    /**
     * Enabling attaches a new ChangePhoneClickListener and the active colours. Disabling removes
     * the listener and greys the text, so the button ignores clicks. A null button is ignored.
     */
    final void styleSendButton(Button sendCodeButton, boolean isEnable) {
        if(sendCodeButton==null){
            return ;
        }
        if (isEnable) {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setOnClickListener(new ChangePhoneClickListener(this));
            sendCodeButton.setBackgroundResource(R.drawable.yellow_btn_bg_normal);
            sendCodeButton.setTextColor(DeviceUtils.getColor(R.color.white));
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setOnClickListener(null);
            sendCodeButton.setBackgroundColor(DeviceUtils.getColor(R.color.white));
            sendCodeButton.setTextColor(DeviceUtils.getColor(R.color.send_code_gray));
        }

    }

    /**
     * Resend countdown, created anew for each successful code send in httpReqSuccess.
     */
    private class SmsCountDown extends CountDownTimer {
        public SmsCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 重置获取验证码按钮倒计时文字
            ChangePhoneActivity.this.sendCodeButton.setText("获取验证码");
            styleSendButton(ChangePhoneActivity.this.sendCodeButton, true);
            ChangePhoneActivity.this.phoneEdit.setEnabled(true);
            // Clearing the field means the next 4002 reply has no finished timer to cancel.
            ChangePhoneActivity.this.smsTimer = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick re-applies the disabled style and shows whole seconds left. For example,
            // 42,600 ms remaining shows 重发(42).
            styleSendButton(ChangePhoneActivity.this.sendCodeButton, false);
            ChangePhoneActivity.this.phoneEdit.setEnabled(false);
            ChangePhoneActivity.this.sendCodeButton.setText("重发("
                    + millisUntilFinished / 1000 + ")");
        }

    }
}
