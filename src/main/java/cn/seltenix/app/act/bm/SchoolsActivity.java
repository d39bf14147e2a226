/*
 * Shows a grid of schools fetched from list_college.htm with request tag 1, using cache key 1001
 * as its first source. loadSchools draws a usable cached entry at once and asks for a refresh when
 * the entry is expired; with no usable cache it requests directly. onDataLoaded fills or refreshes
 * a single SchoolAdapter and swaps the progress bar for the grid. onLoadError writes the error
 * code into the same cache key while no list is shown, and back always leads to IndexActivity.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.SchoolAdapter;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.cache.CacheEntry;
import cn.seltenix.app.cache.CacheManager;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.SchoolListResp;
import cn.seltenix.app.utils.JsonUtils;

import java.lang.reflect.Type;

/* 选择院校参加报考
 */
public class SchoolsActivity extends BaseActivity {
	
	/**
	 * Created by the first load that has data; later loads only replace its list. Its null state
	 * tells onLoadError and loadSchools that nothing is shown yet.
	 */
	SchoolAdapter adapter;
	private GridView schoolGrid;
	private ProgressBar progressBar;
	
	@Override
	public final void initViews() {
		
		// Both views are looked up here, so initViews has to run before loadSchools or
		// onDataLoaded use them.
		schoolGrid = (GridView)findViewById(R.id.grid_schools);
		progressBar = (ProgressBar)findViewById(R.id.progress_bar);		
		//去除点击后颜色
		schoolGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		//点击条目
		schoolGrid.setOnItemClickListener(new SchoolItemClickListener(this));
	}
	
	@Override
	public final void onDataLoaded(RespDataBase respDataBase, int tag) {
		
		// The spinner is hidden and the grid shown even when the reply has no data, so an empty
		// reply leaves an empty grid rather than a spinner.
		progressBar.setVisibility(View.GONE);
    	schoolGrid.setVisibility(View.VISIBLE);
    	
		// getDatas is cast to SchoolListResp, so the type passed to requestData has to yield that
		// class.
		if(respDataBase!=null && respDataBase.getDatas()!=null) {
			
    		if(adapter==null) {
    			
    			adapter = new SchoolAdapter(this,
    					((SchoolListResp)respDataBase.getDatas()).getList());
    		}
    		else {
    			
    			adapter.setList(((SchoolListResp)respDataBase.getDatas()).getList());
    		}
    			
    		schoolGrid.setAdapter(adapter);    			
		}
	}
	
	@Override
	public final void onLoadError(String errorCode, int tag) {
				    	
		// Stores the error code under cache key 1001, the same key loadSchools reads first, unless a
		// list is already shown.
		if(adapter==null) {
			
			CacheManager.putCache(1001,0,errorCode);
		}
	}		
	
	@Override
    public final void loadSchools(){
    	
    	// The same type is used for parsing the cached text and for the network request, so both
    	// sources produce the same response class.
    	Type listType = (new SchoolListType(this)).getType();

    	CacheEntry cacheEntry = CacheManager.getCache(1001);
    	
    	// No cache entry: a plain request is sent, and the grid is filled later in onDataLoaded.
    	if(cacheEntry==null) {
    		
    		requestData(false, "list_college.htm", null, listType, true, 1);  		
    	}
    	else {
    		
    		String content = cacheEntry.getContent();
    		
    		if(content!=null) {
    			
		    	// Cached text that parses to no data is not shown; control falls through to the
		    	// fallback request below.
		    	RespDataBase respDataBase = (RespDataBase)JsonUtils.fromJson(content,listType);
	    		
	    		if(respDataBase!=null && respDataBase.getDatas()!=null) {
	    			
	    	    	progressBar.setVisibility(View.GONE);
	    	    	schoolGrid.setVisibility(View.VISIBLE);   
	    	    	
	    	    	adapter = new SchoolAdapter(this,
	    	    			((SchoolListResp)respDataBase.getDatas()).getList());
	    			
	        		schoolGrid.setAdapter(adapter);
	        		
	        		// An expired entry is still drawn immediately and then a refresh is requested;
	        		// the return skips the fallback request below.
	        		if(cacheEntry.isExpired()) {
	        			
	        			requestData(true, "list_college.htm", null, listType, 
			    				true, 1);	     				
	        			
	        			return;		        			
	        		}
	    		}
    		}
    		
    		// Reached when the cache held nothing drawable and no earlier load set the adapter; a
    		// fresh, non-expired hit has set the adapter, so no request is sent.
    		if(adapter==null) {
    			
    			requestData(false, "list_college.htm", null, listType, 
			    				true, 1);	
    		}
    	}
	}	
	
	@Override
	public void onBackPressed() {
		
		// Back opens IndexActivity and closes this screen instead of returning to the previous one
		// on the stack.
		backToIndexHome();
	}
	
	private void backToIndexHome() {

		Intent intent = new Intent(this, IndexActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
    public boolean onClick(View v) {
    	
    	// Only the base class handles clicks; this screen adds no click targets of its own.
    	if(super.onClick(v))
    		return true;
    	
    	return false;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        
        setContentView(R.layout.schools);
        
        setTitleText("选择院校");
	}
}
