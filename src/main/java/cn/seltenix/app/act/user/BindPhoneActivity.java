/*
 * Lets a user bind a phone number to the account with an SMS code, or, when a verified number is
 * already held, send that number to the unbind endpoint instead. initData requests user info under
 * request code 4001, unless the launching intent sets checkBinded to false. The reply either
 * redirects to ChangePhoneActivity or prepares the form. Clicks then send a code (4002) and submit
 * (4003 bind or 4004 unbind), and httpReqSuccess dispatches on these request codes. The boundPhone
 * field is set from the user-info reply and decides which submit request is used.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import cn.seltenix.app.utils.SmsCodeCountdown;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ValidationUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity {
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button sendCodeButton;
    Button submitButton;
    /**
     * Created in initData and started only after a 4002 success. finish cancels it.
     */
    SmsCodeCountdown sendCodeTimer;
    String boundPhone;

    private boolean phoneEditable = true;

    @Override
    public void finish() {
        // Cancelling here covers every exit, including the redirect to ChangePhoneActivity in the
        // 4001 handler and the finish calls after the 4003 and 4004 replies.
        if (this.sendCodeTimer != null) {
            this.sendCodeTimer.cancel();
        }
        super.finish();
    }

    @Override
    public boolean httpReqDataError(int reqCode, String urlPath, String errMsg) {
        // Any data error unlocks the phone field, which onClick locked before sending a code, so
        // the user can correct the number.
        this.phoneEdit.setEnabled(true);
        return true;
    }

    @Override
    public boolean httpReqError(int errCode, String errMsg) {
        this.phoneEdit.setEnabled(true);
        // Code 4002 returns false without calling the base handler. Every other code goes to
        // super.
        if (errCode == 4002) { // 获取短信
            return false;
        } else {
            return super.httpReqError(errCode, errMsg);
        }
    }

    @Override
    public void httpReqSuccess(RespDataBase respData, boolean fromCache, int reqCode) {
        // If the response, its data or the user object is null, the handler returns and the form
        // keeps its layout defaults.
        if (reqCode == 4001) { // 获取用户信息
            if(respData == null){
                return;
            }
            UserDOResp userDOResp = (UserDOResp) respData.getDatas();
            if (userDOResp == null) {
                return;
            }
            UserDO userDo = userDOResp.getObj();
            if (userDo == null) {
                return;
            }
            Integer mobileAuthFlag = userDo.getMobileAuthFlag(); // 激活状态
            String userPhone = userDo.getShouJi(); // 手机号
            // boundPhone is kept only if it is a verified, valid number. Otherwise it is null, and the send
            // and submit actions fall back to the typed field.
            this.boundPhone = userPhone;
            boolean isValidPhone = ValidationUtils.isPhoneNumber(this.boundPhone);
            // Example: a flag of 1 with a number that fails isPhoneNumber leaves boundPhone null,
            // and so does a valid number with a flag of 0 or null.
            if(!isValidPhone || mobileAuthFlag == null || mobileAuthFlag.intValue() != 1){
                this.boundPhone = null;
            }
            // A flag of 1 plus more than two characters counts as bound. A valid number redirects
            // to ChangePhoneActivity. An invalid one, say a three-character value, is shown
            // read-only, the cached number is cleared and the send button stays disabled.
            if (mobileAuthFlag != null && mobileAuthFlag.intValue() == 1
                    && userPhone != null && userPhone.length() > 2) { // 已绑定
                if (ValidationUtils.isPhoneNumber(userPhone)) { // 已绑定
                    Intent changePhoneIntent = new Intent(this, ChangePhoneActivity.class);
                    startActivity(changePhoneIntent);
                    this.finish();
                } else {
                    this.phoneEditable = true;
                    this.phoneEdit.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(11) });// 手机号输入最大长度为11
                    this.phoneEdit.setText(userPhone);
                    this.submitButton.setText("绑定手机号");

                    // 清空缓存的绑定手机号
                    LoginInfoCache.saveBindPhone(null);

                    this.sendCodeTimer.setViewEnabled(this.sendCodeButton, false);
                }
                // Runs on both bound branches, so the number is never editable here, even right
                // after the redirect's finish call.
                this.phoneEdit.setEnabled(false);
            } else {
                // Accounts that are not bound get an empty, editable field.
                this.phoneEditable = true;
                this.phoneEdit.setText("");
                this.phoneEdit.setEnabled(true);
                // 初始时获取验证码按钮不可点
                this.sendCodeTimer.setViewEnabled(this.sendCodeButton, false);
            }

        } else if (reqCode == 4002) { // 验证码
            DialogUtils.showToast("短信验证码发送成功，请注意查收");
            // The countdown starts only once the server confirms the send, not at click time.
            this.sendCodeTimer.start();
        } else if (reqCode == 4003) { // 绑定手机号
            // Read before finish. 4003 is only posted when boundPhone is empty, so this field
            // holds the number that was actually submitted.
            String boundPhone = this.phoneEdit.getText().toString().trim();
            BaoMingApp app = ActivityLauncher.getApp();
            if(app!=null) app.registerClass(MyBindActivity.class);
            // Success caches the submitted number and failure clears the cache. MyBindActivity is
            // registered with the app object either way, whenever the app object exists.
            if (respData.isSuccess()) {
                // 缓存绑定手机号
                LoginInfoCache.saveBindPhone(boundPhone);
            } else {
                // 清空缓存的绑定手机号
                LoginInfoCache.saveBindPhone(null);
            }
            // The toast comes after finish and shows the server's message whether or not the
            // request succeeded.
            this.finish();
            DialogUtils.showToast(respData.getMessage());
        } else if(reqCode == 4004){
            // 清空缓存的绑定手机号
            LoginInfoCache.saveBindPhone(null);
            // The unbind reply clears the cached number whatever isSuccess says, then registers
            // MyBindActivity and closes like the bind reply.
            BaoMingApp app = ActivityLauncher.getApp();
            if(app!=null) app.registerClass(MyBindActivity.class);
            this.finish();
            DialogUtils.showToast(respData.getMessage());
        }

    }

    @Override
    public void initData() {
        // 获取倒计时按钮（60s）
        this.sendCodeTimer = new SmsCodeCountdown(60 * 1000, 1000);
        // Uses the send button and phone field found in initViews, so initViews must have run
        // first.
        this.sendCodeTimer.bindInput(this.sendCodeButton, this.phoneEdit, 1);

        boolean checkBinded = true;
        Intent intent = getIntent();
        if(intent!=null){
            // Defaults to true when the extra is absent. ChangePhoneActivity passes false when it
            // forwards an unbound account here, which skips a second user-info lookup.
            checkBinded = intent.getBooleanExtra("checkBinded", true);
        }

        if(checkBinded) {
            // The 4001 handler casts getDatas() to UserDOResp, so this type must describe that
            // shape.
            Type type = new BindPhoneDOToken(BindPhoneActivity.this).getType();
            doPost(ReqApi.UserApi.GETUSERINFO, null, type, 4001);
        }
    }

    @Override
    public void initViews() {
        this.phoneEdit = findViewById(R.id.tel);
        this.codeEdit = findViewById(R.id.code);

        // Codes are capped at four characters and submit rejects fewer, so exactly four are
        // accepted.
        InputFilter[] codeFilter = new InputFilter[] { new InputFilter.LengthFilter(4) };
        this.codeEdit.setFilters(codeFilter);
        this.submitButton = findViewById(R.id.submitBtn);
        this.sendCodeButton = findViewById(R.id.sendCode);

        this.codeEdit.addTextChangedListener(new BindPhoneTextWatcher(this));
    }

    @Override
    public boolean onClick(View v) {
        // Clicks that the base class handles stop here.
        if (super.onClick(v)) {// base handle
            return true;
        }

        int viewId = v.getId();
        if (viewId == R.id.sendCode) {
            String phone;
            // A non-empty boundPhone is used instead of the field and is sent with type "4".
            // Otherwise the typed number is sent with type "1".
            if(this.boundPhone!=null && this.boundPhone.length()!=0){
                phone = this.boundPhone;
            }else{
                phone = this.phoneEdit.getText().toString().trim();
            }
            if(!ValidationUtils.isPhoneNumber(phone)){
                DialogUtils.showToast("手机号码格式不正确");
                return true;
            }

            // 设置手机为不可编辑
            this.phoneEdit.setEnabled(false);

            Map<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            if(this.boundPhone!=null && this.boundPhone.length()!=0){
                params.put("type", "4");
            }else{
                params.put("type", "1");
            }
            doPost(ReqApi.UserApi.SMSCODEFORPWD, params, null, 4002);
        } else if (viewId == R.id.submitBtn) {
            String phone;
            // boundPhone skips the format check here because it was only kept after passing
            // isPhoneNumber.
            if(this.boundPhone!=null && this.boundPhone.length()!=0){
                phone = this.boundPhone;
            }else{
                phone = this.phoneEdit.getText().toString().trim();
                if(!ValidationUtils.isPhoneNumber(phone)){
                    DialogUtils.showToast("请输入正确的手机号");
                    return true;
                }
            }
            String code = this.codeEdit.getText().toString().trim();
            if (code.length() < 4) {
                DialogUtils.showToast("请输入正确的验证码");
                return true;
            }

            // 停止倒计时
            if (sendCodeTimer != null) {
                sendCodeTimer.cancel();
            }
            // 重置获取验证码按钮倒计时文字
            this.sendCodeButton.setText("获取验证码");
            // The countdown is cancelled and the button re-enabled before posting, so after a
            // failed submit the user can request a new code.
            this.sendCodeTimer.setViewEnabled(this.sendCodeButton, true);

            Map<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("smsCode", code);
            if(this.boundPhone!=null && this.boundPhone.length()!=0){
                // With a bound number, the phone and code go to the unbind endpoint under 4004.
                // Otherwise they go to the bind endpoint under 4003.
                doPost(ReqApi.UserApi.UNBINDPHONE, params, null, 4004);
            }else{
                doPost(ReqApi.UserApi.BINDPHONE, params, null, 4003);
            }
        } else if (viewId == R.id.keFuImg) {
            CustomerServiceHelper.openCustomerService("144851", null, "6", "绑定手机号");
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_bind_phone);
    }

    @Override
    public String getPageName() {
        return "绑定手机号";
    }

}
