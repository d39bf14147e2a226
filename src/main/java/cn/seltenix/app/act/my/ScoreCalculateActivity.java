/*
 * Lets the user pick a school and then an exam from lists supplied by SchoolProfData and writes
 * each chosen name into its text field. A tap on the school or exam field reads that field's
 * current text, loads the matching list, and either shows a toast when the list is empty or opens
 * showListPicker with the current text as the preselected value. The picker callback writes the
 * chosen name back. An exam can only be picked once a school is set, and switching to a different
 * school clears the exam.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.SchoolProfData;

import java.util.List;
import cn.seltenix.app.utils.ListDialogHelper;

/**
 * 成绩计算
 */
public class ScoreCalculateActivity extends BaseActivity {

    // 学校名称
    private EditText schoolEdit;
    // 考试名称
    private EditText profEdit;
    // 语文分数
    private EditText chineseEdit;
    // 外语分数
    private EditText foreignLanguageEdit;
    // 总和1
    private EditText sum1Edit;
    // 总和2
    private EditText sum2Edit;
    // 总分
    private EditText sumEdit;

    // type: 1001 选择学校, 1002 选择考试
    private void showListPicker(String title, final int type, List<ListItem> listItems, final String selected) {
        // A new helper is built for every picker opened, so no picker state carries over between
        // taps.
        ListDialogHelper listPicker = new ListDialogHelper();
        listPicker.show(this, title, listItems, selected, new ListDialogHelper.SubmitCallback() {
            @Override
            public boolean onSubmit(List<ListItem> items) {
                // Only the first submitted item is used. A null or empty submission leaves both
                // fields unchanged.
                if (items != null && items.size() != 0) {
                    ListItem selectedItem = items.get(0);
                    if (selectedItem != null) {
                        String name = selectedItem.getName();
                        // A blank name closes the dialog through DialogUtils and returns without
                        // touching either field.
                        if (name == null || name.length() == 0) {
                            DialogUtils.closeDialog();
                            return true;
                        }
                        if (type == 1001) {
                            // The exam is cleared only when a non-empty previous school is
                            // replaced by a different one. For example, previous "A" and picked
                            // "B" clears the exam, while a first pick with empty previous text
                            // keeps it.
                            if (selected != null && selected.length() > 0 && !name.equals(selected)) {
                                profEdit.setText("");
                            }
                            schoolEdit.setText(name);
                        } else if (type == 1002) {
                            profEdit.setText(name);
                        }
                    }
                }
                return true;
            }
        });
    }

    @Override
    public String getPageName() {
        return "综合分计算";
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        chineseEdit = (EditText) findViewById(R.id.chinese);
        foreignLanguageEdit = (EditText) findViewById(R.id.foreign_language);
        sum1Edit = (EditText) findViewById(R.id.sum1);
        sum2Edit = (EditText) findViewById(R.id.sum2);
        sumEdit = (EditText) findViewById(R.id.sum);

        schoolEdit = (EditText) findViewById(R.id.school);
        profEdit = (EditText) findViewById(R.id.prof);
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the click first. If it consumes the click, none of the cases below
        // run.
        if (super.onClick(v)) return true;
        boolean doSomething = true;
        switch (v.getId()) {
            case R.id.school:
                // The field's current text is passed along so the picker can mark it as selected.
                String selectedSchool = schoolEdit.getText().toString();
                List<ListItem> schools = SchoolProfData.getSchools();
                if (schools == null || schools.size() == 0) {
                    DialogUtils.showToast(getResources().getString(R.string.no_school_selectable));
                } else {
                    showListPicker("请选择学校：", 1001, schools, selectedSchool);
                }
                break;
            case R.id.prof:
                String school = schoolEdit.getText().toString();
                // The exam picker refuses to open until a school is set. It shows a toast and
                // still reports the click as handled.
                if (school == null || school.length() == 0) {
                    DialogUtils.showToast(getResources().getString(R.string.no_school_selected));
                    return true;
                }
                String prof = profEdit.getText().toString();
                List<ListItem> profs = SchoolProfData.getProfs();
                if (profs == null || profs.size() == 0) {
                    DialogUtils.showToast(getResources().getString(R.string.no_prof_selectable));
                } else {
                    showListPicker("请选择考试：", 1002, profs, prof);
                }
                break;
            case R.id.submitBtn:
                break;
            // Ids not listed here report the click as unhandled.
            default:
                doSomething = false;
        }
        return doSomething;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_score_calculate);
    }

}
