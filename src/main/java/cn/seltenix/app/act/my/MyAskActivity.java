/*
 * Shows the user's own consultation list one page at a time. loadPage sends a request with curPage
 * and action 4001, and onDataLoaded takes the reply. On the first page the adapter data is
 * replaced, and on later pages it is appended. Pull-to-load is switched on or off from whether the
 * reply reports a next page, and the "no content" tip shows when the first page is empty. reload
 * clears pageInfo so loading starts again at page 1; onRefresh and onResume call it, onResume only
 * when the application flags this class for refresh.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.FeedbackAdapter;
import cn.seltenix.app.config.ApiConfig;
import cn.seltenix.app.model.FeedbackInfo;
import cn.seltenix.app.model.FeedbackResp;
import cn.seltenix.app.model.PageInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.widget.list.XXListView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.DeviceUtils;

public class MyAskActivity extends BaseActivity implements XXListView.XXListViewListener
{
	private XXListView listView;
	private View loadingView;
	private TextView tipView;
	private FeedbackAdapter adapter;
	private PageInfo pageInfo;

	@Override
	public void initViews()
	{
		listView = (XXListView) this.findViewById(R.id.listView);
		listView.setXXListViewListener(this);
		// Pull-to-load stays off until a reply reports a next page.
		listView.setPullLoadEnable(false);

		loadingView = this.findViewById(R.id.loading);
		tipView = (TextView) this.findViewById(R.id.tip);
		tipView.setText("暂时没有咨询内容");
	}

	@Override
	public void onDataLoaded(RespDataBase paramADataBase, boolean append, int action)
	{
		loadingView.setVisibility(View.GONE);
		switch (action)
		{
		// 4001 is the action code that loadPage passes to request, so only list replies are
		// handled here.
		case 4001:
			if (paramADataBase != null && paramADataBase.getDatas() != null)
			{
				pageInfo = ((FeedbackResp) paramADataBase.getDatas()).getPage();
				List<FeedbackInfo> list = ((FeedbackResp) paramADataBase.getDatas()).getList();

				// A reply without page info is treated as a first page, so its list replaces the
				// shown data instead of appending.
				if (pageInfo == null || pageInfo.isFirstPage())
				{
					if (list == null || list.size() == 0)
					{
						listView.setVisibility(View.GONE);
						tipView.setVisibility(View.VISIBLE);
						// Returning here leaves the pull-to-load setting as it was before this
						// reply.
						return;
					}
					else
					{
						if (adapter == null)
						{
							adapter = new FeedbackAdapter(DeviceUtils.getCurrentContext(), list);
							listView.setAdapter(adapter);
						}
						else
						{
							adapter.setData(list);
						}
					}
				}
				else
				{
					// Later pages only arrive after a first page has created the adapter, so the
					// list is appended to it.
					adapter.addData(list);
				}

				if (pageInfo != null && pageInfo.hasNextPage())
				{
					listView.setPullLoadEnable(true);
				}
				else
				{
					listView.setPullLoadEnable(false);
				}

				listView.setVisibility(View.VISIBLE);
				tipView.setVisibility(View.GONE);
	
			}
		}
	}

	@Override
	public void onRefresh()
	{
		reload();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_public_list_layout);
		showTitle("我的院校咨询");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(((BaoMingApp)getApplication()).needsRefresh(getClass())){
			reload();
		}
	}

	@Override
	public void reload()
	{
		// With pageInfo cleared, loadPage asks for page 1, and the reply then counts as a first
		// page and replaces the list.
		pageInfo=null;
		loadPage();
	}

	@Override
	public String getPageTitle()
	{
		return "我的院校咨询";
	}

	@Override
	public void loadPage()
	{
		Type type = new TypeToken<RespDataBase<FeedbackResp>>()
		{
		}.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		// After the first reply, the page number comes from the returned page info instead of a
		// local counter.
		if (pageInfo == null)
		{
			params.put("curPage", 1);
		}
		else
		{
			params.put("curPage", pageInfo.nextPageNo());
		}
		request(false, ApiConfig.Feedback.myList, params, type, 4001);

	}
}
