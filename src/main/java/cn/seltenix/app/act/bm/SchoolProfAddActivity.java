/*
 * Guides the user through choosing an exam, an exam site, a major and, depending on the server's
 * applyMode, either a second major or an exam time for the school passed in the intent, then
 * submits that choice. initData posts the site-list request, and initView routes each response by
 * its apiId: the site list fills examList, siteList and applyMode and pre-fills whatever has only
 * one option. Taps open ListDialogHelper pickers whose callback writes the chosen names into the
 * TextViews, and those texts are later matched back to SiteInfo, ProfInfo or SiteSchedule objects
 * by name. The confirm button fetches an apply notice first, and submitApply runs either at once
 * or after the notice screen returns RESULT_OK. applyMode "1" allows several majors, "2" one major
 * plus an exam time, and any other value uses site schedules.
 */
package cn.seltenix.app.act.bm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.db.CacheStore;
import cn.seltenix.app.act.my.MyProfApplyActivity;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.BMProfAddNoticeResp;
import cn.seltenix.app.model.bm.ProfInfo;
import cn.seltenix.app.model.bm.SecondProf;
import cn.seltenix.app.model.bm.SiteInfo;
import cn.seltenix.app.model.bm.SiteListResp;
import cn.seltenix.app.model.bm.SiteProfListResp;
import cn.seltenix.app.model.bm.SiteSimpleInfo;
import cn.seltenix.app.model.my.ExamInfo;
import cn.seltenix.app.model.my.ProfSelectedInfo;
import cn.seltenix.app.model.my.SiteSchedule;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.AppUtils;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ListDialogHelper;

public class SchoolProfAddActivity extends BaseActivity {
	/**
	 * These ids are passed to doPost and come back as apiId in initView to pick the branch.
	 * API_ID_PROF_ADD_NOTICE is also used as the request code when the notice screen is started.
	 */
	private static final int API_ID_SITE_LIST = 4001;
	private static final int API_ID_PROF_ADD_NOTICE = 4003;
	private static final int API_ID_SUBMIT_APPLY = 4004;

	// 选择列表的请求码
	private static final int PICK_EXAM = 2006;
	/**
	 * These codes are only passed to showPicker and compared inside its submit callback. They are
	 * not activity request codes.
	 */
	private static final int PICK_SITE = 2007;
	private static final int PICK_PROF = 2008;
	private static final int PICK_PROF_DICT = 2009;

	private TextView examView;
	private TextView examLineView;
	private TextView siteView;
	private TextView profDictView;
	private TextView titleView;
	private TextView lineView;
	private TextView profView;
	private View examLayout;
	private View profDictLayout;
	private Button rightButton;

	private SchoolInfo schoolInfo;
	private List<ExamInfo> examList;//多个考试
	private List<SiteInfo> siteList;//考试下边的报名点，报名点下边的专业和（专业又包含 SiteSchedule，SecondProf）
	/**
	 * Set from the site-list response. It reaches the picker as an exclude id only when it is
	 * greater than zero.
	 */
	private Long noLimitProfId = null;
	/**
	 * "1" means a multi-select of ProfInfo, "2" means one ProfInfo plus one of its schedules, and
	 * any other value (including null) means a SiteSchedule plus an optional SecondProf. The value
	 * is cleared after a successful submit.
	 */
	private String applyMode;
	/**
	 * Upper bound for the mode "1" multi-select. It is taken from the site's or the exam's
	 * XianKaoZYS, and showProfPicker falls back to the size of the major list when it is null or
	 * below 1.
	 */
	private Integer maxCount;
	/**
	 * Starts as items built from the intent's "list" extra, which are marked unchangeable and
	 * carry ProfSelectedInfo. The mode "1" picker then replaces it with the picked items, which
	 * carry ProfInfo.
	 */
	private List<ListItem> selectedItems;
	private SiteInfo selectedSiteInfo = null;
	private String selectedProfName = null;
	private String selectedProfTime = null;
	private SiteSimpleInfo selectedSiteSimple;//页面传过来的
	
	/**
	 * examId and examPointId are sent with the notice request. examPointId also decides which
	 * selectedItems are preselected in showProfPicker.
	 */
	private String examId = null;
	private String examPointId = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// readIntentExtras finishes the activity when no school was passed, and in that case the
		// layout is never set.
		if (readIntentExtras(getIntent())) {
			setContentView(R.layout.act_bm_school_prof_add);
			setTopTitle("选择考点专业");
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		// A new intent refreshes the extras, but the site list is requested again only when no
		// exams were loaded yet. This keeps the current selections if data is already present.
		readIntentExtras(intent);
		
		if (examList == null || examList.size() == 0)
			initData();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
		AppUtils.hideSoftInput(this);
    	
		// Any request that returns RESULT_OK with data leads to submitApply. The notice screen
		// started for API_ID_PROF_ADD_NOTICE is what returns here after the user accepts.
		if (Activity.RESULT_OK == resultCode && data != null) {
			submitApply();
		}
	}
	
