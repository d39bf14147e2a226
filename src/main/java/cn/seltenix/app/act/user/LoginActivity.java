/*
 * Runs the student login screen. It checks the typed name, the password and, when the captcha row
 * is shown, a five-character code, then posts them to the login endpoint and passes a successful
 * response to IndexLauncher. On each create or new intent, loadIntentData registers a fixed set of
 * screen classes with the application and prefills the fields from intent extras. It then ends the
 * current UserSession and, if the name is still blank, fills in the stored login name. The loadExt
 * extra read there is kept in a field and forwarded on success.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.SimpleModeV2Activity;
import cn.seltenix.app.act.rtcplayer.BMIndexActivity;
import cn.seltenix.app.act.groups.GroupsActivity;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.act.wishfill.WishFillInfoActivity;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.fragment.index.CollegesIndexFragment;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.studyabroad.SubscribeCollegeFragment;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.EmojiUtils;
import cn.seltenix.app.utils.LoginHelper;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.badge.IndexLauncher;
import cn.seltenix.app.widget.CustomEditText;
import cn.seltenix.app.widget.YXUserEditText;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/*
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    YXUserEditText userNameEdit;
    EditText pwdEdit;
    private EditText codeEdit;
    private ImageView codeImage;
    private View codeLayout;
    /**
     * Key returned by the last refreshCaptcha call. It is sent as sid alongside the typed
     * authCode.
     */
    private String captchaSid;
    /**
     * Defaults to true and is overwritten from the loadExt extra on every loadIntentData. It is
     * forwarded to IndexLauncher after a successful login.
     */
    private boolean loadExt = true;
    Button loginButton;

    /**
     * Loads a new captcha image into codeImage and keeps the key that UiHelper returns for it.
     */
    private void refreshCaptcha() {
        captchaSid = UiHelper.generateImageKey(codeImage);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean httpReqDataError(int code, String msg, String resultDetail) {
        return true;
    }

    @Override
    public boolean httpReqError(int code, String reqErrorDetail) {
        DialogUtils.showDialog("当前网络不太稳定哦~", new LoginNoopRunnable(this));
        return false;
    }

    /**
     * Reads the name field as it is when the response arrives, without trimming, and hands it with
     * the response and loadExt to IndexLauncher.
     */
    @Override
    public void httpReqSuccess(RespDataBase resp, boolean fromCache, int reqCode) {
        String nameFromInput = userNameEdit.getText().toString();
        IndexLauncher.onLoginSuccess(this, resp, nameFromInput, false, loadExt, true, null);
    }

    @Override
    public void initData() {
        userNameEdit.setInputWatcher(new PhoneInputWatcher(this));
        pwdEdit.addTextChangedListener(new NameInputWatcher(this));
    }

    @Override
    public void initViews() {
        userNameEdit = (YXUserEditText) findViewById(R.id.name);
        pwdEdit = (EditText) findViewById(R.id.pwd);
        loginButton = (Button) findViewById(R.id.loginBtn);
        codeLayout = findViewById(R.id.codeLayout);
        // The captcha row may be absent from the layout, so codeEdit and codeImage are looked up
        // only inside it.
        if (codeLayout != null) {
            codeEdit = (EditText) codeLayout.findViewById(R.id.code);
            codeImage = (ImageView) codeLayout.findViewById(R.id.imgCode);
        }
        // 密码面板设置
        if (pwdEdit instanceof CustomEditText) {
            CustomEditText mEditText = (CustomEditText) pwdEdit;
            mEditText.setRightIocnDrawable(getResources().getDrawable(R.mipmap.ic_login_pwd_open));
            mEditText.setRightIocnOnClickListener(new PwdVisibilityToggle(this));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to LoginHelper after the base handling.
        LoginHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onClick(View view) {

        if (super.onClick(view)) {
            return true;
        }
        
        int viewId = view.getId();

        // Registration goes to RegActivity when phone registration is switched on, and to
        // RegIDNumActivity otherwise.
        if (viewId == R.id.regBtn) {
            if (YksSysKeyValues.openPhoneReg()) {
                startActivity(new Intent(LoginActivity.this, RegActivity.class));
            } else {
                startActivity(new Intent(LoginActivity.this, RegIDNumActivity.class));
            }
            return true;
        } else if (viewId == R.id.imgCode) {
            // Tapping the captcha image fetches a new image and replaces captchaSid.
            refreshCaptcha();
            return true;
        }

        if (viewId == R.id.forgetpwdBtn) {
            startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
            return true;
        }else if (viewId == R.id.loginBtn) {
            String name = userNameEdit.getText().toString().trim();
            // The trimmed name must be 4 to 18 characters. "abc" (3 characters) and a 19-character
            // name are both rejected; "abcd" passes.
            if (name.length()<4 || name.length()>18) {
                DialogUtils.showToast("用户名输入不正确");
                return true;
            }
    		if (EmojiUtils.containsEmoji(name)) {
    			DialogUtils.showToast("用户名输入不正确");
    			return true;
    		}

            String pd = pwdEdit.getText().toString().trim();
            // The trimmed password needs at least 6 characters before ValidationUtils applies its
            // own length rule. Both failures show the same toast.
            if (pd.length()<6) {
                DialogUtils.showToast("密码输入长度不正确");
                return true;
            }

            if (!ValidationUtils.isValidPasswordLength(pd)) {
                DialogUtils.showToast("密码输入长度不正确");
                return true;
            }

            // device is always sent as m, and loginName and password carry the trimmed values
            // checked above.
            Map<String, Object> map = new HashMap<>();
            map.put("device", "m");
            map.put("loginName", name);
            map.put("password", pd);

            // The captcha is required only while its row is visible. The code must then be exactly
            // 5 characters after trimming, so "1234" is rejected.
            if (codeLayout.getVisibility() == View.VISIBLE) {
                String code = codeEdit.getText().toString().trim();
                if (code == null || code.length() != 5) {
                    DialogUtils.showToast("验证码输入不正确");
                    return true;
                }
                map.put("sid", captchaSid);
                map.put("authCode", code);
            }

            // clientID is sent only when DeviceUtils has one; a null id leaves the key out.
            String clientId = DeviceUtils.getClientId();
            if(clientId != null){
                map.put("clientID", clientId);
            }

            // The TypeToken gives doPost the generic response type to parse into.
            Type type = new LoginTypeToken(this).getType();
            doPost(ReqApi.UserApi.loginUrl, map, type, 0);
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        this.setContentView(R.layout.act_user_login);
        // loadIntentData writes into userNameEdit and pwdEdit, so initViews must already have
        // found those fields when it runs.
        loadIntentData(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent repeats the whole setup: the classes are registered again, the fields are
        // refilled and the session is ended again.
        loadIntentData(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        app.noOp();
    }

    private void loadIntentData(Intent intent) {
        BaoMingApp app = (BaoMingApp) getApplication();
        app.registerClass(GroupsPageFragment.class);
        app.registerClass(MyIndexFragment.class);
        // MyPayActivity is registered only while push is disabled.
        if (!FeatureFlags.isPushEnabled()) {
            app.registerClass(MyPayActivity.class);
        }
        app.registerClass(BKIndexFragment.class);
        app.registerClass(BMIndexActivity.class);
        app.registerClass(GroupsActivity.class);
        app.registerClass(CollegesIndexFragment.class);
        app.registerClass(WishFillMainActivity.class);
        app.registerClass(WishFillInfoActivity.class);
        app.registerClass(SubscribeCollegeFragment.class);
        app.registerClass(SimpleModeV2Activity.class);
        if (intent != null) {

            String name = intent.getStringExtra("name");
            // A missing loadExt extra resets the field to true, even if an earlier intent set it
            // to false.
            this.loadExt = intent.getBooleanExtra("loadExt", true);

            // A missing name extra gives null, which leaves the field empty so the stored name
            // below can fill it.
            userNameEdit.setText(name);
            String pwd = intent.getStringExtra("pwd");
            // A non-empty pwd extra prefills the password. Otherwise focus moves to the password
            // field only when a non-empty name was given.
            if (pwd != null && pwd.length() > 0) {
                pwdEdit.setText(pwd);
            } else {
                if (name != null) {
                    if (name.length() > 0) {
                        pwdEdit.requestFocus();
                    }
                }
            }
        }
        // Ends any current session on every entry to this screen, before the stored name is read.
        UserSession.logout();

        // Falls back to the stored login name only when the field is still empty, so a name from
        // the intent takes precedence.
        if (userNameEdit.getText().toString().length() == 0) {
            String storedLoginName = UserSession.getStoredValue("yks_user_login_name");
            if (storedLoginName != null && storedLoginName.length() > 0) {
                userNameEdit.setText(storedLoginName);
            }
        }
    }

    @Override
    public String getPageName() {
        return "考生登录";
    }

}
