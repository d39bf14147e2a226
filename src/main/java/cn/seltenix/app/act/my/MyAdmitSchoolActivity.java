/*
 * Lets the user choose a school and an exam, then looks up the admission result for that pair.
 * initData requests the available schools with their exams, and initView stores them in
 * schoolList, reveals the form and preselects when only one choice exists. Tapping the school or
 * exam field opens a list picker whose callback updates selectedSchoolId, selectedExamId and the
 * two text views; the exam picker needs a school chosen first. Submitting posts both ids, and a
 * found record is handed to MyAdmitActivity together with the school and exam names shown on
 * screen.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.MyAdmitInfo;
import cn.seltenix.app.model.my.MyAdmitResp;
import cn.seltenix.app.model.my.SchoolExamResp;
import cn.seltenix.app.model.my.SimpleExamInfo;
import cn.seltenix.app.model.my.SimpleSchoolInfo;
import cn.seltenix.app.utils.DialogUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ListDialogHelper;

/**
 * 查询招生录取
 *
 */
public class MyAdmitSchoolActivity extends BaseActivity {

    // constants
    private static final int REQ_SCHOOL_EXAM = 4001;
    /**
     * 4001 and 4002 are codes for the two network calls routed back to initView; 1001 and 1002
     * only tell the picker callback which field it is filling.
     */
    private static final int REQ_MY_ADMIT = 4002;
    private static final int REQ_SCHOOL = 1001;
    private static final int REQ_EXAM = 1002;

    // data
    private List<SimpleSchoolInfo> schoolList = null;
    /**
     * Ids of the current choices, set by initView's auto-selection and by the picker callback;
     * both must be non-empty before a submit is sent.
     */
    private String selectedSchoolId = null;
    private String selectedExamId = null;

    private TextView schoolView = null;
    private TextView examView = null;

    private View loadingView = null;
    private View tipView = null;
    private View submitButton = null;
    private View inputLayout = null;

    /*******************************************************
     * override begin
     *******************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_admit_school);
    }

    @Override
    public String getPageName() {
        return "录取院校选择";
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        tipView = findViewById(R.id.tip);
        submitButton = findViewById(R.id.submitBtn);
        inputLayout = findViewById(R.id.inputLayout);

        // The form stays hidden until the school list arrives, so no pick can happen before
        // schoolList is filled.
        inputLayout.setVisibility(View.GONE);

        schoolView = (TextView) inputLayout.findViewById(R.id.school);
        examView = (TextView) inputLayout.findViewById(R.id.exam);
    }

    @Override
    public void initData() {
        Type type = new TypeToken<RespDataBase<SchoolExamResp>>() {
        }.getType();
        // No parameters are sent; the response comes back to initView under REQ_SCHOOL_EXAM.
        doPost(false, ReqApi.ExamApi.ADMIT_SCHOOL_EXAM, null, type, REQ_SCHOOL_EXAM);
    }

    @Override
    public void initView(RespDataBase cr, boolean isCache, int requestCode) {
        if (requestCode == REQ_SCHOOL_EXAM) {
            loadingView.setVisibility(View.GONE);
            // With no data, only the tip shows and the form and submit button stay hidden; unlike
            // the empty-list case below, no dialog is raised.
            if (cr == null || cr.getDatas() == null) {
                tipView.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                return;
            }
            schoolList = ((SchoolExamResp) cr.getDatas()).getList();
            if (schoolList == null || schoolList.size() == 0) {
                tipView.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                // An empty list leaves nothing to query, so confirming the dialog closes the
                // screen.
                DialogUtils.showDialog("您暂时没有录取院校可查询", new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            } else {
                tipView.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                // A single school is preselected, and its exam too when it has exactly one. For
                // example, one school with two exams fills only the school field and leaves the
                // exam to the picker.
                if (schoolList.size() == 1) {
                    SimpleSchoolInfo school = schoolList.get(0);
                    selectedSchoolId = school.getXueXiaoID();
                    schoolView.setText(school.getXueXiaoMC());
                    List<SimpleExamInfo> exams = school.getExamList();
                    if (exams != null && exams.size() == 1) {
                        // The exam id is turned into a string the same way buildExamItems does, so
                        // ids from both paths compare equal.
                        selectedExamId = "" + exams.get(0).getKaoShiID();
                        examView.setText(exams.get(0).getKaoShiMC());
                    }
                }
            }
        } else if (requestCode == REQ_MY_ADMIT) {
            // The names are read back from the text views, so the dialogs and the result screen
            // show what was on screen at submit time.
            String school = schoolView.getText().toString().trim();
            String exam = examView.getText().toString().trim();
            if (cr == null || cr.getDatas() == null) {
                DialogUtils.showDialog("暂时未查询到 " + school + " " + exam + " 相关录取信息", new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                return;
            }

            MyAdmitInfo admit = ((MyAdmitResp) cr.getDatas()).getObj();
            if (admit == null) {
                DialogUtils.showDialog("暂时未查询到 " + school + " " + exam + " 相关录取信息", new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } else {
                // These three keys must match the ones MyAdmitActivity reads in initData.
                Intent intent = new Intent(this, MyAdmitActivity.class);
                intent.putExtra("myadmit", admit);
                intent.putExtra("schoolName", school);
                intent.putExtra("examName", exam);
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onClick(View v) {
        // Clicks that the base class consumes are not handled again here.
        if (super.onClick(v)) {
            return true;
        }
        int rid = v.getId();
        boolean intercept = false;
        if (rid == R.id.school) {
            List<ListItem> items = buildSchoolItems(schoolList);
            if (items != null) {
                // No picker opens when the school list is null or empty, because buildSchoolItems
                // returns null then.
                showPicker("选择学校", REQ_SCHOOL, items, "");
            }
            intercept = true;
        } else if (rid == R.id.exam) {
            // Exams depend on the school, so this picker refuses to open until a school id is set.
            if (selectedSchoolId == null || selectedSchoolId.length() == 0) {
                DialogUtils.showToast("请先选择院校");
                return true;
            }

            // The exam list comes from the school entry whose id matches the selection; if that
            // school has no exams, the loop stops and no picker appears.
            for (SimpleSchoolInfo school : schoolList) {
                if (selectedSchoolId.equals(school.getXueXiaoID())) {
                    List<ListItem> items = buildExamItems(school.getExamList());
                    if (items != null) {
                        showPicker("选择考试", REQ_EXAM, items, "");
                    } else {
                        break;
                    }
                }
            }
            intercept = true;
        } else if (rid == R.id.submitBtn) {
            // A missing selection here shows a toast and returns false, whereas the exam branch
            // returns true in the same situation.
            if (selectedSchoolId == null || selectedSchoolId.length() == 0) {
                DialogUtils.showToast("请选择院校");
                return false;
            }
            if (selectedExamId == null || selectedExamId.length() == 0) {
                DialogUtils.showToast("请选择考试");
                return false;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("schoolId", selectedSchoolId);
            params.put("examId", selectedExamId);
            Type type = new TypeToken<RespDataBase<MyAdmitResp>>() {
            }.getType();
            // The reply comes back to initView under REQ_MY_ADMIT.
            doPost(true, ReqApi.ExamApi.MY_ADMIT, params, type, REQ_MY_ADMIT);
            intercept = true;
        }
        return intercept;
    }

    /*******************************************************
     * override end
     *******************************************************/