	/**
	 * Returns false, after calling finish(), when schoolInfo ends up null. If the "list" extra is
	 * null or empty, any earlier selectedItems are kept unchanged.
	 */
	private boolean readIntentExtras(Intent intent) {
		if (intent != null) {
			schoolInfo = (SchoolInfo) intent.getSerializableExtra("school");
			selectedSiteSimple = (SiteSimpleInfo) intent.getSerializableExtra("site"); 
			
			@SuppressWarnings("unchecked")
			List<ProfSelectedInfo> selectedProfList = (List<ProfSelectedInfo>) intent.getSerializableExtra("list");
			// Each ProfSelectedInfo yields one item per non-blank id in its comma-separated
			// ZhuanYeIDs, or a single item from ZhuanYeID when the list is empty. For example,
			// "12, 15,," gives items "12" and "15".
			if (selectedProfList != null && selectedProfList.size() > 0) {
				selectedItems = new ArrayList<ListItem>();
				for (ProfSelectedInfo profInfo : selectedProfList) {
					String profIds = profInfo.getZhuanYeIDs();
					if (profIds == null || profIds.length() <= 0) {
						String profId = profInfo.getZhuanYeID();
						if (profId != null && profId.trim().length() != 0) {
							ListItem item = new ListItem();
							item.setId(profId.trim());
							item.setChangeable(false);
							item.setArgs(profInfo);
							selectedItems.add(item);
						}
						continue;
					}
					
					String[] tmpIds = profIds.split(",");
					for (String id : tmpIds) {
						String tmpId = id.trim();
						if (tmpId.length() == 0)
							continue;
						
						ListItem item = new ListItem();
						item.setId(tmpId);
						item.setChangeable(false);
						item.setArgs(profInfo);
						selectedItems.add(item);
					}
				}
			}
		}
		
		if (schoolInfo == null) {
			finish();
			return false;
		}
		
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The second-choice row is hidden on every resume. Only the PICK_PROF callback makes it
		// visible again.
		profDictLayout.setVisibility(View.GONE);
	}

	@Override
	public String getPageName() {
		return "添加专业";
	}

	@Override
	public void initViews() {
		TextView yyksView = (TextView) findViewById(R.id.name);
		TextView provinceView = (TextView) findViewById(R.id.province);
		
		initUserProvinceInfo(yyksView, provinceView, true, true, null);

		TextView schoolView = (TextView) findViewById(R.id.schoolName);
		
		examView = (TextView) findViewById(R.id.examID);
		examLineView = (TextView) findViewById(R.id.examLine);
		siteView = (TextView) findViewById(R.id.siteID);
		profDictView = (TextView) findViewById(R.id.profDictID);
		lineView = (TextView) findViewById(R.id.line);
		profView = (TextView) findViewById(R.id.profID);
		titleView = (TextView) findViewById(R.id.zyProfTitle);
		
		// The separator line and the second-choice field stay hidden until a major is chosen or
		// showSiteDetail finds exactly one option.
		lineView.setVisibility(View.GONE);
		profDictView.setVisibility(View.GONE);
		
		examLayout = findViewById(R.id.examLayout);
		profDictLayout = findViewById(R.id.profDictLayout);
		
		rightButton = (Button) findViewById(R.id.rightBtn);
		// The button stays disabled until a full selection exists. showSiteDetail and the picker
		// callback are what enable it.
		rightButton.setEnabled(false);
		
		String s = schoolInfo.getXueXiaoMC();
		if (!UiUtils.isEmpty(s)) {
			String houseTitle = "当前报考院校 " + s;
			SpannableStringBuilder ssbBuilder = new SpannableStringBuilder(houseTitle);
			// "当前报考院校 " is six characters plus a space, so indices 0..7 grey only the prefix and
			// the school name keeps its default colour.
			ssbBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			schoolView.setText(ssbBuilder);
		}
	}
	
