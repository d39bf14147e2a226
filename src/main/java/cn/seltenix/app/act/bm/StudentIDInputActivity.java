/*
 * Collects the exam province and examinee number before opening StudentInfoActivity. When an int
 * preference is positive, onCreate skips the form and forwards at once; otherwise it shows the
 * form with the number field disabled. Tapping the province field opens ListSelectActivity for a
 * result, and onActivityResult stores the choice, pre-fills a number prefix, sets a length limit
 * and enables the field. The confirm button checks the province and the number length, passes both
 * to StudentInfoActivity and finishes.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.model.ProvinceInfo;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppPrefs;

/**
 * 录入用户信息
 *
 */
public class StudentIDInputActivity extends BaseActivity {
	// 获取考试省份信息的
	private String provinceId, provinceName;
	/**
	 * Detailed selection returned by the list; when it is null, the number prefix is built from
	 * the year and the province id instead.
	 */
	private ProvinceInfo selectedProvince;
	// 考试省份
	private EditText provinceNameInput, examNumberInput;
	/**
	 * A value of 0 means the number only has to be non-empty, while a positive value means it must
	 * be exactly that long. It is reset on every returned selection.
	 */
	private int examNumberLength = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Integer isTest = AppPrefs.getIntPrefOrZero("");
		// A null or non-positive value shows the form.
		if (isTest != null && isTest.intValue() > 0) {
			Intent intent = new Intent(this, StudentInfoActivity.class);
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.act_stdinfoinput);
			setTitleText("考生信息填写");
			provinceNameInput = (EditText) findViewById(R.id.examProvince);
			examNumberInput = (EditText) findViewById(R.id.examineeNumber);
			// The number stays disabled until a province has been picked.
			if (examNumberInput != null) {
				examNumberInput.setEnabled(false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result is applied whatever the request or result code; a pick that returns
		// null data leaves earlier state as it was.
		if (data != null) {
			examNumberLength = 0;
			provinceId = data.getStringExtra("");
			provinceName = data.getStringExtra("defaultSelName");
			selectedProvince = (ProvinceInfo) data
					.getSerializableExtra("selectItem");
			provinceNameInput.setText(provinceName);
			if (examNumberInput != null) {
				if (selectedProvince == null) {
					// Two-digit year plus the province id; for example year 2024 and id "11" gives
					// "2411".
					String v = String.valueOf((DateUtils.currentYear() % 100))
							+ provinceId;
					examNumberInput.setText(v);
					if (v != null) {
						// Puts the cursor at the end so typing appends to the prefix.
						examNumberInput.setSelection(v.length());
					}
				} else {
					String v = selectedProvince.getLianKaoHQZ();
					examNumberInput.setText(v);
					// 配置了考生号长度时按该长度限制输入，否则最长32位
					Integer len = selectedProvince.getLianKaoHCD();
					// With a length of 14, input is capped at 14 characters and titleOk accepts
					// only exactly 14; with no length configured the cap is 32 and only non-empty
					// is checked.
					if (len != null && len > 0) {
						examNumberLength = len;
						examNumberInput
								.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
										len) });
					} else {
						examNumberInput
								.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
										32) });
					}
					if (v != null) {
						examNumberInput.setSelection(v.length());
					}
				}
				examNumberInput.setEnabled(true);
			}
		}
	}

	@Override
	public boolean onClick(View v) {
		// Buttons shared through the base class are handled there first.
		if (super.onClick(v)) {
			return true;
		}
		int id = v.getId();
		switch (id) {
		case R.id.examProvince:
			Intent intent = new Intent(this, ListSelectActivity.class);
			intent.putExtra("type", 2001);
			intent.putExtra("", provinceId);
			intent.putExtra("defaultSelName", provinceName);
			intent.putExtra("showSearch", true);
			intent.putExtra("title", "");
			startActivityForResult(intent, 2015);
			break;
		case R.id.titleOk:
			// A province must be chosen before the number is checked.
			if (provinceId == null || provinceId.length() == 0) {
				DialogUtils.showToast("");
			} else {
				String examNumber = examNumberInput.getText().toString().trim();
				if (examNumberLength == 0) {
					if (examNumber.length() == 0) {
						DialogUtils.showToast("请填写考生号");
						return true;
					}
				} else if (examNumberLength > 0) {
					if (examNumber.length() != examNumberLength) {
						DialogUtils.showToast("考生号长度为"
								+ examNumberLength + "");
						return true;
					}
				}
				// finish() after starting the next screen removes this form from the back stack.
				Intent nextIntent = new Intent(this, StudentInfoActivity.class);
				nextIntent.putExtra("selProvinceID", provinceId);
				nextIntent.putExtra("", examNumber);
				startActivity(nextIntent);
				finish();
			}
			return true;
		}
		// Ids this screen does not handle return false.
		return false;
	}

}
