/*
 * Collects the extended part of an enrollment form (height, specialty, two foreign languages, art
 * exam status and score, honours and a works introduction) for a StdInfo passed in by intent.
 * initData fills the form from that StdInfo, and text watchers and picker callbacks set the shared
 * edited flag that finish checks before asking for confirmation. Specialty editing is handed to
 * StdSpecialityActivity, and its result is merged back in onActivityResult. The submit button
 * validates every field, writes the values into the same StdInfo and forwards it, with the
 * pass-through extras, to StdParentsActivity.
 */
package cn.seltenix.app.act.bm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.bm.StdInfo;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.EmojiUtils;
import cn.seltenix.app.utils.NumberValidator;
import cn.seltenix.app.utils.UiUtils;

import java.util.List;
import cn.seltenix.app.utils.ListDialogHelper;

/**
 * 报名“扩展信息”填写页面。
 */
public class StdExtInfoActivity extends BaseActivity {

    /**
     * Form model received from the previous page; it is updated in place by specialty results and
     * on submit, then sent onward.
     */
    private StdInfo stdInfo;

    /**
     * Passed unchanged from the incoming intent to StdParentsActivity.
     */
    private String idTypeName;

    private TextView heightLabel;
    private TextView forteLabel;

    private EditText heightEdit;
    private EditText forteEdit;

    private EditText firstForeignLangEdit;
    private EditText secondForeignLangEdit;

    private EditText passFlagEdit;
    private EditText scoreEdit;
    private EditText honourEdit;
    private EditText introductionEdit;

    // 特长扩展
    private String forteFlag;
    /**
     * Free-text specialty, shown after the label derived from forteFlag and kept in sync with
     * stdInfo.
     */
    private String forte;

    // 省份信息，传给下一个页面
    private String provinceId;

    // 统考情况
    private View passFlagLine;
    private View passFlagLayout;

    // 统考成绩
    private View scoreLine;
    private View scoreLayout;

    /**
     * When true, the exit confirmation is skipped; it is read from the incoming intent and
     * forwarded unchanged.
     */
    private boolean dataUploaded;

    // 表单信息已修改
    private boolean edited = false;

