/*
 * Drives the candidate basic-information form. initData posts a load request. initView fills and
 * configures the rows from the returned record and province settings. The submit button validates
 * every visible field in form order and copies the values into a StdInfo that travels to the next
 * page. Which rows are shown depends on shared state: the candidate type (isPrimaryOrJunior), the
 * selected ProvinceInfo and the registration type kept in preferences. The option pickers,
 * onActivityResult and initView all toggle the same rows, so a change in one place usually has to
 * be mirrored in the others; infoChanged and dataUploaded decide whether finish() asks before
 * leaving.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.dialog.InputDialog;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.ProvincePaperResp;
import cn.seltenix.app.model.bm.StdInfo;
import cn.seltenix.app.model.bm.StdInfoResp;
import cn.seltenix.app.model.user.ProvinceInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.utils.DocTypeMatcher;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.AreaUtils;
import cn.seltenix.app.utils.IdCardUtils;
import cn.seltenix.app.utils.EmojiUtils;
import cn.seltenix.app.widget.ObservableScrollView;
import cn.seltenix.app.widget.DateSelectDialog;
import cn.seltenix.app.widget.DatePickCallback;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.ListDialogHelper;
import cn.seltenix.app.utils.DateUtils;

public class StdInfoActivity extends BaseActivity{
	
	private TextView idTypeView;
	private EditText idNumEdit;	
	
	private TextView nameTitle;
	private TextView sexTitle;
	private TextView ethnicTitle;
	private TextView educationTitle;	
	private TextView languageTitle;
	private View areaLine;
	private View areaLayout;

	private View stdIdLine;
	private View languageLine;
	private View languageLayout;
	private View wenLiLine;
	private View wenLiLayout;	
	
	private View loadingView;

	private View stdIdLayout;
	private EditText nameEdit;
	private EditText qqEdit;
	private EditText schoolEdit;
	private EditText birthdayEdit; //出生年月
	private EditText provinceEdit;
	private EditText areaEdit;
	private EditText politicalEdit;
	private EditText studentIdEdit;
	private EditText sexEdit;
	private EditText applyYearEdit;//应届往届
	private EditText wenLiKeEdit;
	private View studioLayout;
	private View studioLine;
	
	private EditText ethnicEdit;
	private EditText educationEdit;
	private EditText studioEdit;
	private EditText languageEdit;
	private EditText addressEdit; //地址
	private EditText addresseeEdit;//收件人
	private EditText zipCodeEdit; //邮编
	private EditText guardianPhoneEdit; //家长电话
	private EditText phoneEdit; //手机
	private EditText attachedEdit; //户籍省份
	private EditText huKouEdit; //户口
	
	private EditText stdTypeEdit; //考生类型
	
	private View tip1;
	private View tip2;
	
	private Button submitButton;
	
	private ScrollView scrollView;
	
	private View pointSepLine2;
	private View pointRound3;
	private View stdExtTitle;
	
	private View shangHaiExamNOLayout;
	private View shangHaiExamNOLine;
	private EditText shangHaiExamNOEdit;
	
	private View huJiDZLayout;
	private View huJiDZLine;
	private EditText huJiDZEdit;
	
	private View midSchStartTimeLayout;
	private View midSchStartTimeLine;
	private EditText midSchStartTimeEdit;
	
	private View midSchEndTimeLayout;
	private View midSchEndTimeLine; 
	private EditText midSchEndTimeEdit;
	
	/**
	 * Province ID and candidate number come from the launching intent and are refreshed by
	 * onNewIntent. Submit compares the form against them and asks for confirmation when they
	 * differ; confirming copies the new value in, so the same check passes afterwards.
	 */
	private String selProvinceId;
	private String stdId;
	
	/**
	 * Hints for the candidate number field: stdIdHint in the normal case, stdIdHintNoExam when the
	 * province reports a length of -1 (see setExamNoLength).
	 */
	private String stdIdHint;
	private String stdIdHintNoExam;
	
	/**
	 * Exam province chosen for the record. It stays null until the loaded record or the picker
	 * sets it, and finish() uses that null to let an untouched form close without prompting.
	 */
	private String provinceId;
	private String provinceName;
	/**
	 * Household province, kept apart from the exam province. Only the picker launched with request
	 * code 4001 and the loaded record set it.
	 */
	private String householdProvinceId;
	private String householdProvinceName;
	/**
	 * Area ID from the area picker or the record. At submit a 2-character ID is padded with "0000"
	 * and a 4-character ID with "00", so "1101" becomes "110100"; null or "-1" is sent as an empty
	 * string.
	 */
	private String areaId;

	/**
	 * Type 1, and also null, gets tap-to-dialog number entry and IdCardUtils checks. It starts at
	 * 1, is replaced by the stored preference, and then by the record's own type when one is
	 * present.
	 */
	private Integer idType = 1;
	private String idTypeName;
	/**
	 * infoChanged marks unsaved edits and is cleared after initView fills the form. dataUploaded
	 * is true only when a saved record was loaded. Either a false infoChanged or a true
	 * dataUploaded lets finish() close without the prompt.
	 */
	private boolean infoChanged = false;
	private boolean dataUploaded = false;
	
	/**
	 * True when the loaded record reports that a major was already applied for. initView then
	 * locks most fields, and the confirm page opens read-only.
	 */
	private boolean applyProf = false;
	
	/**
	 * Positive values must be matched exactly at submit, 0 allows any length, and -1 hides the
	 * row. examNoRequired is cleared when the loaded record has no candidate number.
	 */
	private int examNoLength = 0;
	private boolean examNoRequired = true;
	
	/**
	 * Settings of the selected exam province: area limit, number prefix, number length and
	 * arts/science split. Null means none is known, and then focusing the candidate number field
	 * is blocked.
	 */
	private ProvinceInfo provinceInfo = null;
	
	private StdInfo stdInfo; 
	/**
	 * Taken from the load response and written unchanged into the StdInfo at submit.
	 */
	private boolean drawingScore;
	/**
	 * True for primary or junior candidates. It hides the arts/science, major school and candidate
	 * number rows and shows the household address and school period rows instead.
	 */
	private boolean isPrimaryOrJunior = false;
	
	/**
	 * For type 1 the number field cannot be typed into and a tap opens the input dialog. Other
	 * types drop the click listener and take keyboard input directly. This runs whenever idType
	 * changes or editing is re-enabled.
	 */
	private void updateIdNumFocus(){
		if(idType == null || idType == 1){
			bindIdNumDialog(idNumEdit);
		}else{			
			idNumEdit.setFocusable(true);
			idNumEdit.setFocusableInTouchMode(true);
			idNumEdit.setClickable(false);
			idNumEdit.setOnClickListener(null);
		}		
	}
	
	/**
	 * Opens the searchable province list, and the result returns through onActivityResult with
	 * type 2001. Request code 4001 routes the result to the household province; any other code
	 * sets the exam province.
	 */
	private void openProvinceSelect(int requestCode, String provinceId, String provinceName){
		Intent intent = new Intent(this,ListSelectActivity.class);
		intent.putExtra("type", 2001);		
		intent.putExtra("defaultSelID", provinceId);
		intent.putExtra("defaultSelName", provinceName);		
		intent.putExtra("showSearch", true);
		intent.putExtra("title", "省份选择");
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Removes focus so no keyboard appears, and a tap opens an InputDialog seeded with the current
	 * text and limited to 18 characters. The EditText itself is handed to the dialog, and both
	 * listener callbacks here are empty.
	 */
	private void bindIdNumDialog(final EditText editText){	
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.setClickable(true);
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputDialog inputDialog = new InputDialog();
				String value = editText.getText().toString(); 
				inputDialog.show(AppUtils.getTopActivity(), 2, 1,value ,
						"请输入身份证号", 18, editText, new InputDialog.Listener() {
					@Override
					public void onConfirm(TextView inputText) {}
					@Override
					public void onCancel(TextView inputText) {}
				});
			}
		});		
	}
	
	/**
	 * Applies the province's candidate number length. A value of 14 sets a 14-character filter,
	 * and submit then demands exactly 14. Null gives 0 and a 32-character cap. A value of -1
	 * stores -1, switches the hint and hides the row; submit only checks 0 and positive lengths,
	 * so no length rule applies then.
	 */
	private void setExamNoLength(Integer examNoLength){
		if(examNoLength == null || examNoLength <= 0){
			this.examNoLength = examNoLength == null ? 0 : examNoLength;
			if(examNoLength != null && examNoLength == -1){
				studentIdEdit.setHint(stdIdHintNoExam);
				stdIdLayout.setVisibility(View.GONE);
				stdIdLine.setVisibility(View.GONE);
			}else{
				studentIdEdit.setHint(stdIdHint);
			}
			studentIdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
		}else{
			studentIdEdit.setHint(stdIdHint);
			this.examNoLength = examNoLength;
			studentIdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(examNoLength)});
		}			
	}
	
	private void showOptionPicker(String title, TextView selView, String[] options){
		showOptionPicker(title,selView,options,0);
	}
	
	/**
	 * Shows a single-choice list preselected with the target's trimmed text, and an empty
	 * selection is ignored. The callback only acts when the chosen name differs from the current
	 * text, so re-picking the same value skips the row toggling below. idForm names the source
	 * view so the ID type and candidate type pickers can run their extra steps.
	 */
	private void showOptionPicker(String title, final TextView target, String[] options,final int idForm){
		String defValue = null;
		if(target != null){
			defValue = target.getText().toString().trim();
		}
		
		ListDialogHelper picker = new ListDialogHelper();
		picker.show(this, title, options, defValue, new ListDialogHelper.SubmitCallback() {
			@Override
			public boolean onSubmit(List<ListItem> selItems) {	
				if(selItems == null || selItems.size() == 0){
					return true;
				}
				String value = selItems.get(0).getName();
				if(value == null || value.length() == 0){
					return true;
				}
				
				if(target != null && !target.getText().toString().equals(value)){
					infoChanged = true;
					target.setText(value);
					// A new ID type is parsed into idType, and the number field switches between
					// dialog and keyboard entry to match.
					if(idForm == R.id.idType){
						idType = ActionSheetItems.parseIdType(value);
						idTypeView.setText(value);
						updateIdNumFocus();						
					}
				}else{
					return true;
				}
				
				// The candidate type is matched by substring, so any option containing either
				// school-level word counts as primary/junior.
				if(idForm == R.id.stdType){
					if(value.contains("小学") || value.contains("初中")){
						 isPrimaryOrJunior = true;
						 studioLayout.setVisibility(View.GONE);
						 studioLine.setVisibility(View.GONE);
						 wenLiLayout.setVisibility(View.GONE);
						 wenLiLine.setVisibility(View.GONE);
						 stdIdLayout.setVisibility(View.GONE);
						 stdIdLine.setVisibility(View.GONE);
						 languageLayout.setVisibility(View.GONE);
						 languageLine.setVisibility(View.GONE);						 
						 
						 /* 清空以下字段 */
						 studioEdit.setText("");
						 wenLiKeEdit.setText("");
						 studentIdEdit.setText("");
	
						 /* 显示以下字段 */
						if (provinceEdit.getText().toString().trim().contains("上海")){
							shangHaiExamNOLayout.setVisibility(View.VISIBLE);
							shangHaiExamNOLine.setVisibility(View.VISIBLE);
						}else{
							shangHaiExamNOLayout.setVisibility(View.GONE);
							shangHaiExamNOLine.setVisibility(View.GONE);
						}

						// These rows are cleared only when they were hidden, so switching between
						// the two school levels keeps the values already entered.
						if(huJiDZLayout.getVisibility() != View.VISIBLE){
						 huJiDZLayout.setVisibility(View.VISIBLE);
						 huJiDZLine.setVisibility(View.VISIBLE);
						 huJiDZEdit.setText("");
						}
						if(midSchStartTimeLayout.getVisibility() != View.VISIBLE && midSchEndTimeLayout.getVisibility() != View.VISIBLE){
						 midSchStartTimeLayout.setVisibility(View.VISIBLE);
						 midSchStartTimeLine.setVisibility(View.VISIBLE);
						 midSchStartTimeEdit.setText("");			    		 
			    		 
						 midSchEndTimeLayout.setVisibility(View.VISIBLE);
						 midSchEndTimeLine.setVisibility(View.VISIBLE);
						 midSchEndTimeEdit.setText("");
						}
					}else{
						 // Leaving the school levels resets the exam province, area and candidate
						 // number, so the user must pick the province again. That new selection
						 // refills the candidate number prefix through onActivityResult.
						 isPrimaryOrJunior = false;
						 studioLayout.setVisibility(View.VISIBLE);
						 studioLine.setVisibility(View.VISIBLE);
						 wenLiLayout.setVisibility(View.VISIBLE);
						 wenLiLine.setVisibility(View.VISIBLE);
						 stdIdLayout.setVisibility(View.VISIBLE);
						 stdIdLine.setVisibility(View.VISIBLE);
						 languageLayout.setVisibility(View.GONE);
						 languageLine.setVisibility(View.GONE);
						 
						 /* 清空以下字段 */
						 provinceName = provinceId = "";
						 areaId = "";
						 areaEdit.setText("");
						 provinceEdit.setText("");
						 studentIdEdit.setText("");
						 
						 /* 隐藏并清空以下字段 */
						 shangHaiExamNOLayout.setVisibility(View.GONE);
						 shangHaiExamNOLine.setVisibility(View.GONE);
						 shangHaiExamNOEdit.setText("");	

						 huJiDZLayout.setVisibility(View.GONE);
						 huJiDZLine.setVisibility(View.GONE);
						 huJiDZEdit.setText("");
						 
						 midSchStartTimeLayout.setVisibility(View.GONE);
						 midSchStartTimeLine.setVisibility(View.GONE);
						 midSchStartTimeEdit.setText("");
					    		 
						 midSchEndTimeLayout.setVisibility(View.GONE);
						 midSchEndTimeLine.setVisibility(View.GONE);
						 midSchEndTimeEdit.setText("");
					}
					 
				}
				return true;
			}
		});		
	}
	
	/**
	 * false locks the ID type and number fields, and the ID type also loses its click listener.
	 * true re-enables the number field and then lets updateIdNumFocus make it tap-only again for
	 * type 1.
	 */
	private void setEditable(boolean editable){
		if(editable){
			idNumEdit.setLongClickable(true);
			idNumEdit.setClickable(true);
			idNumEdit.setFocusable(true);
			idNumEdit.setFocusableInTouchMode(true);
			updateIdNumFocus();
		}else{
			idTypeView.setSelected(false);
			idTypeView.setClickable(false);
			idTypeView.setOnClickListener(null);
			
			idNumEdit.setLongClickable(false);
			idNumEdit.setClickable(false);
			idNumEdit.setFocusable(false);
			idNumEdit.setFocusableInTouchMode(false);
		}
	}
	
	/**
	 * Resets dataUploaded and posts the load with code 1001; initView and httpReqDataError both
	 * branch on that code. The TypeToken carries the full generic type, so getDatas() can be cast
	 * to StdInfoResp.
	 */
	private void loadStdInfo(){		
		dataUploaded = false;
		Type resultType = new TypeToken<RespDataBase<StdInfoResp>>(){}.getType();
		doPost(false, ReqApi.ExamApi.STD_INFO, null, resultType, 1001);
	}
	
	/**
	 * Any text edit in a watched field marks the form as changed. The setText calls in initView
	 * also fire this, which is why initView resets infoChanged after filling.
	 */
	private void watchInfoChanges(EditText editView){
		editView.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				infoChanged = true;
			}
		});
	}
	
	/**
	 * Refills the ID type and number from values stored by an earlier load; a stored type below 1
	 * falls back to 1. For type 1, sex and birthday are derived from the number, each only when
	 * IdCardUtils returns non-null, and the derived birthday is locked.
	 */
	private void restoreSavedInput(){
		idType = AppPrefs.getIntPrefOrZero("yks_idType");
		if(idType == null || idType.intValue() < 1){
			idType = 1;
		}
		
		String idNum = UserSession.getStoredValue("yks_idNO");
		if(idType !=null && idType == 1){
			String birthday = IdCardUtils.getBirthday(idNum);
			String sex = IdCardUtils.getSex(idNum);
			if(sex != null){
				sexEdit.setText(sex);
			}
			if(birthday != null){
				birthdayEdit.setText(birthday);
				birthdayEdit.setEnabled(false);
			}		
		}
			
		String idTypeStr = ActionSheetItems.getIdTypeName(idType);
		if(idTypeStr != null && idTypeStr.length() > 0){
			idTypeView.setText(idTypeStr);
			idTypeView.setTextColor(Color.parseColor("#ff9f37"));
		}
		
		updateIdNumFocus();
		
		if(idNum !=null && idNum.trim().length() > 0){
			idNumEdit.setText(idNum);
			idNumEdit.setTextColor(Color.parseColor("#ff9f37"));
		}
	}
	
	/**
	 * Opens the province paper page without html. This path is used after the user confirms a
	 * mismatched province or candidate number.
	 */
	private void openProvincePaperPage(){
		Intent intent = new Intent(StdInfoActivity.this,BMProvincePaperActivity.class);
		intent.putExtra("stdInfo", stdInfo);	
		intent.putExtra("idTypeName", idTypeName);
		intent.putExtra("provinceID", provinceId);				
		startActivity(intent);
	}
	
	/**
	 * 显示或隐藏文理行
	 */	
	private void updateWenLiRows(){		
		// With no province settings the arts/science row stays visible; otherwise it follows
		// isWenLi.
		if(provinceInfo == null || provinceInfo.isWenLi()){
			wenLiLine.setVisibility(View.VISIBLE);
			wenLiLayout.setVisibility(View.VISIBLE);
		}else{
			wenLiLine.setVisibility(View.GONE);
			wenLiLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Does nothing when no record exists. Otherwise the confirm page is editable unless a major
	 * was already applied for.
	 */
	private void openConfirmPage(){
		if(stdInfo != null){
			Intent intent = new Intent(StdInfoActivity.this,StdConfirmActivity.class);
			intent.putExtra("stdInfo", stdInfo);	
			intent.putExtra("idTypeName", idTypeName);
			if(applyProf){
				intent.putExtra("editable", false);	
			}else{
				intent.putExtra("editable", true);	
			}
			startActivity(intent);
		}
	}
	
	@Override
	public void finish() {		
		if(provinceId == null){
			String name = nameEdit.getText().toString().trim();
			String studentId = studentIdEdit.getText().toString();
			if(name.length() == 0 || studentId.length() == 0 ){
				super.finish();
				return;
			}
		}
		
		if(dataUploaded){
			super.finish();
		}else{
			if(infoChanged){
				if(AppUtils.getTopActivity() == this){
					DialogUtils.showDialog("温馨提示", "您修改了基本信息，是否确定退出？", "否","是", null, new Runnable() {
						@Override
						public void run() {
							StdInfoActivity.super.finish();			
						}
					});
				}else{
					super.finish();
				}				
			}else{
				super.finish();
			}
		}		
	}
	
	@Override
	public String getPageName(){
		return "基本信息";
	}
	
	@Override
	public boolean httpReqDataError(int requestCode,String errorCode, String errorMsg) {
		boolean finished = false;
		if (requestCode == 1001) {
			DialogUtils.showDialog(errorMsg, new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(getBaseContext(), IndexActivity.class);
					intent.putExtra("tab", 1);
					startActivity(intent);
					finish();
				}
			});
		} else if (requestCode == 60002 ) {
			openConfirmPage();
		} else {
			finished = true;
		}
		return finished;
	}
	
	@Override
	public void initData() {
		Intent intent = getIntent();
		if(intent != null){
			selProvinceId = intent.getStringExtra("selProvinceID");
			stdId = intent.getStringExtra("stdID");
		}
		loadStdInfo();	
	}

	@Override
	public void initView(RespDataBase respObject, boolean fromCache,int requestCode) {
		if(requestCode == 1001){
			loadingView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.VISIBLE);
			
			StdInfoResp stdInfoResp = null;
			// A null response or empty data leaves the form blank and editable, with the candidate
			// number required.
			if(respObject == null){
				stdInfoResp = null;
				dataUploaded = false;
				examNoRequired = true;
			}else{
				stdInfoResp = (StdInfoResp) respObject.getDatas();
				if(stdInfoResp == null){
					dataUploaded = false;
					submitButton.setVisibility(View.VISIBLE);
					examNoRequired = true;
				}else{
					this.drawingScore = stdInfoResp.isDrawingScore();
					this.stdInfo = stdInfoResp.getObj();
					this.provinceInfo = stdInfoResp.getProvinceDO();
					
					if(provinceInfo != null){
						setExamNoLength(provinceInfo.getLianKaoHCD());
					}						
					
					dataUploaded = false;
					submitButton.setVisibility(View.VISIBLE);
					examNoRequired = true;
					
					// 按注册方式决定证件号是否可编辑
					Integer loginType = AppPrefs.getIntPrefOrZero("user_zhuCeFS");
					if(loginType != null && loginType == 1){
						if(stdInfo == null){
							idNumEdit.setEnabled(false);
							idTypeView.setOnClickListener(null);
							restoreSavedInput();
							return;
						}
						String idNum = stdInfo.getShenFenZH();
						if(idNum == null || idNum.length() == 0 ){
							return ;
						}
					}else if(loginType != null && loginType >=1 ){
						
						if(loginType != null && loginType == 5 ){
							idNumEdit.setEnabled(false);
							idTypeView.setOnClickListener(null);
						}
						
					}else{
						String idNum = null;
						if(stdInfo != null){
							idNum = stdInfo.getShenFenZH();
						}
						if(idNum == null || idNum.length() == 0 ){
							restoreSavedInput();							
							setEditable(false);
							return ;
						}
					}
					
					// restoreSavedInput runs before the record's type is read. So the record's ID
					// type wins when present, and it is saved back to preferences together with
					// the record's ID number for the next restore.
					restoreSavedInput();					
					if(stdInfo != null){
						
						dataUploaded = true;
						// Stored as "1" whenever a saved record is loaded.
						AppPrefs.putPref(this, "yks_xinXiYT", "1");
						// A record without an ID type keeps the restored type the form shows.
						if(stdInfo.getZhengJianLX() != null){
							idType = stdInfo.getZhengJianLX();
						}
						applyProf = stdInfo.getApplyProf();
						AppPrefs.putPref(this, "yks_idType", idType);
						AppPrefs.putPref(this, "yks_idNO", stdInfo.getShenFenZH());

						// After a major has been applied for, these fields are disabled: identity,
						// province, area, arts/science, name, candidate number, sex, phone,
						// household province and candidate type. The remaining fields keep their
						// current state.
						if(applyProf){
							tip1.setVisibility(View.GONE);
							tip2.setVisibility(View.VISIBLE);
							submitButton.setVisibility(View.VISIBLE);
							setEditable(false);
							provinceEdit.setEnabled(false);
							if(areaEdit != null){
								areaEdit.setEnabled(false);
							}
							wenLiKeEdit.setEnabled(false);
							nameEdit.setEnabled(false);
							studentIdEdit.setEnabled(false);
							sexEdit.setEnabled(false);
							
							phoneEdit.setEnabled(false);
							attachedEdit.setEnabled(false);
							stdTypeEdit.setEnabled(false);						
						}else{
							// Otherwise every listed field is enabled again. This matters when
							// onNewIntent reloads into a form that an earlier response had locked.
							tip1.setVisibility(View.VISIBLE);
							tip2.setVisibility(View.GONE);
							setEditable(true);
							submitButton.setVisibility(View.VISIBLE);
							nameEdit.setEnabled(true);
							studentIdEdit.setEnabled(true);
							studentIdEdit.setFocusable(true);
							studentIdEdit.setFocusableInTouchMode(true);
							schoolEdit.setEnabled(true);
							addressEdit.setEnabled(true);
							addresseeEdit.setEnabled(true);
							zipCodeEdit.setEnabled(true);
							guardianPhoneEdit.setEnabled(true);
							phoneEdit.setEnabled(true);
							qqEdit.setEnabled(true);
							if(areaEdit != null){
								areaEdit.setEnabled(true);
							}
							provinceEdit.setEnabled(true);
							sexEdit.setEnabled(true);
							politicalEdit.setEnabled(true);
							applyYearEdit.setEnabled(true);
							wenLiKeEdit.setEnabled(true);
							ethnicEdit.setEnabled(true);
							educationEdit.setEnabled(true);
							
							attachedEdit.setEnabled(true);
							stdTypeEdit.setEnabled(true);						
						}
						
						provinceId = stdInfo.getGaoKaoSFH();
						provinceName = stdInfo.getGaoKaoSF();
						
						householdProvinceId = stdInfo.getHuJiSZSF();
						householdProvinceName = stdInfo.getHuJiSZSFMC();
						
						areaId = stdInfo.getDiShiHao();
						// With province settings, the area row shows only when areaLimit is 1.
						// Without them it shows when the record has an area ID other than empty or
						// "-1".
						if(provinceInfo != null){
							Integer areaLimit = provinceInfo.getAreaLimit();
							if(areaLimit != null && areaLimit == 1){
								areaLine.setVisibility(View.VISIBLE);
								areaLayout.setVisibility(View.VISIBLE);
								areaEdit.setText(stdInfo.getDiShiMing());
							}else{
								areaLine.setVisibility(View.GONE);
								areaLayout.setVisibility(View.GONE);
								areaEdit.setText("");
							}
						}else{
							if(areaId == null || areaId.length() <= 0 || areaId.equals("-1")){
								areaLine.setVisibility(View.GONE);
								areaLayout.setVisibility(View.GONE);
								areaEdit.setText("");
							}else{
								areaLine.setVisibility(View.VISIBLE);
								areaLayout.setVisibility(View.VISIBLE);
								areaEdit.setText(stdInfo.getDiShiMing());
							}
						}
											
						nameEdit.setText(stdInfo.getKaoShengXM());
						// For type 1, a missing record birthday is derived from the stored ID
						// number and locked. In every other case the record value is shown as it
						// is, even when empty.
						String birthDay = stdInfo.getChuShengRQ();
						if(idType!=null && idType ==1 && (birthDay==null || birthDay.trim().length()==0)){
							birthDay = IdCardUtils.getBirthday(UserSession.getStoredValue("yks_idNO"));;
							if(birthDay!= null){
								birthdayEdit.setText(birthDay);
								birthdayEdit.setEnabled(false);
							}	
						}else{
							birthdayEdit.setText(birthDay);
						}
						
						//小学初中考生显示户口地址、就读学校时间及上海报考号
						String stuType = StdInfo.getStuTypeStr(stdInfo.getStuType());
						if((stuType != null && stuType.contains("小学")) || (stuType != null && stuType.contains("初中"))){
							isPrimaryOrJunior = true;
							String provinceStr =  stdInfo.getGaoKaoSF();
							
							if(provinceStr != null && provinceStr.contains("上海")){
								String shangHaiExamNO = stdInfo.getShangHaiExamNO();
								 shangHaiExamNOLayout.setVisibility(View.VISIBLE);
								 shangHaiExamNOLine.setVisibility(View.VISIBLE);
								 shangHaiExamNOEdit.setText(shangHaiExamNO);
							}

							 huJiDZLayout.setVisibility(View.VISIBLE);
							 huJiDZLine.setVisibility(View.VISIBLE);
							 huJiDZEdit.setText(stdInfo.getHuJiDZ());
							 
							 midSchStartTimeLayout.setVisibility(View.VISIBLE);
							 midSchStartTimeLine.setVisibility(View.VISIBLE);
							 midSchEndTimeLayout.setVisibility(View.VISIBLE);
							 midSchEndTimeLine.setVisibility(View.VISIBLE);

							 // The period is stored as start and end joined by "-". A value shaped
							 // YYYY-MM-YYYY-MM has 15 characters, more than 12, and splits into
							 // four parts, so each field gets YYYY-MM. Values of other lengths or
							 // shapes are not shown.
							 String midSchStartEndTime = stdInfo.getMidSchStartEndTime();
							 if(midSchStartEndTime != null){
								 if(midSchStartEndTime.trim().length() > 12 ) {
									 String[] midSchStartEndTimes = midSchStartEndTime.split("-");
									 if(midSchStartEndTimes != null && midSchStartEndTimes.length > 3){
										 midSchStartTimeEdit.setText(midSchStartEndTimes[0] +  "-" + midSchStartEndTimes[1]);
										 midSchEndTimeEdit.setText(midSchStartEndTimes[2] +  "-" + midSchStartEndTimes[3]);
									 }									     

								 }

							 }
							 
						}
						
						
						stdTypeEdit.setText(stuType);
						attachedEdit.setText(stdInfo.getHuJiSZSFMC());
						provinceEdit.setText(stdInfo.getGaoKaoSF());
						//国外邮编可包含字母，长度为10
						if(provinceEdit.getText().toString().equals("国外")) {
							zipCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
							zipCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
						}else{
							zipCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
							zipCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
						}
						

						updateWenLiRows();
						languageLine.setVisibility(View.GONE);
						languageLayout.setVisibility(View.GONE);
						
						// An empty saved candidate number hides the row and drops the requirement.
						// For Xinjiang, the language row appears with the language that
						// DocTypeMatcher reads from the number.
						String studentId = stdInfo.getKaoShengHao();
						if(studentId == null || studentId.trim().length() == 0 ){
							examNoRequired = false;
							stdIdLayout.setVisibility(View.GONE);
							stdIdLine.setVisibility(View.GONE);
						}else{
							examNoRequired = true;
							stdIdLayout.setVisibility(View.VISIBLE);
							stdIdLine.setVisibility(View.VISIBLE);
							studentIdEdit.setText(studentId);
							if(provinceName != null && provinceName.contains("新疆")){
								String  language = DocTypeMatcher.getLanguage(studentId);
								languageEdit.setText(language);
								languageLine.setVisibility(View.VISIBLE);
								languageLayout.setVisibility(View.VISIBLE);
							}
						}
						
						String sex = stdInfo.getXingBie();
						if(sex != null && sex.length() > 0){
							sexEdit.setText(sex);
						}
						
						politicalEdit.setText(stdInfo.getZhengZhiMM());
						applyYearEdit.setText(stdInfo.getYingWangJie());
						wenLiKeEdit.setText(stdInfo.getWenLiKe());
						
						// Clears a stored arts/science value that no longer fits the province, so
						// the user must choose again. "不分文理" is cleared when the province splits,
						// and 文科 or 理科 is cleared when it does not.
						if(provinceInfo != null && wenLiLayout.getVisibility() == View.VISIBLE){
							boolean hasWenLi = provinceInfo.isWenLi();
							if(hasWenLi && "不分文理".equals(stdInfo.getWenLiKe())){
								wenLiKeEdit.setText("");
							}else if(!hasWenLi && ("文科".equals(stdInfo.getWenLiKe()) || "理科".equals(stdInfo.getWenLiKe()))){
								wenLiKeEdit.setText("");
							}
						}
						
						ethnicEdit.setText(stdInfo.getMinZu());
						educationEdit.setText(stdInfo.getXueLi());
						schoolEdit.setText(stdInfo.getSuoZaiXX());
						studioEdit.setText(stdInfo.getSuoZaiHS());
						
						String addr = stdInfo.getTongXinDZ();
						addressEdit.setText(addr);
						addresseeEdit.setText(stdInfo.getAddressee());
						zipCodeEdit.setText(stdInfo.getTongXinYB());
						guardianPhoneEdit.setText(stdInfo.getJiaZhangDH());
						phoneEdit.setText(stdInfo.getShouJi());
						qqEdit.setText(stdInfo.getqQ());
						
						// The stored household code is shown by name, and submit converts it back
						// with AppState.getHuKouCode.
						String huKouStr = stdInfo.getHuKou();
						huKouStr = AppState.getHuKouName(huKouStr);
						huKouEdit.setText(huKouStr);
						
						// Reset after the setText calls above, because the watchers they trigger
						// set it to true.
						infoChanged = false;
						String name = stdInfo.getKaoShengXM();
						
						// Name, exam province and sex are cached in preferences only when
						// non-empty.
						if(name != null && name.length() > 0){
							AppPrefs.putPref(this, "yks_kaoShengXM", name);
						}
						
						String province = stdInfo.getGaoKaoSF();
						if(province != null && province.length() > 0){
							AppPrefs.putPref(this, "yks_gaoKaoSF", province);
						}
						
						if(sex != null && sex.length() > 0){
							AppPrefs.putPref(this, "yks_xingBie", sex);
						}
						
						//小学初中则隐藏掉 文理科、专业学校、考生号
						if(isPrimaryOrJunior){
							studioLayout.setVisibility(View.GONE);
							studioLine.setVisibility(View.GONE);
							wenLiLayout.setVisibility(View.GONE);
							wenLiLine.setVisibility(View.GONE);
							stdIdLayout.setVisibility(View.GONE);
							stdIdLine.setVisibility(View.GONE);
							
							wenLiKeEdit.setText("");
							studioEdit.setText("");
							studentIdEdit.setText("");
						}
						
						// Records for which hasChuanMeiProf is true show the extra section
						// markers, and submit then routes to StdExtInfoActivity.
						if(stdInfo.hasChuanMeiProf()){
							pointSepLine2.setVisibility(View.VISIBLE);
							pointRound3.setVisibility(View.VISIBLE);
							stdExtTitle.setVisibility(View.VISIBLE);
						}
					}
				}				
			}
		}else if(requestCode == 60002){
			ProvincePaperResp resp = (ProvincePaperResp) respObject.getDatas();
			String htmlText = resp == null ? null : resp.getObj();
			if(htmlText == null || htmlText.length() == 0){
				openConfirmPage();
			}else{				
				Intent intent = new Intent(StdInfoActivity.this,BMProvincePaperActivity.class);
				intent.putExtra("stdInfo", stdInfo);	
				intent.putExtra("idTypeName", idTypeName);
				intent.putExtra("provinceID", provinceId);
				intent.putExtra("html", htmlText);				
				startActivity(intent);
			}
		}
	}
	

	@Override
	public void initViews() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		if(scrollView instanceof ObservableScrollView){
			((ObservableScrollView)scrollView).setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
				@Override
				public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
					AppUtils.hideSoftInput((View) null);
				}
			});
		}
		
		
		idTypeView = (TextView) scrollView.findViewById(R.id.idType);
		idNumEdit = (EditText)scrollView.findViewById(R.id.idnum);
		
		ImageView imageView = (ImageView)findViewById(R.id.rightView);
		if(imageView != null){
			imageView.setImageResource(R.mipmap.ic_help);
		}
		
		submitButton = (Button) findViewById(R.id.submitBtn);
		loadingView = findViewById(R.id.loading);
		tip1 = findViewById(R.id.tip1);
		tip2 =  findViewById(R.id.tip2);
		
		pointSepLine2 = findViewById(R.id.pointSepLine2);
		pointRound3 = findViewById(R.id.pointRound3);	
		stdExtTitle = findViewById(R.id.stdExtTitle);
		pointSepLine2.setVisibility(View.GONE);
		pointRound3.setVisibility(View.GONE);	
		stdExtTitle.setVisibility(View.GONE);
		
		nameTitle = (TextView) scrollView.findViewById(R.id.nameTitle);
		sexTitle = (TextView) scrollView.findViewById(R.id.sexTitle);
		ethnicTitle = (TextView) scrollView.findViewById(R.id.mzTitle);
		educationTitle = (TextView) scrollView.findViewById(R.id.xlTitle);
		languageTitle = (TextView) scrollView.findViewById(R.id.languageTitle);
		UiUtils.markRequired(nameTitle,"姓名");
		UiUtils.markRequired(sexTitle,"性别");
		UiUtils.markRequired(ethnicTitle,"民族");
		UiUtils.markRequired(educationTitle,"学历");
		UiUtils.markRequired(languageTitle,"语种");
		
		stdIdLayout = scrollView.findViewById(R.id.stdIdLayout);
		stdIdLine = scrollView.findViewById(R.id.stdIdLine);
		languageLayout = scrollView.findViewById(R.id.languageLayout);
		languageLine = scrollView.findViewById(R.id.languageLine);
		languageEdit = (EditText) languageLayout.findViewById(R.id.language);
		
		areaLine = scrollView.findViewById(R.id.areaLine);
		areaLayout = scrollView.findViewById(R.id.areaLayout);
		
		nameEdit = (EditText)scrollView.findViewById(R.id.cnname);
		birthdayEdit = (EditText)scrollView.findViewById(R.id.birthday);
		attachedEdit = (EditText)scrollView.findViewById(R.id.attached);
		
		stdTypeEdit = (EditText)scrollView.findViewById(R.id.stdType);
		
		provinceEdit = (EditText)scrollView.findViewById(R.id.province);
		areaEdit = (EditText)scrollView.findViewById(R.id.area);
		politicalEdit = (EditText)scrollView.findViewById(R.id.zzmianmao);
		studentIdEdit = (EditText)scrollView.findViewById(R.id.studentID);
		sexEdit = (EditText)scrollView.findViewById(R.id.sex);
		applyYearEdit = (EditText)scrollView.findViewById(R.id.ywj);
		wenLiLine = scrollView.findViewById(R.id.wlkLine);
		wenLiLayout = scrollView.findViewById(R.id.wlkLayout);
		wenLiKeEdit = (EditText)wenLiLayout.findViewById(R.id.wlk);
		
		ethnicEdit = (EditText)scrollView.findViewById(R.id.minzu);
		huKouEdit  = (EditText) scrollView.findViewById(R.id.huKou);
		
		educationEdit = (EditText)scrollView.findViewById(R.id.xueli);
		schoolEdit = (EditText)scrollView.findViewById(R.id.school);
		studioLayout = scrollView.findViewById(R.id.studioLayout);
		studioLine = scrollView.findViewById(R.id.studioLine);
		studioEdit = (EditText)scrollView.findViewById(R.id.studio);
		addressEdit = (EditText) scrollView.findViewById(R.id.newaddr);//地址
		addresseeEdit = (EditText) scrollView.findViewById(R.id.addressee);
		zipCodeEdit = (EditText) scrollView.findViewById(R.id.zip);//邮编
		guardianPhoneEdit = (EditText) scrollView.findViewById(R.id.jzphone);//家长电话
		phoneEdit = (EditText) scrollView.findViewById(R.id.phone);
		qqEdit = (EditText) scrollView.findViewById(R.id.qq);
		
		//初中小学考生相关字段
		huJiDZLayout =  scrollView.findViewById(R.id.huJiDZLayout);
		huJiDZLine = scrollView.findViewById(R.id.huJiDZLine);
		
		midSchStartTimeLayout = scrollView.findViewById(R.id.midSchStartTimeLayout);
		midSchStartTimeLine = scrollView.findViewById(R.id.midSchStartTimeLine);
		
		midSchEndTimeLayout =  scrollView.findViewById(R.id.midSchEndTimeLayout);
		midSchEndTimeLine = scrollView.findViewById(R.id.midSchEndTimeLine);		
		
		shangHaiExamNOLayout =  scrollView.findViewById(R.id.shangHaiExamNOLayout);
		shangHaiExamNOLine = scrollView.findViewById(R.id.shangHaiExamNOLine);
		
		shangHaiExamNOEdit =  (EditText) scrollView.findViewById(R.id.shangHaiExamNO);
		huJiDZEdit = (EditText) scrollView.findViewById(R.id.huJiDZ);
		midSchStartTimeEdit =  (EditText) scrollView.findViewById(R.id.midSchStartTime);
		midSchEndTimeEdit = (EditText) scrollView.findViewById(R.id.midSchEndTime);
		
		
		stdIdHint = this.getResources().getString(R.string.std_id_input_hint);
		stdIdHintNoExam = this.getResources().getString(R.string.std_id_input_hint_no);
		
		// Focusing the candidate number while no province settings are known blocks focus, changes
		// the hint and sends the user to the province picker with request 60001. onActivityResult
		// then makes the field focusable again and restores the normal hint.
		studentIdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean focusChange) {
				 if(focusChange){
					 if(provinceInfo == null){
						studentIdEdit.setFocusable(false);
						studentIdEdit.setFocusableInTouchMode(false);
						studentIdEdit.setHint("请先选择省份");
						DialogUtils.showDialog("请先选择省份", new Runnable() {							
							@Override
							public void run() {
								openProvinceSelect(60001,provinceId,provinceName);								
							}
						});
					 }					 
				 }				
			}
		});
		
		// Only free-text fields are watched. Fields set through showOptionPicker or
		// onActivityResult mark the change in those callbacks instead.
		watchInfoChanges(nameEdit);
		watchInfoChanges(schoolEdit);
		watchInfoChanges(addressEdit);
		watchInfoChanges(addresseeEdit);
		watchInfoChanges(zipCodeEdit);
		watchInfoChanges(guardianPhoneEdit);
		watchInfoChanges(phoneEdit);
		watchInfoChanges(qqEdit);

		bindIdNumDialog(idNumEdit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			infoChanged = true;
			int type = data.getIntExtra("type",-1);
			if (type == 2001) {//provinceEdit
				if(requestCode == 4001){
					householdProvinceId = data.getStringExtra("defaultSelID");
					householdProvinceName = data.getStringExtra("defaultSelName");
					attachedEdit.setText(householdProvinceName);
				}else{
					String newProvinceId = data.getStringExtra("defaultSelID");	
					
					//选完省份后考生号重新可以编辑
					studentIdEdit.setFocusable(true);
					studentIdEdit.setFocusableInTouchMode(true);
					studentIdEdit.setHint(stdIdHint);
					
					// provinceInfo is replaced on every exam province result, and becomes null
					// when no ProvinceInfo item came back.
					Serializable selectItem = data.getSerializableExtra("selectItem");
					
					if(selectItem != null && selectItem instanceof ProvinceInfo){
						provinceInfo = (ProvinceInfo) selectItem;
					}else{
						provinceInfo = null;
					}
					
					// Only a different province resets the area. The row shows when areaLimit is
					// 1, and the field is enabled again even if a load had locked it.
					if(newProvinceId != null && !newProvinceId.equals(provinceId)){
						 areaEdit.setText(null);
						 areaId = null;
						 
						 Integer areaLimit = null;
						 if(provinceInfo != null){
							 areaLimit = provinceInfo.getAreaLimit();
						 }
						 
						 boolean needArea = false;
						 if(areaLimit != null && areaLimit == 1){
							 needArea = true;
						 }
						 
						if(needArea){
							areaLine.setVisibility(View.VISIBLE);
							areaLayout.setVisibility(View.VISIBLE);
						}else{
							areaLine.setVisibility(View.GONE);
							areaLayout.setVisibility(View.GONE);
						}
						areaEdit.setEnabled(true);
					}
					
					provinceId = newProvinceId;
					provinceName = data.getStringExtra("defaultSelName");
					// A province name that differs from the one displayed clears the arts/science
					// choice.
					if(provinceName != null && !provinceName.equals(provinceEdit.getText().toString())){
						wenLiKeEdit.setText("");
					}
					
					provinceEdit.setText(provinceName);
					provinceEdit.setTextColor(AppUtils.getColor(R.color.black));
					//新疆可选语种
					if(provinceName != null && provinceName.contains("新疆")){
						languageLine.setVisibility(View.VISIBLE);
						languageLayout.setVisibility(View.VISIBLE);
					}else{
						languageLine.setVisibility(View.GONE);
						languageLayout.setVisibility(View.GONE);
					}
					//国外邮编长度为10
					if(provinceName != null && provinceName.contains("国外")){
						zipCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
						zipCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
					}else{
						zipCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
						zipCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
					}
					
					// For other candidate types, the candidate number is reset for the new
					// province and examNoLength goes back to 0. With settings, the field is
					// prefilled with the province prefix and the length rule applies. Without
					// settings it gets the two-digit year plus the province ID, cut to 4
					// characters: year digits 24 and "110000" give "24110000", which becomes
					// "2411". The cursor then moves to the end.
					if(!this.isPrimaryOrJunior){
						updateWenLiRows();
						
						examNoLength = 0;
						stdIdLayout.setVisibility(View.VISIBLE);
						stdIdLine.setVisibility(View.VISIBLE);
						ProvinceInfo provinceInfo = (ProvinceInfo) data.getSerializableExtra("selectItem");
						if(provinceInfo == null){
							String year = ((DateUtils.currentYear() %100)) + provinceId;
							if(year.length() > 4){
								year = year.substring(0,4);
							}
							
							studentIdEdit.setText(year);
							if(year != null){
								studentIdEdit.setSelection(year.length());
							}
						}else{							
							stdIdLayout.setVisibility(View.VISIBLE);
							String prefix = provinceInfo.getLianKaoHQZ();					
							studentIdEdit.setText(prefix);
							setExamNoLength(provinceInfo.getLianKaoHCD());
							if(prefix != null){
								studentIdEdit.setSelection(prefix.length());
							}
						}
						
						studentIdEdit.setEnabled(true);
						
						shangHaiExamNOLayout.setVisibility(View.GONE);
						shangHaiExamNOLine.setVisibility(View.GONE);
					}else{
						
						//小学初中上海考生显示报考号
						if(provinceName.contains("上海")){
							shangHaiExamNOLayout.setVisibility(View.VISIBLE);
							shangHaiExamNOLine.setVisibility(View.VISIBLE);
						}else{
							shangHaiExamNOLayout.setVisibility(View.GONE);
							shangHaiExamNOLine.setVisibility(View.GONE);						
						}
					}
				}
			} else if(type == 2002){//areaEdit
				// An area name of "-1" from the list is shown as empty.
				areaId = data.getStringExtra("defaultSelID");
				String provinceName = data.getStringExtra("defaultSelName");
				if(provinceName != null && !"-1".equals(provinceName)){
					areaEdit.setText(provinceName);//城市
				}else{
					areaEdit.setText("");
				}
			}else if(type == 2005){//ethnicEdit
				String minZu = data.getStringExtra("defaultSelName");
				ethnicEdit.setText(minZu);//民族
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public boolean onClick(View view) {
		if(super.onClick(view)){
			return true;
		}
		
		int viewId = view.getId();
		if (viewId == R.id.rightView || viewId == R.id.right_layout) {
			String msg = "<ic_splash_4>考生信息填写说明</ic_splash_4>" +
					"1、考生信息的填写将影响您的专业报考,请认真填写;<br>" +
					"2、报考专业前基本信息可在手机端自行修改（例：修改考生号:点击学籍省份重新选择自己所在省份再点确认，此时考生号已经重置）;<br>" +
					"3、报考专业后如需修改，需要使用电脑登录到\"示例平台\"官网，在首页点击\"我的申请\"，提交修改申请。\n";
			DialogUtils.showTopRightTip(msg);
			return true;
		} else if (viewId == R.id.tip2) {
			return true;
		} else if (viewId == R.id.idType) {// idnum type
			showOptionPicker("证件类型", idTypeView,ActionSheetItems.idTypeItems,viewId);
			return true;
		} else if(viewId == R.id.language){//languageEdit
			showOptionPicker("语言选择", languageEdit,AppState.LANGUAGES);
			return true;
		}else if (viewId == R.id.sex) {
			showOptionPicker("性别选择", sexEdit,AppState.SEXES);
			return true;
		} else if (viewId == R.id.stdType) {
			showOptionPicker("请选择考生类型",stdTypeEdit,ActionSheetItems.stuTypes,viewId);
			return true;
		}  else if (viewId == R.id.attached) {//户籍省份
			openProvinceSelect(4001,householdProvinceId,householdProvinceName);			
			return true;
		} else if (viewId == R.id.ywj) {
			showOptionPicker("应往届选择",applyYearEdit,AppState.APPLY_YEARS);
			return true;
		} else if (viewId == R.id.huKou) {
			showOptionPicker("请选择户口",this.huKouEdit,AppState.HUKOU_TYPES);
			return true;
		} else if (viewId == R.id.wlk) {
			// Arts/science needs an exam province first, and a "不分文理" value cannot be changed from
			// here.
			if(provinceEdit.getText().toString().length() == 0){
				DialogUtils.showToast("请先选择高考省份");
				return true;
			}else if("不分文理".equals(wenLiKeEdit.getText().toString())){
				return true;
			}
			
			showOptionPicker("文理科选择",wenLiKeEdit,AppState.WEN_LI_TYPES);
			return true;
		}  else if (viewId == R.id.zzmianmao) {
			String str = politicalEdit.getText().toString();
			if(str != null && str.length() == 0){
			}			
			showOptionPicker("政治面貌选择",politicalEdit,AppState.POLITICAL_STATUSES);
			return true;
		} else if (viewId == R.id.birthday) {
			// The birthday picker spans 1980 to the current year, and an empty result clears the
			// field.
			DateSelectDialog.showDatePicker(this, 1980, DateUtils.currentYear(),"", new DatePickCallback() {				
				@Override
				public void onDateSelected(String date) {
					if(date == null || date.length() == 0){
						birthdayEdit.setText("");
					}else{
						birthdayEdit.setText(date);
					}
				}
			});
			
			return true;
		}else if(viewId == R.id.midSchStartTime){ // 就读学校起始时间
				// The school period pickers choose a month within 1990 to 2025, and an empty
				// result clears the field.
				DateSelectDialog.showMonthPicker(this,1990,2025,"选择就读学校起始时间", "", new DatePickCallback() {				
				@Override
				public void onDateSelected(String date) {
					if(date == null || date.length() == 0){
						midSchStartTimeEdit.setText("");
					}else{
						midSchStartTimeEdit.setText(date);
					}
				}
			});	
			return true;			
		}else if(viewId == R.id.midSchEndTime){ // 就读学校结业时间
			DateSelectDialog.showMonthPicker(this,1990,2025,"选择就读学校结业时间", "", new DatePickCallback() {				
				@Override
				public void onDateSelected(String date) {
					if(date == null || date.length() == 0){
						midSchEndTimeEdit.setText("");
					}else{
						midSchEndTimeEdit.setText(date);
					}
				}
			});	
			return true;				
		} else if (viewId == R.id.province) { // provinceEdit
			openProvinceSelect(60001,provinceId,provinceName);
			return true;
		} else if (viewId == R.id.area) {
			// The area list is scoped to the exam province ID, and the result returns as type
			// 2002.
			Intent intent = new Intent(this, ListSelectActivity.class);
			intent.putExtra("type", 2002);
			intent.putExtra("defaultSelName",areaEdit.getText().toString().trim());
			intent.putExtra("shengFenHao", provinceId);
			intent.putExtra("title", "高考地区选择");
			startActivityForResult(intent, 60003);
			return true;
		} else if (viewId == R.id.minzu) {
			String minZu = ethnicEdit.getText().toString();
			Intent intent = new Intent(this, ListSelectActivity.class);
			intent.putExtra("type", 2005);
			intent.putExtra("defaultSelName", minZu);
			intent.putExtra("showSearch", true);
			intent.putExtra("title", "民族选择");
			startActivityForResult(intent, 60004);
			return true;
		} else if (viewId == R.id.xueli) {
			showOptionPicker("学历选择",educationEdit,AppState.EDUCATIONS);
			return true;
		} else if (viewId == R.id.submitBtn) {
			String idNum = idNumEdit.getText().toString().trim();			
			if (idNum.length() == 0) {
				DialogUtils.showToast("请填写证件号码");
				return true;
			}
			// Only type 1 numbers go through IdCardUtils.isValid; other types just need a
			// non-empty value.
			if(idType == 1){
				if(!IdCardUtils.isValid(idNum)){
					DialogUtils.showToast("身份证号输入不正确");
					return true;
				}
			}
			
			String name = nameEdit.getText().toString().trim();
			// Names shorter than two characters get the same message as an empty name.
			if (name.length() < 2) {
				DialogUtils.showToast("请填写姓名");
				return true;
			}
			
			if(EmojiUtils.containsEmoji(name) ){
				DialogUtils.showToast("姓名中不能包含表情符号");
				return true;
			}
			
			String birthday = birthdayEdit.getText().toString().trim();
			if (birthday.length() < 2) {
				DialogUtils.showToast("请选择出生日期");
				return true;
			}
			
			String stdType = stdTypeEdit.getText().toString().trim(); //考生类型
			if (stdType == null || stdType.length() == 0) {
				DialogUtils.showToast("请选择考生类型");
				return true;
			}
			
			if (provinceName == null || provinceName.length() == 0) {
				DialogUtils.showToast("请选择学籍省份");
				return true;
			}
			
			String attachedProvince = attachedEdit.getText().toString().trim(); //户口省份
			if (attachedProvince == null || attachedProvince.length() == 0) {
				DialogUtils.showToast("请选择户籍省份");
				return true;
			}

			// An empty area blocks submit only when the row is visible and AreaUtils lists areas
			// for the province. The placeholder "不需填写" is sent as an empty area name.
			String areaName = areaEdit.getText().toString(); // 地区
			if(areaName.length() == 0 && areaLayout.getVisibility() == View.VISIBLE){
				List<ListItem> items = AreaUtils.getAreaList(provinceId);
				if(items != null && items.size() > 0){
					DialogUtils.showToast("请选择高考地区");
					return true;
				}
			}
			
			if(areaName.equals("不需填写")){
				areaName = "";
			}
			
			String huJiDZStr = huJiDZEdit.getText().toString();
			if(huJiDZLayout.getVisibility() == View.VISIBLE){
			if(huJiDZStr == null || huJiDZStr.trim().length() == 0){
				DialogUtils.showToast("请填写户口地址");
				return true;
			}
			
			if(EmojiUtils.containsEmoji(huJiDZStr)){
				DialogUtils.showToast("户口地址不能包含表情符号");
				return true;
			 }
			}
			String householdCity  = attachedEdit.getText().toString(); //户籍省份
			 
			if (householdCity == null || householdCity.trim().length() == 0) {
				DialogUtils.showToast("请选择户籍省份");
				return true;
			}
			 
					
			String studentId = studentIdEdit.getText().toString();
		 
			
			// Candidate number rules apply only outside primary/junior. A visible row needs a
			// value. A positive examNoLength then demands that exact length, so a length of 14
			// rejects 13 characters, while -1 skips both checks.
			if(!isPrimaryOrJunior){
				if(studentId.length() == 0 && stdIdLayout.getVisibility() == View.VISIBLE ){
					DialogUtils.showToast("请填写考生号");
					return true;
				}

				if (examNoLength == 0) {
					if (studentId.length() == 0 && examNoRequired && stdIdLayout.getVisibility() == View.VISIBLE ) {
						DialogUtils.showToast("请填写考生号");
						return true;
					}
				} else if(examNoLength > 0){
					if (studentId.length() != examNoLength) {
						DialogUtils.showToast("考生号长度为" + examNoLength + "位");
						return true;
					}
				}
			}
			
			//报考号,仅上海考生可见
			String shangHaiExamNO = shangHaiExamNOEdit.getText().toString().trim();
			// The Shanghai number is checked only while its row is visible. It must be exactly 12
			// characters and contain no emoji.
			if(shangHaiExamNOLayout.getVisibility()  == View.VISIBLE){
				if(shangHaiExamNO == null || shangHaiExamNO.length() == 0){
					DialogUtils.showToast("请填写报考号");
					return true;
				}
				
				if(EmojiUtils.containsEmoji(shangHaiExamNO)){
					DialogUtils.showToast("报考号不能包含表情符号");
					return true;
				}				
				
				if(shangHaiExamNO.length()!= 12){
					DialogUtils.showToast("报考号长度必须为12位");
					return true;
				}
			}
			
			
			// When the language row is visible and a number was entered, the chosen language must
			// match the one DocTypeMatcher derives from the candidate number.
			boolean checkLanguage =  languageLayout.getVisibility() == View.VISIBLE  && studentId.length() > 0;
			if(checkLanguage){
				if(!DocTypeMatcher.matchLanguage(studentId,languageEdit.getText().toString())){
					DialogUtils.showToast("考生号与所选择语种不符");
					return true;
				}
			}
			
			String hukou = huKouEdit.getText().toString();
			String sex = sexEdit.getText().toString(); //性别
			if (sex == null || sex.length() == 0) {
				DialogUtils.showToast("请选择性别");
				return true;
			}

			String politicalStatus = politicalEdit.getText().toString(); //政治面貌
			if (politicalStatus == null || politicalStatus.length() == 0) {
				DialogUtils.showToast("请选择政治面貌");
				return true;
			}
			
			provinceEdit.setTextColor(AppUtils.getColor(R.color.black));
			
			String yingwangjie = applyYearEdit.getText().toString().trim();
			if (yingwangjie.length() == 0) {
				DialogUtils.showToast("请选择应往届");
				return true;
			}

			// A hidden arts/science row submits "不分文理".
			String wenLiKe = "不分文理";
			if(wenLiLayout != null && wenLiLayout.getVisibility() == View.VISIBLE){
				wenLiKe = wenLiKeEdit.getText().toString().trim();
				if(wenLiKe.length() == 0){
					DialogUtils.showToast("请选择文理科");
					return true;
				}
			}
			
			String minzu = ethnicEdit.getText().toString().trim();
			if (minzu == null || minzu.length() == 0) {
				DialogUtils.showToast("请选择民族");
				return true;
			}

			String xueli = educationEdit.getText().toString().trim();
			if (xueli == null || xueli.length() == 0) {
				DialogUtils.showToast("请选择学历");
				return true;
			}
			
			String school = schoolEdit.getText().toString().trim();
			if (school.length() == 0) {
				DialogUtils.showToast("请填写就读学校");
				return true;
			}
			
			if(EmojiUtils.containsEmoji(school) ){
				DialogUtils.showToast("就读学校不能包含表情符号");
				return true;
			}
			
			//不选初中、小学不限制
			String midSchStartEndTimeStr = midSchStartTimeEdit.getText().toString().trim() +  "-" + midSchEndTimeEdit.getText().toString().trim();
			if (midSchStartTimeLayout.getVisibility() == View.VISIBLE && midSchEndTimeLayout.getVisibility() == View.VISIBLE) {
				if(midSchStartTimeEdit.getText().toString().trim().length() == 0){
					DialogUtils.showToast("请选择就读学校起始时间");
					return true;
				}else if(midSchEndTimeEdit.getText().toString().trim().length() == 0){
					DialogUtils.showToast("请选择就读学校结业时间");
					return true;			
				}else{
					String midSchStartTime = midSchStartTimeEdit.getText().toString().trim().replace("-", "");
					int midSchStartTimeInt = 0;
					try{
						midSchStartTimeInt = Integer.parseInt(midSchStartTime);						
					}catch(Exception e){}
					
					String midSchEndTime =  midSchEndTimeEdit.getText().toString().trim().replace("-", "");
					int midSchEndTimeInt = 0;
					try{
						midSchEndTimeInt = Integer.parseInt(midSchEndTime);
					}catch(Exception e){}
					
					if(midSchStartTimeInt  >= midSchEndTimeInt){
						DialogUtils.showToast("就读学校起始时间必须小于结业时间");
						return true;						
					}
				}				
			}

			String specialtyshool = studioEdit.getText().toString().trim();
			
			if(EmojiUtils.containsEmoji(specialtyshool )){
				DialogUtils.showToast("专业学校不能包含表情符号");
				return true;
			}
			
			String address = addressEdit.getText().toString().trim();
			if (address.length() == 0) {
				DialogUtils.showToast("请填写通讯地址");
				return true;
			}
			
			if(EmojiUtils.containsEmoji(address)){
				DialogUtils.showToast("通讯地址不能包含表情符号");
				return true ;
			}
			
			String addressee = addresseeEdit.getText().toString().trim(); //收件人
			if (addressee.length() == 0) {
				DialogUtils.showToast("请填写收件人");
				return true;
			}
			
			if(EmojiUtils.containsEmoji(addressee)){
				DialogUtils.showToast("收件人不能包含表情符号");
				return true ;
			}
			
			String zip = zipCodeEdit.getText().toString().trim();
			// The zip may be empty. Outside the overseas province, a non-empty zip must have
			// exactly 6 characters.
			if (!provinceName.equals("国外") && zip.length() > 0 && zip.length() != 6) {
				DialogUtils.showToast("请正确输入邮政编码");
				return true;
			}

			String jiaZhangeDianHua = guardianPhoneEdit.getText().toString().trim();
			if (jiaZhangeDianHua.length() == 0) {
				DialogUtils.showToast("请填写家长手机");
				return true;
			}
			if(!ValidationUtils.isPhoneNumber(jiaZhangeDianHua)){
				DialogUtils.showToast("请正确填写家长手机");
				return true;
			}
			
			String mobile = phoneEdit.getText().toString().trim();
			if (mobile.length() == 0) {
				DialogUtils.showToast("请填写本人手机号");
				return true;
			}
			if(!ValidationUtils.isPhoneNumber(mobile)){
				DialogUtils.showToast("请正确填写本人手机号");
				return true;
			}

			String qq = qqEdit.getText().toString().trim();
			specialtyshool = studioEdit.getText().toString().trim();

			Intent intent;
			// The loaded record is updated in place, or a new one is created, so record fields
			// this form never sets keep their loaded values.
			if(stdInfo == null){
				stdInfo = new StdInfo();
			}
			
			stdInfo.setDrawingScore(drawingScore);
			
			stdInfo.setZhengJianLX(idType);
			stdInfo.setKaoShengXM(name);
			stdInfo.setChuShengRQ(birthday);
			stdInfo.setqQ(qq);
			stdInfo.setShouJi(mobile);
			stdInfo.setJiaZhangDH(jiaZhangeDianHua);
			stdInfo.setTongXinDZ(address);
			stdInfo.setAddressee(addressee);
			stdInfo.setSuoZaiXX(school);
			
			stdInfo.setMidSchStartEndTime(midSchStartEndTimeStr);
			stdInfo.setXueLi(xueli);
			stdInfo.setMinZu(minzu);
			stdInfo.setYingWangJie(yingwangjie);
			stdInfo.setWenLiKe(wenLiKe);
			stdInfo.setXingBie(sex);
			
			stdInfo.setZhengZhiMM(politicalStatus);
			stdInfo.setGaoKaoSF(provinceName);
			stdInfo.setGaoKaoSFH(provinceId);
			
			stdInfo.setShangHaiExamNO(shangHaiExamNO); //报考号,仅上海使用其他考生不可见
			stdInfo.setHuJiDZ(huJiDZStr);//户口地址
		
			// The candidate type label is converted back to its integer code.
			int stuType = StdInfo.getStuTypeInt(stdType);
			stdInfo.setStuType(stuType);
			
			stdInfo.setHuJiSZSF(householdProvinceId);//户口省份
			stdInfo.setHuJiSZSFMC(this.householdProvinceName);//户口省份
			
			stdInfo.setHuKou(AppState.getHuKouCode(hukou));
			
			if(areaId != null && !"-1".equals(areaId)){				
				 if(areaId.length() == 2){
					 stdInfo.setDiShiHao(areaId+"0000");
				 }else if(areaId.length() == 4){
					 stdInfo.setDiShiHao(areaId+"00");
				 }else{
					 stdInfo.setDiShiHao(areaId);
				 }				
			}else{
				stdInfo.setDiShiHao("");
			}
			stdInfo.setDiShiMing(areaName);
			stdInfo.setSuoZaiHS(specialtyshool);
			
			stdInfo.setKaoShengHao(studentId);			
			
			idTypeName = idTypeView.getText().toString();
			String idNo = idNumEdit.getText().toString();
			stdInfo.setShenFenZH(idNo);
			
			
			/**
			 * 与之前填写的高考省份或考生号不一致时，需要重新确认
			 */
			if(selProvinceId != null && provinceId != null && !provinceId.equals(selProvinceId)){
				// Confirming the mismatched province copies it into selProvinceId and opens the
				// province paper page instead of the next step.
				provinceEdit.setTextColor(AppUtils.getColor(R.color.red));
				DialogUtils.showDialog("提示", 
						"两次填写的高考省份不一致\n请确认高考省份【"+provinceName+"】是否正确", 
						"我要修改", "确认正确", null, new Runnable() {					
					@Override
					public void run() {
						provinceEdit.setTextColor(AppUtils.getColor(R.color.black));
						selProvinceId = provinceId;
						openProvincePaperPage();
					}
				});
				return true;
			}if(stdId != null && studentId.length() > 0 && !studentId.equals(stdId)){
				studentIdEdit.setTextColor(AppUtils.getColor(R.color.red));
				DialogUtils.showDialog("提示", 
						"两次填写的考生号不一致\n请确认考生号【"+studentId+"】是否正确", 
						"我要修改", "确认正确", null, new Runnable() {					
					@Override
					public void run() {
						studentIdEdit.setTextColor(AppUtils.getColor(R.color.black));
						stdId = studentId;
						openProvincePaperPage();
					}
				});
				return true;
			}
			
		    // With no mismatch, the next step depends on hasChuanMeiProf. The record, ID type
		    // name, province ID and dataUploaded travel with the intent.
		    if(stdInfo.hasChuanMeiProf()){
		    	intent = new Intent(StdInfoActivity.this, StdExtInfoActivity.class);
		    }else{
		    	intent = new Intent(StdInfoActivity.this, StdParentsActivity.class);
		    }
			intent.putExtra("stdInfo", stdInfo);
			intent.putExtra("idTypeName", idTypeName);
			intent.putExtra("provinceID", provinceId);
			intent.putExtra("dataUploaded", dataUploaded);	
			startActivity(intent);
			return true;
		}
		
		return false;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bm_std_info);		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes getIntent return the new intent, so initData reads the same extras again
		// and reloads the record.
		super.onNewIntent(intent);
		setIntent(intent);
		if(intent != null){
			selProvinceId = intent.getStringExtra("selProvinceID");
			stdId = intent.getStringExtra("stdID");
		}
		initData();
	}
}
