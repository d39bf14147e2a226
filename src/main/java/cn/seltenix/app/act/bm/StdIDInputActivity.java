/*
 * Lets the candidate pick a province through ListSelectActivity, then adapts the student-number
 * field to that province's length rule and prefix. On submit it checks the number and opens
 * StdInfoActivity with the province and number. onActivityResult sets provinceId, provinceName,
 * provinceInfo and stdIdLength, which onClick later reads. onCreate, however, starts
 * StdInfoActivity straight away and finishes this activity.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.user.ProvinceInfo;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DocTypeMatcher;

import java.util.List;
import cn.seltenix.app.utils.ListDialogHelper;

/**
 * 考生号输入页面。
 */
public class StdIDInputActivity extends BaseActivity {
	
	private String provinceId;
    private String provinceName;

    private EditText provinceEdit;
    private EditText stdIdEdit;

    private View xinjiangLayout;
    private View xinjiangHintLayout;

    private EditText languageEdit;

    private TextView tipText;

    private ProvinceInfo provinceInfo;

    private String hintForSid;
    private String hintForNoLength;

    /**
     * 0 accepts any non-empty number, a positive value demands exactly that many characters, and a
     * negative value skips the length check on submit.
     */
    private int stdIdLength = 0;


    /**
     * Accepts only a four-character prefix. For "2365" with a length of 10, the tip says 23 stands
     * for 2023, 65 is the province code, and the number should be padded with zeros after 2365 up
     * to 10 digits. Any other input clears both the tip and the field.
     */
    private void showIdLengthHint(String stdID) {
        String text = null;

        if (stdID != null && stdID.length() == 4) {
            // 输入有效
            String idPrefix = stdID.substring(0, 2);
            String idSuffix = stdID.substring(2);

            stdIdEdit.setText(stdID);
            // Moves the cursor after the prefix so typing continues from it.
            stdIdEdit.setSelection(stdIdEdit.getText().toString().length());


            text = stdID + "中" + idPrefix + "代表20" + idPrefix + "年," + idSuffix
                    + "代表" + provinceName + "行政编号" + ","
                    + "如果" + stdID + "+您的考生号尚不足" + stdIdLength + "位"
                    + "，请在" + stdID + "后考生号前补0补足" + stdIdLength + "位";
        }

        if (text != null) {
            tipText.setText(text);
        } else {
            tipText.setText("");
            stdIdEdit.setText("");
        }
    }

    /**
     * Single-choice picker preselected with the field's trimmed text; it writes the chosen name
     * back only when it differs, and it tracks no edit state.
     */
    private void showOptionPicker(String title, final TextView textView, final String[] items) {
        String defaultSel = null;
        if(textView != null) {
            defaultSel = textView.getText().toString().trim();
        }

        final ListDialogHelper picker = new ListDialogHelper();
        picker.show(this, title, items, defaultSel, new ListDialogHelper.SubmitCallback() {

            @Override
            public boolean onSubmit(List<ListItem> selectedItems) {
                if(selectedItems == null || selectedItems.size() == 0) {
                    return true;
                }

                String name = selectedItems.get(0).getName();
                if(name == null || name.length() == 0) {
                    return true;
                }

                if(textView == null) {
                    return true;
                }

                if(!textView.getText().toString().equals(name)) {
                    textView.setText(name);
                }

                return true;
            }
        });
    }

