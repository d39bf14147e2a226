/*
 * Lets the user edit their nickname: initData fills the field from the intent, and the submit
 * button validates the text and posts it. The success callback writes the new name into
 * UserInfoCache and flags the profile, user index and group edit pages for reload. It then opens
 * ProfileActivity and closes this screen.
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
import cn.seltenix.app.utils.EmojiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户昵称设置
 */
public class UserNameActivity extends BaseActivity {

    private EditText nameEdit;
    private String oldName;
    private String newName;

    @Override
    public String getPageName() {
        return "昵称设置";
    }

    @Override
    public void httpReqSuccess(RespDataBase retData, boolean isOkMsg, int requestCode) {
        retData.getMessage();
        // newName is the value captured at submit, so the cache gets exactly what was sent,
        // untrimmed.
        UserInfoCache.getInstance().setNickName(newName);
        BaoMingApp app = (BaoMingApp)getApplication();
        app.registerClass(ProfileActivity.class);
        app.registerClass(UserIndexActivity.class);
        app.registerClass(MyGroupEditActivity.class);
        ActivityLauncher.launch(ProfileActivity.class);
        finish();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without an intent the title is left unchanged and nothing is prefilled.
        if (intent == null)
            return;

        String customTitle = intent.getStringExtra("title");
        if (customTitle != null && customTitle.trim().length() > 0) {
            setTopTitle(customTitle);
        }

        oldName = intent.getStringExtra("name");
        if (oldName == null) {
            return;
        }

        // The "尚未设置" placeholder is not a real name, so the field starts empty.
        if ("尚未设置".equals(oldName) ) {
            nameEdit.setText("");
        } else {
            // oldName is trimmed here, so the later equality check compares trimmed text against
            // trimmed text.
            oldName = oldName.trim();
            nameEdit.setText(oldName);

            if(oldName.length() > 0) {
                try {
                    // Puts the cursor after the last character; any exception from setSelection is
                    // ignored.
                    nameEdit.setSelection(oldName.length());
                } catch (Exception e) {}
            }
        }
    }

    @Override
    public void initViews() {
        nameEdit = (EditText) findViewById(R.id.name);
    }

    @Override
    public boolean onClick(View v) {
        if(super.onClick(v)){
            return true;
        }
        if (v.getId() == R.id.submitBtn) {
            newName = nameEdit.getText().toString();
            // Input made only of whitespace counts as empty.
            if (newName == null || newName.trim().length() == 0) {
                DialogUtils.showToast("请输入昵称");
                return true;
            }
            // Rejects an unchanged name: with an old name of "Tom", the input " Tom " trims to
            // "Tom" and is refused.
            if(newName.trim().equals(oldName)){
                DialogUtils.showToast("修改后的昵称与原来一致,请重新输入");
                return true;
            }
            if(EmojiUtils.containsEmoji(newName)){
                DialogUtils.showToast("昵称中不能包含表情符号");
                return true;
            }
            Map<String, Object> reqParams = new HashMap<String, Object>();
            // The untrimmed text is sent, so any surrounding spaces reach the server.
            reqParams.put("nickName", newName);
            doPost(ReqApi.GroupApi.ADDINFO, reqParams, null);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_name);
    }
}
