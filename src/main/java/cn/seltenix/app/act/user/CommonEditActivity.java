/*
 * Single-field text editor launched for a result. The caller's "type" extra sets the title, hint,
 * length limit and line mode, and the "text" extra pre-fills the field. On submit, onClick refuses
 * blank input for two types, refuses text whose trimmed form equals the trimmed original, and
 * refuses emoji unless the caller allowed them. Otherwise it returns the text under "text" with
 * RESULT_OK and finishes. initData uses editText, so initViews must already have run.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.EmojiUtils;

public class CommonEditActivity extends BaseActivity {
	private String type, originalText, submittedText;
	private EditText editText;
	private boolean allowEmoji = false; //默认不允许表情符号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_text_edit);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if(intent == null) {
			return;
		}
		type = intent.getStringExtra("type");
		setTopTitle("");
		// Each branch replaces the whole filter array, so the length limit is the only filter. For
		// example, the nickname type caps input at 10 characters on one line, while a missing or
		// unknown type keeps the layout's defaults.
		if("type_edit_group_remark".equals(type)) {
			setTopTitle("");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
			editText.setHint("请输入圈子介绍");
		} else if("type_edit_nike_name".equals(type)) {
			setTopTitle("");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
			editText.setHint("");
			editText.setSingleLine(true);
		} else if("type_edit_user_remark".equals(type)) {
			setTopTitle("");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			editText.setHint("请输入用户签名");
			editText.setMaxLines(3);
		} else if("type_edit_user_organiz".equals(type)) {
			setTopTitle("学习机构设置");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			editText.setHint("请输入学习机构");
		} else if("type_edit_user_highschool".equals(type)) {
			setTopTitle("高中学校设置");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			editText.setHint("请输入高中学校");
		} else if("type_edit_user_college".equals(type)) {
			setTopTitle("大学学校设置");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			editText.setHint("请输入大学学校");
		} else if("type_edit_user_abecedarian".equals(type)) {
			setTopTitle("启蒙老师设置");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			editText.setHint("请输入启蒙老师");
		} else if("type_edit_user_orgteacher".equals(type)) {
			setTopTitle("专业老师设置");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			editText.setHint("请输入专业老师");
		} else if("type_edit_user_highteacher".equals(type)) {
			setTopTitle("高中老师设置");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			editText.setHint("请输入高中老师");
		} else if("type_edit_user_collteacher".equals(type)) {
			setTopTitle("大学老师设置");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			editText.setHint("请输入用户签名");
		} else if("type_edit_user_qq".equals(type)) {
			setTopTitle("");
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			editText.setHint("");
		} else if("type_edit_user_wechat".equals(type)) {
			setTopTitle("");
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			editText.setHint("");
		}
		// Read after the type setup and defaults to false when the extra is absent; onClick checks
		// it last.
		allowEmoji = intent.getBooleanExtra("",false);
		originalText = intent.getStringExtra("text");
		// Without a text extra the field stays empty and originalText stays null, so the
		// unchanged-text check in onClick can never match.
		if(originalText == null) {
			return;
		}
		if("".equals(originalText)) {
			editText.setText("");
			return;
		}

		// The trimmed value is stored because onClick compares the trimmed submission against it.
		originalText = originalText.trim();
		editText.setText(originalText);
		// Puts the cursor after the last character. A whitespace-only original trims to length 0
		// and gets no selection.
		if(originalText.length() > 0) {
			try {
				editText.setSelection(originalText.length());
			} catch(Exception e) {
				// selection failures are ignored
			}
		}
	}

	@Override
	public void initViews() {
		editText = findViewById(R.id.text);
	}

	@Override
	public boolean onClick(View v) {
		if(super.onClick(v)) {
			return true;
		}
		int id = v.getId();
		if (id == R.id.submitBtn) {

			submittedText = editText.getText().toString();
			// Only the group-remark and nickname types refuse blank input. For every other type, a
			// blank value goes on through the remaining checks and can be returned.
			if(submittedText == null || submittedText.trim().length() == 0) {
				if("type_edit_group_remark".equals(type)) {
					DialogUtils.showToast("请输入圈子介绍");
					return true;
				} else if("type_edit_nike_name".equals(type)) {
					DialogUtils.showToast("");
					return true;
				}
			}
			// Example: an original of " Tom " was stored as "Tom". Submitting "Tom  " trims to
			// "Tom", matches, shows a type-specific toast and keeps the screen open. The length
			// test stops an all-blank submission from counting as unchanged.
			if((submittedText.trim().equals(originalText)) && submittedText.trim().length() > 0) {
				if("type_edit_group_remark".equals(type)) {
					DialogUtils.showToast("修改后的圈子介绍与原来一致,请重新输入");
				} else if("type_edit_nike_name".equals(type)) {
					DialogUtils.showToast("修改后的昵称与原来一致,请重新输入");
				} else if("type_edit_user_remark".equals(type)) {
					DialogUtils.showToast("修改后的签名与原来一致,请重新输入");
				} else {
					DialogUtils.showToast("修改后的内容与原来一致,请重新输入");
				}
				return true;
			}

			if(EmojiUtils.containsEmoji(submittedText) && !allowEmoji) {
				DialogUtils.showToast("不能包含表情符号，请修改");
				return true;
			}

			Intent intent = new Intent();
			// The text is returned untrimmed, exactly as typed.
			intent.putExtra("text", submittedText);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}
		return false;
	}

	@Override
	public String getPageName() {
		return "";
	}
}
