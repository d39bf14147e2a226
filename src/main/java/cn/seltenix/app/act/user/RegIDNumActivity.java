/*
 * Runs sign-up by identity document. The user picks a document type and a security question from
 * action sheets, then enters the number, password, answer and, when the flag is on, an image code.
 * The user then submits a registration request tagged 4001. updateSubmitState is re-run by the
 * activity's own TextWatcher and by the password field's listeners, and enables submit once the
 * required fields are filled. The validate methods run format checks and show inline tips, either
 * on submit or, for the image code, when the field loses focus. loginWithPassword posts a login
 * tagged 4002; its success goes to IndexLauncher.onLoginSuccess and its data error opens
 * LoginActivity. The idType field decides which number rules validateIdNum applies.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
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
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.EmojiUtils;
import cn.seltenix.app.utils.ErrorViewHelper;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.badge.IndexLauncher;
import cn.seltenix.app.widget.CustomEditText;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import cn.seltenix.app.utils.IdCardUtils;

public class RegIDNumActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Key of the image code currently shown. It is replaced on every refresh and sent as "sid"
     * with the typed code.
     */
    private String sid;
    private ImageView imgCodeView;
    private Button submitButton;
    TextView idTypeView;
    EditText idNumEdit;
    CustomEditText pwdEdit;
    TextView questionView;
    EditText answerEdit;
    private CheckBox agreeCheckBox;
    /**
     * Assigned whether or not the flag is on, so updateSubmitState can read it without a check.
     */
    private EditText imgCodeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_reg_by_idnum);
    }

    @Override
    public String getPageName() {
        return "证件号注册";
    }

    @Override
    public void initViews() {
        idTypeView = (TextView) findViewById(R.id.idType);
        idNumEdit = (EditText) findViewById(R.id.idnum);
        View imgCodeLayout = findViewById(R.id.imgCodeLayout);
        View imgCodeErrorTip = findViewById(R.id.imgCodeErrorTipLayout);
        imgCodeEdit = (EditText) findViewById(R.id.imgCodeEdit);
        imgCodeView = (ImageView) findViewById(R.id.imgCode);
        if (FeatureFlags.isAnalyticsEnabled()) {
            // 图形验证码
            imgCodeLayout.setVisibility(View.VISIBLE);
        } else {
            imgCodeErrorTip.setVisibility(View.GONE);
            imgCodeLayout.setVisibility(View.GONE);
        }
        pwdEdit = (CustomEditText) findViewById(R.id.pwd);
        setupPwdToggle();
        questionView = (TextView) findViewById(R.id.question);
        answerEdit = (EditText) findViewById(R.id.answer);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);
        submitButton = (Button) findViewById(R.id.submitBtn);
        // With openIDNumReg on, the number field is made click-only through setupPickerField.
        // Otherwise the type label defaults to the first legacy type.
        if (YksSysKeyValues.openIDNumReg()) {
            setupPickerField(idNumEdit);
        } else {
            idTypeView.setText(ActionSheetItems.legacyIdTypes[0]);
        }

        UiHelper.watchTextChanges(idNumEdit);

        initListener();
    }

    /**
     * Makes the field unfocusable and clickable, so taps go to ValidateClickListener instead of
     * opening the keyboard. A focus listener is also attached to idNumEdit.
     */
    final void setupPickerField(EditText field) {
        field.setFocusable(false);
        field.setFocusableInTouchMode(false);
        field.setClickable(true);
        field.setOnClickListener(new ValidateClickListener(this, field));
        idNumEdit.setOnFocusChangeListener(new EditFocusListener(this, field));
    }

    @Override
    public void initData() {
        refreshImgCode();
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }

        int viewId = v.getId();

        if (viewId == R.id.imgCode) {
            refreshImgCode();
            return true;
        } else if (viewId == R.id.idType) {
            // The legacy type list is the default, and idTypeItems replaces it when openIDNumReg
            // is on. The picked item is handled by RegIdNumTypeListener.
            String[] typeNames = ActionSheetItems.legacyIdTypes;
            if (YksSysKeyValues.openIDNumReg()) {
                typeNames = ActionSheetItems.idTypeItems;
            }
            DialogUtils.actionSheet("证件类型选择", typeNames, new RegIdNumTypeListener(this));
            return true;
        } else if (viewId == R.id.question) {
            DialogUtils.actionSheet("安全问题选择", ActionSheetItems.securityQuestions, new RegQuestionSelectListener(this));
            return true;
        } else if (viewId == R.id.protocol) {
            // 用户注册协议
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", "注册协议");
            intent.putExtra("url", ReqApi.WebApi.REGPROTOCOL);
            startActivity(intent);
            return true;
        } else if (viewId == R.id.submitBtn) {
            // 提交注册信息
            if (idType < 1) {
                // 请选择证件类型
                DialogUtils.showDialog("请选择证件类型");
                return true;
            }
            // The checks short-circuit in this order: number, password, question and answer. Only
            // the first failure shows its message.
            if (!validateIdNum(true)
                    || !validatePwd(true)
                    || !validateSecurityAnswer()) {
                return true;
            }
            // 验证通过，组织注册参数
            Map<String, Object> params = new HashMap<>();
            // The image code is checked after the other fields but before the agreement, and its
            // sid and authCode go into the same params map.
            if (FeatureFlags.isAnalyticsEnabled()) {
                // 图形验证码
                if (!validateImgCode(true)) {
                    return true;
                }
                params.put("sid", sid);
                params.put("authCode", imgCodeEdit.getText().toString().trim());
            }
            // 注册协议
            if (!agreeCheckBox.isChecked()) {
                DialogUtils.showDialog("请阅读注册协议，只有同意此协议后方可注册");
                return true;
            }
            // 证件类型
            params.put("zhengJianLX", idType);
            // 证件号码
            params.put("shenFenZH", idNumEdit.getText().toString().trim());
            // 密码
            params.put("yongHuKL", pwdEdit.getText().toString().trim());
            // 问题
            params.put("wenTi", questionView.getText().toString().trim());
            // 答案
            params.put("daAn", answerEdit.getText().toString().trim());
            // Registration uses action id 4001. On success, httpReqSuccess shows the server
            // message with a RegIDNumCheckTask built from the typed number.
            doPost(ReqApi.UserApi.registerByUser, params, null, 4001);
            return true;
        } else if (viewId == R.id.regByPhone) {
            // 跳转到手机号注册
            ActivityLauncher.launch(RegActivity.class);
            return true;
        } else if (viewId == R.id.keFuImg) {
            // 进入客服
            CustomerServiceHelper.openCustomerService("144851", null, "6", "证件号注册");
            return true;
        }
        return false;
    }

    private boolean validateSecurityAnswer() {
        String question = questionView.getText().toString().trim();
        if (question.length() == 0) {
            DialogUtils.showToast("请选择安全问题");
            return false;
        }
        String answer = answerEdit.getText().toString().trim();
        if (answer.length() == 0) {
            DialogUtils.showToast("请输入问题答案");
            return false;
        }
        return true;
    }

    private void refreshImgCode() {
        sid = UiHelper.generateImageKey(imgCodeView);
    }

    private void initListener() {
        // This activity is the watcher for the number, image code and answer fields, so every edit
        // re-runs updateSubmitState. The password field uses its own listener classes.
        idNumEdit.addTextChangedListener(this);

        if (FeatureFlags.isAnalyticsEnabled()) {
            // 图形验证码输入监听
            imgCodeEdit.addTextChangedListener(this);
            // When the image-code field loses focus, onFocusChange validates it without a dialog.
            imgCodeEdit.setOnFocusChangeListener(this);
        }

        pwdEdit.setWatcherListener(new RegIdNumTextListener(this));
        pwdEdit.setFocusChangeListener(new RegIdNumFocusListener(this));

        answerEdit.addTextChangedListener(this);
    }

    private void setupPwdToggle() {
        // The null guard covers a call before pwdEdit is found. initViews calls this right after
        // finding it.
        if (pwdEdit == null) {
            return;
        }
        Drawable rightIocnDrawable = getResources().getDrawable(R.mipmap.ic_login_pwd_open);
        pwdEdit.setRightIocnDrawable(rightIocnDrawable);
        // Taps on the right-hand icon go to PasswordToggleListener.
        pwdEdit.setRightIocnOnClickListener(new PasswordToggleListener(this));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateSubmitState();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the image-code field registers this listener, and only losing focus triggers
        // validation, with inline tips only.
        if (v.getId() == R.id.imgCodeEdit) {
            if (!hasFocus) {
                validateImgCode(false);
            }
        }
    }

    /**
     * The local idType is the label text and hides the int field of the same name. For example, if
     * every field is filled but the image code is blank with the flag on, submit is disabled.
     */
    final void updateSubmitState() {
        String idType = idTypeView.getText().toString().trim();
        String idnum = idNumEdit.getText().toString().trim();
        String idpwd = pwdEdit.getText().toString().trim();
        String imgCode = imgCodeEdit.getText().toString().trim();
        String question = questionView.getText().toString().trim();
        String answer = answerEdit.getText().toString().trim();
        boolean enabled = !TextUtils.isEmpty(idType) && !TextUtils.isEmpty(idnum)
                && !TextUtils.isEmpty(idpwd) && !TextUtils.isEmpty(question)
                && !TextUtils.isEmpty(answer);
        if (enabled && FeatureFlags.isAnalyticsEnabled()) {
            // 图形验证码
            if (TextUtils.isEmpty(imgCode)) {
                enabled = false;
            } else {
                enabled = true;
            }
        }
        submitButton.setEnabled(enabled);
    }

    @Override
    public void httpReqSuccess(RespDataBase data, boolean isCache, int actionId) {
        // Read before branching because both the registration dialog task and the login callback
        // use it.
        String user = idNumEdit.getText().toString().trim();
        if (actionId == 4001) {
            DialogUtils.showDialog(data.getMessage(), new RegIDNumCheckTask(this, user));
        } else if (actionId == 4002) {
            // 登录成功，处理登录回调
            IndexLauncher.onLoginSuccess(this, data, user, true, true, false, new BindPhoneTipRunnable(this));
        } else if (actionId == 4003) {
            DialogUtils.showToast("短信验证码发送成功，请注意查收");
        }
    }

    @Override
    public boolean httpReqDataError(int method, String stateCode, String msg) {
        // Login data errors go straight to LoginActivity, without touching the image code.
        if (method == 4002) {
            ActivityLauncher.launch(LoginActivity.class);
            return false;
        }
        // Every other error loads a new image and clears the typed image code, since the old
        // answer belonged to the previous sid.
        refreshImgCode();
        imgCodeEdit.setText("");
        if ("usr-101121".equals(stateCode)) {
            // Submit stays disabled until the next edit in a watched field re-runs
            // updateSubmitState.
            submitButton.setEnabled(false);
            DialogUtils.showDialog(msg);
        } else if ("usr-101122".equals(stateCode)) {
            // Offers a cancel action and a go-to-login action, the latter handled by
            // GoLoginRunnable.
            DialogUtils.showDialog("提示", msg, "取消", "去登录", new GoLoginRunnable(this));
        } else if ("usr-101023".equals(stateCode)) {
            ErrorViewHelper.hideView(this, R.id.idnumErrorTipLayout);
            ErrorViewHelper.hideView(this, R.id.imgCodeErrorTipLayout);
            DialogUtils.showDialog(msg);
        } else {
            // 密码错误
            if (stateCode != null && stateCode.startsWith("PWD_")) {
                ErrorViewHelper.hideView(this, R.id.idnumErrorTipLayout);
                ErrorViewHelper.hideView(this, R.id.imgCodeErrorTipLayout);
                ErrorViewHelper.showErrorWithDialog(this, R.id.pwdErrorTipLayout, msg, true);
            } else if (stateCode != null && stateCode.startsWith("AUTH_CODE_")) {// 动态码错误
                ErrorViewHelper.hideView(this, R.id.idnumErrorTipLayout);
                ErrorViewHelper.hideView(this, R.id.pwdErrorTipLayout);
                ErrorViewHelper.showErrorWithDialog(this, R.id.imgCodeErrorTipLayout, msg, true);
                refreshImgCode();
            } else {
                // Codes with no known prefix are shown against the number field.
                ErrorViewHelper.showErrorWithDialog(this, R.id.idnumErrorTipLayout, msg, true);
            }
        }
        // This path returns false for every state code.
        return false;
    }

    /**
     * Logs in with device "m", the account and the password. clientID is added only when
     * DeviceUtils returns one, and the response is parsed with the type from LoginRespTypeToken
     * under action id 4002.
     */
    final void loginWithPassword(String user, String pwd) {
        Map<String, Object> params = new HashMap<>();//登录参数列表
        params.put("device", "m");//平台
        params.put("loginName", user);//登录账号
        params.put("password", pwd);//登陆密码
        String clientID = DeviceUtils.getClientId();
        if (clientID != null) {
            params.put("clientID", clientID);
        }
        Type dataType = new LoginRespTypeToken(this).getType();
        doPost(ReqApi.UserApi.loginUrl, params, dataType, 4002);
    }

    /**
     * A value of 1 selects the ID-card rules in validateIdNum, and any other value selects the
     * generic rules.
     */
    int idType = 1;

    /**
     * With showDialog false, failures are reported only through the inline tip, apart from the two
     * paths that always call DialogUtils or showError directly.
     */
    final boolean validateIdNum(boolean showDialog) {
        String idTypeStr = idTypeView.getText().toString().trim();
        String idNum = idNumEdit.getText().toString().trim();
        if (TextUtils.isEmpty(idNum)) {
            ErrorViewHelper.showErrorWithDialog(this, R.id.idnumErrorTipLayout, "请输入证件号码", showDialog);
            return false;
        }

        // With openIDNumReg off, a valid ID card number is refused with a notice that points to
        // phone sign-up. RegIdNumRunnable is passed as the dialog's action.
        if (!YksSysKeyValues.openIDNumReg()) {
            boolean validIdCard = IdCardUtils.isValid(idNum);
            if (validIdCard) {
                DialogUtils.showDialog("身份证注册临时关闭，请先用手机号注册后再绑定证件号", new RegIdNumRunnable(this));
                return false;
            }
        }

        if (!ValidationUtils.validateIdNumberWithTip(idTypeStr, idNum, R.id.idnumErrorTipLayout,
                showDialog)) {
            return false;
        }

        // Type 1 requires a valid ID card number. Other types must not be one, must have at least
        // 5 characters, must contain no emoji, and must not start with yss in any letter case. For
        // example, type 2 with "A12" fails the length check. The yss check uses showError and
        // ignores showDialog.
        if (idType == 1) {
            boolean isValidIDCard = IdCardUtils.isValid(idNum);
            if (!isValidIDCard) {
                ErrorViewHelper.showErrorWithDialog(this, R.id.idnumErrorTipLayout, "证件号码格式不正确", showDialog);
                return false;
            }
        } else {
            if (IdCardUtils.isValid(idNum)) {
                ErrorViewHelper.showErrorWithDialog(this, R.id.idnumErrorTipLayout, "证件号码格式不正确", showDialog);
                return false;
            } else if (idNum.length() < 5) {
                ErrorViewHelper.showErrorWithDialog(this, R.id.idnumErrorTipLayout, "证件号码格式不正确", showDialog);
                return false;
            } else if (EmojiUtils.containsEmoji(idNum)) {// 不能输入表情
                ErrorViewHelper.showErrorWithDialog(this, R.id.idnumErrorTipLayout, "证件号码格式不正确", showDialog);
                return false;
            } else if (idNum.toLowerCase().startsWith("yss")) {
                ErrorViewHelper.showError(this, R.id.idnumErrorTipLayout, "证件号码格式不正确");
                return false;
            }
        }
        // Reached only when every check passes, so a tip left from an earlier failure is hidden.
        ErrorViewHelper.hideView(this, R.id.idnumErrorTipLayout);
        return true;
    }

    private boolean validateImgCode(boolean showDialog) {
        String authCode = imgCodeEdit.getText().toString().trim();
        // 验证码校验
        if (TextUtils.isEmpty(authCode)) {
            ErrorViewHelper.showErrorWithDialog(this, R.id.imgCodeErrorTipLayout, "请输入动态码", showDialog);
            return false;
        }

        // The code must be exactly 5 characters. For example, "abcd" gets the second message
        // rather than the empty-input one.
        if (authCode.length() != 5) {
            ErrorViewHelper.showErrorWithDialog(this, R.id.imgCodeErrorTipLayout, "请输入正确的动态码", showDialog);
            return false;
        }
        ErrorViewHelper.hideView(this, R.id.imgCodeErrorTipLayout);
        return true;
    }

    final boolean validatePwd(boolean showDialog) {
        String pwd = pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ErrorViewHelper.showErrorWithDialog(this, R.id.pwdErrorTipLayout, "请输入密码", showDialog);
            return false;
        }
        // The rule itself lives in ValidationUtils.isStrongPassword. The message describes it as 6
        // to 18 characters containing digits, lowercase and uppercase letters.
        if (!ValidationUtils.isStrongPassword(pwd)) {
            ErrorViewHelper.showErrorWithDialog(this, R.id.pwdErrorTipLayout, "请填写6-18位，必须同时包含数字、小写和大写字母", showDialog);
            return false;
        }
        ErrorViewHelper.hideView(this, R.id.pwdErrorTipLayout);
        return true;
    }
}