	@Override
	public boolean onClick(View v) {
		// The base class gets the first chance at the click, and a handled click stops here.
		boolean isHandled = super.onClick(v);
		if (isHandled)
			return true;
		
		int viewId = v.getId();
		
		// selectedSiteInfo is reset first so it only holds a site whose name matches the current
		// siteView text. If no site in siteList matches, no request is sent and submitApply will
		// later return early.
		if (viewId == R.id.rightBtn) {
			selectedSiteInfo = null;
			
			String selectedSite = siteView.getText().toString();
			if (selectedSite.length() == 0) {
				DialogUtils.showToast("请先选择考点");
				return true;
			}
			
			selectedProfName = profView.getText().toString();
			if (selectedProfName.length() == 0) {
				DialogUtils.showToast("请先选择专业分类");
				return true;
			}
			
			if (siteList == null)
				return true;
			
			// The second-choice text is captured here for submitApply, which compares it against
			// schedule times in mode "2".
			selectedProfTime = profDictView.getText().toString();
			for (SiteInfo siteInfo : siteList) {
				String site = siteInfo.getSiteName();
				
				if (site != null && site.equals(selectedSite)) {
					selectedSiteInfo = siteInfo;
					
					Map<String, Object> args = new HashMap<String, Object>();
					args.put("schId", schoolInfo.getXueXiaoID());
					args.put("examId", examId);
					args.put("examPointId", examPointId);
					
					Type type = new TypeToken<RespDataBase<BMProfAddNoticeResp>>(){}.getType();
					doPost(ReqApi.ExamApi.PROF_ADD_NOTICE, args, type, API_ID_PROF_ADD_NOTICE);
					break;
				}
			}
		} else if (viewId == R.id.examID) {
			String examName = examView.getText().toString();
			showPicker("选择考试", PICK_EXAM, getExamItems(), examName);
		} else if (viewId == R.id.siteID) {
			// May switch siteList to the chosen exam's sites as a side effect. It returns null
			// when several exams exist and none is chosen yet, so the tap does nothing.
			List<ListItem> itemList = getSiteItemsForExam();
			if ( itemList == null)
				return true;
			
			// When the caller passed a site, tapping selects the site with the same KaoDianID
			// directly instead of opening the picker. examPointId is taken from that site's
			// KaoShiKDID.
			if (selectedSiteSimple != null) {
				for (SiteInfo siteInfo : siteList) {
					String kaoDianId = siteInfo.getKaoDianID();
					if (kaoDianId != null && kaoDianId.equals(selectedSiteSimple.getKaoDianID())) {
						examPointId = siteInfo.getKaoShiKDID();
						siteView.setText(siteInfo.getSiteName());
						
						return true;
					}
				}
			}
			
			String siteName = siteView.getText().toString();
			showPicker("选择考点", PICK_SITE, itemList, siteName);
		} else if (viewId == R.id.profID) {
			if (siteList == null)
				return true;
			
			String siteName = siteView.getText().toString();
			String profName = profView.getText().toString();
			
			List<SiteSchedule> scheduleList = null;
			List<ProfInfo> profList = null;
			
			// Mode "1" looks up the site by its shown name and narrows maxCount to the site's
			// positive XianKaoZYS. If the site's majors are not loaded yet, it fetches them, and
			// the response handler opens the picker.
			if ("1".equals(applyMode)) {
				for (SiteInfo siteInfo : siteList) {
					String site = siteInfo.getSiteName();
					
					if (site != null && site.equals(siteName)) {
						selectedSiteInfo = siteInfo;
						
						profList = siteInfo.getExamProfList();
						
						Integer limit = siteInfo.getXianKaoZYS();
						if (limit != null && limit.intValue() > 0)
							maxCount = limit;
						
						break;
					}
				}
				
				if (profList == null || profList.size() == 0) {
					loadSiteProfs();
					return true;
				}
				
				showProfPicker(profList);
			} else if ("2".equals(applyMode)) {
				for (SiteInfo siteInfo : siteList) {
					String site = siteInfo.getSiteName();
					
					if (site != null && site.equals(siteName)) {
						selectedSiteInfo = siteInfo;
						
						profList = siteInfo.getExamProfList();
						
						break;
					}
				}
				
				if (profList == null || profList.size() == 0) {
					loadSiteProfs();
					return true;
				}
				
				showProfOptions(profList);
			} else {
				// findSiteSchedules also stores the matching site in selectedSiteInfo. A null
				// result, meaning the site was not found or its schedules are not loaded, triggers
				// loadSiteProfs, which does nothing when no site matched.
				scheduleList = findSiteSchedules(siteList);
				if (scheduleList == null) {
					loadSiteProfs();
					return true;
				}
				
				showScheduleOptions(scheduleList);
			}
		} else if (viewId == R.id.profDictID) {
			// In mode "2" this field picks an exam time among the chosen major's schedules. In the
			// other modes it picks a SecondProf of the chosen schedule.
			if ("2".equals(applyMode)) {
				List<SiteSchedule> profList = findProfSchedules(siteList);
				if (profList == null)
					return true;
				
				showPicker("选择考试时间", PICK_PROF_DICT, toProfTimeItems(profList), profDictView.getText().toString());
			} else {
				List<SecondProf> profList = findSecondProfs(siteList);
				if (profList == null)
					return true;
				
				showPicker("选择志愿专业", PICK_PROF_DICT, toSecondProfItems(profList), profDictView.getText().toString());
			}
		} else
			return false;
		
		return true;
	}
	
