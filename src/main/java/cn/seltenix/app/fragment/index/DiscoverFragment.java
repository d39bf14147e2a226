/*
 * Builds the discover tab: the layout is inflated, the e-book and open-course entries are looked
 * up with their separator lines, and their visibility is set from two system switches. Taps are
 * dispatched by view id in onClick. Each tap logs one analytics event name with a label and then
 * opens the matching screen. The fellow and school-fellow entries open only when the app reports a
 * logged-in user.
 */
package cn.seltenix.app.fragment.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.column.ColumnListActivity;
import cn.seltenix.app.act.discover.FamousTeacherActivity;
import cn.seltenix.app.act.discover.FellowActivity;
import cn.seltenix.app.act.discover.SchoolFellowActivity;
import cn.seltenix.app.act.groups.GroupAttentionActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.shop.act.GoodsIndexActivity;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

/**
 * 发现
 * @ClassName: DiscoverFragment 
 */
public class DiscoverFragment extends BaseFragment {
	
	/**
	 * Each optional entry is paired with its separator line, so that hiding an entry also hides
	 * its divider.
	 */
	private View courseLayout,courseLine,ebookLayout,ebookLine;
	
	private void initViews() {
		courseLayout = findView(R.id.courseLayout);
		courseLine = findView(R.id.courseLine);
		ebookLayout = findView(R.id.ebookLayout);
		ebookLine = findView(R.id.ebookLine);
		// Visibility is applied as soon as the views exist, so the first render already matches
		// the current switches.
		refreshPage();
	}
	
	private void initExtras() {
		
	}

	@Override
	public String getPageName() {
		return "发现";
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		// The top activity is the Intent context for the entries that build their own Intent here,
		// while the e-book and course entries below use the application context.
		Activity mAct = AppUtils.getTopActivity();
		if(viewID==R.id.fellowLayout||viewID==R.id.fellowImg) {//老乡
			AnalyticsHelper.trackEvent("discover_index_onclick", "老乡");
			BaoMingApp app = AppUtils.getApp();
			// When the app object is null or checkLogin returns false, nothing opens, though the
			// analytics event has already been sent.
			if(app!=null&&app.checkLogin()) {
				Intent intent = new Intent(mAct, FellowActivity.class);
				AppUtils.startIntent(intent);
			}
		} else if(viewID==R.id.schoolFellowLayout||viewID==R.id.schoolFellowImg) {//校友
			AnalyticsHelper.trackEvent("discover_index_onclick", "校友");
			BaoMingApp app = AppUtils.getApp();
			if(app!=null&&app.checkLogin()) {
				Intent intent = new Intent(mAct, SchoolFellowActivity.class);
				AppUtils.startIntent(intent);
			}
		} else if(viewID==R.id.famousTeacherLayout) {//名师
			AnalyticsHelper.trackEvent("discover_index_onclick", "名师");
			Intent intent = new Intent(mAct, FamousTeacherActivity.class);
			AppUtils.startIntent(intent);
		} else if(viewID==R.id.zlLayout||viewID==R.id.zlImg) {//专栏
			AnalyticsHelper.trackEvent("discover_index_onclick", "专栏");
			AppUtils.startActivity(ColumnListActivity.class);
		} else if(viewID==R.id.groupLayout||viewID==R.id.groupImg) {//关注的人
			AnalyticsHelper.trackEvent("discover_index_onclick", "关注的人");
			AppUtils.startActivity(GroupAttentionActivity.class);
		} else if(viewID==R.id.activityLayout||viewID==R.id.activityImg) {//活动列表
			AnalyticsHelper.trackEvent("discover_index_onclick", "活动列表");
			Intent intent = new Intent(mAct, WebActivity.class);
			// The activity list opens as a web page, with its address and title passed in the url
			// and title extras.
			intent.putExtra("url", ReqApi.WebApi.ACTIVITY_LIST);
			intent.putExtra("title", "活动列表");
			AppUtils.startIntent(intent);
		} else if(viewID==R.id.ebookLayout||viewID==R.id.ebookImg) {//电子书
			AnalyticsHelper.trackEvent("discover_index_onclick", "电子书");
			Intent intent = new Intent(AppUtils.getContext(), GoodsIndexActivity.class);
        	// E-books and open courses share GoodsIndexActivity and are told apart only by
        	// goodsType: 1 here and 2 for the course entry.
        	intent.putExtra("goodsType", 1);
        	AppUtils.startIntent(intent);
		} else if(viewID==R.id.course||viewID==R.id.courseImg) {//公开课
			AnalyticsHelper.trackEvent("discover_index_onclick", "公开课");
			Intent intent = new Intent(AppUtils.getContext(), GoodsIndexActivity.class);
        	intent.putExtra("goodsType", 2);
        	AppUtils.startIntent(intent);
		}
	}
	
	/**
	 * This must run after initViews has looked up the four views, or they are null. The switches
	 * are read again on every call, so calling this again updates the tab. GONE rather than
	 * INVISIBLE collapses the space an entry took.
	 */
	public void refreshPage() {
		if(YksSysKeyValues.openEBookOfDiscover()) {
			ebookLayout.setVisibility(View.VISIBLE);
			ebookLine.setVisibility(View.VISIBLE);
		} else {
			ebookLayout.setVisibility(View.GONE);
			ebookLine.setVisibility(View.GONE);
		}
		if(YksSysKeyValues.openCourseOfDiscover()) {
			courseLayout.setVisibility(View.VISIBLE);
			courseLine.setVisibility(View.VISIBLE);
		} else {
			courseLayout.setVisibility(View.GONE);
			courseLine.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_discover, null);
		initViews();
		initExtras();
		return rootView;
	}
}
