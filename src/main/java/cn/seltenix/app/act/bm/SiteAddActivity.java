/*
 * Lets the user add an exam site for one school, which arrives as the serializable extra school.
 * onCreate requests the school's exam calendar with tag 1001; the reply sets exams and, when there
 * is a single exam, sites. The user then picks exam, site, schedule and second profession in that
 * order through ListSelectActivity. Each pick is launched with request code 2015 and a type from
 * 2005 to 2008, which onActivityResult uses to fill the matching text field and clear the fields
 * that follow it. Choices are matched back to model objects by their display text, and a tag 1002
 * reply clears the form and reopens SiteSelectedActivity.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.cache.CacheManager;
import cn.seltenix.app.model.ExamInfo;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.SchoolInfo;
import cn.seltenix.app.model.SecondProf;
import cn.seltenix.app.model.SiteInfo;
import cn.seltenix.app.model.SiteListResp;
import cn.seltenix.app.model.SiteSchedule;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* 补录考点
 */
public class SiteAddActivity extends BaseActivity {
	
	/**
	 * All exams returned for the school; the exam picker is shown only when there are two or more.
	 */
	private List<ExamInfo> exams;
	private SchoolInfo school;
	/**
	 * Sites of the exam in use: taken from the only exam on load, or from the exam named in
	 * examText when the site picker opens and there are several exams.
	 */
	private List<SiteInfo> sites;
	private TextView examLabel;
	private TextView examText;
	private TextView siteText;
	private TextView profLabel;
	private TextView profText;
	private Button submitButton;
	private TextView scheduleText;
	/**
	 * Read from the noSelectSite extra, which defaults to true. It decides whether back goes to
	 * SchoolsActivity (true) or to SiteSelectedActivity.
	 */
	private boolean noSiteSelection =false;
	
	/**
	 * Turns each site into a row of its id and name; null or empty input gives null rather than an
	 * empty list, and that null is what goes into the picker intent.
	 */
	private static List<ListItem> buildSiteItems(List<SiteInfo> sites) {
		
		if(sites!=null && sites.size()!=0) {
			
			List<ListItem> list = new ArrayList<ListItem>();
			for(SiteInfo site : sites) {
				
				list.add(new ListItem(site.getKaoShiKDID(), site.getKaoDianMC()));
			}
				
			return list;
		}
		return null;
	}
	
	/**
	 * Returns the schedules of the site whose name equals the text in siteText. Blank site text
	 * shows a toast and returns null, and so does a name with no match; either way the caller
	 * opens no picker.
	 */
	private List<SiteSchedule> findSchedules(List<SiteInfo> sites) {
		
		if(sites != null && sites.size()!=0) {
			
			String siteName = siteText.getText().toString();
			
			if(siteName.length()==0) {
				
				DialogUtils.showToast("请先选择考点");
				return null;
			}
			
			for(SiteInfo site : sites) {
				
				if(site.getKaoDianMC().equals(siteName)) {
			        
					List<SiteSchedule> schedules =  site.getExamScheduleList();

					return schedules;
				}
			}	
			return null;
		}
		return null;
	}
	
	/**
	 * Needs both a site and a schedule chosen and toasts about the first one missing. The schedule
	 * is found by rebuilding the same "name (date)" label that buildScheduleItems shows, so the
	 * two must format it alike.
	 */
	private List<SecondProf> findSecondProfs(List<SiteInfo> sites) {
		
		if(sites != null && sites.size()!=0) {
			
			String siteName = siteText.getText().toString();
			
			if(siteName.length()==0) {
				
				DialogUtils.showToast("请先选择考点");
				return null;
			}
			
			String scheduleName = scheduleText.getText().toString();
			if(scheduleName.length()==0) {
				
				DialogUtils.showToast("请先选择专业分类");
				return null;
			}			
			
			for(SiteInfo site : sites) {
				
				if(site.getKaoDianMC().equals(siteName)) {
			        
					List<SiteSchedule> schedules =  site.getExamScheduleList();
					
					if(schedules==null)
						return null;
					
					for(SiteSchedule schedule : schedules) {
						
						String examDate = DateUtils.formatDate(schedule.getKaoShiRQ());
		        		// For example, profession name X and formatted date D give the label X
		        		// (D), which is compared with the text in scheduleText.
		        		String name = schedule.getZhuanYeMC()+" ("+examDate+")";
		        		if(scheduleName.equals(name)) {
					 					        			
		        			return schedule.getSecondProfList();
		        		}
					}
				}
			}	
			return null;
		}
		return null;
	}	
	
