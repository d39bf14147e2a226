/*
 * Activity for a student's basic-information form. initData fills the ID type and number from
 * stored preferences, may derive a default gender, and requests the saved student record.
 * onDataLoaded copies that record into the edit texts and sets which fields are enabled from the
 * record's lock flag. Picker fields open wheel dialogs or ListSelectActivity, and picks return
 * through onActivityResult, which updates province, district, ethnic and exam-number rules and
 * marks the form changed. Submit validates the fields in a fixed order, builds a StdInfo, asks for
 * confirmation when province or exam number differ from the launching intent's values, and
 * otherwise opens StudentConfirmActivity.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.log.Logger;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.ProvinceInfo;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.StdInfo;
import cn.seltenix.app.model.StdInfoResp;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.IdCardUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.widget.ObservableScrollView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import cn.seltenix.app.utils.AreaUtils;

@SuppressWarnings("deprecation")
public class StudentInfoActivity extends BaseActivity {
	/**
	 * Request type that initData passes to sendRequest for loading the student record;
	 * onDataLoaded branches on it to fill the form.
	 */
	private static final int REQ_SAVE_STU = 1001;
	/**
	 * For this request type onDataLoaded only shows the response message in a dialog.
	 */
	private static final int REQ_USER_INFO = 1002;

	/**
	 * Province ID read from the launching intent's "selProvinceID" extra; submit compares it with
	 * provinceCode and asks for confirmation when they differ.
	 */
	String selectedProvinceId;
	/**
	 * District ID from the loaded record or the district picker; cleared whenever a different
	 * province is picked and sent as DiShiHao on submit.
	 */
	private String districtId;
	/**
	 * Exam number read from the launching intent; submit asks for confirmation when the typed exam
	 * number differs from it.
	 */
	String originalExamNo;

	private View submitButton;

	private ObservableScrollView scrollView;
	/**
	 * Exact exam-number length required by the last picked province, or 0 when no exact length is
	 * checked; reset to 0 on every province pick.
	 */
	private int examNoLength = 0;
	/**
	 * Set by every picker result in onActivityResult and cleared after the loaded record is
	 * written into the form; onBackPressed uses it to decide whether to ask before leaving.
	 */
	boolean dataChanged = false;

	/**
	 * Both district rows are shown only while AreaUtils.needsAreaInput is true for the current
	 * province code.
	 */
	private View districtRowFirst;
	private View districtRowSecond;
	
	private EditText nameEdit;
	private EditText cityEdit;
	EditText provinceEdit;
	EditText genderEdit;
	EditText examNoEdit;
	
	EditText politicsEdit;
	private EditText ethnicEdit;
	EditText educationEdit;
	
	EditText foreignLangEdit;
	EditText artScienceEdit;
	private EditText addressEdit;
	private EditText qqEdit;
	private EditText postcodeEdit;
	private EditText parentPhoneEdit;
	private EditText mobileEdit;
	private EditText schoolEdit;

	private TextView idTypeLabel;
	private TextView idNumberLabel;
	String provinceCode;
	private String provinceName;
	/**
	 * Lock flag from the loaded record, null until a record arrives; 1 means locked, and submit
	 * passes editable true only for a loaded value other than 1.
	 */
	private Integer lockFlag = null;

	/**
	 * Each watched field gets its own TextWatchListener built with this activity.
	 */
	private void watchText(EditText editText) {
		TextWatchListener listen = new TextWatchListener(this);
		editText.addTextChangedListener(listen);
	}

	@Override
	public void initViews() {
		scrollView = (ObservableScrollView) findViewById(R.id.sv); // Listen for
																	// scroll
		scrollView.setScrollViewListener(new ScrollListener(this));

		idTypeLabel = (TextView) findViewById(R.id.idTypeLabel);
		idNumberLabel = (TextView) findViewById(R.id.idNumberLabel);
		submitButton = findViewById(R.id.submitBtn);
		// Kept hidden until onDataLoaded handles a non-null load response, so the form cannot be
		// submitted before the load answers.
		submitButton.setVisibility(View.GONE);

		districtRowFirst = findViewById(R.id.districtRowFirst);
		districtRowSecond = findViewById(R.id.districtRowSecond);

		nameEdit = (EditText) findViewById(R.id.nameEdit);
		provinceEdit = (EditText) findViewById(R.id.provinceEdit);
		cityEdit = (EditText) findViewById(R.id.cityEdit);
		politicsEdit = (EditText) findViewById(R.id.politicsEdit);
		examNoEdit = (EditText) findViewById(R.id.examNoEdit);
		genderEdit = (EditText) findViewById(R.id.genderEdit);
		foreignLangEdit = (EditText) findViewById(R.id.foreignLangEdit);
		artScienceEdit = (EditText) findViewById(R.id.artScienceEdit);
		ethnicEdit = (EditText) findViewById(R.id.ethnicEdit);
		educationEdit = (EditText) findViewById(R.id.educationEdit);
		
		schoolEdit = (EditText) findViewById(R.id.schoolEdit);
		addressEdit = (EditText) findViewById(R.id.addressEdit);
		postcodeEdit = (EditText) findViewById(R.id.postcodeEdit);
		parentPhoneEdit = (EditText) findViewById(R.id.parentPhoneEdit);
		mobileEdit = (EditText) findViewById(R.id.mobileEdit);
		qqEdit = (EditText) findViewById(R.id.qqEdit);

		// Only the typed fields get watchers; the ListSelectActivity pickers mark changes through
		// onActivityResult instead.
		watchText(nameEdit); // Text change listener
		watchText(schoolEdit);
		watchText(addressEdit);
		watchText(postcodeEdit);

		watchText(parentPhoneEdit);
		watchText(mobileEdit);
		watchText(qqEdit);
	}

	@Override
	public void onDataLoaded(RespDataBase respBase, int type) {
		if (type == REQ_SAVE_STU) {
			if (respBase != null) {
				StdInfoResp datas;
				datas = (StdInfoResp) respBase.getDatas();
				// A response with no data or no record still shows the submit button but leaves
				// every field as the layout set it.
				if (datas == null) {
					submitButton.setVisibility(View.VISIBLE);
					return;
				}
				StdInfo stuInfo = datas.getObj();
				if (stuInfo == null) {
					submitButton.setVisibility(View.VISIBLE);
					return;
				}

				lockFlag = stuInfo.getSuoDingBZ();
				// When locked, only province, city and art/science are disabled and the other
				// fields keep their layout state; the unlocked branch enables every field except
				// city, which is enabled when a province is picked.
				if (lockFlag != null && lockFlag == 1) {
					// 锁定不允许修改
					submitButton.setVisibility(View.VISIBLE);
					provinceEdit.setEnabled(false);
					cityEdit.setEnabled(false);
					artScienceEdit.setEnabled(false);
				} else {
					submitButton.setVisibility(View.VISIBLE);
					nameEdit.setEnabled(true);
					examNoEdit.setEnabled(true);

					schoolEdit.setEnabled(true);
					addressEdit.setEnabled(true);
					postcodeEdit.setEnabled(true);

					parentPhoneEdit.setEnabled(true);
					mobileEdit.setEnabled(true);
					qqEdit.setEnabled(true);

					provinceEdit.setEnabled(true);

					genderEdit.setEnabled(true);
					politicsEdit.setEnabled(true);

					foreignLangEdit.setEnabled(true);
					artScienceEdit.setEnabled(true);

					ethnicEdit.setEnabled(true);
					educationEdit.setEnabled(true);
				}

				// Province code, name and district ID are kept in fields because the pickers and
				// submit read them rather than the edit texts.
				provinceCode = stuInfo.getGaoKaoSFH();
				provinceName = stuInfo.getGaoKaoSF();
				districtId = stuInfo.getDiShiHao();

				if (AreaUtils.needsAreaInput(provinceCode)) {
					districtRowFirst.setVisibility(View.VISIBLE);
					districtRowSecond.setVisibility(View.VISIBLE);
				} else {
					districtRowFirst.setVisibility(View.GONE);
					districtRowSecond.setVisibility(View.GONE);
				}

				nameEdit.setText(stuInfo.getKaoShengXM());
				provinceEdit.setText(stuInfo.getGaoKaoSF());
				cityEdit.setText(stuInfo.getDiShiMing());
				examNoEdit.setText(stuInfo.getKaoShengHao());

				String genderStr = stuInfo.getXingBie();
				// Gender is overwritten only by a non-empty record value, so the default that
				// initData derived from the ID card survives otherwise.
				if (genderStr != null && genderStr.length() > 0) {
					genderEdit.setText(genderStr);
				}

				politicsEdit.setText(stuInfo.getZhengZhiMM());
				foreignLangEdit.setText(stuInfo.getYingWangJie());
				artScienceEdit.setText(stuInfo.getWenLiKe());
				ethnicEdit.setText(stuInfo.getMinZu());
				educationEdit.setText(stuInfo.getXueLi());

				schoolEdit.setText(stuInfo.getSuoZaiXX());
				String address = stuInfo.getTongXinDZ();
				addressEdit.setText(address);
				postcodeEdit.setText(stuInfo.getTongXinYB());
				parentPhoneEdit.setText(stuInfo.getJiaZhangDH());
				mobileEdit.setText(stuInfo.getShouJi());
				qqEdit.setText(stuInfo.getqQ());

				// Cleared after all setText calls so that values loaded from the server start out
				// as unchanged.
				dataChanged = false;

				String name = stuInfo.getKaoShengXM();
				if (name != null && name.length() > 0) { // 姓名
					Logger.log("", name);
				}

				String schoolStr = stuInfo.getGaoKaoSF();
				if (schoolStr != null && schoolStr.length() > 0) { // 省份
					Logger.log("", schoolStr);
				}

				if (genderStr != null && genderStr.length() > 0) { // 性别
					Logger.log("", genderStr);
				}
			}
		} else if (type == REQ_USER_INFO) {
			// The response message is shown with an ErrorDismissListener bound to this activity.
			DialogUtils.showDialog(respBase.getMessage(), new ErrorDismissListener(this));
		}
	}

	@Override
	public void initData() {
		BaoMingApp app = (BaoMingApp) getApplication();
		if (app != null) {
			Integer idType = AppPrefs.getIntPrefOrZero("");
			String idNumber = AppPrefs.getStringPref(AppUtils.getContext(), ""); // 证件号码

			// 先设置默认值
			if (idType != null && idType == 1) { // 身份证,设置性别
				// 从身份证号码获取性别
				String gender = IdCardUtils.getSex(idNumber);
				// 默认设置性别
				if (gender != null) {
					genderEdit.setText(gender);
				}
			}
			// 证件类型
			String idTypeStr = ActionSheetItems.getIdTypeName(idType);
			// Labels are set only for a known type name and a non-blank number; otherwise the
			// layout text stays and is what submit reads back.
			if (idTypeStr != null) {
				idTypeLabel.setText("" + idTypeStr); // 证件类型
			}

			if (idNumber != null && idNumber.trim().length() > 0) {
				idNumberLabel.setText("" + idNumber); // 证件号码
			}
		}
		// StdInfoRespToken supplies the generic Type so the response is parsed into StdInfoResp;
		// REQ_SAVE_STU routes the result to the form-filling branch of onDataLoaded.
		Type respType = new StdInfoRespToken(this).getType();
		sendRequest("auth/get_student_info.htm", null, respType, REQ_SAVE_STU);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned data intent marks the form changed, even when the same value is picked
		// again; the result code is not checked.
		if (data != null) {
			dataChanged = true;
			int type = data.getIntExtra("type", -1);
			// Types 2001, 2002 and 2004 match the "type" extras put on the intents in onClick,
			// because every picker shares request code 2015.
			if (type == 2001) {
				// 高考省份
				String originalId = data.getStringExtra("");
				if (originalId != null) {
					// Picking a different province clears the city and district and recomputes
					// district-row visibility; picking the same province keeps them; a null code
					// clears nothing but still sets provinceCode to null below.
					if (!originalId.equals(provinceCode)) { // 切换了选择的高考省份，清空地市
						cityEdit.setText(null);
						districtId = null;
						if (AreaUtils.needsAreaInput(originalId)) {
							districtRowFirst.setVisibility(View.VISIBLE);
							districtRowSecond.setVisibility(View.VISIBLE);
						} else {
							districtRowFirst.setVisibility(View.GONE);
							districtRowSecond.setVisibility(View.GONE);
						}
						cityEdit.setEnabled(true);
					}
				}
				provinceCode = originalId;
				provinceName = data.getStringExtra("defaultSelName");
				provinceEdit.setText(provinceName);
				provinceEdit.setTextColor(getResources().getColor(R.color.list_item_text_color));

				// Reset so the previous province's length rule does not carry over to the new one.
				examNoLength = 0;

				ProvinceInfo proInfo = (ProvinceInfo) data.getSerializableExtra("selectItem");
				String examNo = null;
				// Without a ProvinceInfo the exam number is prefilled with the two-digit year plus
				// province code: year 2024 and code "44" give 24 and "2444"; the year is not
				// zero-padded.
				if (proInfo == null) {
					examNo = "" + (DateUtils.currentYear() % 100) + provinceCode;
					examNoEdit.setText(examNo);
					if (examNo != null) {
						// Cursor goes to the end so the user keeps typing after the prefix.
						examNoEdit.setSelection(examNo.length());
					}
				} else {
					// With a ProvinceInfo the prefix comes from getLianKaoHQZ; a positive
					// getLianKaoHCD such as 14 caps input at 14 and makes submit require exactly
					// 14 characters, otherwise input is capped at 32 with no exact check.
					examNo = proInfo.getLianKaoHQZ();
					examNoEdit.setText(examNo);

					Integer len = proInfo.getLianKaoHCD();
					if (len != null && len > 0) {
						examNoLength = len;
						InputFilter inputFilter = new InputFilter.LengthFilter(
								len);
						examNoEdit.setFilters(new InputFilter[] { inputFilter });
					} else {
						InputFilter inputFilter = new InputFilter.LengthFilter(32);
						examNoEdit.setFilters(new InputFilter[] { inputFilter });
					}

					if (examNo != null) {
						examNoEdit.setSelection(examNo.length());
					}
				}
				examNoEdit.setEnabled(true);
			} else if (type == 2002) {
				// 地市
				districtId = data.getStringExtra("");
				String districtName = data.getStringExtra("defaultSelName");
				cityEdit.setText(districtName);
			} else if (type == 2004) {
				// 民族
				String ethnicName = data.getStringExtra("defaultSelName");
				ethnicEdit.setText(ethnicName);
			}

		}
	}

	@Override
	public void onBackPressed() {
		// With no province chosen and either name or exam number empty, back leaves at once
		// without a prompt; in every other case dataChanged decides between the dialog and finish.
		if (provinceCode == null) {
			String name = nameEdit.getText().toString().trim(); // 姓名
			String no = examNoEdit.getText().toString(); // 考生号

			if (name.length() == 0 || no.length() == 0) {
				super.onBackPressed();
				return;
			}
		}
		if (dataChanged) {
			// ExitConfirmListener handles the user's answer to the leave-anyway dialog.
			DialogUtils.showDialog("", "您修改了基本信息，是否确定退出？", "", "", null,
					new ExitConfirmListener(this));
		} else {
			finish();
		}
	}

	/**
	 * Click事件处理
	 */
	@Override
	public boolean onClick(View view) {
		// Returns true for every handled view ID, including when submit stops on a validation
		// toast, and false for unknown IDs.
		int id = view.getId();
		// The soft keyboard is hidden first for every click so dialogs and pickers are not
		// covered.
		AppUtils.hideSoftInput(view);

		boolean handled = true;
		if (id == R.id.backBtn || id == R.id.closeBtn) {
			onBackPressed();
		} else if (id == R.id.genderEdit) { // 性别
			String gender = genderEdit.getText().toString();
			// Each wheel dialog gets the field's current text as its preselection, and its
			// listener writes the choice back into that field.
			DialogUtils.showWheelDialog("", Arrays.asList(AppState.SEXES), -1,
					gender, new GenderWheelListener(this));
		} else if (id == R.id.foreignLangEdit) {
			String foreignLang = foreignLangEdit.getText().toString();
			DialogUtils.showWheelDialog("", Arrays.asList(AppState.FOREIGN_LANGS), -1,
					foreignLang, new ForeignLangWheelListener(this));
		} else if (id == R.id.artScienceEdit) { // 文理科
			String artScience = artScienceEdit.getText().toString();
			DialogUtils.showWheelDialog("", Arrays.asList(AppState.WEN_LI_TYPES), -1,
					artScience, new ArtScienceWheelListener(this));
		} else if (id == R.id.politicsEdit) { // 政治面貌
			String politics = politicsEdit.getText().toString();
			if (politics == null || politics.length() == 0) {
				politics = "";
			}

			DialogUtils.showWheelDialog("政治面貌选择", Arrays.asList(AppState.POLITICAL_STATUSES), -1,
					politics, new PoliticsWheelListener(this));
		} else if (id == R.id.provinceEdit) { // 高考省份
			// The current province code and name are passed so the list can mark the present
			// selection; the result comes back in onActivityResult as type 2001.
			Intent intent = new Intent(this, ListSelectActivity.class);
			intent.putExtra("type", 2001);
			intent.putExtra("", provinceCode);
			intent.putExtra("defaultSelName", provinceName);
			intent.putExtra("showSearch", true);
			intent.putExtra("title", "");
			startActivityForResult(intent, 2015);
		} else if (id == R.id.cityEdit) { // 地市
			List<ListItem> listItems;
			// A province with no district list clears and disables the city field, shows a toast,
			// and opens no picker.
			listItems = AreaUtils.getAreaList(provinceCode);
			if (listItems == null || listItems.size() == 0) {
				cityEdit.setText("");
				cityEdit.setEnabled(false);
				DialogUtils.showToast("不需填写高考地区");
				return handled;
			}
			Intent intent = new Intent(this, ListSelectActivity.class);
			intent.putExtra("type", 2002);
			String cityName = cityEdit.getText().toString().trim();
			intent.putExtra("defaultSelName", cityName);
			// The list is sent as a Serializable extra, so the List implementation AreaUtils
			// returns must be serializable.
			intent.putExtra("data", (Serializable) listItems);
			intent.putExtra("title", "高考地区选择");
			startActivityForResult(intent, 2015); // 调用高考地区

		} else if (id == R.id.ethnicEdit) { // 民族
			String ethnicName = ethnicEdit.getText().toString();
			Intent intent = new Intent(this, ListSelectActivity.class);
			intent.putExtra("type", 2004);
			intent.putExtra("defaultSelName", ethnicName);
			intent.putExtra("showSearch", true);
			intent.putExtra("title", "");
			startActivityForResult(intent, 2015);
		} else if (id == R.id.educationEdit) { // 学历
			String education = educationEdit.getText().toString();
			DialogUtils.showWheelDialog("", Arrays.asList(AppState.EDUCATIONS), -1,
					education, new EducationWheelListener(this));
		} else if (id == R.id.submitBtn) {
			final String name = nameEdit.getText().toString().trim(); // 姓名
			String address; // 通信地址
			String postcode; // 邮编
			String gender;
			String politics;// 政治面貌
			String ethnic; // 民族

			String education; // 学历
			String parentPhone; // 家长电话
			String mobile; // 手机
			String qq;
			String school; // 所在学校
			String foreignLang;
			String artScience; // 理科文科
			// 表单检查
			if (name.length() < 2) {
				DialogUtils.showToast("");
				return true;
			}
			if (provinceName == null || provinceName.length() == 0) {
				DialogUtils.showToast("");
				return true;
			}
			String cityName = cityEdit.getText().toString(); // 地市

			// 如果所选省份支持高考地区选择
			if (cityName.length() == 0) {
				List<ListItem> listItems;
				listItems = AreaUtils.getAreaList(provinceCode);

				if (listItems != null && listItems.size() > 0) {
					DialogUtils.showToast("请选择高考地区");
					return true;
				}
			}

			if (cityName.equals("")) {
				cityName = "";
			}
			String no = examNoEdit.getText().toString();
			if (no.length() == 0) {
				DialogUtils.showToast("请填写考生号");
				return true;
			}

			// 考生号长度检测
			if (examNoLength == 0) {
				if (no.length() == 0) {
					DialogUtils.showToast("请填写考生号");
					return true;
				}
			} else if (examNoLength > 0) {
				if (no.length() != examNoLength) {
					DialogUtils.showToast("考生号长度为" + examNoLength + "");
					return true;
				}
			}

			gender = genderEdit.getText().toString();
			if (gender.length() == 0) {
				DialogUtils.showToast("");
				return true;
			}

			politics = politicsEdit.getText().toString();
			if (politics.length() == 0) {
				DialogUtils.showToast("请选择政治面貌");
				return true;
			}

			provinceEdit.setTextColor(getResources().getColor(R.color.list_item_text_color));

			foreignLang = foreignLangEdit.getText().toString().trim();
			if (foreignLang.length() == 0) {
				DialogUtils.showToast("");
				return true;
			}

			artScience = artScienceEdit.getText().toString().trim();
			if (artScience.length() == 0) {
				DialogUtils.showToast("请选择文理科");
				return true;
			}

			ethnic = ethnicEdit.getText().toString().trim();
			if (ethnic.length() == 0) {
				DialogUtils.showToast("");
				return true;
			}

			education = educationEdit.getText().toString().trim();
			if (education.length() == 0) {
				DialogUtils.showToast("");
				return true;
			}

			school = schoolEdit.getText().toString().trim();
			if (school.length() == 0) {
				DialogUtils.showToast("请填写所在学校");
				return true;
			}

			address = addressEdit.getText().toString().trim();
			if (address.length() == 0) {
				DialogUtils.showToast("请填写通讯地址");
				return true;
			}

			// Postcode and QQ are not validated and may be empty.
			postcode = postcodeEdit.getText().toString().trim();

			parentPhone = parentPhoneEdit.getText().toString().trim();
			if (parentPhone.length() == 0) {
				DialogUtils.showToast("请填写家长电话");
				return true;
			}

			mobile = mobileEdit.getText().toString().trim();
			if (mobile.length() == 0) {
				DialogUtils.showToast("请填写手机号");
				return true;
			}

			qq = qqEdit.getText().toString().trim();

			// The record is built from trimmed field values plus the province, district and the ID
			// number label text.
			StdInfo stuInfo = new StdInfo();

			stuInfo.setKaoShengXM(name);
			stuInfo.setqQ(qq);
			stuInfo.setShouJi(mobile);

			stuInfo.setJiaZhangDH(parentPhone);
			stuInfo.setTongXinDZ(address);
			stuInfo.setTongXinYB(postcode);

			stuInfo.setSuoZaiXX(school);
			stuInfo.setXueLi(education);
			stuInfo.setMinZu(ethnic);
			stuInfo.setYingWangJie(foreignLang);
			stuInfo.setWenLiKe(artScience);

			stuInfo.setXingBie(gender);
			stuInfo.setZhengZhiMM(politics);
			stuInfo.setGaoKaoSF(provinceName);
			stuInfo.setGaoKaoSFH(provinceCode);
			stuInfo.setDiShiHao(districtId);
			stuInfo.setDiShiMing(cityName);
			stuInfo.setKaoShengHao(no);
			stuInfo.setKaoShengXM(name);

			String idTypeStr = idTypeLabel.getText().toString();
			
			stuInfo.setShenFenZH(idNumberLabel.getText().toString());

			// A province differing from the intent's value turns the province text to the alert
			// color and opens a dialog whose ProvinceChangeConfirmListener holds the record; this
			// check comes before the exam-number check, so only one dialog shows at a time.
			if (selectedProvinceId != null && provinceCode != null
					&& !provinceCode.equals(selectedProvinceId)) {
				provinceEdit.setTextColor(getResources().getColor(R.color.list_item_text_alert_color));
				ProvinceChangeConfirmListener pcc = new ProvinceChangeConfirmListener(
						this, stuInfo, idTypeStr);
				DialogUtils.showDialog("", "两次填写的高考省份不一致\n请确认高考省份【" + provinceName
						+ "", "", "", pcc, null);
				return true;
			}

			// An exam number differing from the intent's value is highlighted and confirmed the
			// same way through ExamNoChangeConfirmListener.
			if (originalExamNo != null && no.length() > 0
					&& !no.equals(originalExamNo)) {
				examNoEdit.setTextColor(getResources().getColor(R.color.list_item_text_alert_color));
				ExamNoChangeConfirmListener ecc = new ExamNoChangeConfirmListener(
						this, no, stuInfo, idTypeStr);
				DialogUtils.showDialog("", "两次填写的考生号不一致\n请确认考生号【" + no
						+ "", "", "", ecc, null);
				return true;
			}

			// With no mismatch the record and ID type name go straight to StudentConfirmActivity.
			Intent intent = new Intent(this, StudentConfirmActivity.class);
			intent.putExtra("", stuInfo);
			intent.putExtra("idTypeName", idTypeStr);
			if (lockFlag != null) {
				if (lockFlag != 1) // < 信息有修改
				{
					intent.putExtra("editable", true);
				} else {
					intent.putExtra("editable", false); // 信息不允许修改
				}
			} else {
				intent.putExtra("editable", false);
			}
			startActivity(intent);
		} else {
			handled = false;
		}
		return handled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Intent extras are read before the layout is set; a null intent finishes the activity
		// without setting any content.
		if (intent != null) {
			selectedProvinceId = intent.getStringExtra("selProvinceID");
			originalExamNo = intent.getStringExtra("");
			setContentView(R.layout.aty_stdinfo);
			setTitleText("基本信息填写");
		} else {
			finish();
		}
	}
}
