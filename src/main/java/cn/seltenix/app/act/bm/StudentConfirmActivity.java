/*
 * Shows a read-only summary of a student record passed in through the launching Intent, then posts
 * that record to the server. onCreate fills the labelled text views from the record and hides the
 * city row when no city name is set. The title confirm button either submits at once or, when
 * editable is false, first opens a confirmation dialog whose listener holds this activity.
 * submitInfo posts a field map under request code 1002, and handleResult answers that code by
 * saving a few displayed values with Logger and showing the server message; failures go to
 * handleError.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.common.Logger;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.StdInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 基本信息确认
 *
 */
public class StudentConfirmActivity extends BaseActivity {
	/**
	 * Record read from the Intent in onCreate; once onCreate gets past its null checks it is
	 * non-null, and both the display and submitInfo read from it.
	 */
	private StdInfo studentInfo;
	// 为true时直接提交，否则先弹出确认提示
	private boolean editable;
	/**
	 * Each view is bound once in onCreate; gender and examineeName are read back in handleResult,
	 * so whatever text they show is what gets logged.
	 */
	private TextView idTypeLabel, idNumber, examineeName, examProvince,
			cityName, politicalStatus, examineeNumber, gender, foreignLanguage,
			subjectCategory, ethnicity, education, school, mailingAddress,
			postalCode, guardianPhone, mobile, qq;
	/**
	 * The city row and its divider are always toggled together, so the divider never shows without
	 * the row.
	 */
	private View cityLayout, cityDivider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// With no Intent or no record there is nothing to show, so the activity finishes; the
		// return is needed because finish() does not stop the rest of onCreate.
		if (intent == null) {
			finish();
			return;
		}
		studentInfo = (StdInfo) intent.getSerializableExtra("");
		if (studentInfo == null) {
			finish();
			return;
		}
		// A missing extra reads as false, which selects the confirm-dialog path in onClick.
		editable = intent.getBooleanExtra("editable", false);
		String idTypeName = intent.getStringExtra("idTypeName");
		setContentView(R.layout.act_stdconfirm);
		setTitleText("基本信息确认");

		idTypeLabel = (TextView) findViewById(R.id.idTypeLabel);
		idNumber = (TextView) findViewById(R.id.idNumber);
		View stdInfoModifyTip = (View) findViewById(R.id.stdInfoModifyTip);
		// The modify tip is shown only in non-editable mode, alongside the dialog warning that
		// details cannot be changed after submission.
		if (editable) {
			stdInfoModifyTip.setVisibility(View.GONE);
		} else {
			stdInfoModifyTip.setVisibility(View.VISIBLE);
		}
		cityLayout = (View) findViewById(R.id.cityLayout);
		cityDivider = (View) findViewById(R.id.cityDivider);
		examineeName = (TextView) findViewById(R.id.examineeName);
		examProvince = (TextView) findViewById(R.id.examProvince);
		cityName = (TextView) findViewById(R.id.cityName);
		politicalStatus = (TextView) findViewById(R.id.politicalStatus);
		examineeNumber = (TextView) findViewById(R.id.examineeNumber);
		gender = (TextView) findViewById(R.id.gender);
		foreignLanguage = (TextView) findViewById(R.id.foreignLanguage);
		subjectCategory = (TextView) findViewById(R.id.subjectCategory);
		ethnicity = (TextView) findViewById(R.id.ethnicity);
		education = (TextView) findViewById(R.id.education);
		school = (TextView) findViewById(R.id.school);
		mailingAddress = (TextView) findViewById(R.id.mailingAddress);
		postalCode = (TextView) findViewById(R.id.postalCode);
		guardianPhone = (TextView) findViewById(R.id.guardianPhone);
		mobile = (TextView) findViewById(R.id.mobile);
		qq = (TextView) findViewById(R.id.qq);

