/*
 * Binds an identity document to the account. On load it first checks whether an older account
 * record is waiting for this user. initData posts GETBINDIDCARDAPPLY as request type 4001. The
 * reply shows either the old-account details or the bind form (name, document type, document
 * number, security question and answer). Submit validates the form and defers the send to
 * BindIDNumSubmitTask behind a confirmation dialog. Replies of type 4002 either open an H5 page,
 * warn that the number is already registered, or, on success, cache the number, register
 * MyIndexFragment and MyBindActivity with BaoMingApp, and close. The helper classes in this
 * package share the package-private views and the idType and questionIndex fields.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.my.MyBindActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.OldUserQueryInfo;
import cn.seltenix.app.model.user.OldUserQueryObj;
import cn.seltenix.app.model.user.OldUserResp;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.callbacks.UserUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import cn.seltenix.app.utils.IdCardUtils;

/**
 * 绑定证件号页面
 */
public class BindIDNumActivity extends BaseActivity {


    /**
     * Hidden again by resetNameInput together with the name reset.
     */
    View verifyInfoLayout;


    View genderLayout;


    View bkTypeLayout;
    View genderLine;
    View bkTypeLine;


    private View loadingView;


    EditText genderEdit;
    EditText stdNoEdit;
    EditText stdTypeEdit;
    EditText stdProvinceEdit;
    EditText bkTypeEdit;


    // 拟绑定层
    private View bindLayout;


    TextView tipView;


    private View oldUserLayout;
    private TextView oldIdTypeView;
    private TextView oldIdNumView;
    private TextView oldNameView;
    private TextView registerTimeView;


    /**
     * Starts at 1. A value of 1 turns on the IdCardUtils check at submit, and any value below 1
     * counts as no type chosen. It is also saved with the number by LoginInfoCache.saveIdCard.
     */
    int idType;


    /**
     * Starts at 0, so submit refuses with "请选择安全问题" until it becomes at least 1.
     */
    int questionIndex;


    EditText idTypeEdit;
    EditText idNumEdit;
    EditText nameEdit;


    EditText questionEdit;
    EditText answerEdit;


    /**
     * Read from the intent's "toPage" extra. Only "stdIdInput" makes a successful bind also open
     * the infoPerfect web page.
     */
    private String toPage;

    /**
     * Sets the defaults that the submit checks rely on: document type 1 and no question chosen.
     */
    public BindIDNumActivity() {
        idType = 1;
        questionIndex = 0;
    }

    /**
     * Closes any open dialog, then verifies the trimmed document number, with the result going to
     * BindIDNumVerifyResultCallback.
     */
    final void queryOldUser() {
        DialogUtils.closeDialog();
        UserUtils.verifyUser(idNumEdit.getText().toString()
                        .trim(),
                new BindIDNumVerifyResultCallback(this));
    }

    /**
     * Returns the name input to a blank, editable state. It hides the verification details and
     * restores the default reminder tip.
     */
    final void resetNameInput() {
        verifyInfoLayout.setVisibility(View.GONE);
        nameEdit.setEnabled(true);
        nameEdit.setText("");
        tipView.setText("提示：请务必绑定考生本人的证件号");
    }

    @Override
    public boolean httpReqError(int httpCode, String url) {

        // 查询是否存在旧账号
        if (httpCode == 4001) {
            loadingView.setVisibility(View.GONE);
            bindLayout.setVisibility(View.VISIBLE);
            oldUserLayout.setVisibility(View.GONE);
            return false;
        }

        return super.httpReqError(httpCode, url);
    }

    @Override
    public boolean httpReqDataError(int httpCode, String errorCode, String msg) {

        if (httpCode == 4001) {
            loadingView.setVisibility(View.GONE);
            bindLayout.setVisibility(View.VISIBLE);
            oldUserLayout.setVisibility(View.GONE);
            return false;
        }

        // Error code "90" still caches the document number and registers both pages before the
        // base handler runs.
        if ("90".equals(errorCode)) {
            LoginInfoCache.saveIdCard(idNumEdit.getText().toString().trim(), idType);
            BaoMingApp app = (BaoMingApp) getApplication();
            app.registerClass(MyIndexFragment.class);
            app.registerClass(MyBindActivity.class);
        }

        return super.httpReqDataError(httpCode, errorCode, msg);
    }