    @Override
    public String getPageName() {
        return "考生信息填写";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(data == null) {
            return;
        }

        // Reset so that a previous province's length rule does not carry over to a new selection.
        this.stdIdLength = 0;

        // Any returned intent is treated as the province result; without a selected ID, the rest
        // of the form is left as it was.
        this.provinceId = data.getStringExtra("defaultSelID");
        if(this.stdIdEdit == null || provinceId == null) {
            return;
        }

        this.provinceName = data.getStringExtra("defaultSelName");

        this.provinceInfo = (ProvinceInfo)data.getSerializableExtra("selectItem");

        this.provinceEdit.setText(this.provinceName);

        // Province names containing 新疆 show the language selector, which submit then checks
        // against the number.
        if (this.provinceName != null && this.provinceName.contains("新疆")) {
            this.xinjiangHintLayout.setVisibility(View.VISIBLE);
            this.xinjiangLayout.setVisibility(View.VISIBLE);
        } else {
            this.xinjiangHintLayout.setVisibility(View.GONE);
            this.xinjiangLayout.setVisibility(View.GONE);
        }

        if(this.provinceInfo == null) {
            return;
        }

        String stdInfoPre = this.provinceInfo.getLianKaoHQZ();
        Integer lianKaoHCD = this.provinceInfo.getLianKaoHCD();

        // A positive length makes the field accept exactly that many characters; for example, a
        // length of 14 installs a 14-character filter.
        if (lianKaoHCD != null && lianKaoHCD > 0) {
            stdIdEdit.setHint(hintForSid);
            stdIdLength = lianKaoHCD;
            this.showIdLengthHint(stdInfoPre);
            stdIdEdit.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(lianKaoHCD)
            });
        } else {
            if (lianKaoHCD != null) {
                stdIdLength = lianKaoHCD;
            }
            // Null or -1 means there is no fixed length: the tip and field are cleared and the
            // generic hint is shown. Other non-positive values stay in stdIdLength and still show
            // the prefix tip. Both branches cap input at 32 characters.
            if (lianKaoHCD == null || lianKaoHCD == -1) {
                tipText.setText("");
                stdIdEdit.setText("");
                stdIdEdit.setHint(hintForNoLength);
            } else {
                stdIdEdit.setHint(hintForSid);
                this.showIdLengthHint(stdInfoPre);
            }

            stdIdEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(32)
            });
        }

        // Prefills the field with the province prefix after the branches above, so it replaces any
        // clearing done there, even when no fixed length applies.
        this.stdIdEdit.setText(stdInfoPre);
        if (stdInfoPre != null) {
            this.stdIdEdit.setSelection(stdInfoPre.length());
        }

        this.stdIdEdit.setEnabled(true);
    }

    @Override
    public boolean onClick(View v) {
        if(super.onClick(v)) {
            return true;
        }

        int id = v.getId();
        if(id == R.id.submitBtn) {

            if(this.provinceId == null || this.provinceId.length() == 0) {
                DialogUtils.showToast("请选择学籍省份");
                return true;
            }

            String stdId = stdIdEdit.getText().toString().trim();

            // With a negative stdIdLength neither branch applies, so any number, even an empty
            // one, passes this step.
            if (this.stdIdLength == 0) {
                if (stdId.length() == 0) {
                    DialogUtils.showToast("请填写考生号");
                    return true;
                }
            } else if (this.stdIdLength > 0) {
                if (stdId.length() != this.stdIdLength) {
                    DialogUtils.showToast("考生号长度为" + this.stdIdLength + "位");
                    return true;
                }
            }

            // The language check runs only in the 新疆 case and only on a non-empty number.
            if (this.xinjiangLayout.getVisibility() == View.VISIBLE) {
                // 新疆
                if (stdId.length() > 0) {
                    String language = this.languageEdit.getText().toString();
                    if (!DocTypeMatcher.matchLanguage(stdId, language)) {
                        DialogUtils.showToast("考生号与所选择语种不符");
                        return true;
                    }
                }
            }

            Intent intent = new Intent(this, StdInfoActivity.class);
            intent.putExtra("selProvinceID", provinceId);
            intent.putExtra("stdID", stdId);
            this.startActivity(intent);

            // Closes this page so that back navigation from StdInfoActivity skips it.
            this.finish();

            return true;
        } else if(id == R.id.province) {
            Intent intent = new Intent(this, ListSelectActivity.class);

            // Type 2001 and request code 2015 identify the province list; the selection comes back
            // through onActivityResult as defaultSelID, defaultSelName and selectItem.
            intent.putExtra("type", 2001);
            intent.putExtra("defaultSelID", provinceId);
            intent.putExtra("defaultSelName", provinceName);

            intent.putExtra("showSearch", true);
            intent.putExtra("title", "高考省份选择");

            startActivityForResult(intent, 2015);

            return true;
        } else if (id == R.id.language) {
            this.showOptionPicker("语言选择", languageEdit, AppState.LANGUAGES);
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 直接转到考生信息页面
        Intent intent = new Intent(this, StdInfoActivity.class);
        // StdInfoActivity is opened without province or number extras, and this activity finishes
        // right away.
        startActivity(intent);

        finish();
    }
}
