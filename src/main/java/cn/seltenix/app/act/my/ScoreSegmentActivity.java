/*
 * Reads schoolId, examId and profId from the launching intent, posts them to the score-segment
 * API, and renders the returned rows in a list below a summary line. initData closes the page if
 * any id is missing. Otherwise it calls doPost with a Gson TypeToken so the reply is parsed as
 * RespDataBase<ScoreSegmentResp>. initView then hides the loading view and either shows the
 * no-data tip or fills the summary text and the list. The views it touches are the ones found in
 * initViews.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.letter.ScoreSegmentAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.ScoreSegmentInfo;
import cn.seltenix.app.model.my.ScoreSegmentResp;
import cn.seltenix.app.model.my.ScoreSegmentVo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreSegmentActivity extends BaseActivity {

    // 内容列表
    private ListView segmentListView;

    private ScoreSegmentAdapter adapter;

    // 详细结果布局外层
    private View listLayout;

    // 详细结果布局中信息显示控件
    private TextView infoView;

    // 无数据提示控件
    private View tipView;

    // 加载等待动画
    private View loadingView;

    @Override
    public String getPageName() {
        return "一分段表";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // All three ids are required, and an empty string counts as missing just like an absent
        // extra.
        String schoolId = intent.getStringExtra("schoolId");
        String examId = intent.getStringExtra("examId");
        String profId = intent.getStringExtra("profId");

        if (schoolId == null || schoolId.length() == 0 || examId == null || examId.length() == 0 || profId == null || profId.length() == 0) {
            finish();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", schoolId);
        params.put("examId", examId);
        params.put("profId", profId);

        // 接口数据类型
        TypeToken typeToken = new TypeToken<RespDataBase<ScoreSegmentResp>>() {
        };
        // The anonymous TypeToken subclass keeps the nested generic type at runtime, so Gson can
        // build ScoreSegmentResp inside RespDataBase.
        Type type = typeToken.getType();
        doPost(false,
                ReqApi.ExamApi.SEGMENT,
                params,
                type,
                0);
    }

    @Override
    public void initView(RespDataBase respObj, boolean doFromCache, int tag) {
        // The loading view is hidden whatever the outcome, before any of the empty checks.
        loadingView.setVisibility(View.GONE);
        ScoreSegmentResp resp = (ScoreSegmentResp) respObj.getDatas();
        // A missing response, a missing info object or an empty row list each show the tip and
        // leave the list layout in its initial state.
        if (resp == null) {
            tipView.setVisibility(View.VISIBLE);
            return;
        }
        ScoreSegmentInfo info = resp.getObj();
        if (info == null) {
            tipView.setVisibility(View.VISIBLE);
            return;
        }
        List<ScoreSegmentVo> list = info.getSegmentList();
        if (list == null || list.size() == 0) {
            tipView.setVisibility(View.VISIBLE);
            return;
        }
        tipView.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        segmentListView.setVisibility(View.VISIBLE);
        // The school name comes from the first row only. If it is blank, the summary shows just
        // province and major on one line.
        String schoolName = list.get(0).getSchoolName();
        if (schoolName != null && schoolName.length() > 0) {
            infoView.setText(schoolName + "\n" + "省份:" + info.getGaoKaoSF() + "     " + "专业:" + info.getZhuanYeMC());
        } else {
            infoView.setText("省份:" + info.getGaoKaoSF() + "     " + "专业:" + info.getZhuanYeMC());
        }

        // A label row is inserted at index 0 of the returned list so the adapter renders it as the
        // column header. The adapter therefore sees one more item than the server sent: 50 rows
        // become 51.
        ScoreSegmentVo title = new ScoreSegmentVo();
        title.setScore("分数");
        title.setNumber("人数");
        title.setTotalNumber("累计人数");
        list.add(0, title);
        adapter = new ScoreSegmentAdapter(this, list);
        segmentListView.setAdapter(adapter);
    }

    @Override
    public void initViews() {
        // 内容布局
        listLayout = findViewById(R.id.listLayout);
        // The info text and the list are looked up inside listLayout rather than the whole window.
        infoView = (TextView) listLayout.findViewById(R.id.info);
        segmentListView = (ListView) listLayout.findViewById(R.id.listView);
        // A transparent selector keeps tapped rows from being highlighted.
        segmentListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // 没有查询到数据的时候的提示布局
        tipView = findViewById(R.id.tip);

        // 加载等待动画
        loadingView = findViewById(R.id.loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_score_segment);
    }

}