    @Override
    public void httpReqSuccess(RespDataBase data, boolean hasError, int reqType) {

        // 4002 is the bind reply. The three branches are tested in order, and only the first match
        // runs.
        if (reqType == 4002) {
            // Code "90" with an H5 URL caches the number, registers both pages and opens the URL
            // in WebActivity. This activity is not finished on this branch.
            if (data != null && data.getCode() != null && "90".equals(data.getCode())
                    && data.getDatas() != null && ((OldUserResp) data.getDatas()).getH5Url() != null) {
                LoginInfoCache.saveIdCard(idNumEdit.getText().toString().trim(), idType);
                BaoMingApp app = (BaoMingApp) getApplication();
                app.registerClass(MyIndexFragment.class);
                app.registerClass(MyBindActivity.class);
                String h5Url = ((OldUserResp) data.getDatas()).getH5Url();
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", h5Url);
                startActivity(intent);
            } else if (data != null && data.getDatas() != null && ((OldUserResp) data.getDatas()).getOldUser() != null) {
                DialogUtils.showLinkDialog("温馨提示", "证件号已被注册或绑定！您可以直接使用该证件号登录艺术升APP", "知道了", "仍需绑定?点击查看",
                        new BindIDNumResultDialog(this));
            } else {
                // Any other 4002 reply, including null data, counts as success. The page caches
                // the number, registers both pages, opens the info page if toPage asks for it, and
                // then finishes.
                LoginInfoCache.saveIdCard(idNumEdit.getText().toString().trim(), idType);
                BaoMingApp app = (BaoMingApp) getApplication();
                app.registerClass(MyIndexFragment.class);
                app.registerClass(MyBindActivity.class);

                if ("stdIdInput".equals(toPage)) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("url", ReqApi.WebApi.infoPerfect);
                    startActivity(intent);
                }
                finish();
            }


        } else if (reqType == 4001) {
            loadingView.setVisibility(View.GONE);
            if (data != null && data.getDatas() != null
                    && ((OldUserQueryObj) data.getDatas()).getObj() != null) {
                OldUserQueryInfo obj = ((OldUserQueryObj) data.getDatas()).getObj();
                Integer flag = obj.getAuditFlag();
                // Only an audit flag of exactly 1 shows the old-account layout. Checking for null
                // first avoids unboxing a null Integer, and a null flag falls through to the bind
                // form.
                if (flag != null && flag == 1) {
                    bindLayout.setVisibility(View.GONE);
                    oldUserLayout.setVisibility(View.VISIBLE);
                    oldIdTypeView.setText("证件类型：" + obj.getZhengJianLX());
                    oldIdNumView.setText("证件号码：" + obj.getShenFenZH());
                    oldNameView.setText("真实姓名：" + obj.getKaoShengXM());
                    registerTimeView.setText("注册时间：" + obj.getZhuCeSJ());
                    return;
                }
            }

            // Covers a missing result and any flag other than 1.
            bindLayout.setVisibility(View.VISIBLE);
            oldUserLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // 获取入口页
        Intent intent = getIntent();
        if (intent != null) {
            toPage = intent.getStringExtra("toPage");
        }


        // The type from BindIDNumQueryToken tells doPost how to parse the reply. The
        // OldUserQueryObj cast in httpReqSuccess depends on it.
        Type type = new BindIDNumQueryToken(
                this).getType();

        Map<String, Object> data = new HashMap<>();
        data.put("h5mode", "yes");
        doPost(false, ReqApi.UserApi.GETBINDIDCARDAPPLY, data, type, 4001);
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);

        // 绑定层
        bindLayout = findViewById(R.id.bindLayout);

        // 初始化
        idTypeEdit = (EditText) findViewById(R.id.idType);
        idNumEdit = (EditText) findViewById(R.id.idnum);
        nameEdit = (EditText) findViewById(R.id.name);

        // 安全问题
        questionEdit = (EditText) findViewById(R.id.question);
        answerEdit = (EditText) findViewById(R.id.answer);

        // 证件号输入框
        setupIdNumInput(idNumEdit);
        UiHelper.watchTextChanges(idNumEdit);

