/*
 * Drives sign-up with an identity document number: the user picks a document type, enters the
 * number, an image code when SecurityConfig asks for one, a password, a security question and an
 * answer, and must tick the agreement. Every text watcher funnels into updateSubmitState, which
 * enables the submit button only when the fields meet the length rules for the current
 * idTypeIndex. A submit click runs local checks in a fixed order, then sends the registration
 * request tagged 4001. A 4001 response triggers a login tagged 4002, and a 4002 response goes
 * through ServerErrorHandler with a follow-up that offers phone binding. idTypeIndex and sessionId
 * are shared state: the type sheet sets the first, and refreshImgCode renews the second.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import cn.seltenix.app.common.selector.ValueSelector;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.core.SecurityConfig;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.LoginResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ServerErrorHandler;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ResUtils;
import cn.seltenix.app.utils.IdCardUtils;
import cn.seltenix.app.utils.IdCodeChecker;
import cn.seltenix.app.widget.CustomEditText;
import cn.seltenix.app.widget.ActionSheet;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ErrorViewHelper;
import cn.seltenix.app.utils.UiHelper;

/**
 * 证件号注册
 */
public class RegIDNumV2Activity extends BaseActivity {

    /**
     * Type index as returned by ActionSheetItems.parseIdType; 1 means ID card and is the default, and anything
     * below 1 counts as no type chosen at submit. It picks both the length rule in
     * updateSubmitState and the value sent as zhengJianLX.
     */
    private int idTypeIndex = 1;
    /**
     * Shows the chosen type title; at submit its trimmed text is handed to ValidationUtils as the
     * type name.
     */
    private TextView idTypeView;
    private EditText idNumEdit;
    private EditText imgCodeEdit;
    private ImageView imgCodeView;
    private EditText passwordEdit;
    private EditText questionEdit;
    private EditText answerEdit;
    private CheckBox agreeCheckBox;
    private Button submitButton;

