/*
 * Edits the user's signature: initData prefills the field from the intent, and submit checks the
 * text and posts it as "remark". On success the text is stored in UserInfoCache and the user
 * index, profile and group edit pages are flagged. ProfileActivity then opens and this screen
 * finishes.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.groups.MyGroupEditActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 个性签名
 */
public class UserSignActivity extends BaseActivity {

    private EditText    signEdit;
    private String      oldSign, newSign;

    @Override
    public String getPageName() {
        return "签名设置";
    }

    @Override
    public void httpReqSuccess(RespDataBase retData, boolean isOkMsg,
                               int requestCode) {
        // Stores newSign, the text captured at submit, without trimming.
        UserInfoCache.getInstance().setSign(newSign);
        BaoMingApp app = (BaoMingApp)getApplication();
        app.registerClass(UserIndexActivity.class);
        app.registerClass(ProfileActivity.class);
        app.registerClass(MyGroupEditActivity.class);
        ActivityLauncher.launch(ProfileActivity.class);
        finish();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // No intent means no title change and no prefill.
        if (intent == null) return;
        String customTitle = intent.getStringExtra("title");
        if (customTitle != null && customTitle.trim().length() > 0) {
            setTopTitle(customTitle);
        }

        oldSign = intent.getStringExtra("sign");
        if (oldSign == null) {
            return;
        }

        // The "尚未设置" placeholder maps to an empty field; any other value is shown as given.
        if ("尚未设置".equals(oldSign) ) {
            signEdit.setText("");
        } else {
            signEdit.setText(oldSign);
        }
    }

    @Override
    public void initViews() {
        signEdit = (EditText) findViewById(R.id.sign);
    }

    @Override
    public boolean onClick(View v) {
        if(super.onClick(v)){
            return true;
        }
        if (v.getId() == R.id.submitBtn) {
            newSign = signEdit.getText().toString();
            // Signatures made only of whitespace are refused.
            if (newSign == null || newSign.trim().length() ==0) {
                DialogUtils.showToast("签名不能为空");
                return true;
            }
            // Unlike the nickname screen, oldSign is not trimmed, so the trimmed input matches
            // only an old sign without surrounding spaces; for example, an old sign of "hi" blocks
            // the input " hi ".
            if(newSign.trim().equals(oldSign)){
                DialogUtils.showToast("修改后的签名与原来一致,请重新输入");
                return true;
            }
            Map<String, Object> reqParams = new HashMap<String, Object>();
            reqParams.put("remark", newSign);
            doPost(ReqApi.GroupApi.ADDINFO, reqParams, null);
            return true;
        }
        // Returns false for views other than the submit button once the base class has declined
        // them.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_sign);
    }
}
