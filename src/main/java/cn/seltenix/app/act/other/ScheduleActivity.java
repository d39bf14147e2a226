/*
 * Lists the user's schedule entries from auth/list_prof_calender.htm and opens a map at an entry's
 * coordinates. onCreate starts the first load by calling onRefresh, which shares a ten-second
 * throttle with pull-to-refresh. Replies land in onDataLoaded, which builds the adapter once and
 * later swaps its list. openNavigation first tries an intent URI for a specific map app, then
 * openMap's generic geo: URI, then a toast.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.ScheduleAdapter;
import cn.seltenix.app.adapter.ScheduleListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.ScheduleInfo;
import cn.seltenix.app.model.ScheduleResp;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.list.ListRefreshListener;
import cn.seltenix.app.widget.list.XXListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的日程
 *
 */
public class ScheduleActivity extends BaseActivity implements ScheduleListener, ListRefreshListener{

	private ProgressBar progressBar;
	private TextView emptyText;
	private XXListView listView;
	private ScheduleAdapter adapter;
	/**
	 * Milliseconds of the last accepted refresh, shared by onCreate's call and later pulls.
	 */
	private long lastRefreshTime = 0L;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_list);
		setTitleText("我的日程");
		// The first call can't be throttled, because lastRefreshTime is 0, so it always sends the
		// request and never touches listView.
		onRefresh();
	}
	
	@Override
    public boolean onClick(View view) {
    	// The base class sees the click first; true is returned whenever either it or the travel
    	// button handled the click.
    	if (!super.onClick(view)) {
			int id = view.getId();
			if(id == R.id.taobao_travel_btn){ // open taobao web
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("title", "\u963f\u91cc\u65c5\u884c");
				intent.putExtra("url", "http://quamarket.m.taobao.com/markets/h5/qita?source=yks");
				startActivity(intent);
				return true;
			}
			return false;
		}
		return true;
    }
    
	@Override
	public final void initView() {
		listView = (XXListView) findViewById(R.id.content_list_view);
        listView.initRefresh();
        listView.setHeaderDividersEnabled(false);
        listView.setRefreshListener(this);
		emptyText = (TextView) findViewById(R.id.empty_text);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);		
	}
	
	@Override
	public final void onDataLoaded(RespDataBase jsonObj, int requestCode) {
		// Every reply leaves the loading state, whatever its request code; a null reply or null
		// data counts as an empty list.
		progressBar.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		
		List<ScheduleInfo> list = null;
		if(jsonObj != null && jsonObj.getDatas() != null){
			list = ((ScheduleResp) jsonObj.getDatas()).getList();
		}
		if(list == null || list.size() == 0){
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// The first non-empty list builds the adapter and later ones replace its list;
			// setAdapter runs either way.
			if(adapter == null){
				adapter = new ScheduleAdapter(this, ((ScheduleResp) jsonObj.getDatas()).getList());
				adapter.setListener(this);
			}else {
				adapter.setList(((ScheduleResp) jsonObj.getDatas()).getList());
			}
			listView.setAdapter(adapter);
		}
	}

	@Override
	public final boolean onRequestError(int requestCode) {
		// Every request error shows a dialog with a listener given this activity, and returns
		// false.
		DialogUtils.showDialog("网络请求失败，请稍候再试", new ScheduleRequestFailedListener(this));
		return false;
	}

	@Override
	public final void onRefresh() {
		final long now = System.currentTimeMillis();
		final long flat = now - lastRefreshTime;
		// Pulls within 10000 ms of the last accepted one only close the header; e.g. 9000 ms later
		// nothing is sent.
		if(flat < 10000){
			listView.stopRefresh();
		}else {
			lastRefreshTime = now;
			final Map<String, Object> reqParams = new HashMap<String, Object>();
			// Sends baoKaoBZ "3" and an empty xueXiaoID, without the loading indicator, with the
			// reply tagged 10021.
			reqParams.put("baoKaoBZ", "3");
			reqParams.put("xueXiaoID", "");
			final Type type = new ScheduleListType(this).getType();
			sendRequest(false, "auth/list_prof_calender.htm", reqParams, type, true, 10021);
		}
	}
	
	@Override
	public final void openNavigation(ScheduleInfo scheduleInfo) {
		// 优先使用百度地图，失败时改用geo协议
		try {
			// Latitude comes before longitude. A malformed URI makes Intent.parseUri throw, and a
			// missing app makes startActivity throw; either way control passes to openMap.
			final String url = "intent://map/geocoder?location=" + scheduleInfo.getLatitude()
					+ "," + scheduleInfo.getLongitude()
					+ "&coord_type=gcj02&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
			final Intent intent = Intent.parseUri(url, 0);
			startActivity(intent);
		}catch (Exception e) {
			openMap(scheduleInfo);
		}catch (Error e) {
			openMap(scheduleInfo);
		}
	}

	// 通过geo协议打开地图应用
	private void openMap(ScheduleInfo scheduleInfo){
		try{
			// The address is URI-encoded, so spaces and symbols survive as the q parameter; if no
			// app handles geo:, a toast is shown.
			final String addr = "geo:" + scheduleInfo.getLatitude() + "," + scheduleInfo.getLongitude() + "?q=" + Uri.encode(scheduleInfo.getKaoDianDZ());
			final Uri uri = Uri.parse(addr);
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}catch (Exception e) {
			DialogUtils.showToast("您尚未安装手机地图应用");
		}catch (Error e) {
			DialogUtils.showToast("您尚未安装手机地图应用");
		}
	}
}
