/*
 * Lists the exam professions of one school, read from SchoolExamDao for the "schoolID" extra, and
 * returns the one the user taps. The tapped profession goes back to the caller as a
 * SchoolExamProfInfo under "schoolExamProfInfo" with RESULT_OK. A missing intent or a zero school
 * ID closes the page, and an empty profession list shows the tip view instead of the list.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.wishfill.SchoolExamProfAdapter;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.wishfill.SchoolExamProfInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import java.util.ArrayList;
import java.util.List;

public class WishFillSchoolExamProfSelectActivity extends BaseActivity implements SchoolExamProfAdapter.SchoolExamProfSelectListener {

    private RecyclerView profList;
    private View emptyTip;
    private SchoolExamProfAdapter profAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wishfill_school_exam_prof_select);
    }



    @Override
    public String getPageName() {
        return "校考专业";
    }

    @Override
    public void initViews() {
        profList = findViewById(R.id.recyclerView);
        emptyTip = findViewById(R.id.tip);
    }

    @Override
    public void initData() {
        Intent data = getIntent();
        if (data == null) {
            finish();
            return;
        }
        // getLongExtra returns the default 0 when the extra is absent, so a missing ID and an
        // explicit 0 both close the page.
        Long schoolId = data.getLongExtra("schoolID", 0);
        if (schoolId == 0) {
            finish();
            return;
        }
        List<WishFillSchoolExamLocalInfo> profList = SchoolExamDao.getProfsBySchool(schoolId);
        // With no professions the list is hidden and the tip is shown, and no adapter is created.
        if (profList == null || profList.size() == 0) {
            this.profList.setVisibility(View.GONE);
            emptyTip.setVisibility(View.VISIBLE);
        } else {
            this.profList.setVisibility(View.VISIBLE);
            emptyTip.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Draws a divider between rows, using the line_color color and line_height dimension
            // resources.
            DividerItemDecoration divider = new DividerItemDecoration(getResources(),
                    R.color.line_color, R.dimen.line_height, 1);
            this.profList.addItemDecoration(divider);
            this.profList.setLayoutManager(layoutManager);
            List<SchoolExamProfInfo> profInfos = convertToProfInfos(profList);
            // The adapter is created once. A later call only hands it new data.
            if (profAdapter == null) {
                profAdapter = new SchoolExamProfAdapter(this, profInfos);
                this.profList.setAdapter(profAdapter);
            } else {
                profAdapter.setData(profInfos);
            }
            // Registers this activity, so a tap in the adapter ends in onProfSelected.
            profAdapter.setSelectListener(this);
        }
    }

    /**
     * Builds one SchoolExamProfInfo per local record, in the same order. Both the raw profession
     * name and a display name are kept.
     */
    private List<SchoolExamProfInfo> convertToProfInfos(List<WishFillSchoolExamLocalInfo> profList) {
        List<SchoolExamProfInfo> resultList = new ArrayList<>();
        for (WishFillSchoolExamLocalInfo info : profList) {
            String profName = info.getProfName();
            WishFillUserInfo userInfo = WishFillUtils.loadUserInfo();
            if (userInfo != null && userInfo.getArtsOrSciences() != null) {
                // Only when the user's arts-or-sciences value is "3" does the display name get a
                // suffix, "(文科)" for category "1" or "(理科)" for "2". For example, a profession "X"
                // in category 1 shows as "X(文科)" but keeps the raw name "X".
                if ("3".equals(userInfo.getArtsOrSciences())) {
                    String cateCode = info.getArtsOrSciences() + "";
                    if ("1".equals(cateCode)) {
                        profName += "(文科)";
                    } else if ("2".equals(cateCode)) {
                        profName += "(理科)";
                    }
                }
            }
            SchoolExamProfInfo profInfo =
                    new SchoolExamProfInfo(info.getArtsOrSciences() + "",
                            info.getProfID(),
                            info.getProfName(),
                            profName,
                            info.getEnrollBasisType(),
                            info.getProfScoreFull());
            resultList.add(profInfo);
        }
        return resultList;
    }

    @Override
    public void onProfSelected(SchoolExamProfInfo profInfo) {
        Intent intent = new Intent();
        intent.putExtra("schoolExamProfInfo", profInfo);
        setResult(RESULT_OK, intent);
        finish();
    }
}
