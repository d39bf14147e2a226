/*
 * Signs a user in with a phone number and an SMS code. The send control checks the number and
 * posts request 4001; success starts the countdown, and failure re-enables the phone field and
 * shows the message under one of the two error boxes. Submit checks both fields and posts request
 * 4002 to the login endpoint, and a success is handed to IndexLauncher. The session is logged out
 * on every resume, and the page list is registered with the application on create and on each new
 * intent.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.SimpleModeV2Activity;
import cn.seltenix.app.act.rtcplayer.BMIndexActivity;
import cn.seltenix.app.act.groups.GroupsActivity;
import cn.seltenix.app.act.my.MyPayActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ErrorViewHelper;
import cn.seltenix.app.utils.LoginHelper;
import cn.seltenix.app.utils.SmsCodeCountdown;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.badge.IndexLauncher;
import cn.seltenix.app.utils.badge.PwdRouter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 手机号验证码登录页
 */
public class LoginSmsActivity extends BaseActivity {

	private EditText phoneInput;
	private TextView userErrorText;
	private View userErrorLayout;
	private TextView codeErrorText;
	private View codeErrorLayout;
	private EditText codeInput;
	private TextView sendCodeView;
	/**
	 * Created in initData and started only when request 4001 succeeds.
	 */
	SmsCodeCountdown countDownTimer;

	/**
	 * Both flags are passed unchanged to IndexLauncher.onLoginSuccess. Nothing in this class
	 * changes them.
	 */
	private boolean loginFlag = true;
	private boolean bindFlag = true;
	@SuppressWarnings("unused")
	private boolean checkFlag = true;

	Button submitButton;

