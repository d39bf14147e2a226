/*
 * Collects up to two family members for the student record carried in the "stdInfo" extra, then
 * moves on to the confirmation step. initData fills two rows of fields from the first two list
 * entries and only then attaches a shared watcher, so later typing sets the edited flag. On
 * submit, member 1 must be complete and member 2 must be either complete or entirely blank, and
 * the family list in stdInfo is updated to match. Student types whose name contains 小学 or 初中 go
 * straight to StdConfirmActivity. Other types first request the province notice (request 4002),
 * which opens BMProvincePaperActivity when it returns non-empty HTML and otherwise confirms.
 * finish() prompts about unsaved edits unless the data was already uploaded.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.ProvincePaperResp;
import cn.seltenix.app.model.bm.StdFamilyInfo;
import cn.seltenix.app.model.bm.StdInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.EmojiUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ValidationUtils;

/**
 * 家庭成员信息
 */

public class StdParentsActivity extends BaseActivity {

    /**
     * Student record received from the caller and forwarded, with its updated family list, to the
     * next screen.
     */
    private StdInfo stdInfo;
    // edit->该界面是否编辑
    private boolean edited;

    /**
     * Family list taken from stdInfo, where index 0 is member 1 and index 1 is member 2. Submit
     * edits it in place, and creates it when stdInfo had none.
     */
    List<StdFamilyInfo> familyList;
    private String idTypeName;
    // 省份ID
    private String provinceId;
    // 数据是否已经上传
    private boolean dataUploaded;

    private TextView parent1NameTitle, relation1Title, job1Title, parent2NameTitle, relation2Title, job2Title;
    private EditText parent1Name, relation1, companyName1, job1, phone1, parent2Name, relation2, companyName2, job2,
            phone2;

    public StdParentsActivity() {
        edited = false;
    }

    /**
     * 请求该省份的说明内容
     */
    private void requestProvinceCheck() {
        // Response type for the generic parser; reqID 4002 routes the result to initView and any
        // error to httpReqDataError.
        Type type = new TypeToken<RespDataBase<ProvincePaperResp>>() {
        }.getType();

        Map<String, Object> params = new HashMap<>();
        // Holds null when the caller sent no "provinceID" extra, and is sent as it stands.
        params.put("shengFenHao", provinceId);
        doPost(true, ReqApi.ExamApi.PROVINCE_PAPER, params, type, 4002);
    }

    /**
     * 个人信息确认
     */
    private void navigateToConfirm() {
        // Does nothing when no student record was loaded.
        if (stdInfo != null) {
            // Cleared first so the finish() below skips the unsaved-changes prompt and closes this
            // screen directly.
            edited = false;
            Intent intent = new Intent(this, StdConfirmActivity.class);
            intent.putExtra("stdInfo", stdInfo);
            intent.putExtra("idTypeName", idTypeName);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void finish() {
        if (!dataUploaded) {
            // Prompts only when there are edits and this screen is the top activity; if another
            // screen is in front, it closes directly without a dialog.
            if (edited && AppUtils.getTopActivity() == StdParentsActivity.this) {
                DialogUtils.showDialog("温馨提示", "您修改了家庭成员信息，是否确定退出？", "否", "是", null, new Runnable() {
                    @Override
                    public void run() {
                        // Uses the base finish so it does not re-enter this override.
                        StdParentsActivity.super.finish();
                    }
                });
            } else {
                super.finish();
            }

        } else {
            // Once the data is uploaded, edits are dropped without asking.
            super.finish();
        }
    }

    @Override
    public String getPageName() {
        return "家庭成员信息";
    }

    @Override
    public boolean httpReqDataError(int reqID, String msg, String errorCode) {
        // Default return for request ids not listed below.
        boolean fatel = true;

        switch (reqID) {
            case 4002:
                // A failed notice request does not block the flow: it returns false and continues
                // to confirmation as if no notice existed.
                fatel = false;
                navigateToConfirm();
                break;
        }
        return fatel;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();

        if (intent == null) {
            // super.finish() closes at once, without the prompt, when there is nothing to edit.
            super.finish();
        } else {
            stdInfo = (StdInfo) intent.getSerializableExtra("stdInfo");
            if (stdInfo == null) {
                super.finish();
            } else {
                familyList = stdInfo.getFamilyList();
                idTypeName = intent.getStringExtra("idTypeName");
                provinceId = intent.getStringExtra("provinceID");
                // Defaults to false, so the exit prompt stays active unless the caller says
                // otherwise.
                dataUploaded = intent.getBooleanExtra("dataUploaded", false);

                if (familyList != null && familyList.size() > 0) {
                    // The first entry fills the member 1 row; a list of one entry leaves the
                    // member 2 row blank.
                    StdFamilyInfo schoolInfo = familyList.get(0);
                    parent1Name.setText(schoolInfo.getName());
                    relation1.setText(schoolInfo.getRelation());
                    companyName1.setText(schoolInfo.getCompanyName());
                    job1.setText(schoolInfo.getJob());
                    phone1.setText(schoolInfo.getPhoneNumber());

                }

                if (familyList != null && familyList.size() > 1) {
                    StdFamilyInfo schoolInfo = familyList.get(1);
                    parent2Name.setText(schoolInfo.getName());
                    relation2.setText(schoolInfo.getRelation());
                    companyName2.setText(schoolInfo.getCompanyName());
                    job2.setText(schoolInfo.getJob());
                    phone2.setText(schoolInfo.getPhoneNumber());

                }
                // Attached after the prefill so that filling the fields from existing data does
                // not mark the screen edited.
                watchEdits(parent1Name, relation1, companyName1, job1, phone1, parent2Name, relation2, companyName2,
                        job2, phone2);
            }
        }
    }

    private void watchEdits(EditText... fields) {
        // One listener instance is shared by all ten fields; it only sets edited and never clears
        // it.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                edited = true;
            }
        };
        for (EditText field : fields) {
            field.addTextChangedListener(watcher);
        }
    }