	/**
	 * Returns without doing anything unless the confirm click resolved a site and a major name.
	 * Each branch asks for confirmation before posting PROF_APPLY.
	 */
	private void submitApply() {
		if (selectedSiteInfo == null || selectedProfName == null)
			return ;
		
		// Only items whose args are ProfInfo, which come from toProfListItems, go into
		// zhiYuanList. Items built from the intent carry ProfSelectedInfo and are left out. siteId
		// is read before the dialog so the callback posts the site that was current at confirm
		// time.
		if (applyMode != null && "1".equals(applyMode)) {
			List<ProfInfo> profList = selectedSiteInfo.getExamProfList();
			if (profList == null || profList.size() == 0) {
				DialogUtils.showToast("请先选择专业分类");
				return ;
			}

			if (selectedItems == null || selectedItems.size() == 0) {
				return ;
			}
			
			final String siteId = selectedSiteInfo.getKaoShiKDID();
			DialogUtils.showDialog("提示", "确定提交所选择考点专业吗", "放弃", "确定", null, new Runnable() {
				@Override
				public void run() {
					Map<String, Object> args = new HashMap<String, Object>();
					List<ProfInfo> list = new ArrayList<ProfInfo>();
					for (ListItem item : selectedItems) {
						Serializable serial = item.getArgs();
						if (serial instanceof ProfInfo)
							list.add((ProfInfo) serial);
					}
					args.put("kaoShiKDID", siteId);
					args.put("zhiYuanList", list);
					
					doPost(ReqApi.ExamApi.PROF_APPLY, args, null, API_ID_SUBMIT_APPLY);
				}
			});
			
			return ;
		}
		
		// Finds the major by name and then the schedule whose ProfTime equals the captured exam
		// time. One confirmation dialog is shown per matching schedule.
		if (applyMode != null && "2".equals(applyMode)) {
			List<ProfInfo> profList = selectedSiteInfo.getExamProfList();
			if (profList == null) {
				DialogUtils.showToast("请先选择专业分类");
				return ;
			}
			
			for (final ProfInfo profInfo : profList) {
				String profName = profInfo.getZhuanYeMC();
				if (profName == null || !selectedProfName.equals(profName))
					continue;
				
				List<SiteSchedule> scheduleList = profInfo.getExamScheduleList();
				if (scheduleList == null)
					continue;
				
				for (final SiteSchedule schedule : scheduleList) {
					if (schedule == null || selectedProfTime == null || !selectedProfTime.equals(schedule.getProfTime()))
						continue;
					
					final String riChengID = schedule.getRiChengID();
					DialogUtils.showDialog("提示", "确定提交所选择考点专业吗", "放弃", "确定", null, new Runnable() {
						@Override
						public void run() {
							Map<String, Object> args = new HashMap<String, Object>();
							args.put("riChengID", riChengID);
							args.put("zhiYuanZYID", profInfo.getZhuanYeID());
							args.put("zhiYuanZYMC", profInfo.getZhuanYeMC());
							
							doPost(ReqApi.ExamApi.PROF_APPLY, args, null, API_ID_SUBMIT_APPLY);
						}
					});
				}
			}
			
			return ;
		}
		
		SiteSchedule siteSchedule = null;
		boolean isCheckProf = false;
		List<SiteSchedule> scheduleList = selectedSiteInfo.getExamScheduleList();
		if (scheduleList == null) {
			DialogUtils.showToast("请先选择专业分类");
			return ;
		}
		
		// The schedule is matched by ZhuanYeMCRqInfo, the same text the schedule picker displays.
		// ShenChaBTF == 1 marks a major that needs review material.
		for (SiteSchedule schedule : scheduleList) {
			String profName = schedule.getZhuanYeMCRqInfo();
			if (selectedProfName.equals(profName)) {
				siteSchedule = schedule;
				
				Integer check = siteSchedule.getShenChaBTF();
				if (check != null && check.intValue() == 1)
					isCheckProf = true;
				break;
			}
		}
		
		if (siteSchedule == null)
			return ;
		
		// For a major that needs review, only an informational dialog is shown and nothing is
		// posted.
		if (isCheckProf) {
			DialogUtils.showDialog("此类专业报考需要上传审核资料，请用电脑登录报名网站www.portal.example填报\n", new Runnable() {
				@Override
				public void run() {
				}
			});
			return;
		}
		
		final SiteSchedule schedule = siteSchedule;
		DialogUtils.showDialog("提示", "确定提交所选择考点专业吗", "放弃", "确定", null, new Runnable() {
			@Override
			public void run() {
				Map<String, Object> args = new HashMap<String, Object>();
				args.put("riChengID", schedule.getRiChengID());
				args.put("zhiYuanZYID", schedule.getZhuanYeID());
				args.put("zhiYuanZYMC", schedule.getZhuanYeMC());
				
				doPost(ReqApi.ExamApi.PROF_APPLY, args, null, API_ID_SUBMIT_APPLY);
			}
		});
		
	}

	/**
	 * Fills the site name and pre-fills the later fields only when the data leaves a single
	 * choice.
	 */
	private void showSiteDetail(SiteInfo siteInfo) {
		siteView.setText(siteInfo.getSiteName());
		
		// In mode "2", exactly one major fills the major field. With no schedules the button is
		// enabled at once, with exactly one schedule its time is filled and the button enabled,
		// and with several schedules the button stays disabled.
		if ("2".equals(applyMode)) {
			List<ProfInfo> profInfoList = siteInfo.getExamProfList();
			if (profInfoList == null || profInfoList.size() != 1)
				return;
			
			ProfInfo info = profInfoList.get(0);
			if (info != null)
				profView.setText(info.getZhuanYeMC());
			
			List<SiteSchedule> scheduleList = info.getExamScheduleList();
			if (scheduleList == null || scheduleList.size() == 0) {
				rightButton.setEnabled(true);
				return;
			}
			
			if (scheduleList.size() == 1) {
				SiteSchedule schedule = scheduleList.get(0);
				
				profDictView.setVisibility(View.VISIBLE);
				
				profDictView.setText(schedule.getProfTime());
				
				rightButton.setEnabled(true);
			}
			
			return;
		}
		
		// Outside mode "2", exactly one schedule fills the major field. If it has no SecondProf
		// the button is enabled, and exactly one SecondProf is filled in before enabling.
		List<SiteSchedule> scheduleList = siteInfo.getExamScheduleList();
		if (scheduleList == null || scheduleList.size() != 1)
			return;
		
		SiteSchedule schedule = scheduleList.get(0);
		if (schedule != null)
			profView.setText(schedule.getZhuanYeMCRqInfo());
		
		List<SecondProf> secondProfList = schedule.getSecondProfList();
		if (secondProfList == null || secondProfList.size() == 0) {
			rightButton.setEnabled(true);
			return;
		}
		
		if (secondProfList.size() == 1) {
			SecondProf secondProf = secondProfList.get(0);
			
			profDictView.setVisibility(View.VISIBLE);
			
			profDictView.setText(secondProf.getZhuanYeMC());
			
			rightButton.setEnabled(true);
		}
	}
	
	/**
	 * A single-select picker with no preselected items and no excluded id.
	 */
	private void showPicker(String title, final int requestCode, List<ListItem> itemList, String oldValue) {
		showPickerDetailed(title, requestCode, itemList, null, oldValue, 1, null);
	}
	