	/**
	 * Called from initViews after both inputs are found, because the watchers are attached to
	 * those fields.
	 */
	private void initListener() {
		phoneInput.addTextChangedListener(new LoginSmsPhoneWatcher(this));

		codeInput.addTextChangedListener(new LoginSmsTextWatcher(this));
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public boolean onClick(View v) {
		// The base class handles the click first. A true result means it consumed the click and
		// nothing below runs.
		if (super.onClick(v)) {
			return true;
		}
		int id = v.getId();
		if (id == R.id.loginBtn) {
			// 用户名密码登录
			ActivityLauncher.start(LoginActivity.class);
			return true;
		} else if (id == R.id.sendCode) {
			// 发送短信验证码
			String mobile = phoneInput.getText().toString().trim();
			if (!ValidationUtils.isPhoneNumber(mobile)) {
				ErrorViewHelper.showError(LoginSmsActivity.this, R.id.userErrorTipLayout, "手机号码不正确");
				return true;
			}
			// The phone field is locked while the code request is in flight. Both error callbacks
			// for request 4001 unlock it, and the success path leaves it as it is.
			phoneInput.setEnabled(false);
			Map<String, Object> params = new HashMap<>();
			params.put("phone", mobile);
			doPost(ReqApi.UserApi.SMSCODEFORLOGIN, params, null, 4001);
			return true;
		} else if (id == R.id.regBtn) {
			// 注册
			if (YksSysKeyValues.openPhoneReg()) {
				startActivity(new Intent(this, RegActivity.class));
			} else {
				startActivity(new Intent(this, RegIDNumActivity.class));
			}
			return true;
		} else if (id == R.id.forgetpwdBtn) {
			// 忘记密码
			PwdRouter.routeByStep("1");
			return true;
		} else if (id == R.id.submitBtn) {
			// 提交
			// 校验
			String mobileStr = phoneInput.getText().toString().trim();
			// The checks run in order: empty phone, bad phone format, then empty code. The first
			// failure shows its message and nothing is posted.
			if (mobileStr.length() == 0) {
				ErrorViewHelper.showError(this, R.id.userErrorTipLayout, "请输入手机号");
				return true;
			}
			if (!ValidationUtils.isPhoneNumber(mobileStr)) {
				ErrorViewHelper.showError(this, R.id.userErrorTipLayout, "手机号码格式不正确");
				return true;
			}
			String codeStr = codeInput.getText().toString().trim();
			if (codeStr.length() == 0) {
				ErrorViewHelper.showError(this, R.id.codeErrorTipLayout, "请输入短信验证码");
				return true;
			}
			Map<String, Object> params = new HashMap<>();
			params.put("device", "m");
			params.put("loginName", mobileStr);
			// The SMS code goes in the password slot, with the phone number as loginName.
			params.put("password", codeStr);
			String clientId = DeviceUtils.getClientId();
			// clientID is sent only when DeviceUtils returns a non-null value.
			if (clientId != null) {
				params.put("clientID", clientId);
			}
			Type type = new LoginRespType(this).getType();
			doPost(ReqApi.UserApi.loginUrl, params, type, 4002);
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_login_sms);
		// This also runs from onNewIntent, so a reused instance registers the pages again and
		// calls logout each time.
		registerPages(getIntent());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LoginHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		registerPages(intent);
	}

	@Override
	public void onResume() {
		// Any current session is ended each time the page comes to the front, in addition to the
		// logout in registerPages.
		super.onResume();
		UserSession.logout();
		BaoMingApp app = (BaoMingApp) getApplication();
		app.noOp();
	}

	@Override
	public void initViews() {
		phoneInput = findViewById(R.id.tel);

		codeInput = findViewById(R.id.code);
		userErrorLayout = findViewById(R.id.userErrorTipLayout);
		userErrorText = userErrorLayout.findViewById(R.id.errorInfo);
		codeErrorLayout = findViewById(R.id.codeErrorTipLayout);
		codeErrorText = codeErrorLayout.findViewById(R.id.errorInfo);
		sendCodeView = findViewById(R.id.sendCode);
		submitButton = findViewById(R.id.submitBtn);

		initListener();
	}

	@Override
	public void initData() {
		// 60,000 ms in 1,000 ms steps, that is 60 one-second ticks.
		countDownTimer = new SmsCodeCountdown(60 * 1000L, 1000L);
		countDownTimer.bindInput(sendCodeView, phoneInput, 1);
	}

	@Override
	public boolean httpReqDataError(int reqId, String errorCode, String message) {
		// For request 4001, server codes starting with SMS_ go under the code field and all other
		// codes go under the phone field. The other box is hidden so only one error shows. A login
		// error always goes under the phone field. Returns false for these two ids and true for
		// any other.
		if (reqId == 4001) {
			phoneInput.setEnabled(true);
			if (errorCode != null && errorCode.startsWith("SMS_")) {
				ErrorViewHelper.hideView(LoginSmsActivity.this, R.id.userErrorTipLayout);
				ErrorViewHelper.showError(LoginSmsActivity.this, R.id.codeErrorTipLayout, message);
				return false;
			} else {
				ErrorViewHelper.hideView(LoginSmsActivity.this, R.id.codeErrorTipLayout);
				ErrorViewHelper.showError(LoginSmsActivity.this, R.id.userErrorTipLayout, message);
				return false;
			}
		} else if (reqId == 4002) {
			ErrorViewHelper.hideView(LoginSmsActivity.this, R.id.codeErrorTipLayout);
			ErrorViewHelper.showError(LoginSmsActivity.this, R.id.userErrorTipLayout, message);
			return false;
		}
		return true;
	}

	@Override
	public boolean httpReqError(int reqId, String message) {
		// A network failure of the code request only unlocks the phone field. Any other request
		// shows the unstable-network dialog.
		if (reqId == 4001) {
			phoneInput.setEnabled(true);
			return false;
		}
		DialogUtils.showDialog("当前网络不太稳定哦~", new LoginSmsPlaceholderTask(this));
		return false;
	}

	@Override
	public void httpReqSuccess(RespDataBase obj, boolean isManualStop, int reqId) {
		if (reqId == 4001) {
			ErrorViewHelper.hideView(LoginSmsActivity.this, R.id.userErrorTipLayout);
			ErrorViewHelper.hideView(LoginSmsActivity.this, R.id.codeErrorTipLayout);
			DialogUtils.showToast("短信验证码发送成功，请注意查收");
			countDownTimer.start();
		} else if (reqId == 4002) {
			// The phone text is passed as typed, without the trim used by the checks.
			IndexLauncher.onLoginSuccess(this, obj, phoneInput.getText().toString(), loginFlag, bindFlag, false, null);
		}
	}

	@Override
	public String getPageName() {
		return "手机号码登录";
	}

	/**
	 * MyPayActivity is registered only when push is disabled. The final logout means a fresh
	 * create logs out here and again in onResume.
	 */
	private void registerPages(Intent intent) {
		BaoMingApp app = (BaoMingApp) getApplication();
		app.registerClass(GroupsPageFragment.class);
		app.registerClass(MyIndexFragment.class);
		if (!FeatureFlags.isPushEnabled()) {
			app.registerClass(MyPayActivity.class);
		}
		app.registerClass(BKIndexFragment.class);
		app.registerClass(BMIndexActivity.class);
		app.registerClass(GroupsActivity.class);
		app.registerClass(SimpleModeV2Activity.class);
		UserSession.logout();
	}
}
