/*
 * Changes the account email in two steps. First a code is requested for the new address (request
 * code 4001), then the code and address are submitted (4002). The current address comes from the
 * "email" intent extra, and the screen closes if that extra is missing or fails isEmail. A 4001
 * success swaps the email layout for the code layout. A 4002 success caches the new address,
 * closes this screen and opens MyBindActivity. Errors from each step appear in the tip area beside
 * the field that caused them.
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
import cn.seltenix.app.act.my.MyBindActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ErrorViewHelper;
import cn.seltenix.app.utils.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangeEmailActivity extends BaseActivity {
    private View emailLayout;
    private View codeLayout;

    private TextView oldEmailText;
    private EditText emailEdit;
    private EditText codeEdit;
    
    Button submitButton;
    Button sendCodeButton;
    
    /**
     * Address from the intent, used to reject a new address equal to it.
     */
    private String originalEmail;
    
	@Override
	public boolean httpReqDataError(int reqCode, String urlPath, String errMsg){
	    // A failed code request unlocks the email field and shows the message under it, hiding any
	    // stale code error. A failed change shows the message under the code field instead. Both
	    // return false, and other codes go to the base class.
	    if(reqCode == 4001){ // 获取验证码
            emailEdit.setEnabled(true);

            ErrorViewHelper.hideView(this, R.id.codeErrorTipLayout);
            ErrorViewHelper.showError(this, R.id.emailErrorTipLayout, errMsg);
            return false;
        } else if(reqCode == 4002){ // 变更
            ErrorViewHelper.hideView(this, R.id.emailErrorTipLayout);
            ErrorViewHelper.showError(this, R.id.codeErrorTipLayout, errMsg);
            return false;
        } else{
            return super.httpReqDataError(reqCode, urlPath, errMsg);
        }
	    
	}

	@Override
	public boolean httpReqError(int reqCode, String errMsg) {
	    // Same routing as httpReqDataError, keyed on the request code.
	    if(reqCode == 4001){ // 获取验证码
	        emailEdit.setEnabled(true);
	        
	        ErrorViewHelper.hideView(this, R.id.codeErrorTipLayout);
	        ErrorViewHelper.showError(this, R.id.emailErrorTipLayout, errMsg);
	        return false;
		} else if(reqCode == 4002){ // 变更
	        ErrorViewHelper.hideView(this, R.id.emailErrorTipLayout);
	        ErrorViewHelper.showError(this, R.id.codeErrorTipLayout, errMsg);
	        return false;
	    } else{
    		return super.httpReqError(reqCode, errMsg);
	    }
	}

	@Override
    public void httpReqSuccess(RespDataBase respData, boolean fromCache, int reqCode) {
        if(reqCode == 4001){ // 获取验证码
            // The field is re-enabled but hidden with its layout, so the address typed now is
            // still there for the submit step.
            emailEdit.setEnabled(true);
            emailLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
        } else if(reqCode == 4002){ // 变更
            // 缓存更换后的邮箱
            String newEmail = this.emailEdit.getText().toString().trim();
            // emailEdit still holds the address the code was sent to, so that is the value cached.
            LoginInfoCache.saveBindEmail(newEmail);
            this.finish();
            ActivityLauncher.launch(MyBindActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_change_email);
    }

    @Override
    public String getPageName() {
        return "更换邮箱";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent==null){
            this.finish();
            return ;
        }
        this.originalEmail = intent.getStringExtra("email");
        // Without a valid current address there is nothing to compare against, so the screen
        // closes before any watcher is attached.
        if(!ValidationUtils.isEmail(this.originalEmail)){
            this.finish();
            return;
        }
        this.oldEmailText.setText(this.originalEmail);

        this.emailEdit.addTextChangedListener(new ChangeEmailTextWatcher(this));
        this.codeEdit.addTextChangedListener(new EmailCodeWatcher(this));
    }

	@Override
    public void initViews() {
        this.emailLayout = findViewById(R.id.emailLayout);
        this.codeLayout = findViewById(R.id.codeLayout);

        this.oldEmailText = findViewById(R.id.oldEmail);

        this.emailEdit = findViewById(R.id.email);
        this.codeEdit = findViewById(R.id.code);
        
        this.sendCodeButton = findViewById(R.id.sendCodeBtn);
        this.submitButton = findViewById(R.id.submitBtn);
    }

    @Override
    public boolean onClick(View v) {
        if(super.onClick(v)){
            return true;
        }
        int viewId = v.getId();
        // Read once for both buttons. Submit sends the same field value that the code was
        // requested for.
        String newEmail = this.emailEdit.getText().toString().trim();
        if(viewId == R.id.sendCodeBtn){
            ErrorViewHelper.hideView(this, R.id.emailErrorTipLayout);
            if(this.originalEmail.equals(newEmail)){
                ErrorViewHelper.showError(this, R.id.emailErrorTipLayout,"新邮箱地址与原邮箱地址重复");
                return true;
            }
            // Stays locked until the 4001 reply or an error for it arrives.
            this.emailEdit.setEnabled(false);
            
            Map<String, Object> params = new HashMap<>();
            params.put("email", newEmail);
            doPost(false, ReqApi.UserApi.SENDSMSCHANGEEMAIL, params, null, 4001);
        } else if (viewId == R.id.submitBtn) {
            // The code is not checked here. The server's reply decides, and any error is shown
            // under the code field.
            String code = this.codeEdit.getText().toString().trim();

            Map<String, Object> params = new HashMap<>();
            params.put("email", newEmail);
            params.put("smsCode", code);
            doPost(true, ReqApi.UserApi.CHANGEEMAIL, params, null, 4002);
        } else {
            return false;
        }
        return true;
    }
}