	/**
	 * Each label joins the profession name with the formatted exam date, so the same profession on
	 * two dates gives two distinct rows; the row id is the schedule id.
	 */
	private static List<ListItem> buildScheduleItems(List<SiteSchedule> schedules) {
		
		if(schedules != null && schedules.size()!=0) {

			List<ListItem> list = new ArrayList<ListItem>();
	        for(SiteSchedule sch : schedules) {
	        		        			
	        		String examDate = DateUtils.formatDate(sch.getKaoShiRQ());
	        		String name = sch.getZhuanYeMC()+" ("+examDate+")";

	        		list.add(new ListItem(sch.getRiChengID(), name));
	        }
			return list;
		}
		return null;
	}	
	
	private static List<ListItem> buildProfItems(List<SecondProf> profs) {
		
		if(profs != null && profs.size()!=0) {

			List<ListItem> list = new ArrayList<ListItem>();
	        for(SecondProf pf : profs) {
	        		        			
	        		list.add(new ListItem(pf.getZhuanYeBH(), pf.getZhuanYeMC()));
	        }
			return list;
		}
		return null;
	}	
	
	/**
	 * Unlike the other builders, this loops over exams directly and gives an empty list for zero
	 * exams; exams has to be set by the tag 1001 reply first.
	 */
	private List<ListItem> buildExamItems() {
		
		List<ListItem> list = new ArrayList<ListItem>();
		for(ExamInfo exam : exams) {
			
			list.add(new ListItem(exam.getKaoShiID(), exam.getKaoShiMC()));
		}
			
		return list;
	}	
	
	private void showNoExamDialog() {
    	
		DialogUtils.showDialog("此学校暂时没有考点", new NoExamDialogListener(this));
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// With no school extra the screen closes at once, and because the rest of setup sits in
		// the else branch, nothing else runs.
		if(intent!=null)
			school = (SchoolInfo)intent.getSerializableExtra("school");
		if(school==null)
			finish();
		else {

			noSiteSelection = intent.getBooleanExtra("noSelectSite", true);
			sites = null;
			
	        setContentView(R.layout.site_add);
	        
	        TextView hightLightAgree = (TextView)findViewById(R.id.highlight_agree);
	        TextView hightLightText = (TextView)findViewById(R.id.highlight_text);
	        TextView hintText1 = (TextView)findViewById(R.id.sub_hint_text1);
	        
	        setupHeader(hightLightAgree,hightLightText,false,null);
	        
	        examText = (TextView)findViewById(R.id.exam);
	        examLabel = (TextView)findViewById(R.id.exam_label);
	        siteText = (TextView)findViewById(R.id.site);
	        scheduleText = (TextView)findViewById(R.id.schedule);
	        profLabel = (TextView)findViewById(R.id.prof_label);
	        profText = (TextView)findViewById(R.id.prof);
	        
	        // The profession row stays hidden until a chosen schedule turns out to have second
	        // professions, and submit stays disabled until a schedule is picked.
	        profLabel.setVisibility(View.GONE);
	        profText.setVisibility(View.GONE);	        
	        submitButton = (Button)findViewById(R.id.sub_btn1);
	        submitButton.setEnabled(false);
	        
	        hintText1.setText("当前报考院校："+school.getXueXiaoMC());
	        
	        //加载考点
	        Map<String,Object> params = new HashMap<String,Object>();
	        params.put("xueXiaoID", school.getXueXiaoID());
    		// The school's id is the only parameter; the reply comes back through onDataLoaded
    		// with tag 1001.
    		sendRequest("auth/list_exam_calendar.htm",params, 
				(new SiteListType(this)).getType(),1001);	
		}
	}
	
	/**
	 * Clears the picked values, asks the application to finish SiteSelectedActivity and removes
	 * cache entry 1002, then starts SiteSelectedActivity again for the same school.
	 */
	private void submitAndBack() {
		
		siteText.setText("");
		profText.setText("");
		scheduleText.setText("");

		BaoMingApp app = (BaoMingApp)getApplication();
		app.finishActivity(SiteSelectedActivity.class);
		CacheManager.removeCache(1002);

		Intent intent = new Intent(getBaseContext(), SiteSelectedActivity.class);
		intent.putExtra("school", school);
		startActivity(intent);
	}
	
