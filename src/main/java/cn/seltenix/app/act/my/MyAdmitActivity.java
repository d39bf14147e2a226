/*
 * Shows the result of an admission lookup that the caller passes in through the Intent extras
 * "myadmit", "schoolName" and "examName". initViews has to run before initData and initView,
 * because both only toggle and fill the views it looks up. initData picks one of four display
 * states from the record and its flag. initView can replace the record from a response. When there
 * is a record to show, both paths call showAdmitInfo, which copies its fields into the detail
 * panel.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.MyAdmitExam;
import cn.seltenix.app.model.my.MyAdmitInfo;
import cn.seltenix.app.model.my.MyAdmitResp;

/***
 * 我的招生录取查询结果
 */
public class MyAdmitActivity extends BaseActivity {

    // layouts
    private View loadingView = null;
    /**
     * Container for the detail views; initViews looks its children up inside it, so it has to be
     * found before them.
     */
    private View panelLayout = null;
    private View remarkView = null;
    /**
     * Row holding the EMS number; showAdmitInfo hides it when the record has no non-blank value.
     */
    private View emsLayout = null;
    private TextView tipView = null;

    // views
    private TextView nameView;
    private TextView idCardView = null;
    private TextView stdIdView = null;
    private TextView examNameView = null;
    private TextView schoolNameView = null;
    private TextView profView = null;
    private TextView phoneView = null;
    private TextView zipCodeView = null;
    private TextView addressView = null;
    private TextView emsView = null;

    /**
     * Names read from the Intent, used only to build the not-admitted message.
     */
    private String schoolName = null;
    private String examName = null;

    // data
    private MyAdmitInfo admitInfo = null;

    /*******************************************************
     * override begin
     *******************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_admit);
    }

    @Override
    public String getPageName() {
        return "录取查询结果";
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.loading);
        panelLayout = findViewById(R.id.panelLayout);
        tipView = (TextView) findViewById(R.id.tip);
        remarkView = findViewById(R.id.remark);

        nameView = (TextView) panelLayout.findViewById(R.id.name);
        idCardView = (TextView) panelLayout.findViewById(R.id.idCard);
        stdIdView = (TextView) panelLayout.findViewById(R.id.stdId);
        examNameView = (TextView) panelLayout.findViewById(R.id.pichi);
        schoolNameView = (TextView) panelLayout.findViewById(R.id.school);
        profView = (TextView) panelLayout.findViewById(R.id.prof);
        phoneView = (TextView) panelLayout.findViewById(R.id.phone);
        zipCodeView = (TextView) panelLayout.findViewById(R.id.zipcode);
        addressView = (TextView) panelLayout.findViewById(R.id.addr);

        emsLayout = panelLayout.findViewById(R.id.emsLayout);
        emsView = (TextView) emsLayout.findViewById(R.id.ems);
    }

    @Override
    public void initData() {
        // 从 Intent 获取查询数据
        Intent intent = getIntent();
        // Without an Intent there is nothing to show, so the screen closes before any extra is
        // read.
        if (intent == null) {
            finish();
            return;
        }
        admitInfo = (MyAdmitInfo) intent.getSerializableExtra("myadmit");
        schoolName = intent.getStringExtra("schoolName");
        examName = intent.getStringExtra("examName");
        // A missing record shows the generic empty tip with the detail panel hidden.
        if (admitInfo == null) {
            tipView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            remarkView.setVisibility(View.VISIBLE);
            panelLayout.setVisibility(View.GONE);
            tipView.setText(getResources().getString(R.string.my_admit_empty_tip));
        } else {
            // 1：录取，2：未录取
            Integer matricFlag = admitInfo.getMatricFlag();
            // Null is checked first because the comparisons below unbox the Integer, which would
            // throw on null.
            if (matricFlag == null) {
                tipView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                remarkView.setVisibility(View.VISIBLE);
                panelLayout.setVisibility(View.GONE);
                tipView.setText(getResources().getString(R.string.my_admit_empty_tip));
            } else if (matricFlag == 1) {
                // Flag 1 is the only case that shows the panel; every other branch shows a tip
                // instead.
                tipView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                remarkView.setVisibility(View.VISIBLE);
                panelLayout.setVisibility(View.VISIBLE);
                showAdmitInfo();
            } else if (matricFlag == 2) {
                tipView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                remarkView.setVisibility(View.VISIBLE);
                panelLayout.setVisibility(View.GONE);
                // For example, schoolName "A" and examName "B" give the text 您未被A B 的相关专业录取.
                tipView.setText("您未被" + schoolName + " " + examName + " 的相关专业录取");
            } else {
                // Any flag other than 1 or 2 falls back to the same empty tip as a missing record.
                tipView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                remarkView.setVisibility(View.VISIBLE);
                panelLayout.setVisibility(View.GONE);
                tipView.setText(getResources().getString(R.string.my_admit_empty_tip));
            }
        }
    }

    @Override
    public void initView(RespDataBase cr, boolean isCache, int requestCode) {
        // Any response reaching here is read as a MyAdmitResp whatever its requestCode is. A
        // record replaces admitInfo and is shown; otherwise only the tip is made visible, keeping
        // whatever text it already has.
        loadingView.setVisibility(View.GONE);
        remarkView.setVisibility(View.VISIBLE);
        if (cr != null && cr.getDatas() != null && ((MyAdmitResp) cr.getDatas()).getObj() != null) {
            panelLayout.setVisibility(View.VISIBLE);
            admitInfo = ((MyAdmitResp) cr.getDatas()).getObj();
            showAdmitInfo();
        } else {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    /*******************************************************
     * override end
     *******************************************************/

    private void showAdmitInfo() {
        nameView.setText(admitInfo.getStuName());
        idCardView.setText(admitInfo.getIdCardNo());
        stdIdView.setText(admitInfo.getStudentNo());
        // Exam and school names come from the nested exam object; when it is null, those two views
        // keep the text they already had.
        MyAdmitExam examDO = admitInfo.getExamDO();
        if (examDO != null) {
            examNameView.setText(examDO.getKaoShiMC());
            schoolNameView.setText(examDO.getXueXiaoMC());
        }
        profView.setText(admitInfo.getProfName());
        phoneView.setText(admitInfo.getLinkTel());
        zipCodeView.setText(admitInfo.getZipCode());
        addressView.setText(admitInfo.getAddress());
        String ems = admitInfo.getEms();
        // A blank or whitespace-only value, e.g. "  ", hides the whole EMS row rather than showing
        // an empty field.
        if (ems == null || ems.trim().length() == 0) {
            emsLayout.setVisibility(View.GONE);
        } else {
            emsLayout.setVisibility(View.VISIBLE);
            emsView.setText(admitInfo.getEms());
        }

    }
}
