/*
 * Edits the student's specialities: four fixed checkbox items plus a free-text "other" item.
 * initData restores the checkboxes from a comma-separated "forteFlag" string and the text from
 * "forte". Each row click toggles its icon's selected state and image together. Submit rebuilds
 * the flag string, adds code 5 when other text is present, joins the checked item labels, and
 * returns all three to the caller with result code 300.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.EmojiUtils;

/**
 * 考生特长编辑
 */

public class StdSpecialityActivity extends BaseActivity {

    /**
     * Incoming values: forteText is the free text, and forteFlag is a code list such as "1,3".
     */
    private String forteText, forteFlag;

    /**
     * The selected state on each icon is the checkbox value, and its image is kept in step with it
     * by hand.
     */
    private ImageView checkIcon1, checkIcon2, checkIcon3, checkIcon4;
    private TextView itemName1, itemName2, itemName3, itemName4;
    private EditText otherEdit;

    @Override
    public String getPageName() {
        return "考生特长";
    }

    @Override
    public void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            forteText = intent.getStringExtra("forte");
            forteFlag = intent.getStringExtra("forteFlag");
        }

        if (forteFlag != null && forteFlag.trim().length() > 0) {
            // Items are trimmed and blanks skipped, so "1, ,3" selects icons 1 and 3; codes other
            // than 1 to 4, such as 5 for free text, select nothing.
            String[] flags = forteFlag.split(",");
            for (String f : flags) {
                String flag = f.trim();
                if (flag.length() == 0) {
                    continue;
                }
                if (flag.equals("1")) {
                    checkIcon1.setSelected(true);
                    checkIcon1.setImageResource(R.mipmap.ic_checkbox_on_style_4);
                } else if (flag.equals("2")) {
                    checkIcon2.setSelected(true);
                    checkIcon2.setImageResource(R.mipmap.ic_checkbox_on_style_4);
                } else if (flag.equals("3")) {
                    checkIcon3.setSelected(true);
                    checkIcon3.setImageResource(R.mipmap.ic_checkbox_on_style_4);
                } else if (flag.equals("4")) {
                    checkIcon4.setSelected(true);
                    checkIcon4.setImageResource(R.mipmap.ic_checkbox_on_style_4);
                }
            }
        }

        // Whitespace-only text is ignored, and the stored text is trimmed before display.
        if (forteText != null && forteText.trim().length() > 0) {

            otherEdit.setText(forteText.trim());
        }
    }

    @Override
    public void initViews() {
        checkIcon1 = (ImageView) findViewById(R.id.icon1);
        checkIcon2 = (ImageView) findViewById(R.id.icon2);
        checkIcon3 = (ImageView) findViewById(R.id.icon3);
        checkIcon4 = (ImageView) findViewById(R.id.icon4);

        itemName1 = (TextView) findViewById(R.id.name1);
        itemName2 = (TextView) findViewById(R.id.name2);
        itemName3 = (TextView) findViewById(R.id.name3);
        itemName4 = (TextView) findViewById(R.id.name4);


        otherEdit = (EditText) findViewById(R.id.other);
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        if (id == R.id.layout1) {
            // The image is chosen from the state before the flip, then the state is inverted to
            // match it.
            if (checkIcon1.isSelected()) {
                checkIcon1.setImageResource(R.mipmap.ic_checkbox_off_style_4);
            } else {
                checkIcon1.setImageResource(R.mipmap.ic_checkbox_on_style_4);
            }
            checkIcon1.setSelected(!checkIcon1.isSelected());
        } else if (id == R.id.layout2) {
            if (checkIcon2.isSelected()) {
                checkIcon2.setImageResource(R.mipmap.ic_checkbox_off_style_4);
            } else {
                checkIcon2.setImageResource(R.mipmap.ic_checkbox_on_style_4);
            }
            checkIcon2.setSelected(!checkIcon2.isSelected());
        } else if (id == R.id.layout3) {
            if (checkIcon3.isSelected()) {
                checkIcon3.setImageResource(R.mipmap.ic_checkbox_off_style_4);
            } else {
                checkIcon3.setImageResource(R.mipmap.ic_checkbox_on_style_4);
            }
            checkIcon3.setSelected(!checkIcon3.isSelected());
        } else if (id == R.id.layout4) {
            if (checkIcon4.isSelected()) {
                checkIcon4.setImageResource(R.mipmap.ic_checkbox_off_style_4);
            } else {
                checkIcon4.setImageResource(R.mipmap.ic_checkbox_on_style_4);
            }
            checkIcon4.setSelected(!checkIcon4.isSelected());
        } else if (id == R.id.submitBtn) {
            // Each checked item appends its code and its label, each with a trailing comma, in
            // item order 1 to 4.
            StringBuilder flagsBuilder = new StringBuilder();
            StringBuilder namesBuilder = new StringBuilder();
            if (checkIcon1.isSelected()) {
                flagsBuilder.append("1,");
                namesBuilder.append(itemName1.getText().toString() + ",");
            }
            if (checkIcon2.isSelected()) {
                flagsBuilder.append("2,");
                namesBuilder.append(itemName2.getText().toString() + ",");
            }
            if (checkIcon3.isSelected()) {
                flagsBuilder.append("3,");
                namesBuilder.append(itemName3.getText().toString() + ",");
            }
            if (checkIcon4.isSelected()) {
                flagsBuilder.append("4,");
                namesBuilder.append(itemName4.getText().toString() + ",");
            }

            String otherText = otherEdit.getText().toString().trim();
            // Other text equal to one of the four fixed words is rejected as a duplicate; text
            // that only contains one of them passes.
            if (otherText.equals("美术")
                    || otherText.equals("音乐")
                    || otherText.equals("舞蹈")
                    || otherText.equals("体育")) {
                DialogUtils.showToast("您所填写的其它项与多选框内容重复");
                return true;
            }

            if (EmojiUtils.containsEmoji(otherText)) {
                DialogUtils.showToast("特长信息不能包含表情符号");
                return true;
            }

            // Code 5 marks that free text is present; the text itself goes in "forte", not in the
            // label list.
            if (otherText.length() > 0) {
                flagsBuilder.append("5,");
            }

            // Drops the trailing comma. For example, items 1 and 3 checked with other text gives
            // "1,3,5,", which becomes "1,3,5". With nothing checked and no text, the result is an
            // empty string.
            if (flagsBuilder.length() > 0) {
                flagsBuilder.deleteCharAt(flagsBuilder.length() - 1);
            }

            String flags = flagsBuilder.toString();

            if (namesBuilder.length() > 0) {
                namesBuilder.deleteCharAt(namesBuilder.length() - 1);
            }

            Intent intent = new Intent();
            intent.putExtra("forteFlag", flags);
            intent.putExtra("forte", otherText);
            intent.putExtra("forteStr", namesBuilder.toString());
            // The result code is the custom value 300 rather than RESULT_OK.
            setResult(300, intent);
            // This class does not override finish(), so no unsaved-changes prompt is shown here.
            finish();

            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bm_std_speciality);
    }

}
