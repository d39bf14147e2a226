/*
 * Edits a single family member's name, relation, employer, job and phone, pre-filled from a
 * StdFamilyInfo passed in under "familyInfo" or left blank when none is passed. Text watchers
 * attached on resume set the edited flag, and finish() asks for confirmation before it discards
 * edits. On submit the fields are validated in order, and a new StdFamilyInfo is returned to the
 * caller with RESULT_OK, along with the edited flag as "dataChanged".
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
import cn.seltenix.app.model.bm.StdFamilyInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.utils.ValidationUtils;

/**
 * 家庭成员信息编辑
 *
 */

public class StdParentAddActivity extends BaseActivity {

    /**
     * Member passed in by the caller; stays null when a new member is being added. Submit builds a
     * fresh object rather than updating this one.
     */
    private StdFamilyInfo familyInfo;
    /**
     * Set by any text change and also forced to true for a new member, so closing a blank
     * new-member form still prompts and the result reports dataChanged as true.
     */
    private boolean edited;
    /**
     * Guards onResume so the five watchers are attached only on the first resume; without it every
     * return to this screen would stack another listener on each field.
     */
    private boolean watchersAdded;

    private TextView nameTitle, relationTitle, jobTitle;

    private EditText nameEdit, relationEdit, companyNameEdit, jobEdit, phoneEdit;

    public StdParentAddActivity() {
        edited = false;
    }

    private void addEditWatcher(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change counts as an edit, even one that restores the original text, and the
                // flag is never cleared.
                edited = true;
            }
        });
    }

    @Override
    public void finish() {
        // With unsaved edits the close is deferred to the dialog, and only its positive button
        // closes the screen.
        if(edited){
            DialogUtils.showDialog("温馨提示", "您修改了该家庭成员信息，是否确定退出？", "否", "是", null, new Runnable() {
                @Override
                public void run() {
                    // Calls the base finish directly, because calling finish() here would re-enter
                    // this override and show the dialog again.
                    StdParentAddActivity.super.finish();
                }
            });
        }else{
            super.finish();
        }
    }

    @Override
    public String getPageName() {
        return "家庭成员信息编辑";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent != null){
            // A missing extra means a new member is being added rather than an existing one
            // edited.
            familyInfo = (StdFamilyInfo) intent.getSerializableExtra("familyInfo");
            if (familyInfo == null) {
                edited = true;
            }else {
                if (familyInfo != null) {
                    // These writes need the EditTexts, so initViews must have run first; if this
                    // runs before onResume adds the watchers, the prefill does not mark the form
                    // edited.
                    nameEdit.setText(familyInfo.getName());
                    relationEdit.setText(familyInfo.getRelation());
                    companyNameEdit.setText(familyInfo.getCompanyName());
                    jobEdit.setText(familyInfo.getJob());
                    phoneEdit.setText(familyInfo.getPhoneNumber());

                }
            }
        }

    }

    @Override
    public void initViews() {
        nameTitle = (TextView) findViewById(R.id.nameTitle);
        relationTitle = (TextView) findViewById(R.id.relationTitle);
        jobTitle = (TextView) findViewById(R.id.jobTitle);

        UiUtils.setTitle(nameTitle, "姓名");
        UiUtils.setTitle(relationTitle, "关系");
        UiUtils.setTitle(jobTitle, "职务");

        nameEdit = (EditText) findViewById(R.id.name);
        relationEdit = (EditText) findViewById(R.id.relation);
        companyNameEdit = (EditText) findViewById(R.id.companyName);
        jobEdit = (EditText) findViewById(R.id.job);
        phoneEdit = (EditText) findViewById(R.id.phoneNumber);

    }

    @Override
    public boolean onClick(View view) {
        // Clicks that the base class handles are consumed before the submit check.
        if (super.onClick(view)) {
            return true;
        }
        if (view.getId() == R.id.submitBtn) {
            String name = nameEdit.getText().toString().trim();
            // Trimmed names shorter than two characters are rejected, so a single character fails;
            // the other text fields only need to be non-empty.
            if (name == null || name.length() < 2) {
                DialogUtils.showToast("请输入家庭成员姓名");
                return true;
            }

            String relation = relationEdit.getText().toString().trim();
            if (relation == null || relation.length() == 0) {
                DialogUtils.showToast("请输入该成员与本人关系");
                return true;
            }

            String companyName = companyNameEdit.getText().toString().trim();
            if (companyName == null || companyName.length() == 0) {
                DialogUtils.showToast("请输入该成员工作单位");
                return true;
            }

            String job = jobEdit.getText().toString().trim();
            if (job == null || job.length() == 0) {
                DialogUtils.showToast("请输入该成员职务");
                return true;
            }

            String phone = phoneEdit.getText().toString().trim();
            if (phone == null || phone.length() == 0) {
                DialogUtils.showToast("请输入该成员联系电话");
                return true;
            }

            // The format check runs after the emptiness check, so an empty phone gets the more
            // specific prompt.
            if (!ValidationUtils.isPhoneNumber(phone)) {
                DialogUtils.showToast("请正确填写联系电话");
                return true;
            }

            Intent intent = new Intent();
            StdFamilyInfo familyInfo = new StdFamilyInfo();
            familyInfo.setName(name);
            familyInfo.setRelation(relation);
            familyInfo.setCompanyName(companyName);
            familyInfo.setJob(job);
            familyInfo.setPhoneNumber(phone);

            intent.putExtra("familyInfo", familyInfo);
            // Tells the caller whether anything changed; for a new member this is always true.
            intent.putExtra("dataChanged", edited);
            setResult(RESULT_OK, intent);

            // Bypasses the override so a successful submit closes without the unsaved-changes
            // dialog.
            super.finish();

            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bm_std_pareat_add);
        setTopTitle("编辑");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!watchersAdded) {
            addEditWatcher(nameEdit);
            addEditWatcher(relationEdit);
            addEditWatcher(companyNameEdit);
            addEditWatcher(jobEdit);
            addEditWatcher(phoneEdit);
            watchersAdded = true;
        }
    }

}
