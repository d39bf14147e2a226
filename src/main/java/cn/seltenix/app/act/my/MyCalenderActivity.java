/*
 * Shows the user's schedule as a pull-to-refresh list with loading more turned off. onRefresh
 * posts the schedule request at most once every 10 seconds. initView then shows either the tip for
 * an empty result or the list, backed by one reused MyCalendarAdapter. The adapter calls back into
 * openMap, which opens the venue's address and coordinates through MapNavigator. A failed request
 * shows an error dialog that closes the screen.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.letter.MyCalendarAdapter;
import cn.seltenix.app.constant.MessageConsts;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.MyCalendarInfo;
import cn.seltenix.app.model.my.MyCalendarResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.MapNavigator;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的日程
 *
 */
public class MyCalenderActivity extends BaseActivity implements XXListView.XXListViewListener, MyCalendarAdapter.OnOpenMapListener {

    private XXListView listView;
    private TextView tipView;
    private MyCalendarAdapter calendarAdapter;
    private View loadingView;

    /**
     * Time in milliseconds of the last request actually sent; it starts at 0, so the first refresh
     * goes through.
     */
    private long lastRefreshTime = 0L;

    /*******************************************************
     * override begin
     *******************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_calendar);
        setTopTitle("我的日程");
        // Both this call and initData invoke onRefresh; when they come within 10 seconds of each
        // other, only the first one posts a request.
        onRefresh();
    }

    @Override
    public String getPageName() {
        return "我的日程";
    }

    @Override
    public void initViews() {
        listView = (XXListView) findViewById(R.id.listView);
        listView.setPullLoadEnable(false);
        listView.setHeaderDividersEnabled(false);
        listView.setXXListViewListener(this);
        tipView = (TextView) findViewById(R.id.tip);
        loadingView = findViewById(R.id.loading);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initView(RespDataBase cr, boolean isCache, int requestCode) {
        // The refresh indicator is stopped first, so it ends whether the result is empty or not.
        listView.stopRefresh();
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        List<MyCalendarInfo> calendarList = null;
        if (cr != null && cr.getDatas() != null) {
            calendarList = ((MyCalendarResp) cr.getDatas()).getList();
        }
        if (calendarList == null || calendarList.size() == 0) {
            tipView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter is built once and reused with setList on later refreshes, keeping the
            // map listener attached.
            if (calendarAdapter == null) {
                calendarAdapter = new MyCalendarAdapter(this, ((MyCalendarResp) cr.getDatas()).getList());
                calendarAdapter.setOnOpenMapListener(this);
            } else {
                calendarAdapter.setList(((MyCalendarResp) cr.getDatas()).getList());
            }
            listView.setAdapter(calendarAdapter);
        }
    }

    @Override
    public boolean httpReqError(int requestCode, String responseErrorMessage) {
        DialogUtils.showDialog(MessageConsts.NET_ERROR, new Runnable() {
            @Override
            public void run() {
                MyCalenderActivity.this.finish();
            }
        });
        // Returns false after queuing the dialog; confirming the dialog closes the screen.
        return false;
    }

    @Override
    public boolean onClick(View v) {
        return super.onClick(v);
    }

    @Override
    public void onRefresh() {
        // For example, a pull at 12,000 ms after a request sent at 5,000 ms is only 7,000 ms
        // later, so it just stops the spinner and sends nothing.
        long now = System.currentTimeMillis();
        // 最多10秒刷新一次
        if (now - lastRefreshTime < 10000) {
            listView.stopRefresh();
            return;
        }
        lastRefreshTime = now;
        Type type = new TypeToken<RespDataBase<MyCalendarResp>>() {
        }.getType();
        // 10021 is the only request this screen sends, and initView does not inspect the code.
        doPost(false, ReqApi.ExamApi.MY_CALENDAR, null, type, 10021);
    }

    /**
     * Left empty because initViews turns pull-to-load off.
     */
    @Override
    public void onLoadMore() {

    }

    /*******************************************************
     * override end
     *******************************************************/

    @Override
    public void openMap(MyCalendarInfo calendar) {
        // Coordinates are joined as "latitude,longitude"; for example, 31.2 and 121.5 give
        // "31.2,121.5".
        if (calendar != null) {
            MapNavigator.openMap(calendar.getKaoDianDZ(), calendar.getLatitude() + "," + calendar.getLongitude());
        }
    }

}