    @Override
    public void initView(RespDataBase t, boolean cached, int reqID) {
        switch (reqID) {
            case 4002:
                ProvincePaperResp paperResp = (ProvincePaperResp) t.getDatas();
                // A null body and an empty string are treated the same and lead straight to
                // confirmation.
                String html = paperResp == null ? null : paperResp.getObj();
                if (html == null || html.length() == 0) {
                    navigateToConfirm();
                } else {
                    // This screen stays open beneath the notice screen, which receives the same
                    // extras plus the HTML.
                    Intent intent = new Intent(this, BMProvincePaperActivity.class);
                    intent.putExtra("stdInfo", stdInfo);
                    intent.putExtra("idTypeName", idTypeName);
                    intent.putExtra("provinceID", provinceId);
                    intent.putExtra("html", html);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public void initViews() {
        parent1NameTitle = (TextView) findViewById(R.id.parentName1Title);
        relation1Title = (TextView) findViewById(R.id.relation1Title);
        job1Title = (TextView) findViewById(R.id.job1Title);

        parent2NameTitle = (TextView) findViewById(R.id.parentName2Title);
        relation2Title = (TextView) findViewById(R.id.relation2Title);
        job2Title = (TextView) findViewById(R.id.job2Title);

        parent1Name = (EditText) findViewById(R.id.parentName1);
        relation1 = (EditText) findViewById(R.id.relation1);
        companyName1 = (EditText) findViewById(R.id.companyName1);
        job1 = (EditText) findViewById(R.id.job1);
        phone1 = (EditText) findViewById(R.id.phoneNumber1);

        parent2Name = (EditText) findViewById(R.id.parentName2);
        relation2 = (EditText) findViewById(R.id.relation2);
        companyName2 = (EditText) findViewById(R.id.companyName2);
        job2 = (EditText) findViewById(R.id.job2);
        phone2 = (EditText) findViewById(R.id.phoneNumber2);

        UiUtils.setTitle(parent1NameTitle, "姓名");
        UiUtils.setTitle(relation1Title, "关系");
        UiUtils.setTitle(job1Title, "职务");
        UiUtils.setTitle(parent2NameTitle, "姓名");
        UiUtils.setTitle(relation2Title, "关系");
        UiUtils.setTitle(job2Title, "职务");
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        if (view.getId() == R.id.submitBtn) {

            // 判断字段非空
            String name = parent1Name.getText().toString().trim();
            // For member 1, every text field must be non-empty after trimming and free of emoji.
            // The checks run in display order, so the first failure is the one shown.
            if (name == null || name.length() == 0) {
                DialogUtils.showToast("家属1的姓名不能为空");
                return true;
            }

            if (EmojiUtils.containsEmoji(name)) {
                DialogUtils.showToast("家属1的姓名不能包含表情符号");
                return true;
            }

            String relation = relation1.getText().toString().trim();
            if (relation == null || relation.length() == 0) {
                DialogUtils.showToast("家属1与本人的关系不能为空");
                return true;
            }

            if (EmojiUtils.containsEmoji(relation)) {
                DialogUtils.showToast("家属1与本人关系不能包含表情符号");
                return true;
            }
            String companyName = companyName1.getText().toString().trim();
            if (companyName == null || companyName.length() == 0) {
                DialogUtils.showToast("家属1的工作单位不能为空");
                return true;
            }

            if (EmojiUtils.containsEmoji(companyName)) {
                DialogUtils.showToast("家属1的工作单位不能包含表情符号");
                return true;
            }
            String job = job1.getText().toString().trim();
            if (job == null || job.length() == 0) {
                DialogUtils.showToast("家属1的职务不能为空");
                return true;
            }

            if (EmojiUtils.containsEmoji(job)) {
                DialogUtils.showToast("家属1的职务不能包含表情符号");
                return true;
            }

            String phone = phone1.getText().toString().trim();

            // Member 1's phone has no separate emptiness check and relies on isPhoneNumber alone.
            if (!ValidationUtils.isPhoneNumber(phone)) {
                DialogUtils.showToast("请正确填写家属1的联系电话");
                return true;
            }

            // Member 2's fields are optional, but emoji is rejected in any of them before
            // completeness is checked.
            String name2 = parent2Name.getText().toString().trim();
            if (EmojiUtils.containsEmoji(name2)) {
                DialogUtils.showToast("家属2的姓名不能包含表情符号");
                return true;
            }
            String relation2S = relation2.getText().toString().trim();
            if (EmojiUtils.containsEmoji(relation2S)) {
                DialogUtils.showToast("家属2与本人关系不能包含表情符号");
                return true;
            }
            String companyName2S = companyName2.getText().toString().trim();
            if (EmojiUtils.containsEmoji(companyName2S)) {
                DialogUtils.showToast("家属2的工作单位不能包含表情符号");
                return true;
            }
            String job2S = job2.getText().toString().trim();
            if(EmojiUtils.containsEmoji(job2S)){
                DialogUtils.showToast("家属2的职务不能包含表情符号");
                return true;
            }

            String phone2S = phone2.getText().toString().trim();

            // True only when all five member 2 fields are blank, which means member 2 is omitted.
            boolean isAllEmpty = UiUtils.isEmpty(name2) && UiUtils.isEmpty(relation2S) && UiUtils.isEmpty(companyName2S) && UiUtils.isEmpty(job2S) && UiUtils.isEmpty(phone2S);
            // 有空值，不全为空
            if(UiUtils.isEmpty(name2) || UiUtils.isEmpty(relation2S) || UiUtils.isEmpty(companyName2S) || UiUtils.isEmpty(job2S)){
                // Phone is not part of the partial-blank test above. If only the phone is filled,
                // isAllEmpty is false and the name is empty, so the form is reported incomplete.
                // If all four text fields are filled but the phone is empty, it passes here and
                // fails the phone check below.
                if(!isAllEmpty){
                    DialogUtils.showToast("家属2信息填写不完整");
                    return true;
                }
            }

            if (!isAllEmpty) {
                if (!ValidationUtils.isPhoneNumber(phone2S)) {
                    DialogUtils.showToast("请正确填写家属2的联系电话");
                    return true;
                }
            }

            // stdInfo may carry no list, so one is created to store the member entries.
            if (familyList == null) {
                familyList = new ArrayList<>();
            }

            StdFamilyInfo familyInfo = new StdFamilyInfo();
            familyInfo.setName(name);
            familyInfo.setRelation(relation);
            familyInfo.setCompanyName(companyName);
            familyInfo.setJob(job);
            familyInfo.setPhoneNumber(phone);

            // Replaces member 1 in place, or appends it to an empty list so that it lands at index
            // 0.
            if (familyList != null && familyList.size() > 0) {
                familyList.set(0, familyInfo);
            } else {
                familyList.add(familyInfo);
            }

            if (!isAllEmpty) {
                familyInfo = new StdFamilyInfo();
                familyInfo.setName(name2);
                familyInfo.setRelation(relation2S);
                familyInfo.setCompanyName(companyName2S);
                familyInfo.setJob(job2S);
                familyInfo.setPhoneNumber(phone2S);

                // Replaces member 2 if present; otherwise the append lands at index 1, because
                // member 1 was just stored.
                if (familyList != null && familyList.size() > 1) {
                    familyList.set(1, familyInfo);

                } else {
                    familyList.add(familyInfo);
                }
            } else {
                // A fully blank member 2 row drops the second entry if the list has one.
                if (familyList != null && familyList.size() > 1) {
                    familyList.remove(1);
                }
            }

            // Written back so that stdInfo holds the list even when a new one was created above.
            stdInfo.setFamilyList(familyList);

            String stuTypeName = StdInfo.getStuTypeStr(stdInfo.getStuType());
            // && binds tighter than ||, so this reads as the name containing 小学 or containing 初中;
            // a null type name goes to the province request.
            if(stuTypeName != null && stuTypeName.contains("小学") || stuTypeName != null && stuTypeName.contains("初中")) {
                navigateToConfirm();
            }else{
                // The next screen is chosen later, in initView or httpReqDataError.
                requestProvinceCheck();
            }

            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bm_std_parents);
    }

}
