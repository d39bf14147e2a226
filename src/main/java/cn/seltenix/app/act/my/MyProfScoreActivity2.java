/*
 * Shows a score list fetched from the server in a pull-to-refresh list, with name and province
 * views above it. initData fills those views and calls onRefresh, which sends request 10021. The
 * reply comes back through onResponse, which replaces the loading view with either the list or the
 * empty tip. The window is marked secure.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.my.ProfScoreAdapter;
import cn.seltenix.app.api.ApiConstants;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.ProfScoreResp;
import cn.seltenix.app.model.my.ProfScoreSchoolInfo;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MyProfScoreActivity2 extends BaseActivity implements XXListView.OnListViewListener {

    private View loadingView;
    private TextView tipView;
    private XXListView listView;
    private TextView nameView;
    private TextView provinceView;

    private ProfScoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window and keeps it off
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.act_my_prof_score2);
    }

    @Override
    public void onResponse(RespDataBase respBase, boolean success, int requestCode) {
        // Only the reply to the score request from onRefresh is handled here. The view fields used
        // below are set in initViews, so that must run before any reply arrives.
        if (requestCode == 10021) {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            // A null reply or a null payload leaves the list visible and the tip hidden, so the
            // user sees an empty list with no message.
            if (respBase != null && respBase.getDatas() != null) {
                List<ProfScoreSchoolInfo> data = ((ProfScoreResp) respBase.getDatas()).getList();
                if (data != null && data.size() != 0) {
                    tipView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // The adapter is built from the first non-empty reply and updated in place
                    // after that, yet setAdapter is still called on every reply.
                    if (adapter == null) {
                        adapter = new ProfScoreAdapter(this, data);
                    } else {
                        adapter.updateData(((ProfScoreResp) respBase.getDatas()).getList());
                    }
                    listView.setAdapter(adapter);
                } else {
                    // An empty or missing list swaps the list for the tip.
                    tipView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void initViews() {
        listView = (XXListView) findViewById(R.id.listView);
        // Paging is switched off, so only pull-to-refresh through onRefresh starts requests, and
        // onLoadMore is left empty.
        listView.setPullLoadEnable(false);//不需要加载
        listView.setXXListViewListener(this);
        loadingView = findViewById(R.id.loading);
        tipView = (TextView) findViewById(R.id.tip);
        nameView = (TextView) findViewById(R.id.name);
        provinceView = (TextView) findViewById(R.id.province);
    }

    @Override
    public void initData() {
        showNameAndProvince(nameView, provinceView, true, true, null);

        onRefresh();
    }

    @Override
    public String getPageTitle() {
        return "成绩查询";
    }

    @Override
    public void onRefresh() {
        // TypeToken captures the generic type RespDataBase<ProfScoreResp> so the reply is parsed
        // into the ProfScoreResp that onResponse casts getDatas() to.
        Type type = new TypeToken<RespDataBase<ProfScoreResp>>() {}.getType();
        sendRequest(false, ApiConstants.ScoreUrls.PROF_SCORE_LIST, null, type, 10021);
    }

    @Override
    public void onLoadMore() {

    }
}