	@Override
	public final boolean onRequestFailed(int tag) {
		
		// Only a failed tag 1002 request gets the retry dialog, and it returns false; every other
		// tag returns true.
		if(tag == 1002) {

			DialogUtils.showDialog("网络请求失败，请稍候再试",
					new RetryListener(SiteAddActivity.this));
			
			return false;
		}
		
		return true;
	}	
	
	@Override
	public final void onDataLoaded(RespDataBase respDataBase, int tag) {
		
		if(tag==1001) {
			
			// Each dead end shows the same no-exam dialog: no reply, no data, no exams, a null
			// single exam, or a single exam with no sites.
			if(respDataBase==null) {
				
				showNoExamDialog();				
			}
			else {
		    	
		    	SiteListResp siteListResp = (SiteListResp)respDataBase.getDatas();			    	
		    	if(siteListResp==null)
		    		showNoExamDialog();
		    	else {
			    		
		    		exams = siteListResp.getList();

		    		// The exam fields are hidden first and shown again only for two or more exams.
		    		// With one exam, its sites load directly and the user never picks an exam.
		    		examText.setVisibility(View.GONE);
		    		examLabel.setVisibility(View.GONE);
		    		if(exams!=null && exams.size()!=0) {
				    		    	
		    			if(exams.size()>1) {
		    				
		    				examText.setVisibility(View.VISIBLE);
		    				examLabel.setVisibility(View.VISIBLE);
		    			}
		    			else {
		    				
		    				ExamInfo exam = exams.get(0);
		    				
		    				if(exam == null)
		    					showNoExamDialog();
		    				else {
		    					
		    					sites = exam.getExamSiteList();
		    					
		    					if(sites == null || sites.size()==0) {
		    						
		    						showNoExamDialog();
		    					}
		    				}
		    			}
			    	}
		    		else {
		    			
		    			showNoExamDialog();	
		    		}		    			
		    	}
		    	
			}
			return;
		}
		
		if(tag==1002) {
			
			// A tag 1002 reply is handled as a completed submission.
			submitAndBack();
			return;
		}		
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
        if(data!=null){

        	// The default of -1 matches no branch, so results without a type are ignored; the type
        	// sent to ListSelectActivity tells the pickers apart, since the request code is 2015
        	// for all of them.
        	int type = data.getIntExtra("type",-1);
        	
            if(type == 2005){

            	String name = data.getStringExtra("defaultSelName");            	
            	String origName = examText.getText().toString();
            	// Choosing the current exam again changes nothing. A different exam clears site,
            	// schedule and profession and disables submit, because those belong to the
            	// previous exam; on the first pick there is nothing to clear.
            	if(origName.length()>0){
            		
            		if(name.equals(origName)) {
            			
            			return;
            		}
            		
            		scheduleText.setText("");
        			profText.setText("");
        			siteText.setText("");

        			submitButton.setEnabled(false);
            	}
            	examText.setText(name);
            	return;
            }
            
            if(type == 2006){
            	
            	String name = data.getStringExtra("defaultSelName");
            	
            	// A new site keeps the exam but clears schedule and profession and disables submit
            	// again.
            	String origName = siteText.getText().toString();
            	if(origName.length()>0){
            		
            		if(name.equals(origName)) {
            			
            			return;
            		}
            		
            		scheduleText.setText("");
        			profText.setText("");

        			submitButton.setEnabled(false);
            	}
            	siteText.setText(name);
            	return;
            }
            
            if(type == 2007){
            	
            	String name = data.getStringExtra("defaultSelName");
            	String origName = scheduleText.getText().toString();
            	// An empty result changes nothing. Otherwise submit is enabled before the
            	// same-name check, so choosing the current schedule again still leaves submit
            	// enabled.
            	if(name!=null && name.length()!=0) {
            	
	            	submitButton.setEnabled(true);		            	

	            	if(origName.length()>0){
	            		
	            		if(name.equals(origName)) {
	            			
	            			return;
	            		}
	            		profText.setText("");
	            	}
	            	
	            	// The profession row is hidden and is shown again below only when the chosen
	            	// schedule, under the site now shown, has second professions.
	            	profLabel.setVisibility(View.GONE);
			        profText.setVisibility(View.GONE);
			        
		            scheduleText.setText(name);
		            
		            SiteInfo site0 = null;
		            
		            List<SiteSchedule> schedules =  null;
		            
		            
		            // The schedule text has already been written at this point, so these early
		            // returns leave it set with the profession row hidden.
		            if(sites==null || sites.size()<=0)
		            	return;
		            		            	
		            for(SiteInfo site : sites) {
		            	
		            	if(site!=null && siteText.getText().toString().equals(site.getKaoDianMC())) {
		            		
		            		site0 = site;
		            		break;
		            	}
		            }
		            		            	
		            if(site0==null)
		            	return;
		            
		            schedules =  site0.getExamScheduleList();
		            
		            if(schedules!=null && schedules.size()>0) {

		            	for(SiteSchedule schedule: schedules) {
		            		
		            		if(schedule==null)
		            			continue;
		            		
		            		String examDate = DateUtils.formatDate(schedule.getKaoShiRQ());
		            		// name is reused for each rebuilt label; the chosen value is already
		            		// in scheduleText, which is what the label is compared with.
		            		name = schedule.getZhuanYeMC()+" ("+examDate+")";
		            		if(scheduleText.getText().toString().equals(name)) {
		            			
		            			List<SecondProf> profs = schedule.getSecondProfList();
		            			
				        		if(profs!=null && profs.size()>0) {
	
				        			profLabel.setVisibility(View.VISIBLE);
					        		profText.setVisibility(View.VISIBLE);
				        		}
		            		}
		            	}
		            }
            	}
            	return;	            	
            }
            
            if(type == 2008){
            	
            	String name = data.getStringExtra("defaultSelName");
		        // Only the profession text changes; the earlier branches are the ones that clear
		        // this field.
		        profText.setText(name);
		        
		        return;
            }
		}
	}	
	
