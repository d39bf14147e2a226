/*
 * Shows a grid of recommended schools and lets the user search schools by keyword or open the site
 * or school tab of BMEnterNewActivity. initData shows the recommended list from cache key 1014 and
 * posts a request with code 4002. initView sorts replies by data code. A keyword search posts with
 * code 4001; a non-empty result hands the whole reply and the saved keyword to
 * BMSchoolSearchActivity. cacheData returns a key (1014) only for code 4002, the same key initData
 * reads the recommended list from.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.adapter.bm.RecommendSchoolAdapter;
import cn.seltenix.app.callback2.BooleanCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BMRecomendSchoolResp;
import cn.seltenix.app.model.bm.BMSiteSchoolResp;
import cn.seltenix.app.model.db.YksCacheKey;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.DialogUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BMEnterActivity extends BaseActivity{
	
	private GridView schoolGrid;
	private EditText keywordInput;
	private RecommendSchoolAdapter recommendAdapter;
	/**
	 * Keyword of the last search sent, so the result page gets the keyword that produced the
	 * reply.
	 */
	private String searchKeyword;

	@Override
	public String getPageName() {
		return "院校报名";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bm_enter);
	}

	@Override
	public void initViews(){
		keywordInput=(EditText) findViewById(R.id.search);
		schoolGrid=(GridView) findViewById(R.id.gridView);
	}
	
	@Override
	public void initData(){
		final Type type = new TypeToken<RespDataBase<BMRecomendSchoolResp>>(){}.getType();
		// show the cached recommended schools (cache code 1014) and request fresh ones (request code 4002)
		showViewWithCache(false, 1014, type, 4002, new BooleanCallback() {
			
			@Override
			public void onResult(boolean refresh) {
				// The refresh flag is not used: the callback always posts with the same type and
				// code 4002, so the reply goes through initView's 4002 branch.
				doPost(false,ReqApi.ExamApi.RECOMMEND_SCHOOLS,null,type,4002);
			}
		});
	}
	
	@Override
	public void initView(RespDataBase respData,boolean succeed,int dataCode){
		if(dataCode==4002){
			if(respData!=null&&respData.getDatas()!=null){
				final List<SchoolInfo> schools = ((BMRecomendSchoolResp)respData.getDatas()).getList();
				// The adapter is reused on later 4002 replies, so a second reply replaces the
				// first list instead of adding a new adapter; it is set on the grid again each
				// time.
				if(recommendAdapter==null){
					recommendAdapter = new RecommendSchoolAdapter(this,schools);
				}else {
					recommendAdapter.setList(schools);
				}
				schoolGrid.setAdapter(recommendAdapter);
			}

		}else if(dataCode==4001){
			// A null reply, null data, null list or empty list all end in the toast; only a list
			// with at least one school opens the result page.
			if(respData!=null&&respData.getDatas()!=null&&((BMSiteSchoolResp)respData.getDatas()).getList()!=null&&
					((BMSiteSchoolResp)respData.getDatas()).getList().size()!=0){
				final Intent intent = new Intent(this,BMSchoolSearchActivity.class);
				intent.putExtra("schoolSearchResp", respData);
				// The keyword is the one saved when the search was sent, not the current
				// input.
				intent.putExtra("keyword", searchKeyword);
				startActivity(intent);
			}else {
				DialogUtils.showToast("未找到到您搜索的院校");
			}
		}
	}
	
	@Override
	public boolean onClick(View v) {
		// The base class handles the click first; true there means it was consumed.
		if(super.onClick(v)){
			return true;
		}
		final int id = v.getId();
		if(id==R.id.schoolSearch){
			final String keyword = keywordInput.getText().toString().trim();
			// A blank or whitespace-only keyword sends nothing, yet the click still counts as
			// handled.
			if(keyword.length()!=0){
				Type type = new TypeToken<RespDataBase<BMSiteSchoolResp>>(){}.getType();
				final Map<String, Object> fieldMap = new HashMap<String, Object>();
				fieldMap.put("keyword", keyword);
				// A search always asks for page 1.
				fieldMap.put("curPage", 1);
				searchKeyword = keyword;
				doPost(ReqApi.ExamApi.SEARCH_SCHOOLS,fieldMap, type, 4001);
			}
		}else if(id==R.id.siteBtn){
			// Both buttons open the same screen and differ only in the "tab" extra;
			// BMEnterNewActivity opens its site tab for "site" and its school tab for any other
			// value.
			Intent i = new Intent(this,BMEnterNewActivity.class);
			i.putExtra("tab", "site");
			startActivity(i);
		}else if(id==R.id.schoolBtn){
			Intent i = new Intent(this,BMEnterNewActivity.class);
			i.putExtra("tab", "school");
			startActivity(i);
		}else {
			// Unhandled ids return false so the caller can process them.
			return false;
		}
		return true;
	}
	
	@Override
	public YksCacheKey cacheData(Map<String, Object> params,int dataCode){
		// only the recommended schools are cached
		if(dataCode==4002){
			return new YksCacheKey(1014);
		}
		// No key for every other code, so search results are never cached.
		return null;
	}

}