    /**
     * Reassigned on every refreshImgCode, so it always pairs with the image currently shown; it is
     * sent as sid alongside the typed code.
     */
    private String sessionId; //图片验证码 sid

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_reg_by_idnum_v2);
    }

    @Override
    public void initViews() {
        idTypeView = (TextView) findViewById(R.id.idType);

        idNumEdit = (EditText) findViewById(R.id.idnum);
        View imgCodeLayout = findViewById(R.id.imgCodeLayout); //图片验证码
        View imgCodeErrorTipLayout = findViewById(R.id.imgCodeErrorTipLayout); //图片验证码错误提示布局

        imgCodeEdit = (EditText) findViewById(R.id.imgCodeEdit); // 图片验证码
        imgCodeView = (ImageView) findViewById(R.id.imgCode); //图片验证码
        // The same SecurityConfig check also decides whether the code watcher is attached, whether
        // isImgCodeValid demands five characters, and whether sid and authCode are sent.
        if (SecurityConfig.isImgCodeNeeded()) {
            imgCodeLayout.setVisibility(View.VISIBLE); //显示图片验证码

        } else {
            imgCodeErrorTipLayout.setVisibility(View.GONE);
            imgCodeLayout.setVisibility(View.GONE);
        }

        passwordEdit = (EditText) findViewById(R.id.pwd);
        // The show/hide password icon is wired only when the layout inflates a CustomEditText; a
        // plain EditText gets no toggle.
        if (passwordEdit instanceof CustomEditText) {
            CustomEditText customEditText = (CustomEditText) passwordEdit;
            customEditText.setRightIocnDrawable(getResources().getDrawable(R.mipmap.ic_login_pwd_close));
            customEditText.setRightIocnOnClickListener(new CustomEditText.RightIconClickListener() {
                @Override
                public boolean onRightIconClick(CustomEditText edittext) {
                    // Plain text or text-plus-password switches to visible password with the open
                    // icon; any other type switches back to hidden. For example, after one tap the
                    // type is TEXT|VISIBLE_PASSWORD, which matches neither case, so the next tap
                    // hides the text again.
                    int inputType = edittext.getInputType();
                    int newInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    Drawable drawable;
                    if (inputType != InputType.TYPE_CLASS_TEXT &&
                            inputType != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        drawable = ResUtils.getDrawable(R.mipmap.ic_login_pwd_close);
                    } else {
                        newInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                        drawable = ResUtils.getDrawable(R.mipmap.ic_login_pwd_open);
                    }
                    edittext.setRightIocnDrawable(drawable);
                    edittext.setInputType(newInputType);
                    // Puts the caret back at the end of the existing text after the input type has
                    // been replaced.
                    edittext.setSelection(edittext.getText().toString().length());
                    // Returning false leaves the touch event to the widget.
                    return false; //不消费事件
                }
            });
        }

        questionEdit = (EditText) findViewById(R.id.question);

        answerEdit = (EditText) findViewById(R.id.answer);

        agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);

        submitButton = (Button) findViewById(R.id.submitBtn);

        // When number registration is open, the number field starts out selector-driven. Otherwise
        // only the type label is set to the first legacy type, and idTypeIndex keeps its default
        // of 1.
        if (YksSysKeyValues.openIDNumReg()) {
            setupIdNumInput(idNumEdit);

        } else {
            this.idTypeView.setText(ActionSheetItems.legacyIdTypes[0]);
        }

        UiHelper.watchTextChanges(idNumEdit);

        addTextWatchers(); //监听输入，没有全部输入不可注册
    }

    /**
     * The question field gets no watcher because it is only filled from the action sheet. That
     * handler also clears the answer, and clearing it fires the answer watcher, which re-evaluates
     * the button.
     */
    private void addTextWatchers() {
        idNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the number hides both error tips, so a stale server message does not
                // linger beside new input.
                ErrorViewHelper.hideView(RegIDNumV2Activity.this, R.id.idnumErrorTipLayout);
                ErrorViewHelper.hideView(RegIDNumV2Activity.this, R.id.imgCodeErrorTipLayout);
                updateSubmitState();
            }
        });

        // The code field is hidden when no code is needed, so it gets no watcher then.
        if (SecurityConfig.isImgCodeNeeded()) {
            imgCodeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ErrorViewHelper.hideView(RegIDNumV2Activity.this, R.id.idnumErrorTipLayout);
                    ErrorViewHelper.hideView(RegIDNumV2Activity.this, R.id.imgCodeErrorTipLayout);
                    updateSubmitState();
                }
            });
        }

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        answerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
    }

    /**
     * Both branches require a valid image code, a trimmed password of at least 6 characters, and a
     * non-empty question and answer. They differ only in the number length. For an ID card (index
     * 1), 15 characters passes the >14 test and 14 fails. Any other type needs at least 5
     * characters, so "A1234" passes and "A123" fails.
     */
    private void updateSubmitState() {
        String idNumStr = idNumEdit.getText().toString().trim();
        if (this.idTypeIndex == 1) {
            if (idNumStr.length() > 14 && isImgCodeValid() && passwordEdit.getText().toString().trim().length() >= 6
                    && questionEdit.getText().toString().trim().length() > 0 && answerEdit.getText().toString().trim().length() > 0) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        } else {
            if (idNumStr.length() >= 5 && isImgCodeValid() && passwordEdit.getText().toString().trim().length() >= 6
                    && questionEdit.getText().toString().trim().length() > 0 && answerEdit.getText().toString().trim().length() > 0) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    }

    /**
     * With no code required this always returns true. Otherwise the untrimmed text must be exactly
     * 5 characters, so "ab12" or "ab1234" keeps the button disabled.
     */
    private boolean isImgCodeValid() {
        if (SecurityConfig.isImgCodeNeeded()) {
            return imgCodeEdit != null && imgCodeEdit.getText().toString().length() == 5;
        }

        return true;
    }

    @Override
    public void initData() {
        // Loads the first image code, which also sets sessionId before any submit.
        refreshImgCode(); //初始化图片验证码
    }

    /**
     * A field that is focusable but not focusable in touch mode does not take focus on tap, so the
     * click listener opens the ValueSelector instead of the keyboard. The selector is seeded with
     * the field's current text and is given the field itself. Both listener callbacks are empty,
     * so nothing extra runs after a pick or a cancel.
     */
    private void setupIdNumInput(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(true);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ValueSelector valueSelector = new ValueSelector();
                String idType = editText.getText().toString();
                valueSelector.show(ResUtils.getContext(), 2, 1, idType, editText,
                        new ValueSelector.Listener() {
                            @Override
                            public void onSelected(TextView view) {
                            }

                            @Override
                            public void onCancel(TextView view) {
                            }
                        });
            }
        });
    }

    private void refreshImgCode() {
        // generateImageKey loads a new image into imgCodeView and returns the key that identifies
        // it, so any code typed for the previous image no longer matches.
        sessionId = UiHelper.generateImageKey(this.imgCodeView);
    }

    @Override
    public void onResponse(RespDataBase response, boolean isFromCache, int what) {
        String idNumStr = idNumEdit.getText().toString().trim();
        if (what == 4001) {
            // Logs in with the number and password as they stand in the fields when the response
            // arrives.
            doLogin(idNumStr, passwordEdit.getText().toString().trim());

        } else if (what == 4002) {
            // The bind dialog's null third action means the first button does nothing extra; only
            // the second button opens BindPhoneActivity.
            ServerErrorHandler.handle(this, response, idNumStr, true, true, false, new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showDialog("绑定手机号",
                            "绑定手机号后，您可以通过手机号作为登录账号，也可以通过手机号找回密码。",
                            "没有手机，暂不绑定", "绑定手机号", null,
                            new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(RegIDNumV2Activity.this, BindPhoneActivity.class);
                                    startActivity(intent);
                                }
                            });
                }
            });
        }
    }

    /**
     * Uses the document number as loginName with device "m". The response is parsed as
     * RespDataBase<LoginResp>, and the reply comes back to onResponse under tag 4002.
     */
    private void doLogin(String idNumStr, String pwdStr) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("device", "m");
        paramMap.put("loginName", idNumStr);
        paramMap.put("password", pwdStr);

        // The push client id is added only when the SDK returns one; otherwise the login goes out
        // without clientID.
        String cid = PushManager.getInstance().getClientid(this);
        if (cid != null) {
            paramMap.put("clientID", cid);
        }

        Type type = new TypeToken<RespDataBase<LoginResp>>() {
        }.getType();
        request(ReqApi.UserApi.LOGIN, paramMap, type, 4002);
    }

    @Override
    public boolean onClick(View v) {
        // Views the base class already handles are not processed again here; true means the click
        // was consumed.
        if (super.onClick(v)) {
            return true;
        }

        final int viewId = v.getId();
        final String[] basicTypes = ActionSheetItems.legacyIdTypes;
        if (viewId == R.id.imgCode) {
            refreshImgCode();
            return true;

        } else if (viewId == R.id.idType) {
            String[] types = basicTypes;
            if (YksSysKeyValues.openIDNumReg()) {
                // With number registration open, the sheet offers the full type list instead of
                // the legacy one.
                types = ActionSheetItems.idTypeItems;
            }

            DialogUtils.actionSheet("证件类型选择", types, new ActionSheet.OnItemSelected() {
                @Override
                public void onItemSelected(int index, String title) {
                    // The number is cleared because text typed for the old type may not fit the
                    // new type's filter or input mode.
                    RegIDNumV2Activity.this.idTypeIndex = ActionSheetItems.parseIdType(title); // 1 为身份证
                    RegIDNumV2Activity.this.idTypeView.setText(title);
                    RegIDNumV2Activity.this.idNumEdit.setText("");

                    if (RegIDNumV2Activity.this.idTypeIndex == 1) {
                        // An ID card is capped at 18 characters and goes back to selector input.
                        RegIDNumV2Activity.this.idNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                        setupIdNumInput(RegIDNumV2Activity.this.idNumEdit);

                    } else {
                        // Other types are capped at 15 characters, and the field goes back to
                        // normal keyboard entry. Removing the click listener stops a tap from
                        // reopening the selector set up for ID cards.
                        RegIDNumV2Activity.this.idNumEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

                        RegIDNumV2Activity.this.idNumEdit.setFocusable(true);
                        RegIDNumV2Activity.this.idNumEdit.setFocusableInTouchMode(true);
                        RegIDNumV2Activity.this.idNumEdit.setClickable(false);
                        RegIDNumV2Activity.this.idNumEdit.setOnClickListener(null);
                    }
                }
            });
            return true;

        } else if (viewId == R.id.question) {
            String[] questions = ActionSheetItems.securityQuestions;
            DialogUtils.actionSheet("安全问题选择", questions, new ActionSheet.OnItemSelected() {
                @Override
                public void onItemSelected(int index, String title) {
                    // Picking a question empties the answer, since an old answer belongs to the
                    // previous question.
                    RegIDNumV2Activity.this.questionEdit.setText(title);
                    RegIDNumV2Activity.this.answerEdit.setText("");
                }
            });
            return true;

        } else if (viewId == R.id.protocol) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", "注册协议");
            // The agreement page is a bundled asset, so it opens without a network request.
            intent.putExtra("url", "file:///android_asset/reg_protocol.html");
            startActivity(intent);
            return true;

        } else if (viewId == R.id.submitBtn) {
            // Checks run in this order: agreement, type chosen, number non-empty, closed ID
            // registration, ValidationUtils, type-specific rules, then the image code. Each
            // failure returns true, so no request is sent.
            if (!agreeCheckBox.isChecked()) {
                DialogUtils.showToast("请阅读注册协议，只有同意此协议后方可注册");
                return true;
            }

            if (this.idTypeIndex < 1) {
                DialogUtils.showToast("请选择证件类型");
                return true;
            }

            String idType = this.idTypeView.getText().toString().trim();
            String idNumStr = this.idNumEdit.getText().toString().trim();

            if (idNumStr.length() == 0) {
                ErrorViewHelper.showError(this, R.id.idnumErrorTipLayout, "请输入证件号码");
                return true;
            }

            // While number registration is closed, any number that passes the ID card check is
            // refused, whatever type is selected.
            if (!YksSysKeyValues.openIDNumReg() && IdCardUtils.isValid(idNumStr)) {
                DialogUtils.showDialog("身份证注册临时关闭，请先用手机号注册后再绑定证件号",
                        new Runnable() {
                            @Override
                            public void run() {
                                // do nothing
                            }
                        });
                return true;
            }

            if (!ValidationUtils.validateIdNumberWithTip(idType, idNumStr, R.id.idnumErrorTipLayout, false)) {
                return true;
            }

            // 输入证件号的校验
            if (this.idTypeIndex == 1) {
                if (!IdCardUtils.isValid(idNumStr)) {
                    ErrorViewHelper.showError(this, R.id.idnumErrorTipLayout, "身份证号输入不正确");
                    return true;
                }
            } else {
                // A number that passes as an ID card under a non-ID type is reported as a wrong
                // type choice rather than sent.
                if (IdCardUtils.isValid(idNumStr)) {
                    ErrorViewHelper.showError(this, R.id.idnumErrorTipLayout, "证件类型选择不正确");
                    return true;
                }

                if (idNumStr.length() < 5) {
                    ErrorViewHelper.showError(this, R.id.idnumErrorTipLayout, "证件号输入不正确");
                    return true;
                }

                // 排除无效的证件号
                if (IdCodeChecker.isInvalid(idNumStr)) {
                    ErrorViewHelper.showError(this, R.id.idnumErrorTipLayout, "证件号码输入不正确");
                    return true;
                }
            }

            Map<String, Object> paramMap = new HashMap<>();
            if (SecurityConfig.isImgCodeNeeded()) {
                String imgCode = this.imgCodeEdit.getText().toString().trim();
                // The code is checked again here on trimmed text, so " ab12 " with five visible
                // characters fails even though the button was enabled.
                if (imgCode == null || imgCode.length() != 5) {
                    ErrorViewHelper.showError(this, R.id.imgCodeErrorTipLayout, "验证码输入不正确");
                    return true;
                }

                paramMap.put("sid", this.sessionId);
                paramMap.put("authCode", imgCode);
            }

            // The type index itself is sent, not the title. No response type is given, and success
            // arrives in onResponse under 4001.
            paramMap.put("zhengJianLX", this.idTypeIndex);
            paramMap.put("shenFenZH", idNumStr);
            paramMap.put("yongHuKL", passwordEdit.getText().toString().trim());
            paramMap.put("wenTi", this.questionEdit.getText().toString().trim());
            paramMap.put("daAn", this.answerEdit.getText().toString().trim());

            request(ReqApi.UserApi.REG_BY_IDNUM, paramMap, null, 4001);
            return true;

        } else if (viewId == R.id.regByPhone) {
            ActivityLauncher.open(RegActivity.class);
            return true;
        }

        return false;
    }

    @Override
    public boolean onRequestError(int what, String errorCode, String errorMsg) {
        if (what == 4002) { // 注册后的登录请求
            ActivityLauncher.open(LoginActivity.class);
            return false;

        } else if (errorCode != null && errorCode.startsWith("AUTH_CODE_")) { //表示是图片验证码错误
            ErrorViewHelper.hideView(this, R.id.idnumErrorTipLayout);
            ErrorViewHelper.showError(this, R.id.imgCodeErrorTipLayout, errorMsg);
            refreshImgCode(); //刷新图片验证码
            return false;
        }

        ErrorViewHelper.showError(this, R.id.idnumErrorTipLayout, errorMsg);
        return false;
    }

    @Override
    public String getPageTitle() {
        return "证件号注册";
    }

}