	@Override
	public void onBackPressed() {
		
		backToIndexHome();
	}
	
	/**
	 * The target depends on noSiteSelection: SchoolsActivity when true, otherwise
	 * SiteSelectedActivity for the same school. Either way this screen finishes.
	 */
	private void backToIndexHome() {
		
		Intent intent;
		if(noSiteSelection)
			intent = new Intent(this, SchoolsActivity.class);
		else {
			
			intent = new Intent(this, SiteSelectedActivity.class);
			intent.putExtra("school", school);
		}
		startActivity(intent);
		finish();
	}
	
	@Override
	public boolean onClick(View view) {
		
		int id = view.getId();

		// The two header buttons leave the screen before the base class sees the click.
		if(id == R.id.hightlight_btn_left || 
				id == R.id.hightlight_btn_right){
			
			this.backToIndexHome();	
			return true;			
		}
		
		if(!super.onClick(view)) {
			
			 if(id == R.id.sub_btn1) {
				 
				// Site and schedule are checked again on submit, with the same toasts the pickers
				// use.
				String siteName = siteText.getText().toString();
					
				if(siteName.length()==0) {
					
					DialogUtils.showToast("请先选择考点");
					return true;
				}
					
				String scheduleName = scheduleText.getText().toString();
				
				if(scheduleName.length()==0) {
					
					DialogUtils.showToast("请先选择专业分类");
					return true;
				}
				
				// Expects sites to be set; a schedule can only be picked through findSchedules,
				// which returns null and opens no picker when sites is null or empty.
				for(SiteInfo site : sites) {
						
					if(site.getKaoDianMC().equals(siteName)) {
				        	
						List<SiteSchedule> schs =  site.getExamScheduleList();
						
						if(schs==null) {
							
			        		DialogUtils.showToast("请先选择专业分类");
			        		return true;
						}
						
						boolean needUploadDocs = false;
						
						SiteSchedule schedule0 = null;
				            			
						for(SiteSchedule schedule : schs) {
											
							String examDate = DateUtils.formatDate(schedule.getKaoShiRQ());
		                	String name = schedule.getZhuanYeMC()+" ("+examDate+")";
		                		
		                	if(!scheduleName.equals(name)) {
		                		
		                		continue;
		                	}
		                		
		                	// A review flag of 1 means documents must be uploaded: a dialog is
		                	// shown and nothing is submitted. A null flag or any other value
		                	// allows submission.
		                	Integer shcFlag = schedule.getShenChaBTF();
			        			
		                	needUploadDocs = (shcFlag!=null && shcFlag.intValue() ==1);	
		                		
		                	schedule0 = schedule;	                		
		                	break;
						}	
							
						// No label matched under this site, so the search moves on to any later
						// site with the same name.
						if(schedule0==null) {
								
				        	continue;
						}
							
						if(needUploadDocs) {
								
					        //请前往官网填报
			        		DialogUtils.showDialog("此类专业报考需要上传相关资料，请在艺考升网站填报",
									new UploadRequiredListener(this));
					        return true;
						}
							
						//提交填报
				        String title = "操作提示";
						String msg = "确定提交所选择考点专业吗";
						String button1 = "放弃";
				        String button2 = "确定";		        	
				        // The matched schedule goes to SubmitConfirmListener, which is attached to
				        // the second button.
				        DialogUtils.showDialog(title,msg, 
				        		button1, button2,
				        		null, 
				        		new SubmitConfirmListener(this, schedule0));
						return true;						
					}
				}
					
				// True is returned even when no site matched, so the click counts as handled
				// without any feedback.
				return true;
			}
		 	
		    if(id == R.id.exam) {
		    	
		    	String curExamName = examText.getText().toString();
		    	List<ListItem> list = buildExamItems();
		    	
				Intent intent = new Intent(this, ListSelectActivity.class);
				intent.putExtra("type", 2005);
				intent.putExtra("defaultSelName", curExamName);
				intent.putExtra("list", (Serializable)list);
				intent.putExtra("title", "选择考试");
				startActivityForResult(intent, 2015);
				return true;
			}
		    else if(id == R.id.site) {
		    	
		    	// With several exams, sites follows the exam named in examText each time the
		    	// picker opens; with no exam chosen yet, the click is consumed and nothing opens.
		    	if(exams!=null && exams.size()>1) {
			    	
			    	String curExamName = examText.getText().toString();
			    	if(curExamName.length()==0)
			    		return true;
			    	
			    	for(ExamInfo exam : exams) {
			    		
			    		if (curExamName.equals(exam.getKaoShiMC())) {
			    			
			    			sites = exam.getExamSiteList();
			    			break;
			    		}
			    	}
		    	}
		    	 
		    	String curSiteName = siteText.getText().toString();
		    	// May be null when the exam has no sites; it is put into the intent as it is.
		    	List<ListItem> list = buildSiteItems(sites);
		    	
				Intent intent = new Intent(this, ListSelectActivity.class);
				intent.putExtra("type", 2006);
				intent.putExtra("defaultSelName", curSiteName);
				intent.putExtra("list", (Serializable)list);
				intent.putExtra("title", "选择考点");
				startActivityForResult(intent, 2015);
				return true;
			}
		    else if(id == R.id.schedule) {
		    	
		    	List<SiteSchedule> schedules = findSchedules(sites);
		    	// A null result (toast already shown, or no matching site) skips the picker and
		    	// reaches the final return true.
		    	if(schedules!=null) {
		    						    		
			    	List<ListItem> list = buildScheduleItems(schedules);
			    	String curSchedName = scheduleText.getText().toString();
			    	
					Intent intent = new Intent(this, ListSelectActivity.class);
					intent.putExtra("type", 2007);
					intent.putExtra("defaultSelName", curSchedName);
					intent.putExtra("list", (Serializable)list);
					intent.putExtra("title", "选择报考专业");
					startActivityForResult(intent, 2015);
					return true;	
		    	}
			}
		    else if(id == R.id.prof) {
		    	
		    	// As with schedules, a null result opens nothing, and the click still counts as
		    	// handled.
		    	List<SecondProf> profs = findSecondProfs(sites);
		    	if(profs!=null) {

			    	List<ListItem> list = buildProfItems(profs);		    	
			    	String curProfName = profText.getText().toString();		    	
			    	
					Intent intent = new Intent(this, ListSelectActivity.class);
					intent.putExtra("type", 2008);
					intent.putExtra("defaultSelName", curProfName);
					intent.putExtra("list", (Serializable)list);
					intent.putExtra("title", "选择专业");
					startActivityForResult(intent, 2015);
					return true;					
		    	}	
			}
			else
				return false;		
		}
		
		return true;
	}	
}
