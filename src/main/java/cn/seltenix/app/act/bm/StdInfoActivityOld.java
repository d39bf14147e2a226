/*
 * Runs a student information form: it loads the saved record from the server, lets the user edit
 * it through pickers and typed fields, checks the input, and passes the result on to the next
 * screen. initViews binds the views and listeners, and initData reads the launch extras and sends
 * request 1001. onDataResponse fills the form from the reply and locks key fields once a
 * profession has been applied for. Pickers write their choice straight into the form, or return
 * through onActivityResult, and they update the shared province, area and attached-place fields,
 * provinceInfo, isSpecialType and stdIdLength. The submit branch of onClick reads that shared
 * state to build a StdInfo, and finish uses basicInfoChanged and dataUploaded to decide whether to
 * ask before closing.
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
import cn.seltenix.app.core.Prefs;
import cn.seltenix.app.dialog.SelectDialog;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.ProvincePaperResp;
import cn.seltenix.app.model.bm.StdInfo;
import cn.seltenix.app.model.bm.StdInfoResp;
import cn.seltenix.app.model.user.ProvinceInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.CommonUtils;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.ObservableScrollView;
import cn.seltenix.app.widget.DatePickerHelper;
import cn.seltenix.app.widget.DateCallback;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import cn.seltenix.app.utils.IdCardUtils;
import cn.seltenix.app.utils.DocTypeMatcher;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.EmojiUtils;
import cn.seltenix.app.utils.ListDialogHelper;
import cn.seltenix.app.utils.AreaUtils;

 public class StdInfoActivityOld extends BaseActivity {

	//考生证件类型名称
	private String idTypeName;

	private EditText idNumEdit;
	/**
	 * Most of these fields are filled by pickers rather than the keyboard; only the fields
	 * registered with watchTextChanges mark the form as changed when typed into.
	 */
	private EditText cnNameEdit,birthdayEdit,provinceEdit,areaEdit,attachedEdit,stdTypeEdit,stdIdEdit;
	private EditText languageEdit;
	private EditText sexEdit,politicalEdit,huKouEdit,ywjEdit,wlkEdit,minzuEdit,xueliEdit;
	private EditText schoolEdit,studioEdit,newAddrEdit,addresseeEdit,zipEdit,jzPhoneEdit,phoneEdit,qqEdit;

	/**
	 * Shows the name of the chosen document type; its text is the preselected item in the idType
	 * picker.
	 */
	private TextView idTypeView;

	private Button submitBtn;
	private TextView nameTitleView,sexTitleView,mzTitleView,xlTitleView,languageTitleView;
	private View loadingView;
	private ScrollView scrollView;

	/**
	 * Code 1 is the document type that is checked with IdCardUtils.isValid on submit and whose
	 * birthday and sex are derived with IdCardUtils. It is also the fallback whenever the stored
	 * code is missing or below 1.
	 */
	private Integer idTypeCode = 1;
	/**
	 * These ids and names are set from the server record in onDataResponse and from
	 * ListSelectActivity results. On submit they are copied into StdInfo instead of the edit
	 * texts' own contents.
	 */
	private String areaId,provinceId,provinceName,attachedId,attachedName;

	/**
	 * Rows and divider lines that are shown or hidden as a pair, depending on the province
	 * information and the student type.
	 */
	private View tip1View,tip2View,areaLine,areaLayout,stdIdLine,stdIdLayout,languageLine,languageLayout;
	private View midSchStartTimeLayout,midSchStartTimeLine,midSchEndTimeLayout,midSchEndTimeLine,shangHaiExamNoLayout,shangHaiExamNoLine,huJiDZLayout,huJiDZLine,
	             wlkLayout,wlkLine,studioLayout,studioLine;
	/**
	 * The school start and end times are only checked and compared on submit while both of their
	 * rows are visible.
	 */
	private EditText midSchStartTimeEdit,midSchEndTimeEdit,shangHaiExamNoEdit,huJiDZEdit;

	//已报考专业时信息不可修改
	private boolean profLocked;
	/**
	 * Starts as the server record. On submit it is created only if it is still null, so any field
	 * this form never sets keeps its loaded value.
	 */
	private StdInfo stdInfo;

	/**
	 * Becomes true only after onDataResponse finds a saved record. While true, finish closes
	 * without asking. It is also forwarded to StdExtInfoActivity.
	 */
	private boolean dataUploaded;
	//基本信息是否修改
	private boolean basicInfoChanged = false;
	/**
	 * Copied from the server reply and written back into StdInfo unchanged on submit.
	 */
	private boolean drawingScore;

	//考生号的提示
	private String stdIdHint,stdIdHintNo;
	//考生号要求长度
	private int stdIdLength=0;
	/**
	 * Cleared only when the server record has no student number. The student number is then hidden
	 * and not demanded while stdIdLength is 0.
	 */
	private boolean stdIdRequired=true;
	//是否为特殊考生类型
	private boolean isSpecialType=false;
	/**
	 * Stays null until a province with details is known. While it is null, focusing the student
	 * number field redirects the user to the province picker.
	 */
	private ProvinceInfo provinceInfo = null;

	/**
	 * Province id and student number taken from the launch intent. On submit they are compared
	 * with the entered values to detect a mismatch between two entries.
	 */
	private String selProvinceId;
	private String selStdNo;

	/**
	 * Only the layout is set here; the views are bound in initViews.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_bm_std_info_old);
	}

	/**
	 * Replaces the stored intent so that initData, which reads the extras again from getIntent,
	 * sees the new values before it reloads the record.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if(intent!=null) {
			selProvinceId = intent.getStringExtra("selProvinceID");
			selStdNo = intent.getStringExtra("");
		}
		initData();
	}

	/**
	 * Turns the field into a tap target that never takes focus, so no keyboard appears; a tap
	 * opens SelectDialog with the current text and the field itself. Both callbacks are empty, so
	 * this method sets no state after the dialog closes. Calling it again replaces the previous
	 * click listener.
	 */
	private void bindDialogField(final EditText editText) {
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		editText.setClickable(true);
		editText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				SelectDialog diag = new SelectDialog();
				String city= editText.getText().toString();
				diag.show(AppUtils.getTopActivity(), 2, 1, city, "", 18, editText, new SelectDialog.Callback() {
					@Override
					public void onConfirm(TextView edit) {
					}

					@Override
					public void onCancel(TextView edit) {

					}
				});
			}
		});
	}

	/**
	 * Example traces: null stores 0, shows the normal hint and allows 32 characters. -1 stores -1,
	 * shows the "no" hint and hides the row. 0 stores 0 with the normal hint and a 32-character
	 * limit. 18 stores 18 and limits input to exactly 18 characters. Each call replaces any
	 * earlier input filters.
	 */
	private void applyStdIdLength(Integer stdIdLength){
		if(stdIdLength == null || stdIdLength <= 0) {
			this.stdIdLength = stdIdLength == null ? 0 : stdIdLength;
			if (stdIdLength != null && stdIdLength == -1) {
				stdIdEdit.setHint(stdIdHintNo);
				stdIdLayout.setVisibility(View.GONE);
				stdIdLine.setVisibility(View.GONE);
			}else{
				stdIdEdit.setHint(stdIdHint);
			}
			stdIdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
		}else {
			stdIdEdit.setHint(stdIdHint);
			this.stdIdLength = stdIdLength;
			stdIdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(stdIdLength) });
		}
	}

	/**
	 * Field id 0 matches no special case in showListPickerAt, so only the text and the changed
	 * flag are updated.
	 */
	private void showListPicker(String title, final TextView textView, String[] items){
		showListPickerAt(title,textView,items,0);
	}

	/**
	 * The current text, trimmed, is passed as the preselected item. The callback returns true on
	 * every path. It sets the text and basicInfoChanged only when a non-empty name differs from
	 * the current text, so choosing the same item again has no side effects.
	 */
	private void showListPickerAt(String title, final TextView textView, String[] items, final int fieldId) {
		String selItem = null;
		if(textView != null) {
			selItem = textView.getText().toString().trim();
		}

		ListDialogHelper picker = new ListDialogHelper();
		picker.show(this,title, items, selItem, new ListDialogHelper.SubmitCallback() {
			@Override
			public boolean onSubmit(List<ListItem> selItems) {
				if(selItems == null) {
					return true;
				}

				if(selItems.size() == 0) {
					return true;
				}

				String selItem = selItems.get(0).getName();
				if(selItem == null) {
					return true;
				}
				if(selItem.length() == 0) {
					return true;
				}
				if(textView == null) {
					return true;
				}

				if(textView.getText().toString().equals(selItem)){
					return true;
				}

				basicInfoChanged = true;
				textView.setText(selItem);
				// A new document type is turned back into its code, and the number field's input
				// mode is switched to match, dialog or keyboard.
				if(fieldId == R.id.idType){
					idTypeCode = ActionSheetItems.parseIdType(selItem);
					idTypeView.setText(selItem);
					updateIdNumInput();
				}
				// A change of student type rearranges the form. The fields that no longer apply
				// are cleared so that stale values are not submitted.
				if(fieldId == R.id.stdType) {
					if(selItem.contains("") || selItem.contains("")){
						isSpecialType=true;
						studioLayout.setVisibility(View.GONE);
						studioLine.setVisibility(View.GONE);
						wlkLayout.setVisibility(View.GONE);
						wlkLine.setVisibility(View.GONE);
						stdIdLayout.setVisibility(View.GONE);
						stdIdLine.setVisibility(View.GONE);
						languageLayout.setVisibility(View.GONE);
						languageLine.setVisibility(View.GONE);

						studioEdit.setText("");
						wlkEdit.setText("");
						stdIdEdit.setText("");
						if(provinceEdit.getText().toString().trim().contains("")){
							shangHaiExamNoLayout.setVisibility(View.VISIBLE);
							shangHaiExamNoLine.setVisibility(View.VISIBLE);
						}else{
							shangHaiExamNoLayout.setVisibility(View.GONE);
							shangHaiExamNoLine.setVisibility(View.GONE);
						}
						// The household address is cleared only when its row was hidden, so an
						// address already being shown survives a switch between two special types.
						if (huJiDZLayout.getVisibility() != View.VISIBLE){
							huJiDZLayout.setVisibility(View.VISIBLE);
							huJiDZLine.setVisibility(View.VISIBLE);
							huJiDZEdit.setText("");
						}
						// Returns early when either time row is already visible, which also skips
						// clearing the end time below, so times already entered are kept.
						if (midSchStartTimeLayout.getVisibility()==View.VISIBLE || midSchEndTimeLayout.getVisibility()==View.VISIBLE){
							return true;
						}
						midSchStartTimeLayout.setVisibility(View.VISIBLE);
						midSchStartTimeLine.setVisibility(View.VISIBLE);
						midSchStartTimeEdit.setText("");
						midSchEndTimeLayout.setVisibility(View.VISIBLE);
						midSchEndTimeLine.setVisibility(View.VISIBLE);
					}else{
						isSpecialType=false;
						studioLayout.setVisibility(View.VISIBLE);
						studioLine.setVisibility(View.VISIBLE);
						wlkLayout.setVisibility(View.VISIBLE);
						wlkLine.setVisibility(View.VISIBLE);
						stdIdLayout.setVisibility(View.VISIBLE);
						stdIdLine.setVisibility(View.VISIBLE);
						languageLayout.setVisibility(View.GONE);
						languageLine.setVisibility(View.GONE);

						provinceId = "";
						provinceName = "";

						areaId = "";
						areaEdit.setText("");
						provinceEdit.setText("");
						stdIdEdit.setText("");

						shangHaiExamNoLayout.setVisibility(View.GONE);
						shangHaiExamNoLine.setVisibility(View.GONE);
						shangHaiExamNoEdit.setText("");

						huJiDZLayout.setVisibility(View.GONE);
						huJiDZLine.setVisibility(View.GONE);
						huJiDZEdit.setText("");

						midSchStartTimeLayout.setVisibility(View.GONE);
						midSchStartTimeLine.setVisibility(View.GONE);
						midSchStartTimeEdit.setText("");

						midSchEndTimeLayout.setVisibility(View.GONE);
						midSchEndTimeLine.setVisibility(View.GONE);
					}
					// Runs for both branches unless the early return above was taken.
					midSchEndTimeEdit.setText("");
				}
				return true;
			}
		});
	}

	/**
	 * Opens the list screen with type 2001 and search enabled. The result comes back in
	 * onActivityResult with the given request code; 4001 is the attached place and 60001 is the
	 * province.
	 */
	private void startListSelect(int requestId, String provinceId,String provinceName) {
		Intent intent=new Intent(this,ListSelectActivity.class);
		intent.putExtra("type",2001);
		intent.putExtra("", provinceId);
		intent.putExtra("defaultSelName", provinceName);
		intent.putExtra("showSearch", true);
		intent.putExtra("title","");
		startActivityForResult(intent, requestId);
	}

	/**
	 * Only afterTextChanged acts. Programmatic setText calls fire it too, which is why
	 * onDataResponse resets the flag after filling the fields.
	 */
	private void watchTextChanges(EditText editText){
		editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int after) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				basicInfoChanged=true;
			}
		});
	}

	@Override
	public void initViews() {
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// The keyboard is hidden on scroll only when the layout supplies an ObservableScrollView.
		if(scrollView instanceof ObservableScrollView){
			((ObservableScrollView)scrollView).setScrollViewListener(new ObservableScrollView.ScrollListener() {
				@Override
				public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
					AppUtils.hideSoftInput(null);
				}
			});
		}
		// Form fields are looked up inside the scroll view; the button, the loading view, the tips
		// and the help icon come from the activity root.
		idTypeView=(TextView)scrollView.findViewById(R.id.idType);
		idNumEdit=(EditText)scrollView.findViewById(R.id.idnum);

		ImageView rightView= (ImageView)findViewById(R.id.rightView);
		if(rightView!=null)
			rightView.setImageResource(R.mipmap.ic_help);
		submitBtn=(Button)findViewById(R.id.submitBtn);
		loadingView=findViewById(R.id.loading);

		tip1View=findViewById(R.id.tip1);
		tip2View=findViewById(R.id.tip2);

		nameTitleView=(TextView)scrollView.findViewById(R.id.nameTitle);
		sexTitleView=(TextView)scrollView.findViewById(R.id.sexTitle);
		mzTitleView=(TextView)scrollView.findViewById(R.id.mzTitle);
		xlTitleView=(TextView)scrollView.findViewById(R.id.xlTitle);
		languageTitleView=(TextView)scrollView.findViewById(R.id.languageTitle);

		CommonUtils.setTitleText(nameTitleView,"");
		CommonUtils.setTitleText(sexTitleView,"");
		CommonUtils.setTitleText(mzTitleView,"");
		CommonUtils.setTitleText(xlTitleView,"");
		CommonUtils.setTitleText(languageTitleView,"");

		stdIdLayout=scrollView.findViewById(R.id.stdIdLayout);
		stdIdLine=scrollView.findViewById(R.id.stdIdLine);
		languageLayout=scrollView.findViewById(R.id.languageLayout);
		languageLine=scrollView.findViewById(R.id.languageLine);
		languageEdit=(EditText)languageLayout.findViewById(R.id.language);
		areaLine=scrollView.findViewById(R.id.areaLine);
		areaLayout=scrollView.findViewById(R.id.areaLayout);
		cnNameEdit=(EditText)scrollView.findViewById(R.id.cnname);
		birthdayEdit=(EditText)scrollView.findViewById(R.id.birthday);

		attachedEdit=(EditText)scrollView.findViewById(R.id.attached);
		stdTypeEdit=(EditText)scrollView.findViewById(R.id.stdType);
		provinceEdit=(EditText)scrollView.findViewById(R.id.province);
		areaEdit=(EditText)scrollView.findViewById(R.id.area);

		politicalEdit=(EditText)scrollView.findViewById(R.id.zzmianmao);
		stdIdEdit=(EditText)scrollView.findViewById(R.id.studentID);

		sexEdit=(EditText)scrollView.findViewById(R.id.sex);
		ywjEdit=(EditText)scrollView.findViewById(R.id.ywj);

		wlkLine=scrollView.findViewById(R.id.wlkLine);
		wlkLayout=scrollView.findViewById(R.id.wlkLayout);
		wlkEdit=(EditText)wlkLayout.findViewById(R.id.wlk);
		minzuEdit=(EditText)scrollView.findViewById(R.id.minzu);
		huKouEdit=(EditText)scrollView.findViewById(R.id.huKou);
		xueliEdit=(EditText)scrollView.findViewById(R.id.xueli);
		studioLayout=scrollView.findViewById(R.id.studioLayout);
		studioLine=scrollView.findViewById(R.id.studioLine);
		studioEdit=(EditText)scrollView.findViewById(R.id.studio);
		schoolEdit=(EditText)scrollView.findViewById(R.id.school);
		newAddrEdit=(EditText)scrollView.findViewById(R.id.newaddr);
		addresseeEdit=(EditText)scrollView.findViewById(R.id.addressee);
		zipEdit=(EditText)scrollView.findViewById(R.id.zip);
		jzPhoneEdit=(EditText)scrollView.findViewById(R.id.jzphone);
		phoneEdit=(EditText)scrollView.findViewById(R.id.phone);
		qqEdit=(EditText)scrollView.findViewById(R.id.qq);

		huJiDZLayout=scrollView.findViewById(R.id.huJiDZLayout);
		huJiDZLine=scrollView.findViewById(R.id.huJiDZLine);
		midSchStartTimeLayout=scrollView.findViewById(R.id.midSchStartTimeLayout);
		midSchStartTimeLine=scrollView.findViewById(R.id.midSchStartTimeLine);
		midSchEndTimeLayout=scrollView.findViewById(R.id.midSchEndTimeLayout);
		midSchEndTimeLine=scrollView.findViewById(R.id.midSchEndTimeLine);
		shangHaiExamNoLayout=scrollView.findViewById(R.id.shangHaiExamNOLayout);
		shangHaiExamNoLine=scrollView.findViewById(R.id.shangHaiExamNOLine);
		shangHaiExamNoEdit=(EditText)scrollView.findViewById(R.id.shangHaiExamNO);
		huJiDZEdit=(EditText)scrollView.findViewById(R.id.huJiDZ);
		midSchStartTimeEdit=(EditText)scrollView.findViewById(R.id.midSchStartTime);
		midSchEndTimeEdit=(EditText)scrollView.findViewById(R.id.midSchEndTime);

		// Both hints must be loaded before applyStdIdLength runs, since it sets one of them on the
		// field.
		stdIdHint = getResources().getString(R.string.std_id_input_hint);
		stdIdHintNo = getResources().getString(R.string.std_id_input_hint_no);
		// With no province details, focusing the field removes its focusability and hint and shows
		// a dialog that then opens the province picker (request 60001). The province branch of
		// onActivityResult makes it focusable again and restores the hint.
		stdIdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus && provinceInfo == null){
					//不显示键盘，先强制让控件不能获取焦点
					stdIdEdit.setFocusable(false);
					stdIdEdit.setFocusableInTouchMode(false);
					stdIdEdit.setHint("");
					DialogUtils.showDialog("", new Runnable() {
						@Override
						public void run() {
							startListSelect(60001, provinceId, provinceName);
						}
					});
				}
			}
		});

		// Only the free-text fields get watchers; the picker-driven fields set basicInfoChanged
		// through their own paths.
		watchTextChanges(cnNameEdit);
		watchTextChanges(schoolEdit);
		watchTextChanges(newAddrEdit);
		watchTextChanges(addresseeEdit);
		watchTextChanges(zipEdit);
		watchTextChanges(jzPhoneEdit);
		watchTextChanges(phoneEdit);
		watchTextChanges(qqEdit);

		// Dialog entry is the starting mode; updateIdNumInput replaces it once a different
		// document type is loaded or chosen.
		bindDialogField(idNumEdit);
	}

	@Override
	public void initData() {

		Intent intent=getIntent();
		if(intent!=null) {
			selProvinceId = intent.getStringExtra("selProvinceID");
			selStdNo = intent.getStringExtra("");
		}

		requestStdInfo();
	}

	@Override
	public String getSubtitle() {
		return "";
	}

	/**
	 * The base class handles shared views first. Every id handled here returns true, so that only
	 * unknown ids fall through to false.
	 */
	@Override
	public boolean onClick(View view) {
		if (super.onClick(view))
			return true;
		int id = view.getId();

		if(id == R.id.rightView || id == R.id.right_layout){
			DialogUtils.showTopRightTip("" + "" + "" +
							"3、报考专业后如需修改，需要使用电脑登录到\"示例平台\"官网，在首页点击\"我的申请\"，提交修改申请。\n");
			return true;
		}

		else if(id==R.id.tip2){
			return true;
		}
		else if(id==R.id.idType){
			showListPickerAt("",idTypeView,ActionSheetItems.idTypeItems,id);
			return true;
		}else if(id==R.id.language){
			showListPicker("",languageEdit,AppState.LANGUAGES);
			return true;
		}else if(id==R.id.sex){
			showListPicker("", sexEdit, AppState.SEXES);
			return true;
		}else if(id==R.id.stdType){
			showListPickerAt("请选择考生类型", stdTypeEdit, ActionSheetItems.stuTypes,id);
			return true;
		}else if(id==R.id.attached){
			startListSelect(4001, attachedId, attachedName);
			return true;
		}else if(id==R.id.ywj){
			showListPicker("", ywjEdit, AppState.APPLY_YEARS);
			return true;
		}else if(id==R.id.huKou){
			showListPicker("", huKouEdit, AppState.HUKOU_TYPES);
			return true;
		}else if(id==R.id.wlk){
			if(provinceEdit.getText().toString().length()==0){
				DialogUtils.showToast("");
				return true;
			}else if("".equals(wlkEdit.getText().toString()))
				return true;
			showListPicker("", wlkEdit, AppState.WEN_LI_TYPES);
			return true;
		}else if(id==R.id.zzmianmao){
			String city=politicalEdit.getText().toString();
			if(city!=null) {
				city.length();
			}
			showListPicker("政治面貌选择", politicalEdit,AppState.POLITICAL_STATUSES);
			return true;
		}else if(id==R.id.birthday) {
			// Birth dates can be picked from 1980 through the current year; an empty or null pick
			// clears the field.
			DatePickerHelper.showDatePicker(this, 1980, DateUtils.currentYear(), "", new DateCallback() {
				@Override
				public void onDateSelected(String s) {
					if(s==null || s.length()==0){
						birthdayEdit.setText("");
					}else {
						birthdayEdit.setText(s);
					}
				}
			});
			return true;
		}else if(id==R.id.midSchStartTime) {
			// Month pickers cover 1990 to 2025. Submit strips the dashes and compares the results
			// as integers, for example 2019-09 becomes 201909.
			DatePickerHelper.showMonthPicker(this, 1990,2025, "选择就读学校起始时间", "", new DateCallback() {
				@Override
				public void onDateSelected(String s) {
					if(s==null || s.length()==0){
						midSchStartTimeEdit.setText("");
					}else {
						midSchStartTimeEdit.setText(s);
					}
				}
			});
			return true;
		}else if(id==R.id.midSchEndTime) {
			DatePickerHelper.showMonthPicker(this, 1990, 2025, "选择就读学校结业时间", "", new DateCallback() {
				@Override
				public void onDateSelected(String s) {
					if(s==null || s.length()==0){
						midSchEndTimeEdit.setText("");
					}else {
						midSchEndTimeEdit.setText(s);
					}
				}
			});
			return true;
		}else if(id == R.id.province){
			startListSelect(60001,provinceId,provinceName);
			return true;
		}else if(id == R.id.area){
			// Area choices (type 2002) are listed for the current provinceId, with the current
			// area preselected; the reply is handled by the type-2002 branch of onActivityResult.
			Intent intent=new Intent(this,ListSelectActivity.class);
			intent.putExtra("type",2002);
			intent.putExtra("defaultSelName", areaEdit.getText().toString().trim());
			intent.putExtra("", provinceId);
			intent.putExtra("title", "高考地区选择");
			startActivityForResult(intent, 60003);
			return true;
		}else if(id == R.id.minzu){
			String city=minzuEdit.getText().toString();

			// The list opens with type 2005 and search enabled; the chosen name comes back in the
			// type-2005 branch of onActivityResult.
			Intent intent=new Intent(this,ListSelectActivity.class);
			intent.putExtra("type",2005);
			intent.putExtra("defaultSelName", city);
			intent.putExtra("showSearch", true);
			intent.putExtra("title", "");
			startActivityForResult(intent, 60004);

			return true;


		}else if(id == R.id.xueli){
			showListPicker("", xueliEdit, AppState.EDUCATIONS);

			return true;
		}
		else if(id == R.id.submitBtn) {
			//证件号码
			String idnum = idNumEdit.getText().toString().trim();

			if (idnum.length() == 0) {
				DialogUtils.showToast("");
				return true;
			}
			// Checksum validation applies only to document type 1; other types only have to be
			// non-empty.
			if (idTypeCode == 1) {
				if (!IdCardUtils.isValid(idnum)) {
					DialogUtils.showToast("");
					return true;
				}
			}

			//姓名
			String cnName = cnNameEdit.getText().toString().trim();
			// The trimmed name needs at least two characters, so a single character is rejected.
			if (cnName.length() < 2) {
				DialogUtils.showToast("");
				return true;
			}
			if (EmojiUtils.containsEmoji(cnName)) {
				DialogUtils.showToast("姓名中不能包含表情符号");
				return true;
			}


			String birthday = birthdayEdit.getText().toString().trim();
			if (birthday.length() < 2) {
				DialogUtils.showToast("请选择出生日期");
				return true;
			}

			//stdtype
			String stdType = stdTypeEdit.getText().toString().trim();
			if (stdType == null || stdType.length() == 0) {
				DialogUtils.showToast("请选择考生类型");
				return true;
			}
			//provinceName

			if (provinceName == null || provinceName.length() == 0) {
				DialogUtils.showToast("请选择学籍省份");
				return true;
			}

			//attached
			String attached = attachedEdit.getText().toString().trim();
			if (attached == null || attached.length() == 0) {
				DialogUtils.showToast("");
				return true;
			}

			//area 高考地区
			String areaName = areaEdit.getText().toString();
			// A missing area blocks submit only when the row is visible and AreaUtils has at least
			// one area for the province; provinces without areas pass with an empty name.
			if(areaName.length() == 0 && areaLayout.getVisibility() == View.VISIBLE){
				List<ListItem> items = AreaUtils.getAreaList(provinceId);
				if(items != null && items.size() > 0) {
					DialogUtils.showToast("请选择高考地区");
					return true;
				}
			}

			if(areaName.equals(""))
				areaName="";

			String huJiDZ = huJiDZEdit.getText().toString();
			// The household address is demanded only while its row is shown, which is the
			// special-type flow.
			if(huJiDZLayout.getVisibility() == View.VISIBLE){
				if(huJiDZ==null || huJiDZ.trim().length()==0){
					DialogUtils.showToast("请填写户口地址");
					return true;
				}
				if(EmojiUtils.containsEmoji(huJiDZ)){
					DialogUtils.showToast("户口地址不能包含表情符号");
					return true;
				}
			}


			//attenachedName
			String attachedName = attachedEdit.getText().toString();
			if(attachedName==null || attachedName.trim().length()==0){
				DialogUtils.showToast("");
				return true;
			}

			// 考生号
			String stdid = stdIdEdit.getText().toString();

			// Special types skip all student number checks. Otherwise, for example, with
			// stdIdLength 14 a 5-character number shows the length toast, while with 0 only an
			// empty visible field is rejected.
			if(!isSpecialType){
				if(stdid.length()==0 && stdIdLayout.getVisibility()==View.VISIBLE){
					DialogUtils.showToast("请填写考生号");
					return true;
				}

				if(stdIdLength==0){
					if(stdid.length()==0 && stdIdRequired && stdIdLayout.getVisibility() == View.VISIBLE){
						DialogUtils.showToast("请填写考生号");
						return true;
					}
				} else if(stdIdLength>0){
					if(stdid.length()!=stdIdLength){
						DialogUtils.showToast("考生号长度为"+stdIdLength+"");
						return true;
					}
				}
			}

			//上海报考号
			String shangHaiExamNo = shangHaiExamNoEdit.getText().toString().trim();
			// While the row is visible, the exam number must be present, free of emoji and exactly
			// 12 characters long.
			if(shangHaiExamNoLayout.getVisibility()==View.VISIBLE){
				if(shangHaiExamNo==null || shangHaiExamNo.length()==0){
					DialogUtils.showToast("");
					return true;
				}else if(EmojiUtils.containsEmoji(shangHaiExamNo)){
					DialogUtils.showToast("报考号不能包含表情符号");
					return true;
				}else if(shangHaiExamNo.length()!=12){
					DialogUtils.showToast("报考号长度必须为12位");
					return true;
				}
			}

			if(languageLayout.getVisibility()==View.VISIBLE) {
				// Runs only while the language row is visible, and only for a non-empty student
				// number, which must agree with the chosen language according to DocTypeMatcher.
				if (stdid.length() > 0 && !DocTypeMatcher.matchLanguage(stdid, languageEdit.getText().toString())) {
					DialogUtils.showToast("考生号与所选择语种不符");
					return true;
				}
			}


			String huKouName=huKouEdit.getText().toString();
			String xingBiename=sexEdit.getText().toString();
			if ( xingBiename.length()==0) {
				DialogUtils.showToast("");
				return true;
			}


			String politicalName=politicalEdit.getText().toString();
			if (politicalName.length() == 0 ) {
				DialogUtils.showToast("请选择政治面貌");
				return true;
			}
			// Resets a red province highlight left by an earlier mismatch dialog before the
			// remaining checks run.
			provinceEdit.setTextColor(AppUtils.getColor(R.color.black));

			String yingWangJieName=ywjEdit.getText().toString().trim();
			if ( yingWangJieName.length()==0) {
				DialogUtils.showToast("");
				return true;
			}

			// Stays empty when the stream row is hidden, so an empty stream is stored for
			// provinces without streams.
			String wenLiKeName= "";
			if(wlkLayout!=null && wlkLayout.getVisibility()==View.VISIBLE) {
				wenLiKeName = wlkEdit.getText().toString().trim();
				if (wenLiKeName.length() == 0) {
					DialogUtils.showToast("请选择文理科");
					return true;
				}
			}

			String minZuName=minzuEdit.getText().toString().trim();
			if ( minZuName.length()==0 ) {
				DialogUtils.showToast("");
				return true;
			}

			String xueLiName=xueliEdit.getText().toString().trim();
			if (xueLiName.length() == 0 ) {
				DialogUtils.showToast("");
				return true;
			}

			String school= schoolEdit.getText().toString().trim();
			if ( school.length()==0) {
				DialogUtils.showToast("请填写就读学校");
				return true;
			}
			if ( EmojiUtils.containsEmoji(school)) {
				DialogUtils.showToast("就读学校不能包含表情符号");
				return true;
			}
			String midSchStartTime=midSchStartTimeEdit.getText().toString().trim();
			String midSchEndTime=midSchEndTimeEdit.getText().toString().trim();

			// A time that cannot be parsed counts as 0. The start must be strictly earlier:
			// 2019-09 against 2019-09 gives 201909 >= 201909, which is rejected.
			if(midSchStartTimeLayout.getVisibility()==View.VISIBLE && midSchEndTimeLayout.getVisibility()==View.VISIBLE){
				if(midSchStartTime.length()==0){
					DialogUtils.showToast("请选择就读学校起始时间");
					return true;
				}
				if(midSchEndTime.length()==0){
					DialogUtils.showToast("请选择就读学校结业时间");
					return true;
				}

				String midSchStartTimeTemp=midSchStartTime.replace("-","");
				int midSchStartTimeInt=0;
				try{
					midSchStartTimeInt=Integer.parseInt(midSchStartTimeTemp);
				}catch(Exception e){}

				String midSchEndTimeTemp=midSchEndTime.replace("-","");
				int midSchEndTimeInt=0;
				try{
					midSchEndTimeInt=Integer.parseInt(midSchEndTimeTemp);
				}catch(Exception e){}
				if(midSchStartTimeInt>=midSchEndTimeInt){
					DialogUtils.showToast("就读学校起始时间必须小于结业时间");
					return true;
				}
			}

			// The studio text is checked for emoji even when its row is hidden, but hiding it
			// clears the text, so that case passes.
			if ( EmojiUtils.containsEmoji(studioEdit.getText().toString().trim())) {
				DialogUtils.showToast("专业学校不能包含表情符号");
				return true;
			}

			String newAddr=newAddrEdit.getText().toString().trim();
			if ( newAddr.length()==0 ) {
				DialogUtils.showToast("请填写通讯地址");
				return true;
			}

			if ( EmojiUtils.containsEmoji(newAddr)) {
				DialogUtils.showToast("通讯地址不能包含表情符号");
				return true;
			}

			String addressee=addresseeEdit.getText().toString().trim();
			if ( addressee.length()==0 ) {
				DialogUtils.showToast("请填写收件人");
				return true;
			}

			if ( EmojiUtils.containsEmoji(addressee)) {
				DialogUtils.showToast("收件人不能包含表情符号");
				return true;
			}

			String zipName=zipEdit.getText().toString().trim();
			if(!provinceName.equals("")){
					// A zip code is optional; when one is entered it must be exactly six
					// characters.
					if ( zipName.length()>0 && zipName.length()!=6){
						DialogUtils.showToast("");
						return true;
					}
			}


			String jzPhoneName=jzPhoneEdit.getText().toString().trim();
			if ( jzPhoneName.length()==0 ) {
				DialogUtils.showToast("请填写家长手机");
				return true;
			}

			// The parent and own mobile numbers are both required and must pass
			// ValidationUtils.isPhoneNumber.
			if(!ValidationUtils.isPhoneNumber(jzPhoneName)){
				DialogUtils.showToast("请正确填写家长手机");
				return true;
			}

			String phoneName=phoneEdit.getText().toString().trim();
			if ( phoneName.length()==0 ) {
				DialogUtils.showToast("请填写本人手机号");
				return true;
			}

			if(!ValidationUtils.isPhoneNumber(phoneName)){
				DialogUtils.showToast("请正确填写本人手机号");
				return true;
			}

			String qqName=qqEdit.getText().toString().trim();

			String pro = studioEdit.getText().toString().trim();
			if(this.stdInfo==null)
				this.stdInfo=new StdInfo();

			this.stdInfo.setDrawingScore(drawingScore);

			this.stdInfo.setZhengJianLX(idTypeCode);
			this.stdInfo.setKaoShengXM(cnName);
			this.stdInfo.setChuShengRQ(birthday);
			this.stdInfo.setqQ(qqName);
			this.stdInfo.setShouJi(phoneName);
			this.stdInfo.setJiaZhangDH(jzPhoneName);
			this.stdInfo.setTongXinDZ(newAddr);
			this.stdInfo.setAddressee(addressee);
			this.stdInfo.setTongXinYB(zipName);
			this.stdInfo.setSuoZaiXX(school);
			// The two times are stored as a single string, for example 2019-09 and 2022-06 give
			// 2019-09-2022-06. Loading splits this into four parts, see the special-type branch of
			// onDataResponse.
			this.stdInfo.setMidSchStartEndTime(midSchStartTime+"-"+midSchEndTime);
			this.stdInfo.setXueLi(xueLiName);
			this.stdInfo.setMinZu(minZuName);
			this.stdInfo.setYingWangJie(yingWangJieName);
			this.stdInfo.setWenLiKe(wenLiKeName);
			this.stdInfo.setXingBie(xingBiename);
			this.stdInfo.setZhengZhiMM(politicalName);
			this.stdInfo.setGaoKaoSF(provinceName);
			this.stdInfo.setGaoKaoSFH(provinceId);

			this.stdInfo.setShangHaiExamNO(shangHaiExamNo);
			this.stdInfo.setHuJiDZ(huJiDZ);

			//考生类型
			this.stdInfo.setStuType(StdInfo.getStuTypeInt(stdType));

			this.stdInfo.setHuJiSZSF(attachedId);
			this.stdInfo.setHuJiSZSFMC(this.attachedName);

			this.stdInfo.setHuKou(AppState.getHuKouCode(huKouName));

			// The area id is padded to six digits: null or -1 becomes empty, 12 becomes 120000,
			// 1201 becomes 120100, and any other length is kept as is.
			if(areaId == null || "-1".equals(areaId))
				this.stdInfo.setDiShiHao("");
			else if(areaId.length() == 2)
				this.stdInfo.setDiShiHao(areaId + "0000");
			else if(areaId.length() == 4)
				this.stdInfo.setDiShiHao(areaId + "00");
			else
				this.stdInfo.setDiShiHao(areaId);
			this.stdInfo.setDiShiMing(areaName);

			this.stdInfo.setSuoZaiHS(pro);
			this.stdInfo.setKaoShengHao(stdid);
			idTypeName = idTypeView.getText().toString();

			String code=idNumEdit.getText().toString();
			this.stdInfo.setShenFenZH(code);

			// The province check comes before the student number check, so at most one mismatch
			// dialog appears per tap. Confirming accepts the new province and opens the province
			// paper screen instead of the extra-info screen.
			if(selProvinceId != null && provinceId != null && !provinceId.equals(selProvinceId)){
				provinceEdit.setTextColor(AppUtils.getColor(R.color.red));
				DialogUtils.showDialog("","两次填写的高考省份不一致\n请确认高考省份【"+provinceName+"","","",null,new Runnable(){
					@Override
					public void run() {
						provinceEdit.setTextColor(AppUtils.getColor(R.color.black));
						selProvinceId = provinceId;
						openProvincePaper();
					}
				});

				return  true;
			}

			// Runs only for a non-empty student number. Confirming adopts the entered number as
			// the reference, so the next submit does not repeat this prompt.
			if(selStdNo != null && stdid.length() > 0 && !stdid.equals(selStdNo)){
				stdIdEdit.setTextColor(AppUtils.getColor(R.color.red));
				DialogUtils.showDialog("","两次填写的考生号不一致\n请确认考生号【"+stdid+"","","",null,new Runnable(){
					@Override
					public void run() {
						stdIdEdit.setTextColor(AppUtils.getColor(R.color.black));
						selStdNo = stdid;
						openProvincePaper();
					}
				});

				return  true;
			}

			// With no mismatch, the filled record moves on to the extra-info screen.
			Intent intent = new Intent(this, StdExtInfoActivity.class);
			intent.putExtra("", this.stdInfo);
			intent.putExtra("idTypeName", idTypeName);
			intent.putExtra("provinceID", provinceId);
			intent.putExtra("dataUploaded", dataUploaded);

			startActivity(intent);

			return true;
		}

		return false;
	}

	/**
	 * Disabling also detaches the document type's click listener; enabling does not attach it
	 * again. Enabling goes through updateIdNumInput so the input mode matches the current type.
	 */
	private void setIdNumEnabled(boolean enabled) {
		if (enabled) {
			idNumEdit.setLongClickable(true);
			idNumEdit.setClickable(true);
			idNumEdit.setFocusable(true);
			idNumEdit.setFocusableInTouchMode(true);
			updateIdNumInput();
		} else {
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
	 * Type 1, or no type, uses dialog entry through bindDialogField; every other type is typed
	 * directly with the keyboard, and the dialog listener is removed.
	 */
	private void updateIdNumInput(){
		if (idTypeCode == null || idTypeCode == 1) {
			bindDialogField(idNumEdit);
		} else {
			idNumEdit.setFocusable(true);
			idNumEdit.setFocusableInTouchMode(true);
			idNumEdit.setClickable(false);
			idNumEdit.setOnClickListener(null);
		}
	}

	/**
	 * Clears dataUploaded before the request, so a failed or empty reply leaves the form counted
	 * as not uploaded. The reply arrives as request 1001.
	 */
	private void requestStdInfo(){
		dataUploaded = false;
		Type type = new TypeToken<RespDataBase<StdInfoResp>>() {}.getType();
		request(false,ReqApi.ExamApi.STD_INFO,null,type,1001);
	}

	/**
	 * Restores the document type and number saved in Prefs, defaulting the type to 1. For type 1
	 * it derives the sex and birthday from the number, and the birthday field is disabled once one
	 * is derived.
	 */
	private void fillLocalInfo(){

		idTypeCode = Prefs.getInt("");
		if(idTypeCode == null || idTypeCode < 1)
			idTypeCode = 1;

		String idnum = Prefs.getString("");
		if (idTypeCode != null
				&& idTypeCode == 1) {
			String birthday = IdCardUtils.getBirthday(idnum);
			String xingBie = IdCardUtils.getSex(idnum);
			if (xingBie != null)
				sexEdit.setText(xingBie);
			if (birthday != null)
			{
				birthdayEdit.setText(birthday);
				birthdayEdit.setEnabled(false);
			}
		}

		String idType = ActionSheetItems.getIdTypeName(idTypeCode);
		if (idType != null && idType.length()>0) {
			idTypeView.setText(idType);
			idTypeView.setTextColor(Color.parseColor(""));
		}
		updateIdNumInput();

		if (idnum != null && idnum.trim().length() > 0) {
			idNumEdit.setText(idnum);
			idNumEdit.setTextColor(Color.parseColor(""));
		}
	}

	/**
	 * Passes the current record, document type name and province id to the province paper screen,
	 * without the html extra.
	 */
	private void openProvincePaper(){
		Intent i = new Intent(this,BMProvincePaperActivity.class);
		i.putExtra("", stdInfo);
		i.putExtra("idTypeName",idTypeName);
		i.putExtra("provinceID",provinceId);
		startActivity(i);
	}

	@Override
	public void onDataResponse(RespDataBase data,boolean fromCache,int request) {
		if(request == 1001){
			// The form becomes visible before any checks, so even an empty reply leaves a blank,
			// editable form.
			loadingView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			submitBtn.setVisibility(View.VISIBLE);
			if(data == null) {
				dataUploaded = false;
				stdIdRequired = true;
				return;
			}
			
			StdInfoResp stdInfoResp = (StdInfoResp)data.getDatas();
			if(stdInfoResp == null){
				dataUploaded = false;
				submitBtn.setVisibility(View.VISIBLE);
				stdIdRequired = true;
				return;
			}
			drawingScore = stdInfoResp.isDrawingScore();

			stdInfo = stdInfoResp.getObj();
			provinceInfo = stdInfoResp.getProvinceDO();

			// The province's length rule is applied before any saved student number is filled in.
			if(provinceInfo != null)
				applyStdIdLength(provinceInfo.getLianKaoHCD());

			dataUploaded = false;
			submitBtn.setVisibility(View.VISIBLE);
			stdIdRequired = true;

			// Branches on the integer stored in Prefs. Value 1: with no record, number entry is
			// locked and local data is filled before stopping; a record without a number stops
			// without filling. Values above 1 fall through, and 5 also locks number entry. Null or
			// below 1: a missing number fills local data, locks entry and stops.
			Integer debugMode = Prefs.getInt("");
			if(debugMode != null && debugMode == 1){
				if(stdInfo == null) {
					idNumEdit.setEnabled(false);
					idTypeView.setOnClickListener(null);
					fillLocalInfo();
					return;
				}
				String idnum = stdInfo.getShenFenZH() ;
				if(idnum==null || idnum.length()==0)
					return;

			}else if(debugMode != null && debugMode >= 1){
				if(debugMode != null && debugMode == 5) {
					idNumEdit.setEnabled(false);
					idTypeView.setOnClickListener(null);
				}

			}else{
				String idnum = stdInfo == null ? null : stdInfo.getShenFenZH() ;

				if(idnum==null || idnum.length()==0){
					fillLocalInfo();
					setIdNumEnabled(false);
					return;
				}

			}
			// Reached by every branch that did not return; only the path for values above 1 can
			// still have a null record here.
			fillLocalInfo();
			if(stdInfo == null)
				return;
			// From here on the server record exists, so its document type and number replace the
			// ones kept in Prefs.
			dataUploaded = true;
			Prefs.putString("", "1");
			if(stdInfo.getZhengJianLX() != null)
				idTypeCode = stdInfo.getZhengJianLX();
			profLocked = stdInfo.getApplyProf();

			Prefs.putInt("",idTypeCode);
			Prefs.putString("",stdInfo.getShenFenZH());

			// After a profession has been applied for, the identity, province, area, stream, name,
			// student number, sex, phone, attached place and type are all locked; the remaining
			// fields stay as they were.
			if(profLocked){
				tip1View.setVisibility(View.GONE);
				tip2View.setVisibility(View.VISIBLE);
				submitBtn.setVisibility(View.VISIBLE);
				setIdNumEnabled(false);
				provinceEdit.setEnabled(false);
				if(this.areaEdit!=null){
					this.areaEdit.setEnabled(false);
				}
				wlkEdit.setEnabled(false);
				cnNameEdit.setEnabled(false);
				stdIdEdit.setEnabled(false);
				sexEdit.setEnabled(false);

				phoneEdit.setEnabled(false);
				attachedEdit.setEnabled(false);

				stdTypeEdit.setEnabled(false);
			}else{
				tip1View.setVisibility(View.VISIBLE);
				tip2View.setVisibility(View.GONE);
				setIdNumEnabled(true);
				submitBtn.setVisibility(View.VISIBLE);
				cnNameEdit.setEnabled(true);
				stdIdEdit.setEnabled(true);
				stdIdEdit.setFocusable(true);
				stdIdEdit.setFocusableInTouchMode(true);
				schoolEdit.setEnabled(true);
				newAddrEdit.setEnabled(true);
				addresseeEdit.setEnabled(true);
				zipEdit.setEnabled(true);
				jzPhoneEdit.setEnabled(true);
				phoneEdit.setEnabled(true);
				qqEdit.setEnabled(true);
				if(this.areaEdit!=null){
					this.areaEdit.setEnabled(true);
				}
				provinceEdit.setEnabled(true);
				sexEdit.setEnabled(true);
				politicalEdit.setEnabled(true);
				ywjEdit.setEnabled(true);
				wlkEdit.setEnabled(true);
				minzuEdit.setEnabled(true);
				xueliEdit.setEnabled(true);
				attachedEdit.setEnabled(true);
				stdTypeEdit.setEnabled(true);
			}

			// Copied into the shared fields so that submit and the pickers start from the saved
			// selection.
			provinceId = stdInfo.getGaoKaoSFH();
			provinceName = stdInfo.getGaoKaoSF();
			attachedId = stdInfo.getHuJiSZSF();
			attachedName = stdInfo.getHuJiSZSFMC();
			areaId = stdInfo.getDiShiHao();

			//有省份信息时按地区限制显示，否则按已保存的地区显示
			boolean showArea;
			// For example, a province whose area limit is 1 shows the area row even if the record
			// has no area; without province details, an area id of -1 hides it.
			if(provinceInfo != null) {
				Integer areaLimit = provinceInfo.getAreaLimit();
				showArea = areaLimit != null && areaLimit == 1;
			} else {
				showArea = areaId != null && areaId.length()>0 && !areaId.equals("-1");
			}
			if(showArea)
			{
				areaLine.setVisibility(View.VISIBLE);
				areaLayout.setVisibility(View.VISIBLE);
				areaEdit.setText(stdInfo.getDiShiMing());
			}else{
				areaLine.setVisibility(View.GONE);
				areaLayout.setVisibility(View.GONE);
				areaEdit.setText("");
			}

			cnNameEdit.setText(stdInfo.getKaoShengXM());
			String birthday = stdInfo.getChuShengRQ();
			// A missing birthday for document type 1 is derived from the number in Prefs, and the
			// field is locked; otherwise the saved birthday is shown, even if empty.
			if(idTypeCode != null && idTypeCode == 1 && (birthday==null || birthday.trim().length()==0)){
				String idnum = Prefs.getString("");
				birthday = IdCardUtils.getBirthday(idnum);
				if (birthday != null)
				{
					birthdayEdit.setText(birthday);
					birthdayEdit.setEnabled(false);
				}
			}else {
				birthdayEdit.setText(birthday);
			}

			//考生类型
			String  stdType=StdInfo.getStuTypeStr(stdInfo.getStuType());

			// Special types show the household address and school time rows. The saved time string
			// is split back into start and end only when its trimmed length is over 12 and
			// splitting on dashes gives at least four parts.
			if(stdType!= null && stdType.contains("") || stdType!= null && stdType.contains("")){
				isSpecialType=true;

				if(stdInfo.getGaoKaoSF() != null && stdInfo.getGaoKaoSF().contains("")){
					String shangHaiExamNO = stdInfo.getShangHaiExamNO();
					shangHaiExamNoLayout.setVisibility(View.VISIBLE);
					shangHaiExamNoLine.setVisibility(View.VISIBLE);
					shangHaiExamNoEdit.setText(shangHaiExamNO);
				}

				huJiDZLayout.setVisibility(View.VISIBLE);
				huJiDZLine.setVisibility(View.VISIBLE);
				huJiDZEdit.setText(stdInfo.getHuJiDZ());

				midSchStartTimeLayout.setVisibility(View.VISIBLE);
				midSchStartTimeLine.setVisibility(View.VISIBLE);
				midSchEndTimeLayout.setVisibility(View.VISIBLE);
				midSchEndTimeLine.setVisibility(View.VISIBLE);

				String _midSchStartEndTime=stdInfo.getMidSchStartEndTime();
				if(_midSchStartEndTime!=null && _midSchStartEndTime.trim().length()>12){
					String[] temp = _midSchStartEndTime.split("-");
					if(temp!=null && temp.length>3){
						midSchStartTimeEdit.setText(temp[0]+"-"+temp[1]);
						midSchEndTimeEdit.setText(temp[2]+"-"+temp[3]);
					}
				}
			}

			stdTypeEdit.setText(stdType);

			attachedEdit.setText(stdInfo.getHuJiSZSFMC());
			provinceEdit.setText(stdInfo.getGaoKaoSF());
			// The zip field is switched between free text of up to 10 characters and digits of up
			// to 6, depending on the province.
			if(provinceEdit.getText().equals("")){
				zipEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				zipEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
			}else {
				zipEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				zipEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			}

			updateWenLiVisibility();
			//====== 设置考生号用于外语语种 ================================================================
			languageLine.setVisibility(View.GONE);
			languageLayout.setVisibility(View.GONE);
			// A record without a student number hides the row and drops the requirement; a saved
			// number is shown, and for some provinces its language is derived from it and shown.
			String stdId = stdInfo.getKaoShengHao();
			if(stdId == null || stdId.trim().length() == 0){
				stdIdRequired = false;
				stdIdLayout.setVisibility(View.GONE);
				stdIdLine.setVisibility(View.GONE);
			}else {
				stdIdRequired = true;
				stdIdLayout.setVisibility(View.VISIBLE);
				stdIdLine.setVisibility(View.VISIBLE);
				stdIdEdit.setText(stdId);
				if(provinceName != null && provinceName.contains("")){
					String language = DocTypeMatcher.getLanguage(stdId);

					languageEdit.setText(language);
					languageLine.setVisibility(View.VISIBLE);
					languageLayout.setVisibility(View.VISIBLE);
				}
			}

			String xingBie = stdInfo.getXingBie();
			if (xingBie != null && xingBie.length() > 0)
				sexEdit.setText(xingBie);
			politicalEdit.setText(stdInfo.getZhengZhiMM());
			ywjEdit.setText( stdInfo.getYingWangJie());

			wlkEdit.setText(stdInfo.getWenLiKe());
			if(provinceInfo != null && wlkLayout.getVisibility() == View.VISIBLE){
				if(provinceInfo.isWenLi()) {
					if("".equals(stdInfo.getWenLiKe()))
						wlkEdit.setText("");
				}else if("".equals(stdInfo.getWenLiKe()) || "".equals(stdInfo.getWenLiKe()))
					wlkEdit.setText("");
			}

			minzuEdit.setText(stdInfo.getMinZu());
			xueliEdit.setText(stdInfo.getXueLi());
			schoolEdit.setText(stdInfo.getSuoZaiXX());
			//====== 设置专业学校 ================================================================
			studioEdit.setText(stdInfo.getSuoZaiHS());

			String newaddr = stdInfo.getTongXinDZ();
			newAddrEdit.setText(newaddr);

			addresseeEdit.setText(stdInfo.getAddressee());
			zipEdit.setText(stdInfo.getTongXinYB());
			jzPhoneEdit.setText(stdInfo.getJiaZhangDH());
			phoneEdit.setText(stdInfo.getShouJi());
			qqEdit.setText(stdInfo.getqQ());

			String huKou=stdInfo.getHuKou();
			huKouEdit.setText(AppState.getHuKouName(huKou));

			// All the setText calls above fired the text watchers, so the flag is reset only after
			// the last one.
			basicInfoChanged = false;

			//保存数据
			String name = stdInfo.getKaoShengXM();
			if(name!=null && name.length()>0){
				Prefs.putString("",name);
			}

			if(provinceName!=null && provinceName.length()>0){
				Prefs.putString("",provinceName);
			}

			if (xingBie != null && xingBie.length() > 0)
				Prefs.putString("",xingBie);
			// Repeats the special-type hiding at the end, because earlier steps in this method may
			// have made the student number and stream rows visible again.
			if(isSpecialType){
				studioLayout.setVisibility(View.GONE);
				studioLine.setVisibility(View.GONE);
				wlkLayout.setVisibility(View.GONE);
				wlkLine.setVisibility(View.GONE);
				stdIdLayout.setVisibility(View.GONE);
				stdIdLine.setVisibility(View.GONE);

				studioEdit.setText("");
				wlkEdit.setText("");
				stdIdEdit.setText("");
			}
		}else if(request == 60002){
			// An empty or missing html reply skips the paper screen and goes straight to
			// confirmation; otherwise the html is forwarded with the record.
			ProvincePaperResp paperResp = (ProvincePaperResp)data.getDatas();
			String html = paperResp.getObj();
			if(html == null || html.length() == 0){
				openStdConfirm();
				return;
			}

			Intent intent = new Intent(this, BMProvincePaperActivity.class);
			intent.putExtra("", stdInfo);
			intent.putExtra("idTypeName",idTypeName);
			intent.putExtra("provinceID",provinceId);
			intent.putExtra("html", html);

			startActivity(intent);
		}
	}

	/**
	 * Without province details the stream row is shown; it is hidden only when the province says
	 * it has no streams.
	 */
	private void updateWenLiVisibility(){
		if(provinceInfo != null && !provinceInfo.isWenLi()) {
			wlkLine.setVisibility(View.GONE);
			wlkLayout.setVisibility(View.GONE);
		}else {
			wlkLine.setVisibility(View.VISIBLE);
			wlkLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing until a record exists. Locked records open as not editable.
	 */
	private void openStdConfirm(){
		if(stdInfo == null)
			return;

		Intent intent = new Intent(this, StdConfirmActivity.class);
		intent.putExtra("", stdInfo);
		intent.putExtra("idTypeName", idTypeName);
		intent.putExtra("editable", !profLocked);
		startActivity(intent);
	}

	@Override
	public boolean onRequestError(int request, String errorCode, String message) {
		// A failed load offers only a dialog that returns to IndexActivity on tab 1 and closes
		// this screen, so the form is never edited without server data.
		if(request == 1001){
			DialogUtils.showDialog(message,  new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(getBaseContext(), IndexActivity.class);
					intent.putExtra("tab", 1);
					startActivity(intent);
					StdInfoActivityOld.this.finish();
				}
			});
			return false;
		}else if(request == 60002){
			openStdConfirm();
			return false;
		}

		return true;
	}

	/**
	 * The order matters. With no province, an empty name or student number closes at once. An
	 * uploaded record closes at once. Unsaved changes ask first, but only when this activity is on
	 * top. Any other case closes.
	 */
	@Override
	public void finish() {
		if(provinceId == null){
			String newName = cnNameEdit.getText().toString().trim();
			String newStdId = stdIdEdit.getText().toString();
			if(newName.length() == 0 || newStdId.length() == 0){
				super.finish();
				return;
			}
		}
		if(dataUploaded){
			//数据已上传过，直接关闭
			super.finish();
			return;
		}

		// The confirmation calls super.finish directly, so that confirming does not run these
		// checks again.
		if(basicInfoChanged && AppUtils.getTopActivity() == this){
			DialogUtils.showDialog("","您修改了基本信息，是否确定退出？","","", null, new Runnable() {
				@Override
				public void run() {
					StdInfoActivityOld.super.finish();
				}
			});

			return;
		}

		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Routes the back key through the same unsaved-changes logic as finish.
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data carries nothing to apply, so it is ignored. Any other result
		// counts as a change even if the same item was picked again.
		if (data == null)
			return;

		basicInfoChanged = true;

		// The branch is chosen by the "type" extra in the returned data. Within type 2001 the
		// request code tells the attached-place pick (4001) from the province pick.
		int type = data.getIntExtra("type", -1);
		if (type == 2001) {

			if(requestCode==4001){
				attachedId = data.getStringExtra("");
				attachedName = data.getStringExtra("defaultSelName");
				attachedEdit.setText(attachedName);
				return;
			}

			String id=data.getStringExtra("");
			stdIdEdit.setFocusable(true);
			stdIdEdit.setFocusableInTouchMode(true);
			stdIdEdit.setHint(stdIdHint);

			// The selected item replaces provinceInfo; anything that is not a ProvinceInfo clears
			// it, which makes the student number focus listener redirect to the picker again.
			Serializable serializable = data.getSerializableExtra("selectItem");
			if(serializable !=null && serializable instanceof ProvinceInfo)
				provinceInfo = (ProvinceInfo)serializable;
			else
				provinceInfo = null;

			// A different province id clears the chosen area. The area row is shown only when the
			// new province has an area limit of 1.
			if(id != null && !id.equals(provinceId)) {

				areaEdit.setText(null);
				areaId = null;

				Integer areaLimit = provinceInfo != null ? provinceInfo.getAreaLimit() : null;
				boolean hasAreaList = areaLimit != null && areaLimit == 1;
				if(hasAreaList) {
					areaLine.setVisibility(View.VISIBLE);
					areaLayout.setVisibility(View.VISIBLE);
				}else{
					areaLine.setVisibility(View.GONE);
					areaLayout.setVisibility(View.GONE);
				}

				areaEdit.setEnabled(true);
			}
			provinceId = id;

			id=data.getStringExtra("defaultSelName");

			// A new province name invalidates the chosen subject stream, so it is cleared.
			if( id != null && !id.equals(provinceEdit.getText().toString()) ){
				wlkEdit.setText("");
			}

			provinceEdit.setText(id);
			provinceEdit.setTextColor(AppUtils.getColor(R.color.black));

			provinceName=id;
			if(provinceName!=null && provinceName.contains("")){
				languageLine.setVisibility(View.VISIBLE);
				languageLayout.setVisibility(View.VISIBLE);
			}else{
				languageLine.setVisibility(View.GONE);
				languageLayout.setVisibility(View.GONE);
			}

			if(provinceName!=null && provinceName.contains("")){
				zipEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				zipEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
			}else {
				zipEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				zipEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			}

			// Special types only toggle the exam number row and return, skipping the student
			// number prefill below.
			if(isSpecialType){
				if(provinceName.contains("")){
					shangHaiExamNoLayout.setVisibility(View.VISIBLE);
					shangHaiExamNoLine.setVisibility(View.VISIBLE);
				}else{
					shangHaiExamNoLayout.setVisibility(View.GONE);
					shangHaiExamNoLine.setVisibility(View.GONE);
				}
				return;
			}

			updateWenLiVisibility();

			// Resets the length rule before the prefill. Without province details, the prefix is
			// the two-digit year plus the province id, cut to 4 characters: year 2024 and id 12
			// give 2412. A single-digit year such as 2005 gives 512.
			stdIdLength = 0;
			stdIdLayout.setVisibility(View.VISIBLE);
			stdIdLine.setVisibility(View.VISIBLE);

			Serializable proInfo = data.getSerializableExtra("selectItem");
			if(proInfo == null){
				String code = (DateUtils.currentYear()%100)+provinceId;
				if(code.length()>4){
					code=code.substring(0,4);
				}
				stdIdEdit.setText(code);
				if(code!=null){
					stdIdEdit.setSelection(code.length());
				}
			}else{
				// With province details, the province's prefix is filled in, its length rule is
				// applied, and the cursor is placed after the prefix.
				stdIdLayout.setVisibility(View.VISIBLE);
				ProvinceInfo  provinceInfo = (ProvinceInfo)proInfo;
				String code=provinceInfo.getLianKaoHQZ();
				stdIdEdit.setText(code);
				applyStdIdLength(provinceInfo.getLianKaoHCD());
				if(code!=null){
					stdIdEdit.setSelection(code.length());
				}
			}
			stdIdEdit.setEnabled(true);

			// Normal types never use the exam number, so its row is hidden after each province
			// pick.
			shangHaiExamNoLayout.setVisibility(View.GONE);
			shangHaiExamNoLine.setVisibility(View.GONE);

		}else if (type == 2002) {
			// The area id is stored as returned; a name of -1, or no name, shows an empty field,
			// and submit maps an id of -1 to an empty area number.
			areaId = data.getStringExtra("");
			String areaNames = data.getStringExtra("defaultSelName");
			if(areaNames == null || "-1".equals(areaNames))
				areaEdit.setText("");
			else
				areaEdit.setText(areaNames);

		}else if(type == 2005){
			// The chosen ethnic group name replaces the field, even when it is null.
			String minzuNames = data.getStringExtra("defaultSelName");
			minzuEdit.setText(minzuNames);
		}
	}
}
