/*
 * Lets the user set a security question and answer, confirmed by the login password. On start it
 * posts request 4001 to fetch the stored question and fills the inputs from it. The question field
 * opens an action sheet of fixed questions, and the pick is handled by MyQuesSetItemCallback.
 * Submit checks the three inputs and posts request 4002; success closes the page and toasts the
 * server's message.
 */
package cn.seltenix.app.act.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.FindPwdInfo;
import cn.seltenix.app.model.user.FindPwdResp;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ValidationUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置安全问题
 */
public class MyQuesSetActivity extends BaseActivity {

	private EditText answerInput;
    EditText questionInput;
	private EditText pwdInput;

	@Override
	public boolean onClick(View v) {
		if (super.onClick(v)) {
			return true;
		}
		int id = v.getId();
		if (id == R.id.question) {
			DialogUtils.actionSheet("安全问题选择", ActionSheetItems.securityQuestions, new MyQuesSetItemCallback(this));
			return true;
		} else if (id == R.id.submitBtn) {
			String question = questionInput.getText().toString().trim();
			// Checks run in order: a question is chosen, the answer passes the name-length rule,
			// then the password passes the password-length rule. The first failure toasts and
			// stops.
			if (question.length() == 0) {
				DialogUtils.showToast("请选择安全问题");
				return true;
			}
			String answer = answerInput.getText().toString().trim();
			if (!ValidationUtils.isValidNameLength(answer)) {
				DialogUtils.showToast("安全问题答案输入不合法");
				return true;
			}
			String pwd = pwdInput.getText().toString().trim();
			if (!ValidationUtils.isValidPasswordLength(pwd)) {
				DialogUtils.showToast("登录密码输入不正确");
				return true;
			}
			Map<String, Object> params = new HashMap<>();
			params.put("wenTi", question);
			params.put("daAn", answer);
			params.put("password", pwd);
			doPost(ReqApi.UserApi.QUESTIONANSWER, params, null, 4002);
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_ques_set);
	}

	@Override
	public void initViews() {
		questionInput = findViewById(R.id.question);
		answerInput = findViewById(R.id.answer);
		pwdInput = findViewById(R.id.pwd);
	}

	@Override
	public void initData() {
		Type type = new MyQuesSetRespType(this).getType();
		doPost(ReqApi.UserApi.QUERYQUESTION, null, type, 4001);
	}

	@Override
	public boolean httpReqError(int reqId, String message) {
		// Only a failed save shows the network dialog and returns false. A failed fetch of the
		// stored question returns true.
		if (reqId == 4002) {
			DialogUtils.showDialog("当前网络不太稳定哦~", new MyQuesSetNoopTask(this));
			return false;
		}
		return true;
	}

	@Override
	public void httpReqSuccess(RespDataBase obj, boolean isManualStop, int reqId) {
		if (reqId == 4001) {
			// Request 4001 was posted with the MyQuesSetRespType type, and its data is cast to
			// FindPwdResp. A null inner object leaves both inputs as they are, and a null answer
			// leaves the answer input untouched.
			FindPwdResp pwdResp = (FindPwdResp) obj.getDatas();
			FindPwdInfo pwdInfo = pwdResp.getObj();
			if (pwdInfo == null) return;
			String question = pwdInfo.getWenTi();
			String answer = pwdInfo.getDaAn();
			questionInput.setText(question);
			if (answer != null)
				answerInput.setText(answer);
		} else if (reqId == 4002) {
			finish();
			DialogUtils.showToast(obj.getMessage());
		}
	}

	@Override
	public String getPageName() {
		return "安全问题";
	}
}