	private void showPickerDetailed(String title, final int requestCode, List<ListItem> itemList, List<ListItem> defItems, String oldValue, int maxCount, String noLimitId) {
		ListDialogHelper picker = new ListDialogHelper();
		
		// noLimitId is handed to ListDialogHelper as its exclude list only when it is non-empty.
		List<String> exclude = null;
		// noLimitId is wrapped in a one-element exclude list; an empty or null id sends null
		// instead.
		if (noLimitId != null && noLimitId.length() > 0) {
			exclude = new ArrayList<String>();
			exclude.add(noLimitId);
		}
		
		picker.show(this, title, itemList, defItems, oldValue, maxCount, exclude, new ListDialogHelper.SubmitCallback() {
			@Override
			public boolean onSubmit(List<ListItem> items) {
				// Every path returns true. Only the first picked item is used, except in the mode
				// "1" major pick. A name containing 已报满 is ignored and leaves the state unchanged.
				if (items == null || items.size() == 0)
					return true;
				
				ListItem item = items.get(0);
				if (item == null)
					return true;
				
				String selectedStr = item.getName();
				if (selectedStr == null || selectedStr.length() == 0)
					return true;
				
				if (selectedStr.indexOf("已报满") != -1) {
					return true;
				}
				
				// examId is updated before the same-name check. Switching to a different exam
				// clears the site, major and second-choice fields and disables the button.
				if (requestCode == PICK_EXAM) {
					examId = item.getId();
					
					String oldExamName = examView.getText().toString();
					if (oldExamName.length() > 0) {
						if (selectedStr.equals(oldExamName))
							return true;
						
						profDictView.setText("");
						profView.setText("");
						siteView.setText("");
						
						rightButton.setEnabled(false);
					}
					
					examView.setText(selectedStr);
					
					
					// If the newly chosen exam has exactly one site, that site is selected without
					// another picker.
					List<ListItem> siteItems = getSiteItemsForExam();
					if (siteItems != null && siteItems.size() == 1) {
						ListItem siteItem = siteItems.get(0);
						
						examPointId = siteItem.getId();
						siteView.setText(siteItem.getName());
					}
				} else if (requestCode == PICK_SITE) {
					// Choosing a different site clears the major and second-choice fields, because
					// they belonged to the previous site.
					examPointId = item.getId();
					
					String oldSite = siteView.getText().toString();
					if (oldSite.length() > 0) {
						if (selectedStr.equals(oldSite))
							return true;
						
						profDictView.setText("");
						profView.setText("");
						
						rightButton.setEnabled(false);
					}
					
					siteView.setText(selectedStr);
				} else if (requestCode == PICK_PROF) {
					// Mode "1" keeps every picked item and shows their names joined with 、. For
					// example, A and B build "A、B、", and the trailing separator is cut to give
					// "A、B".
					if (applyMode != null && "1".equals(applyMode)) {
						selectedItems = items;
						
						rightButton.setEnabled(true);
						
						String prof = "";
						for (ListItem tmp : items) {
							prof += tmp.getName() + "、";
						}
						if (prof.length() > 0)
							prof = prof.substring(0, prof.length() - 1);
						profView.setText(prof);
					} else {
						// For single-choice modes the button is enabled at once. Changing the
						// major clears the old second-choice text, and the second-choice row is
						// hidden before deciding whether to show it again.
						String oldZhBm = profView.getText().toString();
						if (selectedStr == null || selectedStr.length() == 0)
							return true;
						
						rightButton.setEnabled(true);
						if (oldZhBm.length() > 0) {
							if (selectedStr.equals(oldZhBm))
								return true;
							
							profDictView.setText("");
						}
						
						lineView.setVisibility(View.GONE);
						profDictLayout.setVisibility(View.GONE);
						profView.setText(selectedStr);
						
						// Mode "2" needs an exam time, so the button is disabled again until
						// PICK_PROF_DICT enables it.
						if (applyMode != null && "2".equals(applyMode)) {
							rightButton.setEnabled(false);
							lineView.setVisibility(View.VISIBLE);
							profDictLayout.setVisibility(View.VISIBLE);
							
							profDictView.setVisibility(View.VISIBLE);
						} else if (siteList != null && siteList.size() > 0) {
							SiteInfo info = selectedSiteInfo;
							if (info == null)
								return true;
							
							List<SiteSchedule> scheduleList = info.getExamScheduleList();
							if (scheduleList == null || scheduleList.size() <= 0)
								return true;
							
							for (SiteSchedule schedule : scheduleList) {
								if (schedule == null)
									continue;
								
								String profPanel = schedule.getZhuanYeMCRqInfo();
								if (selectedStr.equals(profPanel)) {
									List<SecondProf> profList = schedule.getSecondProfList();
									if (profList == null || profList.size() <= 0)
										continue;
									
									lineView.setVisibility(View.VISIBLE);
									profDictLayout.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				} else if (requestCode == PICK_PROF_DICT) {
					profDictView.setText(selectedStr);
					
					rightButton.setEnabled(true);
				} 
				
				return true;
			}
		});
	}
	
	/**
	 * Stamps each ProfInfo with siteId. showProfPicker uses this to match preselected items
	 * against examPointId, and the ProfInfo objects are what mode "1" later submits.
	 */
	private List<ListItem> toProfListItems(String siteId, List<ProfInfo> profList) {
		if (profList == null || profList.size() == 0)
			return null;
		
		List<ListItem> itemList = new ArrayList<ListItem>();
		for (ProfInfo profInfo : profList) {
			profInfo.setKaoShiKDID(siteId);
			
			String profId = "" + profInfo.getZhuanYeID();
			
			itemList.add(new ListItem(profId, profInfo.getZhuanYeMC(), profInfo));
		}
		
		return itemList;
	}
	
	private void showProfPicker(List<ProfInfo> profList) {
		String oldZhBm = profView.getText().toString();//专业名称
		
		// maxCount falls back to the size of the major list when no positive limit was set.
		if (maxCount == null || maxCount.intValue() < 1)
			maxCount = profList.size();
		
		List<ListItem> itemList = toProfListItems(selectedSiteInfo.getKaoShiKDID(), profList);
		List<ListItem> defItems = null;
		// Preselects only the earlier choices whose KaoShiKDID equals the current examPointId.
		// This covers both the intent's ProfSelectedInfo items and earlier picked ProfInfo items.
		if (selectedItems != null && selectedItems.size() > 0 && examPointId != null) {
			defItems = new ArrayList<ListItem>();
			for (ListItem item : selectedItems) {
				Serializable args = item.getArgs();
				
				if (args == null)
					continue;
				
				if (args instanceof ProfSelectedInfo) {
					ProfSelectedInfo profInfo = (ProfSelectedInfo) args;
					if (profInfo != null && profInfo.getKaoShiKDID() != null && profInfo.getKaoShiKDID().toString().equals(examPointId))
						defItems.add(item);
				} else if (args instanceof ProfInfo) {
					ProfInfo profInfo = (ProfInfo) args;
					if (profInfo != null && profInfo.getKaoShiKDID() != null && profInfo.getKaoShiKDID().toString().equals(examPointId))
						defItems.add(item);
				}
			}
		}
		String noLimitId = null;
		if (noLimitProfId != null && noLimitProfId.longValue() > 0)
			noLimitId = noLimitProfId + "";
		showPickerDetailed("选择报考专业", PICK_PROF, itemList, defItems, oldZhBm, maxCount.intValue(), noLimitId);
	}

	private void showProfOptions(List<ProfInfo> profList) {
		String oldZhBm = profView.getText().toString();//专业名称
		
		showPicker("选择报考专业", PICK_PROF, toProfListItems(selectedSiteInfo.getKaoShiKDID(), profList), oldZhBm);
	}
	private void showScheduleOptions(List<SiteSchedule> scheduleList) {
		String prof = profView.getText().toString();
		showPicker("选择报考专业", PICK_PROF, toScheduleItems(scheduleList), prof);
	}
	
	/**
	 * Response id for loadSiteProfs. initView caches the result on selectedSiteInfo so the next
	 * tap does not fetch again.
	 */
	private static final int API_ID_SITE_PROF_LIST = 4002;
	/**
	 * Does nothing until a site has been resolved. The response opens the matching picker.
	 */
	private void loadSiteProfs() {
		if (selectedSiteInfo == null)
			return;
		
		Map<String, Object> args = new HashMap<String, Object>();
		
		args.put("kaoShiKDID", selectedSiteInfo.getKaoShiKDID());
		args.put("applyMode", applyMode);
		
		Type type = new TypeToken<RespDataBase<SiteProfListResp>>(){}.getType();
		
		doPost(ReqApi.ExamApi.SITE_PROF_LIST, args, type, API_ID_SITE_PROF_LIST);
	}
	
	/**
	 * Returns null when no exams are loaded. Item ids are KaoShiID, which PICK_EXAM stores in
	 * examId.
	 */
	private List<ListItem> getExamItems() {
		if (examList == null)
			return null;
		
		List<ListItem> itemList = new ArrayList<ListItem>();
		for (ExamInfo tmp : examList) {
			itemList.add(new ListItem(tmp.getKaoShiID(), tmp.getKaoShiMC()));
		}
		
		return itemList;
	}
	
	/**
	 * With zero or one exam it uses the siteList set by initView. With several exams it resolves
	 * the exam by its shown name and replaces siteList and maxCount (maxCount may become null). If
	 * no exam matches, siteList keeps its previous value.
	 */
	private List<ListItem> getSiteItemsForExam() {
		if (examList == null || examList.size() <= 1)
			return toSiteItems(siteList);
		
		String selectedExam = examView.getText().toString();
		if (selectedExam.length() == 0)
			return null;
		
		for (ExamInfo exam : examList) {
			String examName = exam.getKaoShiMC();
			
			if (selectedExam.equals(examName)) {
				siteList = exam.getExamSiteList();
				
				maxCount = exam.getXianKaoZYS();
				
				break;
			}
		}
		
		return toSiteItems(siteList);
	}
	
	/**
	 * Sites with an empty name are skipped because sites are matched by name later. Item ids are
	 * KaoShiKDID, which becomes examPointId.
	 */
	private List<ListItem> toSiteItems(List<SiteInfo> siteList) {
		if (siteList == null || siteList.size() == 0)
			return null;
		
		List<ListItem> itemList = new ArrayList<ListItem>();
		
		for (SiteInfo siteInfo : siteList) {
			String site = siteInfo.getSiteName();
			if (site == null || site.length() == 0)
				continue;
			
			itemList.add(new ListItem(siteInfo.getKaoShiKDID(), site));
		}
		
		return itemList;
	}
	
	/**
	 * Besides returning the schedules, this sets selectedSiteInfo to the site whose name matches
	 * the shown site text. It shows a toast and returns null when no site is chosen yet.
	 */
	private List<SiteSchedule> findSiteSchedules(List<SiteInfo> siteList) {
		if (siteList == null || siteList.size() == 0)
			return null;
		
		String selectedSite = siteView.getText().toString();
		if (selectedSite.length() == 0) {
			DialogUtils.showToast("请先选择考点");
			return null;
		}
		
		for (SiteInfo siteInfo : siteList) {
			String site = siteInfo.getSiteName();
			
			if (site != null && site.equals(selectedSite)) {
				selectedSiteInfo = siteInfo;
				return siteInfo.getExamScheduleList();
			}
		}
		
		return null;
	}
	
	/**
	 * Walks from the shown site name to the shown major name. It returns null, with a toast when a
	 * field is empty, if either one is missing or does not match.
	 */
	private List<SiteSchedule> findProfSchedules(List<SiteInfo> siteList) {
		if (siteList == null || siteList.size() == 0)
			return null;
		
		String selectedSite = siteView.getText().toString();
		if (selectedSite.length() == 0) {
			DialogUtils.showToast("请先选择考点");
			return null;
		}
		
		String selectedProf = profView.getText().toString();
		if (selectedProf.length() == 0) {
			DialogUtils.showToast("请先选择专业");
			return null;
		}
		
		for (SiteInfo siteInfo : siteList) {
			String site = siteInfo.getSiteName();
			
			if (selectedSite.equals(site)) {
				List<ProfInfo> profInfoList = siteInfo.getExamProfList();
				if (profInfoList == null)
					return null;
				
				for (ProfInfo profInfo : profInfoList) {
					String prof = profInfo.getZhuanYeMC();
					if (selectedProf.equals(prof)) {
						return profInfo.getExamScheduleList();
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Same name-based lookup as findProfSchedules, but through the site's schedules, returning the
	 * SecondProf list of the schedule with the shown name.
	 */
	private List<SecondProf> findSecondProfs(List<SiteInfo> siteList) {
		if (siteList == null || siteList.size() == 0)
			return null;
		
		String selectedSite = siteView.getText().toString();
		if (selectedSite.length() == 0) {
			DialogUtils.showToast("请先选择考点");
			return null;
		}
		
		String selectedProf = profView.getText().toString();
		if (selectedProf.length() == 0) {
			DialogUtils.showToast("请先选择专业");
			return null;
		}
		
		for (SiteInfo siteInfo : siteList) {
			String site = siteInfo.getSiteName();
			
			if (selectedSite.equals(site)) {
				List<SiteSchedule> scheduleList = siteInfo.getExamScheduleList();
				if (scheduleList == null)
					return null;
				
				for (SiteSchedule schedule : scheduleList) {
					String prof = schedule.getZhuanYeMCRqInfo();
					if (selectedProf.equals(prof))
						return schedule.getSecondProfList();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * The label is ZhuanYeMCRqInfo, and that label is the key submitApply and findSecondProfs
	 * later match on.
	 */
	private List<ListItem> toScheduleItems(List<SiteSchedule> scheduleList) {
		if (scheduleList == null || scheduleList.size() == 0)
			return null;
		
		List<ListItem> itemList = new ArrayList<ListItem>();
		for (SiteSchedule schedule : scheduleList) {
			itemList.add(new ListItem(schedule.getRiChengID(), schedule.getZhuanYeMCRqInfo()));
		}
		
		return itemList;
	}
	
	/**
	 * The label is ProfTime, which submitApply compares in mode "2".
	 */
	private List<ListItem> toProfTimeItems(List<SiteSchedule> scheduleList) {
		if (scheduleList == null || scheduleList.size() == 0)
			return null;
		
		List<ListItem> itemList = new ArrayList<ListItem>();
		
		for (SiteSchedule schedule : scheduleList) {
			itemList.add(new ListItem(schedule.getRiChengID(), schedule.getProfTime()));
		}
		
		return itemList;
	}
	
	private List<ListItem> toSecondProfItems(List<SecondProf> secondProfList) {
		if (secondProfList == null || secondProfList.size() == 0)
			return null;
		
		List<ListItem> itemList = new ArrayList<ListItem>();
		
		for (SecondProf prof : secondProfList) {
			itemList.add(new ListItem(prof.getZhuanYeBH(), prof.getZhuanYeMC()));
		}
		
		return itemList;
	}
	
	@Override
	public void initData() {
		
		// siteList is cleared so clicks made before the response arrives find no sites and return
		// early.
		siteList = null;
		Map<String, Object> args = new HashMap<String, Object>();
		
		args.put("xueXiaoID", schoolInfo.getXueXiaoID());
		
		Type type = new TypeToken<RespDataBase<SiteListResp>>(){}.getType();
		
		doPost(ReqApi.ExamApi.SITE_LIST, args, type, API_ID_SITE_LIST);
	}
	/**
	 * Finishes the activity once the dialog's action runs.
	 */
	private void showNotOpenDialog() {
		DialogUtils.showDialog("此学校未到报名时间", new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
	}
	@Override
	public void initView(RespDataBase resp, boolean isChanged, int apiId) {
		// A null response, no data or no exams counts as not open yet and closes the screen
		// through the dialog.
		if (apiId == API_ID_SITE_LIST) {
			examId = null;
			examPointId = null;
			
			if (resp == null) {
				showNotOpenDialog();
				return;
			}
			SiteListResp siteResp = (SiteListResp) resp.getDatas();
			if (siteResp == null) {
				showNotOpenDialog();
				return;
			}
			
			applyMode = siteResp.getApplyMode();
			
			this.noLimitProfId = siteResp.getNoLimitProfId();
			
			examList = siteResp.getList();
			// The label and hint of the second field depend on the mode: an exam time for "2", a
			// second major otherwise.
			if (applyMode != null && "2".equals(applyMode)) {
				titleView.setText("考试时间:");
				profDictView.setHint("请选择考试时间");
			} else {
				titleView.setText("志愿专业:");
				profDictView.setHint("请选择志愿专业");
			}
			
			examLayout.setVisibility(View.GONE);
			examLineView.setVisibility(View.GONE);
			if (examList == null || examList.size() == 0) {
				showNotOpenDialog();
				return;
			}
			
			// With several exams the exam row is revealed and loading stops here. siteList stays
			// null until an exam is picked.
			if (examList.size() > 1) {
				examLayout.setVisibility(View.VISIBLE);
				examLineView.setVisibility(View.VISIBLE);
				
				return;
			}
			
			ExamInfo exam = examList.get(0);
			if (exam == null) {
				showNotOpenDialog();
				return;
			}
			
			examId = exam.getKaoShiID();
			siteList = exam.getExamSiteList();
			if (siteList == null || siteList.size() == 0) {
				showNotOpenDialog();
				return;
			}
			
			// A single site is shown directly. Otherwise a site passed by the caller is
			// preselected by matching KaoDianID.
			if (siteList.size() == 1) {
				SiteInfo siteInfo = siteList.get(0);
				if (siteInfo != null)
					showSiteDetail(siteInfo);
				
				examPointId = siteInfo.getKaoDianID();
			} else if (selectedSiteSimple != null) {
				for (SiteInfo siteInfo : siteList) {
					if (siteInfo.getKaoDianID().equals(selectedSiteSimple.getKaoDianID())) {
						examPointId = selectedSiteSimple.getKaoDianID();
						
						showSiteDetail(siteInfo);
						
						break;
					}
				}
			}
		} else if (apiId == API_ID_SITE_PROF_LIST) {
			// Ignored if the site selection was cleared while the request was running.
			if (selectedSiteInfo == null)
				return;
			
			SiteProfListResp profResp = (SiteProfListResp) resp.getDatas();
			if (profResp == null)
				return;

			List<SiteSchedule> scheduleList = profResp.getExamScheduleList();
			List<ProfInfo> profList = profResp.getExamProfList();
			
			// An empty or null mode uses schedules and any other mode uses majors. Either list is
			// cached on selectedSiteInfo before its picker opens.
			if (applyMode == null || applyMode.length() <= 0) {
				if (scheduleList == null || scheduleList.size() == 0) {
					DialogUtils.showToast("专业信息查询失败");
					return;
				}
				
				selectedSiteInfo.setExamScheduleList(scheduleList);
				showScheduleOptions(scheduleList);
				return;
			}
			
			if (profList == null || profList.size() == 0) {
				DialogUtils.showToast("专业信息查询失败");
				return;
			}
			
			selectedSiteInfo.setExamProfList(profList);
			if ("1".equals(applyMode))
				showProfPicker(profList);
			else if ("2".equals(applyMode))
				showProfOptions(profList);
		} else if (apiId == API_ID_PROF_ADD_NOTICE) {
			BMProfAddNoticeResp noticeResp = (BMProfAddNoticeResp) resp.getDatas();
			if (noticeResp == null)
				return;
			
			String applyNotice = noticeResp.getApplyNotice();
			
			// A blank notice submits straight away. Otherwise the notice page is shown, and
			// accepting it comes back through onActivityResult to submitApply.
			if (applyNotice == null || applyNotice.trim().length() == 0) {
				submitApply();
				
				return;
			}
			
			Intent intent = new Intent(this, BMProtocolActivity.class);
			
			intent.putExtra("html", applyNotice);
			
			intent.putExtra("fromProfAdd", true);
			
			startActivityForResult(intent, API_ID_PROF_ADD_NOTICE);
		} else if (apiId == API_ID_SUBMIT_APPLY) {
			// The mode is copied because applyMode is cleared below but is still needed for the
			// mode "2" cleanup.
			String submittedMode = applyMode;
			
			selectedSiteInfo = null;
			selectedItems = null;
			selectedSiteInfo = null;
			selectedProfName = null;
			selectedProfTime = null;
			examPointId = null;
			siteList = null;
			noLimitProfId = null;
			applyMode = null;
			
			siteView.setText("");
			profView.setText("");
			profDictView.setText("");
			
			// Marks the selected-majors and my-applications screens as changed and drops a cached
			// entry so those screens reload after this submit.
			BaoMingApp app = (BaoMingApp) getApplication();
			app.notifyChanged(SchoolProfSelectedActivity.class);
			CacheStore.clearCache(1003);
			
			app.notifyChanged(MyProfApplyActivity.class);
			
			if ("2".equals(submittedMode)) {//清除本地保存的报名专业记录
				// The stored key is the stored yks_userId value followed by a fixed suffix, so
				// only the current user's saved order is removed.
				String storKey = UserSession.getStoredValue("yks_userId") + "zhechuan_prof_order";
				AppPrefs.removePref(this, storKey);
			}
			
			// After a successful submit, the list of selected majors for the same school opens and
			// this screen closes.
			Intent viewIntent = new Intent(getBaseContext(), SchoolProfSelectedActivity.class);
			viewIntent.putExtra("school", schoolInfo);
			startActivity(viewIntent);
			
			finish();
		}
	}

}