    /**
     * 构建学校数据
     */
    private List<ListItem> buildSchoolItems(List<SimpleSchoolInfo> schoolList) {
        // Returns null rather than an empty list, so callers can skip opening an empty picker.
        if (schoolList == null || schoolList.size() == 0) {
            return null;
        }
        List<ListItem> items = new ArrayList<ListItem>();
        for (SimpleSchoolInfo school : schoolList) {
            ListItem item = new ListItem();
            item.setId(school.getXueXiaoID());
            item.setName(school.getXueXiaoMC());
            items.add(item);
        }
        return items;
    }

    /**
     * 构建考试数据
     */
    private List<ListItem> buildExamItems(List<SimpleExamInfo> exams) {
        if (exams == null || exams.size() == 0) {
            return null;
        }
        List<ListItem> items = new ArrayList<ListItem>();
        for (SimpleExamInfo exam : exams) {
            ListItem item = new ListItem();
            // Concatenating with "" turns the exam id into the string form that ListItem ids and
            // selectedExamId use.
            item.setId("" + exam.getKaoShiID());
            item.setName(exam.getKaoShiMC());
            items.add(item);
        }
        return items;
    }

    /**
     * 弹出列表选择窗口
     */
    private void showPicker(String title, final int requestCode, List<ListItem> items, String selectedItemId) {
        new ListDialogHelper().show(this, title, items, selectedItemId, new ListDialogHelper.SubmitCallback() {

            @Override
            public boolean onSubmit(List<ListItem> items) {
                // Only the first selected item is used. An empty selection or an item without a
                // name changes nothing, and the callback returns true on every path.
                if (items == null || items.size() == 0) {
                    return true;
                }
                ListItem item = items.get(0);
                String value = item.getName();
                if (value == null || value.length() == 0) {
                    return true;
                }
                if (requestCode == REQ_SCHOOL) {
                    String oldId = selectedSchoolId;
                    String newId = item.getId();
                    // Picking the already selected school keeps the current exam choice instead of
                    // clearing it.
                    if (oldId != null && oldId.equals(newId)) {
                        return true;
                    }
                    selectedSchoolId = newId;
                    schoolView.setText(item.getName());
                    // A new school invalidates the old exam, so it is cleared before the matching
                    // school is searched for a single exam to preselect. For example, switching to
                    // a school with exactly one exam fills the exam field, while one with two
                    // exams leaves it blank.
                    selectedExamId = null;
                    examView.setText("");
                    for (SimpleSchoolInfo school : schoolList) {
                        if (selectedSchoolId.equals(school.getXueXiaoID())) {
                            List<SimpleExamInfo> exams = school.getExamList();
                            if (exams != null && exams.size() == 1) {
                                SimpleExamInfo exam = exams.get(0);
                                if (exam != null) {
                                    selectedExamId = "" + exam.getKaoShiID();
                                    examView.setText(exam.getKaoShiMC());
                                } else {
                                    return true;
                                }
                            }
                        }
                    }
                } else if (requestCode == REQ_EXAM) {
                    // Ids here come from buildExamItems, so they already have the same string form
                    // used by auto-selection.
                    selectedExamId = item.getId();
                    examView.setText(item.getName());
                }
                return true;
            }
        });
    }
}