        // 旧账号信息
        oldUserLayout = findViewById(R.id.oldUserBindingLayout);
        oldIdTypeView = (TextView) findViewById(R.id.oldIdType);
        oldIdNumView = (TextView) findViewById(R.id.oldIdNum);
        oldNameView = (TextView) findViewById(R.id.oldName);
        registerTimeView = (TextView) findViewById(R.id.registerTime);


        verifyInfoLayout = findViewById(R.id.verifyInfoLayout);

        genderLayout = findViewById(R.id.xingBieLayout);
        genderLine = findViewById(R.id.xingBieLine);
        bkTypeLayout = findViewById(R.id.bkTypeLayout);
        bkTypeLine = findViewById(R.id.bkTypeLine);

        genderEdit = (EditText) findViewById(R.id.xingBie);
        stdNoEdit = (EditText) findViewById(R.id.stdNo);
        stdTypeEdit = (EditText) findViewById(R.id.stdType);
        stdProvinceEdit = (EditText) findViewById(R.id.stdProvince);
        bkTypeEdit = (EditText) findViewById(R.id.bkType);

        tipView = (TextView) findViewById(R.id.tip);
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }

        int id = view.getId();

        // Checks run in a fixed order and stop at the first failure. The name must have at least 2
        // characters, so "张" is rejected. Then a type must be chosen, the number must not be
        // empty, the number must pass the type-based check, and it must pass the ID-card check
        // when idType is 1. Last, a question must be chosen and the answer must pass the length
        // check.
        if (id == R.id.submitBtn) {
            String name = nameEdit.getText().toString().trim();
            if (name == null || name.trim().length() < 2) {
                DialogUtils.showToast("真实姓名输入不正确");
                return true;
            }
            if (idType < 1) {
                DialogUtils.showToast("请选择证件类型");
                return true;
            }

            String type = idTypeEdit.getText().toString().trim();
            String value = idNumEdit.getText().toString().trim();

            if (value.length() == 0) {
                DialogUtils.showToast("请输入证件号码");
                return true;
            }

            // The number is checked against the type text shown in idTypeEdit. A failure stops
            // here without a toast of its own.
            if (!ValidationUtils.validateIdNumber(type, value)) {
                return true;
            }

            if (idType == 1) {
                if (!IdCardUtils.isValid(value)) {
                    DialogUtils.showToast("身份证号输入不正确");
                    return true;
                }
            }

            if (questionIndex < 1) {
                DialogUtils.showToast("请选择安全问题");
                return true;
            }

            String answer = answerEdit.getText().toString().trim();
            if (!ValidationUtils.isValidNameLength(answer)) {
                DialogUtils.showToast(getResources().getString(R.string.user_ques_error_tip));
                return true;
            }

            String question = questionEdit.getText().toString().trim();

            // Nothing is sent yet. The values checked above are captured in BindIDNumSubmitTask,
            // which runs only on the "确认提交" choice.
            DialogUtils.showDialog("温馨提示",
                    "请仔细核对证件号码和真实姓名，绑定成功后不可更改", "重新填写", "确认提交", null, new BindIDNumSubmitTask(
                            this, name, value, question, answer));
            return true;
        } else if (id == R.id.idType) {
            // The chosen item is handled by BindIDNumTypePicker, and a chosen security question by
            // BindIDNumQuestionSelector.
            DialogUtils.actionSheet("证件类型选择", ActionSheetItems.idTypeItems, new BindIDNumTypePicker(this));
            return true;
        } else if (id == R.id.question) {
            DialogUtils.actionSheet("安全问题选择", ActionSheetItems.securityQuestions, new BindIDNumQuestionSelector(this));
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_bind_idnum);
    }

    final void setupIdNumInput(final EditText idNumEditText) {

        // The field cannot take focus from a touch. A tap goes to BindIDNumSearchClick instead of
        // opening the keyboard.
        idNumEditText.setFocusable(false);
        idNumEditText.setFocusableInTouchMode(false);
        idNumEditText.setClickable(true);

        idNumEditText.setOnClickListener(new BindIDNumSearchClick(this, idNumEditText));

        // These two listeners are attached to the idNumEdit field rather than the parameter.
        // initViews passes that same field, so both calls reach one view.
        idNumEdit.addTextChangedListener(new BindIDNumTextWatcher(this));
        idNumEdit.setOnFocusChangeListener(new BindIDNumFocusListener(this, idNumEditText));
    }

    @Override
    public String getPageName() {
        return "绑定证件号";
    }

}
