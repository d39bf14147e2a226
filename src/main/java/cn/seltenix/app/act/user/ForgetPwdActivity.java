/*
 * Runs the first step of password recovery by security question. The user picks a certificate type
 * from an action sheet and enters an ID number through a custom keyboard, and submit posts both to
 * the get-question endpoint. The response is parsed as RespDataBase<FindPwdResp> through
 * FindPwdRespType. If the response, its data block or its FindPwdInfo is missing, an incorrect-ID
 * toast appears. Otherwise FindPwdQuestActivity opens with the info under userQuest, and this
 * screen stays open behind it. The phone, email, help-link and customer-service buttons match
 * those on the question screen.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.udesk.CustomerServiceHelper;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.FindPwdInfo;
import cn.seltenix.app.model.user.FindPwdResp;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.badge.PwdRouter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BaseActivity {
	EditText idTypeEdit;
	EditText idNumEdit;
	/**
	 * Numeric certificate type sent as zhengJianLX. It starts at 1, and submit refuses any value
	 * below 1.
	 */
	int certType = 1;

	@Override
	public void httpReqSuccess(RespDataBase respInfo, boolean fromCache, int reqCode) {
		// All three null checks show the same toast, whichever level of the response is missing.
		if (respInfo==null) {
			DialogUtils.showToast( "证件类型及证件号码不正确");
			return;
		}
                FindPwdResp respData = (FindPwdResp)respInfo.getDatas();
		if (respData==null) {
			DialogUtils.showToast( "证件类型及证件号码不正确");
			return;
		}
		FindPwdInfo userInfo = respData.getObj();
                if (userInfo==null) {
                        DialogUtils.showToast( "证件类型及证件号码不正确");
                        return;
                }
		Intent intent = new Intent(this.getBaseContext(), FindPwdQuestActivity.class);
		intent.putExtra("userQuest", userInfo);
		this.startActivity(intent);
	}

        @Override
	public void initData() {
	}

	@Override
	public void initViews() {
		idTypeEdit = (EditText)findViewById(R.id.idType);
		idNumEdit = (EditText)findViewById(R.id.idnum);
		// The ID number field is not typed into directly; tapping it opens the custom keyboard
		// instead.
		makeNonEditableClickable(idNumEdit);

		TextView keFuBtn = (TextView)findViewById(R.id.kefu);
		keFuBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public boolean onClick(View view) {

		if(super.onClick(view)){
			return true;
		}
		
		int viewId = view.getId();

		if (viewId == R.id.submitBtn) {
			if (certType<1) {
				DialogUtils.showDialog("请选择证件类型");
				return true;
			}

			String idTypeTxt = idTypeEdit.getText().toString().trim();
			String idNumTxt = idNumEdit.getText().toString().trim();
			if (idNumTxt.length()==0) {
				DialogUtils.showDialog("请输入证件号码");
				return true;
			}
			
			// The type field's text and the number are validated together. On failure this returns
			// without showing a message of its own.
			if (!ValidationUtils.validateIdNumber(idTypeTxt, idNumTxt)) {
				return true;
			}
			
			
			// httpReqSuccess casts getDatas to FindPwdResp, and that cast relies on this type
			// being passed to doPost.
			Type type = new FindPwdRespType(this).getType();

			Map<String, Object> requestMap = new HashMap<>();
			requestMap.put("zhengJianLX", certType);
			requestMap.put("shenFenZH", idNumTxt);
			doPost(ReqApi.UserApi.GETQUESTION, requestMap, type);
			return true;
		} else if (viewId == R.id.idType) {
			// ForgetPwdCallback is the action sheet's callback for the entries in
			// ActionSheetItems.idTypes.
			DialogUtils.actionSheet("证件类型选择", ActionSheetItems.idTypes
					, new ForgetPwdCallback(this));
			return true;
		} else if (viewId == R.id.phoneBtn) {
			PwdRouter.routeByStep("3");
			return true;
		} else if (viewId == R.id.emailBtn) {
			PwdRouter.routeByStep("2");
			return true;
		} else if (viewId == R.id.kefu) {
			ActivityLauncher.openUrl(ReqApi.WebApi.PASSIDCARD);
			return true;
		}else if (viewId == R.id.keFuImg) {// 客服
			CustomerServiceHelper.openCustomerService("144851",null,"6","账号与安全");
			return true;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_user_forget_pwd);
	}
	
	/**
	 * Turns off focus in both touch and non-touch mode so the system keyboard does not open, while
	 * keeping the field clickable for IdNumClickListener.
	 */
	final void makeNonEditableClickable(EditText editText) {
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.setClickable(true);
		editText.setOnClickListener(new IdNumClickListener(this, editText));
		
	}

	@Override
	public String getPageName() {
		return "通过安全问题找回密码";
	}
}