		idTypeLabel.setText(idTypeName);
		idNumber.setText(studentInfo.getShenFenZH());
		examProvince.setText(studentInfo.getGaoKaoSF());
		String dsm = studentInfo.getDiShiMing();
		// A city name that is null, empty or "-1" counts as absent; for example getDiShiMing()
		// returning "-1" hides both the row and the divider and leaves cityName unset.
		if (dsm == null || dsm.length() == 0 || "-1".equals(dsm)) {
			cityLayout.setVisibility(View.GONE);
			cityDivider.setVisibility(View.GONE);
		} else {
			cityLayout.setVisibility(View.VISIBLE);
			cityDivider.setVisibility(View.VISIBLE);
			cityName.setText(dsm);
		}
		examineeName.setText(studentInfo.getKaoShengXM());
		examProvince.setText(studentInfo.getGaoKaoSF());
		examineeNumber.setText(studentInfo.getKaoShengHao());
		gender.setText(studentInfo.getXingBie());
		politicalStatus.setText(studentInfo.getZhengZhiMM());
		foreignLanguage.setText(studentInfo.getYingWangJie());
		subjectCategory.setText(studentInfo.getWenLiKe());
		ethnicity.setText(studentInfo.getMinZu());
		education.setText(studentInfo.getXueLi());
		school.setText(studentInfo.getSuoZaiXX());
		String mailingAddress1 = studentInfo.getTongXinDZ();
		mailingAddress.setText(mailingAddress1);
		postalCode.setText(studentInfo.getTongXinYB());
		guardianPhone.setText(studentInfo.getJiaZhangDH());
		mobile.setText(studentInfo.getShouJi());
		qq.setText(studentInfo.getqQ());
	}

	@Override
	public boolean onClick(View v) {
		boolean r = false;
		{
			int id = v.getId();
			// The keyboard is hidden before the switch, so this also happens for ids that are not
			// handled.
			AppUtils.hideKeyboard(v);
			// Only the back, cancel and confirm ids set r to true; any other id returns false.
			switch (id) {
			case R.id.app_left_btn:
			case R.id.dialogCancel:
			case R.id.titleCancel:
				r = true;
				onBackPressed();
				break;
			case R.id.titleOk:
				// In editable mode the record is submitted straight away; otherwise the dialog
				// asks for confirmation first.
				if (editable) {
					submitInfo();
					r = true;
				} else {
					DialogUtils.showDialog("",
							"请仔细确认，提交后基本信息不可修改", "", "",
							null, new ConfirmInfoListener(this));
					r = true;
				}
				break;
			}
		}
		return r;
	}

	final void submitInfo() {
		// The map is posted to auth/save_student_info.htm with request code 1002, the only code
		// handleResult acts on.
		Map<String, Object> vls = new HashMap<String, Object>();
		// 考生姓名
		vls.put("", studentInfo.getKaoShengXM());
		// 高考省份号
		vls.put("", studentInfo.getGaoKaoSFH());
		// 高考省份
		vls.put("", studentInfo.getGaoKaoSF());
		// 地市号，地市名称
		String dishihao = studentInfo.getDiShiHao();
		String dishiming = studentInfo.getDiShiMing();
		// City number and name are sent only as a pair: if either one is null or empty, both go
		// out as "-1". For example number "0101" with name "" sends "-1" and "-1".
		if (dishihao == null || dishihao.length() == 0 || dishiming == null
				|| dishiming.length() == 0) {
			vls.put("", "-1");
			vls.put("", "-1");
		} else {
			vls.put("", studentInfo.getDiShiHao());
			vls.put("", studentInfo.getDiShiMing());
		}
		// 考生号
		vls.put("", studentInfo.getKaoShengHao());
		// 政治面貌
		vls.put("", studentInfo.getZhengZhiMM());
		// 性别
		vls.put("", studentInfo.getXingBie());
		// 出生日期
		vls.put("", studentInfo.getChuShengRQ());
		// 应往届
		vls.put("yingWangJie", studentInfo.getYingWangJie());
		// 文理科
		vls.put("", studentInfo.getWenLiKe());
		// 民族
		vls.put("minZu", studentInfo.getMinZu());
		// 学历
		vls.put("", studentInfo.getXueLi());
		// 所在学校
		vls.put("", studentInfo.getSuoZaiXX());
		// 通信地址
		vls.put("", studentInfo.getTongXinDZ());
		// 通信邮编
		vls.put("", studentInfo.getTongXinYB());
		// 家长电话
		vls.put("", studentInfo.getJiaZhangDH());
		// 手机
		vls.put("shouJi", studentInfo.getShouJi());
		// QQ
		vls.put("", studentInfo.getqQ());
		// 提交信息
		postRequest("auth/save_student_info.htm", vls, null, 1002);
	}

	@Override
	public final void handleResult(RespDataBase resp, int requestCode) {
		// Responses for any other request code are ignored.
		if (requestCode == 1002) {
			BaoMingApp app = (BaoMingApp) getApplication();
			// The Logger values are saved only when the application object is non-null, but the
			// message dialog is shown either way. The values come from the on-screen views, and
			// the name is trimmed.
			if (app != null) {
				// 记录状态值
				Logger.save("", "");
				Logger.save("", gender.getText().toString());
				Logger.save("", examineeName.getText().toString().trim());
			}
			DialogUtils.showDialog(resp.getMessage(), new ConfirmDialogListener(this));
		}
	}

	@Override
	public final boolean handleError(int requestCode) {
		// Ignores requestCode, so every failed request gets the same dialog.
		DialogUtils.showDialog("", new ErrorDialogListener(this));
		return false;
	}

}
