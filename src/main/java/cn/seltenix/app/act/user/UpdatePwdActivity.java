/*
 * Change-password screen for the signed-in user. It shows the login name stored in UserSession and
 * passes the name and province views to UserInfoView. On submit it runs local checks in a fixed
 * order and posts the old and new passwords to MODPWD. Any success shows the server message in a
 * dialog with UpdatePwdFinisher as the callback.
 */
package cn.seltenix.app.act.user;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.userinfo.UserInfoView;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwdActivity extends BaseActivity {
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    TextView nameView;
    TextView provinceView;
    private TextView loginNameView;
    private TextView nameLineView;
    View loginNameLayout;

    @Override
    public void httpReqSuccess(RespDataBase respDataBase, boolean complete, int requestCode) {
        DialogUtils.showDialog(respDataBase.getMessage(), new UpdatePwdFinisher(this));
    }

    @Override
    public void initViews() {
        oldPwdEdit = (EditText) findViewById(R.id.oldpwd);
        newPwdEdit = (EditText) findViewById(R.id.pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.repwd);
        UiHelper.watchTextChanges(newPwdEdit);
        UiHelper.watchTextChanges(confirmPwdEdit);
        nameView = (TextView) findViewById(R.id.name);
        provinceView = (TextView) findViewById(R.id.province);
        nameLineView = (TextView) findViewById(R.id.nameLine);
        // Both views start hidden. They are then handed, together with a ShowFieldsRunnable that
        // holds this activity, to UserInfoView.showUserInfo.
        nameView.setVisibility(View.GONE);
        provinceView.setVisibility(View.GONE);
        //设置视图显示内容
        loginNameLayout = findViewById(R.id.loginNameLayout);
        loginNameView = (TextView) findViewById(R.id.loginName);
        // Comes from the value stored under yks_user_login_name, not from the Intent.
        String loginName = UserSession.getStoredValue("yks_user_login_name");
        loginNameView.setText(loginName);
        UserInfoView.showUserInfo(this, nameView, provinceView, false, new ShowFieldsRunnable(this));
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }

        int viewId = view.getId();
        if (viewId == R.id.submitBtn) {
            // Checks stop at the first failure and show a toast. The order is: old length, new
            // length, isValidUsername on the new password, confirmation match, then old versus
            // new. Example: old, new and confirm all set to Abc123 pass the first four checks and
            // are rejected by the last.
            String oldPwd = oldPwdEdit.getText().toString().trim();
            if (!ValidationUtils.isValidPasswordLength(oldPwd)) {
                DialogUtils.showToast("原始密码输入长度不正确");
                return true;
            }
            String newPwd = newPwdEdit.getText().toString().trim();
            if (!ValidationUtils.isValidPasswordLength(newPwd)) {
                DialogUtils.showToast("新密码输入长度不正确");
                return true;
            }
            // A failure here is reported as a content rule on the new password, separate from the
            // length check.
            if (!ValidationUtils.isValidUsername(newPwd)) {
                DialogUtils.showToast("新密码不能为纯数字");
                return true;
            }

            String confirmNewPwd = confirmPwdEdit.getText().toString().trim();
            // Both sides are trimmed, so leading or trailing spaces never cause a mismatch.
            if (!confirmNewPwd.equals(newPwd)) {
                DialogUtils.showToast("确认密码输入不正确");
                return true;
            }

            if (oldPwd.equals(newPwd)) {
                DialogUtils.showToast("新密码与原始密码相同");
                return true;
            }

            // Only the old and new passwords are sent; the confirmation stays on the client.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("yongHuKL", oldPwd);
            params.put("xingYongHuKL", newPwd);
            doPost(ReqApi.UserApi.MODPWD, params);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the password fields out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.act_user_update_pwd);
    }

    @Override
    public String getPageName() {
        return "修改密码";
    }
}