    /**
     * Marks the form dirty on any text change in the given field. Fields filled by pickers are not
     * registered here; their picker callbacks set edited instead.
     */
    private void watchTextChanges(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires for programmatic setText calls, which is why initData resets
                // edited at its end.
                edited = true;
            }
        });
    }

    @Override
    public void finish() {
        // Data that has already been uploaded leaves without confirmation.
        if(dataUploaded) {
            super.finish();
            return;
        }
        // If nothing changed, or this activity is not in front, closing needs no prompt.
        if(!edited || AppUtils.getTopActivity() != this) {
            super.finish();
            return;
        }
        // Asks before discarding edits; only the callback passed last closes the page.
        DialogUtils.showDialog("温馨提示", "您修改了扩展信息，是否确定退出？", "否", "是", null,
                new Runnable() {
                    @Override
                    public void run() {
                        // Calls the superclass directly, because calling finish() here would
                        // re-enter this override and show the dialog again.
                        StdExtInfoActivity.super.finish();
                    }
                });
    }

    @Override
    public String getPageName() {
        return "扩展信息";
    }

    @Override
    public void initData() {
        // A missing intent or missing stdInfo extra closes the page at once, bypassing the
        // confirmation logic.
        Intent intent = this.getIntent();
        if(intent == null) {
            super.finish();
            return;
        }

        this.stdInfo = (StdInfo)intent.getSerializableExtra("stdInfo");
        if(this.stdInfo == null) {
            super.finish();
            return;
        }

        this.idTypeName = intent.getStringExtra("idTypeName");

        this.provinceId = intent.getStringExtra("provinceID");
        this.dataUploaded = intent.getBooleanExtra("dataUploaded", false);

        // Relies on the view fields assigned in initViews already being set.
        heightEdit.setText(stdInfo.getHeight());

        this.forteFlag = stdInfo.getForteFlag();
        this.forte = stdInfo.getForte();

        // The displayed specialty is the flag label joined to the free text with a comma: a label
        // "A" and text "drawing" show "A,drawing", and an empty label shows "drawing" alone.
        String strForte = AppState.getForteFlagStr(this.forteFlag);
        if(forte != null && forte.length() > 0) {
            if(strForte != null && strForte.length() > 0) {
                strForte += ("," + this.forte);
            } else {
                strForte = forte;
            }
        }
        forteEdit.setText(strForte);

        firstForeignLangEdit.setText(stdInfo.getFirstForeignLang());
        secondForeignLangEdit.setText(stdInfo.getSecondForeignLang());

        // A first language of 无 locks the second-language field so it cannot be picked.
        if(stdInfo.getFirstForeignLang() != null && stdInfo.getFirstForeignLang().equals("无")) {
            secondForeignLangEdit.setEnabled(false);
        }

        passFlagEdit.setText(stdInfo.getPassFlagStr());

        scoreEdit.setText(stdInfo.getScore());
        honourEdit.setText(stdInfo.getHonour());
        introductionEdit.setText(stdInfo.getIntroduction());

        // The pass-flag and score rows appear only for drawing candidates; submit reads
        // passFlagLayout visibility to decide whether to validate those fields.
        if(stdInfo.isDrawingScore()) {
            passFlagLine.setVisibility(View.VISIBLE);
            passFlagLayout.setVisibility(View.VISIBLE);

            scoreLine.setVisibility(View.VISIBLE);
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            passFlagLine.setVisibility(View.GONE);
            passFlagLayout.setVisibility(View.GONE);

            scoreLine.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.GONE);
        }

        // The setText calls above trigger the text watchers, so the dirty flag is cleared only
        // after all fields are populated.
        edited = false;
    }

    @Override
    public void initViews() {
        // Optional help icon in the title bar; the null check allows layouts that have no
        // rightView.
        ImageView view = (ImageView) this.findViewById(R.id.rightView);
        if (view != null) {
            view.setImageResource(R.mipmap.ic_help);
        }

        heightLabel = (TextView) this.findViewById(R.id.heightTitle);
        forteLabel = (TextView) this.findViewById(R.id.forteTitle);

        UiUtils.applyTitle(heightLabel, "身高");
        UiUtils.applyTitle(forteLabel, "特长");

        heightEdit = (EditText) this.findViewById(R.id.height);
        forteEdit = (EditText) this.findViewById(R.id.forte);

        firstForeignLangEdit = (EditText) this.findViewById(R.id.firstForeignLang);
        secondForeignLangEdit = (EditText)this.findViewById(R.id.secondForeignLang);

        passFlagEdit = (EditText)this.findViewById(R.id.passFlag);

        scoreEdit = (EditText)this.findViewById(R.id.score);
        honourEdit = (EditText)this.findViewById(R.id.honour);
        introductionEdit = (EditText)this.findViewById(R.id.introduction);

        passFlagLine = this.findViewById(R.id.passFlagLine);
        passFlagLayout = this.findViewById(R.id.passFlagLayout);
        scoreLine = this.findViewById(R.id.scoreLine);
        scoreLayout = this.findViewById(R.id.scoreLayout);

        // Watchers are attached here, before initData fills the fields, which is why initData must
        // reset edited afterwards.
        watchTextChanges(heightEdit);
        watchTextChanges(forteEdit);
        watchTextChanges(scoreEdit);
        watchTextChanges(honourEdit);
        watchTextChanges(introductionEdit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned intent is treated as a specialty result; requestCode and resultCode are not
        // checked.
        if(data == null) {
            return;
        }

        this.forteFlag = data.getStringExtra("forteFlag");
        this.forte = data.getStringExtra("forte");
        // Writing back into stdInfo means the next launch of StdSpecialityActivity starts from
        // these values.
        stdInfo.setForte(this.forte);
        stdInfo.setForteFlag(this.forteFlag);

        // forteStr is the flag label from the reply; the shown text follows the same
        // label-comma-text rule as initData and becomes empty when both parts are empty.
        String forteStr = data.getStringExtra("forteStr");
        if(forteStr != null && forteStr.length() > 0) {
            if(forte != null && forte.length() > 0) {
                forteEdit.setText(forteStr + "," + forte);
            } else {
                forteEdit.setText(forteStr);
            }
        } else if(forte != null && forte.length() > 0) {
            forteEdit.setText(forte);
        } else {
            forteEdit.setText("");
        }
    }

    @Override
    public boolean onClick(View v) {
        if(super.onClick(v)) {
            return true;
        }

        int id = v.getId();
        if(id == R.id.forte) {
            // Opens the specialty editor with the current values; its reply arrives in
            // onActivityResult.
            Intent intent = new Intent(this, StdSpecialityActivity.class);
            intent.putExtra("forte", stdInfo.getForte());
            intent.putExtra("forteFlag", stdInfo.getForteFlag());

            startActivityForResult(intent, 2000);
            return true;
        } else if(id == R.id.firstForeignLang) {
            // Type 1 makes the picker also sync the second-language field.
            this.showOptionPickerWithType("第一外语选择", this.firstForeignLangEdit, AppState.FOREIGN_LANGS, 1);
            return true;
        } else if(id == R.id.secondForeignLang) {
            this.showOptionPicker("第二外语选择", secondForeignLangEdit, AppState.FOREIGN_LANGS);
            return true;
        } else if(id == R.id.passFlag) {
            // Type 2 makes the picker enable or clear the score field depending on the chosen
            // status.
            this.showOptionPickerWithType("统考选择", passFlagEdit, ActionSheetItems.passFlags, 2);
            return true;
        } else if(id == R.id.submitBtn) {
            String height = heightEdit.getText().toString().trim();
            if(height == null || height.length() == 0) {
                DialogUtils.showToast("请填写身高");
                return true;
            }

            // Unparseable text leaves value at 0, which the range check rejects: "abc" fails as
            // out of range, while "175.5" passes both this check and the one-decimal check.
            double value = 0;
            try {
                value = Double.parseDouble(height);
            } catch(Exception ex) {

            }
            // The accepted range is 30 to 300 inclusive.
            if(value > 300 || value < 30) {
                DialogUtils.showToast("请正确填写身高");
                return true;
            }
            if(!NumberValidator.isOneDecimal(height)) {
                DialogUtils.showToast("请正确填写身高，允许小数点后一位小数");
                return true;
            }

            String firstForeign = firstForeignLangEdit.getText().toString().trim();
            if(firstForeign == null || firstForeign.length() == 0) {
                DialogUtils.showToast("请选择第一外语");
                return true;
            }

            String secondForeign = secondForeignLangEdit.getText().toString().trim();
            if(secondForeign == null || secondForeign.length() == 0) {
                DialogUtils.showToast("请选择第二外语");
                return true;
            }
            // Equal languages are rejected only when longer than one character, so a one-character
            // value such as 无 may appear in both fields.
            if(firstForeign.equals(secondForeign) && firstForeign.length() > 1) {
                DialogUtils.showToast("第一外语与第二外语不能相同");
                return true;
            }
            if(firstForeign.equals(secondForeign) && secondForeign.length() > 1) {
                DialogUtils.showToast("第一外语与第二外语不能相同");
                return true;
            }

            // Maps the displayed status to codes 1 to 4 by its index in
            // ActionSheetItems.passFlags; text that matches none of them leaves passFlag null.
            String passFlagStr = passFlagEdit.getText().toString().trim();
            Integer passFlag = null;
            if(passFlagStr.equals(ActionSheetItems.passFlags[0])) {
                passFlag = 1;
            } else if(passFlagStr.equals(ActionSheetItems.passFlags[1])) {
                passFlag = 2;
            } else if(passFlagStr.equals(ActionSheetItems.passFlags[2])) {
                passFlag = 3;
            } else if(passFlagStr.equals(ActionSheetItems.passFlags[3])) {
                passFlag = 4;
            }

            String score = scoreEdit.getText().toString().trim();

            // Exam fields are checked only when initData made them visible, that is, for drawing
            // candidates.
            boolean needCheck = passFlagLayout.getVisibility() == View.VISIBLE;
            if(needCheck) {
                if(passFlagStr == null || passFlagStr.length() == 0) {
                    DialogUtils.showToast("请选择美术类省统考情况");
                    return true;
                }
                // Statuses 1 and 2 require a score; 3 and 4 do not, which matches the picker
                // clearing and disabling the score field for them.
                if((score == null || score.length() == 0) && passFlag.intValue() == 1
                        || (score == null || score.length() == 0) && passFlag.intValue() == 2) {
                    DialogUtils.showToast("请填写美术类省统考成绩");
                    return true;
                }

                // The two-decimal rule applies to the score only for statuses 1 and 2.
                boolean isPass = NumberValidator.isTwoDecimal(score);
                if(!isPass && passFlag.intValue() == 1 || !isPass && passFlag.intValue() == 2) {
                    DialogUtils.showToast("请正确填写美术类省统考成绩，允许小数点后两位小数");
                    return true;
                }
            }

            String honour = honourEdit.getText().toString().trim();
            if(honour == null || honour.length() == 0) {
                DialogUtils.showToast("请填写个人奖惩情况");
                return true;
            }
            // Honours and introduction must both be non-empty and free of emoji.
            if(EmojiUtils.containsEmoji(honour)) {
                DialogUtils.showToast("奖惩情况中不能包含表情符号");
                return true;
            }

            String introduction = introductionEdit.getText().toString().trim();
            if(introduction == null || introduction.length() == 0) {
                DialogUtils.showToast("请填写发表作品简介");
                return true;
            }

            if(EmojiUtils.containsEmoji(introduction)) {
                DialogUtils.showToast("发表作品简介中不能包含表情符号");
                return true;
            }

            if(stdInfo == null) {
                return true;
            }

            // stdInfo is changed only after every check has passed, so a failed submit leaves the
            // model untouched.
            stdInfo.setHeight(height);

            stdInfo.setFirstForeignLang(firstForeign);
            stdInfo.setSecondForeignLang(secondForeign);

            stdInfo.setPassFlag(passFlag);
            stdInfo.setScore(score);

            stdInfo.setHonour(honour);

            stdInfo.setIntroduction(introduction);

            // This page is not finished, so returning from StdParentsActivity shows the form
            // again.
            Intent intent = new Intent(this, StdParentsActivity.class);
            intent.putExtra("stdInfo", stdInfo);

            intent.putExtra("idTypeName", idTypeName);
            intent.putExtra("provinceID", this.provinceId);

            intent.putExtra("dataUploaded", dataUploaded);

            startActivity(intent);
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the layout; view lookup and data binding happen in initViews and initData.
        setContentView(R.layout.act_bm_std_ext_info);
    }

    /**
     * Shows a single-choice list preselected with the field's current trimmed text and writes the
     * chosen name back; type 1 and type 2 add the side effects below.
     */
    private void showOptionPickerWithType(String title, final TextView textView, final String[] items, final int type) {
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

                // Re-selecting the current value changes nothing and does not mark the form dirty.
                if(!textView.getText().toString().equals(name)) {
                    edited = true;
                    textView.setText(name);

                    // 第一外语选“无”时，第二外语也为“无”且不可选
                    if(type == 1) {
                        // Choosing the first option copies it to the second field and disables
                        // that field; any other choice re-enables the second field but keeps its
                        // text.
                        if(name.equals(AppState.FOREIGN_LANGS[0])) {
                            secondForeignLangEdit.setEnabled(false);
                            secondForeignLangEdit.setText(AppState.FOREIGN_LANGS[0]);
                        } else {
                            secondForeignLangEdit.setEnabled(true);
                        }
                    }


                    // 统考情况决定是否需要填写成绩
                    if(type == 2) {
                        // The first two statuses enable score entry; the last two clear the score,
                        // show a not-required hint and disable the field.
                        if (name.equals(ActionSheetItems.passFlags[0]) || name.equals(ActionSheetItems.passFlags[1])) {
                            scoreEdit.setHint("允许小数点后保留两位");
                            scoreEdit.setEnabled(true);
                        } else if(name.equals(ActionSheetItems.passFlags[2]) || name.equals(ActionSheetItems.passFlags[3])) {
                            scoreEdit.setText("");
                            scoreEdit.setHint("不需要填写");
                            scoreEdit.setEnabled(false);
                        }
                    }
                }

                return true;
            }
        });
    }

    /**
     * Same picker as showOptionPickerWithType but without the type-specific side effects; it is
     * used for the second language.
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
                    edited = true;
                    textView.setText(name);
                }

                return true;
            }
        });
    }
}
