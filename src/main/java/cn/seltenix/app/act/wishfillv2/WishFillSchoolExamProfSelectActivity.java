/*
 * Lists the majors of one school from the local database so the user can pick one for the school
 * exam form. initData reads the schoolID extra, loads that school's records and converts each one
 * to a SchoolExamProfInfo to show in the list. When there are no records it shows the tip view
 * instead. Choosing a row returns that major as the schoolExamProfInfo extra with RESULT_OK and
 * closes the screen.
 */
package cn.seltenix.app.act.wishfillv2;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.DividerItemDecoration;
import cn.seltenix.app.adapter.wishfillv2.ProfSelectAdapter;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.model.wishfillv2.SchoolExamProfInfo;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;

import java.util.ArrayList;
import java.util.List;

//校考清单添加专业-》选择院校的校考专业列表
public class WishFillSchoolExamProfSelectActivity extends BaseActivity implements ProfSelectAdapter.ProfSelectListener
{

    private RecyclerView recyclerView;
    private View tipView;

    private ProfSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wishfill_school_exam_prof_select);
    }

    @Override
    public void initView()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tipView = findViewById(R.id.tip);
    }

    @Override
    public void initData()
    {
        final Intent intent = getIntent();
        if (intent == null)
        {
            finish();
            return;
        }
        // The caller sends a Long extra; a missing one reads as 0, and the screen then closes.
        Long schoolID = intent.getLongExtra("schoolID", 0);
        if (schoolID == 0)
        {
            finish();
            return;
        }
        //查询校考院校的专业从本地数据库
        List<WishFillSchoolExamLocalV2Info> list = SchoolExamDao.findBySchoolId(schoolID);
        // With no records, the list is hidden and the tip view is shown instead.
        if (list == null || list.size() == 0)
        {
            recyclerView.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Rows are separated by a line that uses the line colour and line height resources.
        DividerItemDecoration divider = new DividerItemDecoration(getResources(), R.color.line_color, R.dimen.line_height, 1);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(layoutManager);

        List<SchoolExamProfInfo> infos = toProfInfoList(list);

        // An existing adapter is reused with the new data; otherwise one is created and attached.
        if (adapter == null)
        {
            adapter = new ProfSelectAdapter(this, infos);
            recyclerView.setAdapter(adapter);
        }
        else
        {
            adapter.setData(infos);
        }
        // The listener is attached in both branches, so taps reach onProfSelected.
        adapter.setListener(this);
    }

    @Override
    public void onProfSelected(SchoolExamProfInfo schoolExamProfInfo)
    {
        //返回上一级
        Intent intent = new Intent();
        intent.putExtra("schoolExamProfInfo", schoolExamProfInfo);
        // RESULT_OK is required because the form ignores any other result code.
        setResult(RESULT_OK, intent);
        finish();
    }

    private List<SchoolExamProfInfo> toProfInfoList(List<WishFillSchoolExamLocalV2Info> list)
    {
        List<SchoolExamProfInfo> infoList = new ArrayList<>();

        SchoolExamProfInfo info;
        for (WishFillSchoolExamLocalV2Info prof : list)
        {
            // One entry is made per local record, in query order, and duplicate majors are not
            // merged.
            info = new SchoolExamProfInfo(prof.getProfID(), prof.getProfName(), prof.getEnrollBasisType(), prof.getProfScoreFull());
            infoList.add(info);
        }
        return infoList;
    }

    @Override
    public String getPageTitle()
    {
        return "校考专业";
    }

}
