/*
 * Lists the user's followed topics grouped by category, and submits toggled topics when the screen
 * closes. initData requests the category list as request 4001. httpReqSuccess turns each category
 * that has topics into a TopicExpandView inside contentLayout. finish later walks those views to
 * collect their modified topics for UserTasks.submitTopics.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.TopicInfo;
import cn.seltenix.app.model.info.InfoCategoryTopic;
import cn.seltenix.app.model.info.InfoTopicInfo;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.utils.callbacks.UserTasks;
import cn.seltenix.app.widget.TopicExpandView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的话题
 */
public class MyTopicActivity extends BaseActivity {

	private LinearLayout contentLayout;
	private View loadingView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_topic);
	}

	@Override
	public void initData() {
		loadTopics();
	}
	
	@Override
	public String getPageName() {
		return "我的话题";
	}

	@Override
	public void initViews() {
		loadingView = findViewById(R.id.loading);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
	}

	private void showTopics(List<InfoTopicInfo> categorys) {
		contentLayout.removeAllViews();
		
		// Null categories and categories with no topics get no view, so contentLayout can hold
		// fewer children than there are categories.
		for(int i=0; i<categorys.size(); i++){
			InfoTopicInfo category = categorys.get(i);
			if(category == null || category.getTopicList() == null || category.getTopicList().size() == 0){
				continue;
			}
			TopicExpandView tv = new TopicExpandView(this);
			tv.setTopicInfo(category, 4);
			contentLayout.addView(tv);
		}
		
	}
	
	/**
	 * 请求数据
	 **/
	private void loadTopics() {
		Type type = new InfoCategoryTopicTypeToken(this).getType();
		doPost(false, ReqApi.GroupApi.QUERYTOPICATTENTIONLIST, null, type, 4001);
	}

	@Override
	public void httpReqSuccess(RespDataBase dataBase, boolean fromCache,
			int requestCode) {
		if(requestCode == 4001){
			if(dataBase != null && dataBase.getDatas() != null){
				InfoCategoryTopic res = (InfoCategoryTopic) dataBase.getDatas();
				List<InfoTopicInfo> topics = res.getTopicCategoryList();
				// An empty or missing category list leaves the loading view showing and the
				// content empty.
				if(ViewTextUtils.isCollectionEmpty(topics)){
					return;
				}
				loadingView.setVisibility(View.GONE);
				showTopics(topics);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Saving reads the views after super.finish(). If initViews never set contentLayout,
		// nothing is saved.
		saveModifiedTopics();
	}

	/**
	 * 保存修改过的话题
	 */
	private void saveModifiedTopics(){
		if(contentLayout == null) {
			return;
		}
		List<TopicInfo> topics = new ArrayList<TopicInfo>();
		int count = contentLayout.getChildCount();
		for(int i=0; i<count; i++){
			// showTopics adds only TopicExpandView children, and this cast depends on that.
			TopicExpandView tev = (TopicExpandView) contentLayout.getChildAt(i);
			Map<Long, TopicInfo> modified = tev.getModifyTopicMap();
			if(modified == null || modified.size() == 0)
				continue;
			for(Map.Entry<Long, TopicInfo> en: modified.entrySet()){
				Long key = en.getKey();
				TopicInfo topic = en.getValue();
				// Only topics with an odd click count are kept. For example, 3 clicks is sent and
				// 2 clicks is dropped. Entries with a null key or value are skipped.
				if(key != null && topic != null && topic.getClickNum() % 2 == 1){
					topics.add(topic);
				}
			}
		}
		// No request is made when no topic qualifies.
		if(topics.size() == 0){
			return;
		}
		UserTasks.submitTopics(topics);
	}
	
}
