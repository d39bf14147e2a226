/*
 * Binds an email address to the account by sending a verification mail, or shows an already-bound
 * address read-only with a link to change it. initData picks the mode from the intent's "email"
 * extra and attaches EmailTextWatcher. onClick validates the typed address, stores it in the email
 * field, and posts it to SENDEMAIL. httpReqSuccess then quotes that stored address in a dialog
 * whose action is BindEmailResendTask. initViews must run before initData, because initData uses
 * the view fields it fills.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.udesk.CustomerServiceHelper;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ErrorViewHelper;
import cn.seltenix.app.utils.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定邮箱
 */
public class BindEmailActivity extends BaseActivity {

	private EditText emailEdit;
	/**
	 * Set only in onClick, from the trimmed text of the input. initData reads the extra into its
	 * own local variable, so this field stays null until the first handled click.
	 */
	private String email;
	Button submitBtn;
	private TextView changeEmailView;
	
	/**
	 * Adds no handling of its own and defers entirely to BaseActivity, as does httpReqDataError
	 * below.
	 */
	@Override
	public boolean httpReqError(int httpCode, String url) {
		return super.httpReqError(httpCode, url);
	}

	@Override
	public boolean httpReqDataError(int httpCode, String errorCode, String msg) {
		return super.httpReqDataError(httpCode, errorCode, msg);
	}

	@Override
	public void httpReqSuccess(RespDataBase data, boolean hasError, int reqType) {
		// The request type is ignored, so any successful response shows the same sent-mail dialog.
		// The dialog reads the address captured at click time.
		DialogUtils.showDialog("验证信息已发送至\n" + email + "\n请登录您的邮箱进行查收并验证。", new BindEmailResendTask(this));
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent == null) {
            finish();
            return;
        }
		String email = intent.getStringExtra("email");
		// A valid address from the extra means it is already bound. The submit button is hidden,
		// the change link is shown, and the field is filled and locked.
		if (ValidationUtils.isEmail(email)) {
			submitBtn.setVisibility(View.GONE);
			changeEmailView.setVisibility(View.VISIBLE);
			emailEdit.setText(email);
			emailEdit.setEnabled(false);
		} else {
			submitBtn.setVisibility(View.VISIBLE);
			changeEmailView.setVisibility(View.GONE);
		}
		
		// The watcher is attached in both modes, after any prefilled text is set.
		emailEdit.addTextChangedListener(new EmailTextWatcher(this));
	}

	@Override
	public void initViews() {
		submitBtn = (Button) findViewById(R.id.submitBtn);
		emailEdit = (EditText) findViewById(R.id.email);
		changeEmailView = (TextView) findViewById(R.id.changeEmail);
	}

	@Override
	public boolean onClick(View view) {
		// BaseActivity gets the click first. If it consumes the click, nothing else runs.
		if (super.onClick(view)) {
			return true;
		}

		int id = view.getId();
		// The text is read before checking which view was clicked, so the change-email branch also
		// forwards the current field text.
		email = emailEdit.getText().toString().trim();
		// 提交
		if (id == R.id.submitBtn) {
			// An empty field and a malformed address show the same inline error in errorTipLayout.
			// No request is sent in either case.
			if (email == null || email.length() == 0) {
				ErrorViewHelper.showError(this, R.id.errorTipLayout, "邮箱地址格式错误");
				return true;
			}
			if (!ValidationUtils.isEmail(email)) {
				ErrorViewHelper.showError(this, R.id.errorTipLayout, "邮箱地址格式错误");
				return true;
			}
			// Any earlier inline error is cleared before the request goes out.
			ErrorViewHelper.hideView(this, R.id.errorTipLayout);
			Map<String, Object> data = new HashMap<>();
			data.put("email", email);
			doPost(ReqApi.UserApi.SENDEMAIL, data, null);
			return true;
		}
		// 修改邮箱
		if (id == R.id.changeEmail) {
			Intent intent = new Intent(this, ChangeEmailActivity.class);
			// In the prefilled mode the field holds the bound address, so that address is what
			// ChangeEmailActivity receives.
			intent.putExtra("email", email);
			startActivity(intent);
			return true;
		}

		// 客服图标点击事件
		if (id == R.id.keFuImg) {
			// Opens customer service with fixed arguments and the page's "账号与安全" label.
			CustomerServiceHelper.openCustomerService("144851", null, "6", "账号与安全");
			return true;
		}

		// False tells the caller that this click was not handled here.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_bind_email);
	}

	@Override
	public String getPageName() {
		return "账号与安全";
	}
	
}
