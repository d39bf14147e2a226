/*
 * Fetches historical score lines from the wish API and shows either the score list or an empty
 * tip. loadData sends one request tagged 4005, and onDataLoaded hides the loading view, then
 * passes the response to showScores or showEmptyView. showScores sorts the province score list by
 * year, newest first. The list view and the tip view are toggled as a pair, so only one of them is
 * visible at a time.
 */
package cn.seltenix.app.act.wishfillv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfillv2.WishFillJointDataInfo;
import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 历年分数线（志愿填报v2）
 */
public class WishFillHistoricalScoreV2Activity extends BaseActivity {

    private ListView listView;

    private View tipView;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_fill_historical_score_v2);
    }

    @Override
    public void initViews() {
        ImageView shareView = findViewById(R.id.rightView);
        shareView.setImageResource(R.mipmap.ic_share);

        loadingView = findViewById(R.id.loading);
        tipView = findViewById(R.id.tip);
        listView = findViewById(R.id.listView);
    }

    @Override
    public String getPageTitle() {
        return "历年分数线";
    }

    @Override
    public void loadData() {
        // The anonymous TypeToken subclass keeps the full generic type
        // RespDataBase<WishFillJointDataInfo>. Without it, erasure would leave Gson unable to
        // build the nested data object.
        Type respType = new TypeToken<RespDataBase<WishFillJointDataInfo>>() {
        }.getType();
        // Request code 4005 is the value onDataLoaded checks for, so both places must change
        // together. No request body is sent.
        sendRequest(false, ReqApi.WishApi.HISTORICAL_SCORE, null, respType, 4005);
    }

    @Override
    public void onDataLoaded(RespDataBase resp, boolean fromCache, int code) {
        // The loading view is hidden before the code check, so any callback removes it.
        loadingView.setVisibility(View.GONE);
        if (code == 4005) {
            // A null response or null payload falls back to the empty tip rather than casting.
            if (resp == null || resp.getDatas() == null) {
                showEmptyView();
                return;
            }
            WishFillJointDataInfo data = (WishFillJointDataInfo) resp.getDatas();
            showScores(data);
        }
    }

    private void showScores(WishFillJointDataInfo data) {
        List<WishFillProvinceScoreListInfo> scoreList = data.getProvinceInfoScoreList();
        // A null or empty score list also shows the tip, so the sort below always has at least one
        // item.
        if (scoreList == null || scoreList.size() == 0) {
            showEmptyView();
            return;
        }
        showListView();
        // The list is sorted in place, so the list held by data itself is reordered.
        Collections.sort(scoreList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByYear((WishFillProvinceScoreListInfo) o1, (WishFillProvinceScoreListInfo) o2);
            }

            public int compareByYear(WishFillProvinceScoreListInfo o1, WishFillProvinceScoreListInfo o2) {
                // Swapping the arguments reverses the natural order. For example, years 2021, 2023
                // and 2022 come out as 2023, 2022, 2021.
                return o2.getYear().compareTo(o1.getYear()); //降序
            }
        });
        LayoutInflater.from(this).inflate(R.layout.header_historical_score, null);
        scoreList.size();
    }

    private void showEmptyView() {
        listView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        listView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
    }
}
