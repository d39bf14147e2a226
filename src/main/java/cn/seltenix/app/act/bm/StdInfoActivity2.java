/*
 * Runs the screen where a candidate's basic registration details are filled in and checked.
 * initData, and onNewIntent for a reused instance, reads the earlier chosen province id and
 * candidate number from the intent, then requests the stored record under request code 1001.
 * onDataResponse fills the fields from that record and shows or hides the area, subject-stream,
 * language and candidate-number rows according to the returned ProvinceInfo. It locks most inputs
 * when the record's getApplyProf is true. List dialogs, ListSelectActivity results and the date
 * picker update fields and set the shared modified flag, which finish checks before it leaves. On
 * submit, onClick checks the fields in a fixed order, copies them into stdInfo and opens either
 * StdExtInfoActivity or, after a mismatch is confirmed, BMProvincePaperActivity.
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
import cn.seltenix.app.act.my.ModifyApplyActivity;
import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.common.ApiConstants;
import cn.seltenix.app.common.UserPrefs;
import cn.seltenix.app.dialog.InputDialog;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.bm.ProvincePaperResp;
import cn.seltenix.app.model.bm.StdInfo;
import cn.seltenix.app.model.bm.StdInfoResp;
import cn.seltenix.app.model.user.ProvinceInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DocTypeMatcher;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.PostEditTypes;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.AreaUtils;
import cn.seltenix.app.utils.IdCardUtils;
import cn.seltenix.app.utils.EmojiUtils;
import cn.seltenix.app.widget.DatePickerListener;
import cn.seltenix.app.widget.DatePickerUtils;
import cn.seltenix.app.widget.ObservableScrollView;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.ListDialogHelper;

/**
 * 报名--考生基本信息
 */
public class StdInfoActivity2 extends BaseActivity {
    private ScrollView scrollView;
    private Button submitButton;
    private TextView nameTitle;  // 姓名标题
    private TextView sexTitle;  // 性别标题
    private TextView ethnicTitle;  // 民族标题
    private TextView educationTitle;  // 学历标题
    private TextView languageTitle;  // 语种标题
    private TextView idTypeView;
    private EditText idNumInput;
    private EditText nameInput;  // 姓名输入
    private EditText provinceInput;  // 高考省份输入
    private EditText areaInput;  // 高考地区输入
    private EditText birthdayInput;  // 生日选择
    private EditText hukouInput;  // 户口输入
    private EditText phoneInput;
    private EditText qqInput;
    private EditText schoolInput;
    private EditText majorSchoolInput;
    private EditText addressInput;
    private EditText zipInput;
    private EditText parentPhoneInput;
    private EditText wenLiInput;  // 文理科输入
    private EditText applyToInput;  // 应往届输入
    private EditText politicalInput;  // 政治面貌输入
    private EditText educationInput; // 学历输入
    private EditText ethnicInput; // 民族输入
    private EditText languageInput; // 语言输入
    private EditText examNoInput;  // 考生号输入
    private EditText sexInput; // 性别输入
    private View languageLayout; // 语言
    private View stdIdLayout; // 考生号
    private View areaLayout; // 地区
    private View wenLiLayout; // 文理科
    private View languageLine; // 语言
    private View stdIdLine; // 考生号
    private View areaLine; // 地区
    private View wenLiLine; // 文理科
    private View loadingView;
    private View tip1;
    private View tip2;
    /**
     * Hint shown when the province uses candidate numbers; applyExamNoLength and the province-pick
     * handler switch between this and examNoHintNone.
     */
    private String examNoHint; // 考生号输入框提示
    private String examNoHintNone; // 无考生号输入框提示
    /**
     * Candidate number passed in the intent's "stdID" extra; at submit a different non-empty
     * number triggers a confirmation dialog, and confirming overwrites this value.
     */
    private String originalStdId; // 进入当前页前考生原始考生号
    /**
     * Province id passed in the intent's "selProvinceID" extra; at submit a different provinceId
     * triggers a confirmation dialog, and confirming overwrites this value so a second submit
     * passes.
     */
    private String selectedProvinceId; // 进入当前页前考生选择的高考省份
    private String idTypeName; // 证件类型文本
    private String provinceName; // 高考省份名称
    private String provinceId; // 高考省份号
    /**
     * Area code from the record or the area picker; "-1" means no area, and at submit a 2- or
     * 4-digit code is padded with zeros to six digits.
     */
    private String cityCode;  // 地区代码
    /**
     * Copied from stdInfo.getApplyProf in onDataResponse; when true most inputs are disabled, tip2
     * is shown instead of tip1, and openStdConfirm passes editable=false.
     */
    private boolean applyProfessional=false; // 是否已报考专业
    /**
     * Reset to true on every 1001 response and set false only when the loaded record has an empty
     * candidate number; submit reads it only when examNoLength is 0.
     */
    private boolean examNoRequired=true; // 是否要求必须输入考生号
    /**
     * Set by the text watchers, by list-picker changes and by any activity result that carries
     * data; cleared after server data fills the form; finish asks for confirmation only while this
     * is true and dataUploaded is false.
     */
    private boolean modified=false; // 基本信息是否已修改
    /**
     * True only after a 1001 response returned a record; finish then exits without prompting, and
     * the flag is forwarded to StdExtInfoActivity.
     */
    private boolean dataUploaded=false; // 基本信息是否已上传
    /**
     * Taken from the 1001 response and written back into stdInfo on submit without being shown on
     * screen.
     */
    private boolean drawingScore=false;
    /**
     * 0 means no fixed length, a positive value is the exact length submit demands, and -1 means
     * the province has no candidate number; set by applyExamNoLength and reset to 0 whenever a
     * province is picked.
     */
    private int examNoLength=0; // 考生号长度
    private StdInfo stdInfo;  // 考生信息
    /**
     * 1 selects the ID-card path; updateIdNumberInput also treats null as an ID card.
     */
    private Integer idType = 1;  // 证件类型，默认为身份证
    /**
     * Null until a response or a province pick supplies it; while null, focusing the
     * candidate-number field redirects to province selection and the subject-stream row stays
     * visible.
     */
    private ProvinceInfo provinceInfo=null; // 选择的省份信息

    /**
     * 绑定证件号码输入对话框
     * @param editText 编辑框
     */
    private void bindIdInputDialog(final EditText editText) {
        // The field is made non-focusable so a tap fires the click listener instead of raising the
        // keyboard; updateIdNumberInput restores focusability for other document types.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(true);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputDialog inputDialog=new InputDialog();
                String text = editText.getText().toString();
                // The dialog gets the current text and the EditText itself; the confirm and cancel
                // callbacks are empty, so any change to the field is left to InputDialog.
                inputDialog.show(AppUtils.getTopActivity(), 2, 1, text,"请输入身份证号", 18, editText, new InputDialog.InputDialogListener() {
                    @Override
                    public void onConfirm(TextView textView) {
                    }
                    @Override
                    public void onCancel(TextView textView) {
                    }
                });
            }
        });
    }

    /**
     * 设置考生号最大长度，如果不大于0，则最长32位
     * @param maxLength 最大长度
     */
    private void applyExamNoLength(Integer maxLength) {
        // Example traces: null gives examNoLength 0, the normal hint and a 32-character cap; -1
        // hides the candidate-number row and line, uses the no-number hint and keeps the 32 cap;
        // 11 gives an 11-character cap, and submit then requires exactly 11 characters.
        if(maxLength==null || maxLength<=0) {
            examNoLength = maxLength == null ? 0 : maxLength;
            if (examNoLength == -1) { // -1表示该省市没有考生号
                examNoInput.setHint(examNoHintNone);
                stdIdLayout.setVisibility(View.GONE);
                stdIdLine.setVisibility(View.GONE);
            } else {
                examNoInput.setHint(examNoHint);
            }
            InputFilter[] filters = {new InputFilter.LengthFilter(32)};
            examNoInput.setFilters(filters);
        }else{
            examNoInput.setHint(examNoHint);
            examNoLength=maxLength;
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            examNoInput.setFilters(filters);
        }
    }

    /**
     * 显示列表选择项目
     * @param title 标题
     * @param textView 文本框
     * @param items 列表项目
     */
    private void showListPicker(String title, TextView textView, String[] items) {
        // Passes 0 as the view id, which is not a resource id, so the id-type side effects in the
        // four-argument overload never run for these pickers.
        showListPicker(title, textView, items, 0);
    }

    /**
     * 显示列表选择项目
     * @param title 标题
     * @param target 目标文本框
     * @param items 列表值
     * @param viewId 文本框ID
     */
    private void showListPicker(String title, final TextView target, String[] items, final int viewId) {
        // The field's trimmed text is handed to the dialog as the current selection so the
        // existing value can be preselected.
        String currentValue = null;
        if (target != null) {
            currentValue = target.getText().toString().trim();
        }
        new ListDialogHelper().show(this, title, items, currentValue, new ListDialogHelper.SubmitCallback() {
            @Override
            public boolean onSubmit(List<ListItem> selItems) {
                // Only the first selected item is used; an empty selection or empty name changes
                // nothing, and choosing the value already shown leaves modified untouched.
                if (selItems != null && selItems.size() != 0) {
                    String value = selItems.get(0).getName();
                    if (value != null && value.length() != 0) {
                        if (target != null && !target.getText().toString().equals(value)) {
                            modified = true;
                            target.setText(value);
                            // For the document-type picker the numeric idType is recomputed from
                            // the chosen label, and the ID-number input mode is switched between
                            // dialog entry and direct typing.
                            if (viewId == R.id.idType) {
                                idType = PostEditTypes.getIdType(value);
                                idTypeView.setText(value);
                                updateIdNumberInput();
                            }
                        }
                    }
                }
                // Returns true on every path, including when nothing was applied.
                return true;
            }
        });
    }

    /**
     * 监控文本变化，以确定用户是否修改了值
     * @param textView 文本框
     */
    private void watchTextChanges(EditText textView) {
        // Only the seven free-text fields registered in initViews get this watcher; fields filled
        // through pickers set modified in their own handlers.
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Programmatic setText also fires this, which is why onDataResponse clears
                // modified again after filling the form from the server record.
                modified = true;
            }
        });
    }

    /**
     * 设置身份证号是否可编辑
     * @param editable 是否可编辑
     */
    private void setIdNumberEditable(boolean editable) {
        // In the editable branch the field is first made focusable, but updateIdNumberInput then
        // turns it back into a tap-to-open field when idType is 1; only other document types end
        // up typed directly.
        if(editable){
            idNumInput.setLongClickable(true);
            idNumInput.setClickable(true);
            idNumInput.setFocusable(true);
            idNumInput.setFocusableInTouchMode(true);
            updateIdNumberInput();
        }else{
            // Locking also detaches the document-type click listener, and the editable branch
            // never reattaches it.
            idTypeView.setSelected(false);
            idTypeView.setClickable(false);
            idTypeView.setOnClickListener(null);
            idNumInput.setLongClickable(false);
            idNumInput.setClickable(false);
            idNumInput.setFocusable(false);
            idNumInput.setFocusableInTouchMode(false);
        }
    }

    /**
     * 根据证件类型更新证件号输入方式
     */
    private void updateIdNumberInput() {
        // ID cards go through the InputDialog; for other types the field takes focus for typing
        // and its click listener is removed, so taps no longer open the dialog.
        if(idType==null || idType==1) { // 身份证号
            bindIdInputDialog(idNumInput);
        }else{ // 其它证件
            idNumInput.setFocusable(true);
            idNumInput.setFocusableInTouchMode(true);
            idNumInput.setClickable(false);
            idNumInput.setOnClickListener(null);
        }
    }

    // 加载考生信息
    private void loadStdInfo() {
        // Clears dataUploaded before the request so finish prompts about unsaved edits until a
        // response proves a record exists.
        dataUploaded=false;
        Type type = new TypeToken<RespDataBase<StdInfoResp>>() {
        }.getType();
        // Request code 1001 selects the matching branches in onDataResponse and onRequestFailed;
        // the TypeToken tells the parser the payload is RespDataBase of StdInfoResp.
        this.requestData(false, ApiConstants.BmApi.STD_INFO_URL, null, type, 1001);
    }

    /**
     * 读取本地保存的证件信息并显示
     */
    private void restoreSavedIdInfo() {
        // Reads the document type and number that onDataResponse saves under the yks_ keys; a
        // missing or sub-1 type falls back to ID card.
        this.idType=UserPrefs.getInteger("yks_idType");
        if(this.idType==null || this.idType<1){
            this.idType=1;
        }
        String idNo=UserPrefs.getString("yks_idNO");
        // For ID cards sex and birthday are derived from the number; a derived birthday locks the
        // birthday field so it cannot contradict the card.
        if(this.idType!=null && this.idType==1){ // 身份证
            String birthday=IdCardUtils.getBirthday(idNo);
            String sex=IdCardUtils.getSex(idNo);
            if(sex!=null) {
                sexInput.setText(sex);
            }
            if(birthday!=null){
                birthdayInput.setText(birthday);
                birthdayInput.setEnabled(false);
            }
        }
        // The document-type label and number are filled only when non-empty and are drawn in a
        // highlight colour to mark them as prefilled.
        String idTypeText=PostEditTypes.getIdTypeName(this.idType);
        if(idTypeText!=null && idTypeText.length()>0) {
            this.idTypeView.setText(idTypeText);
            this.idTypeView.setTextColor(Color.parseColor("#ff9f37"));
        }
        // Runs after idType is settled so the number field gets the input mode for the restored
        // type.
        this.updateIdNumberInput();
        if(idNo!=null && idNo.trim().length()>0) {
            idNumInput.setText(idNo);
            idNumInput.setTextColor(Color.parseColor("#ff9f37"));
        }
    }

    /**
     * 打开选择省份窗口
     */
    private void openProvinceSelect() {
        // The result handler branches on a returned "type" extra of 2001; request code 60001
        // itself is not checked there.
        Intent listIntent = new Intent(this, ListSelectActivity.class);
        listIntent.putExtra("type", 2001); // 获取省份数据
        listIntent.putExtra("defaultSelID", this.provinceId);
        listIntent.putExtra("defaultSelName", this.provinceName);
        listIntent.putExtra("showSearch", true);
        listIntent.putExtra("title", "省份选择");
        this.startActivityForResult(listIntent, 60001);
    }

    /**
     * 打开省份页面
     */
    private void openProvincePaper() {
        // Same extras as the 60002 response path except that no "html" extra is added.
        Intent provinceIntent=new Intent(this, BMProvincePaperActivity.class);
        provinceIntent.putExtra("stdInfo", this.stdInfo);
        provinceIntent.putExtra("idTypeName", this.idTypeName);
        provinceIntent.putExtra("provinceID", this.provinceId);
        this.startActivity(provinceIntent);
    }

    /**
     * 更新文理科的显示
     */
    private void updateWenLiVisibility() {
        provinceInput.getText().toString().trim();
        // The stream row is shown when no province info is known yet or the province's isWenLi is
        // true, and hidden otherwise.
        if(provinceInfo==null || provinceInfo.isWenLi()){ // 如果是文理分科省份，显示文理科选择项
            wenLiLine.setVisibility(View.VISIBLE);
            wenLiLayout.setVisibility(View.VISIBLE);
        }else{
            wenLiLine.setVisibility(View.GONE);
            wenLiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 激活考生确认页面
     */
    private void openStdConfirm() {
        // Does nothing while stdInfo is null; "editable" is the inverse of applyProfessional.
        if(this.stdInfo!=null){
            Intent intent = new Intent(this, StdConfirmActivity.class);
            intent.putExtra("stdInfo", this.stdInfo);
            intent.putExtra("idTypeName", this.idTypeName);
            if(this.applyProfessional){
                intent.putExtra("editable", false);
            }else{
                intent.putExtra("editable", true);
            }
            this.startActivity(intent);
        }
    }

    @Override
    public void onDataResponse(RespDataBase values, boolean success, int requestCode) {
        // Whatever the outcome, the 1001 response ends loading: the spinner hides and the form and
        // submit button appear.
        if (requestCode == 1001) {
            this.loadingView.setVisibility(View.GONE);
            this.scrollView.setVisibility(View.VISIBLE);
            this.submitButton.setVisibility(View.VISIBLE);
            // A null response or null payload leaves the form empty for a new entry, with
            // candidate number required.
            if (values == null) {
                this.dataUploaded =false;
                examNoRequired=true;
                return;
            }
            StdInfoResp resp = (StdInfoResp) values.getDatas();
            if (resp == null) {
                this.dataUploaded =false;
                this.submitButton.setVisibility(View.VISIBLE);
                examNoRequired=true;
                return;
            }
            drawingScore=resp.isDrawingScore();
            this.stdInfo = resp.getObj();
            this.provinceInfo=resp.getProvinceDO();
            // Province rules from the response set the candidate-number length and hint before any
            // field is filled.
            if(this.provinceInfo!=null) {
                Integer maxExamNoLength = provinceInfo.getLianKaoHCD();
                applyExamNoLength(maxExamNoLength);
            }
            this.dataUploaded =false;
            this.submitButton.setVisibility(View.VISIBLE);
            examNoRequired=true;
            // user_zhuCeFS picks how the ID number is treated. With 1 and no record, the number
            // field is locked, the saved ID data is shown and filling stops. With 1 and a record
            // whose ID number is empty, filling stops before any field is set. With 5 the number
            // is locked and filling continues. With null or below 1, an empty or missing ID number
            // shows the saved data, locks it and stops.
            Integer zhuCeFS= UserPrefs.getInteger("user_zhuCeFS");
            if(zhuCeFS!=null && zhuCeFS==1){
                if(this.stdInfo==null) {
                    idNumInput.setEnabled(false);
                    idTypeView.setOnClickListener(null);
                    this.restoreSavedIdInfo();
                    return;
                }
                String idno = this.stdInfo.getShenFenZH();
                if(idno==null || idno.length()==0){
                    return;
                }
            }else if (zhuCeFS != null && zhuCeFS >= 1) {
                if(zhuCeFS==5){ // 不能修改证件号
                    idNumInput.setEnabled(false);
                    idTypeView.setOnClickListener(null);
                }
            } else {
                String idno=null;
                if(this.stdInfo!=null) {
                    idno = this.stdInfo.getShenFenZH();
                }
                if(idno==null || idno.length()==0){
                    this.restoreSavedIdInfo();
                    this.setIdNumberEditable(false);
                    return;
                }
            }
            // Runs before the prefs are refreshed at the next lines, so the document type and
            // number shown here come from the values saved earlier.
            this.restoreSavedIdInfo();
            if (this.stdInfo != null) {
                // Reaching here with a record marks it uploaded; yks_xinXiYT is set to "1" and the
                // record's document type and number replace the saved ones.
                this.dataUploaded =true; // 基本信息已上传
                UserPrefs.putString("yks_xinXiYT", "1");
                this.idType=stdInfo.getZhengJianLX();
                applyProfessional = stdInfo.getApplyProf();
                UserPrefs.putInt("yks_idType", this.idType);
                UserPrefs.putString("yks_idNO", stdInfo.getShenFenZH());
                // After a major is applied for, core identity and contact fields are disabled and
                // tip2 offers the modification request; otherwise every field is re-enabled and ID
                // entry follows its document type.
                if (applyProfessional) {
                    this.tip1.setVisibility(View.GONE);
                    this.tip2.setVisibility(View.VISIBLE);
                    this.submitButton.setVisibility(View.VISIBLE);
                    setIdNumberEditable(false);
                    this.provinceInput.setEnabled(false);
                    if(this.areaInput!=null) {
                        this.areaInput.setEnabled(false);
                    }
                    this.wenLiInput.setEnabled(false);
                    this.nameInput.setEnabled(false);
                    this.examNoInput.setEnabled(false);
                    this.sexInput.setEnabled(false);
                    this.phoneInput.setEnabled(false);
                } else {
                    this.tip1.setVisibility(View.VISIBLE);
                    this.tip2.setVisibility(View.GONE);
                    setIdNumberEditable(true);
                    this.submitButton.setVisibility(View.VISIBLE);
                    this.nameInput.setEnabled(true);
                    this.examNoInput.setEnabled(true);
                    this.examNoInput.setFocusable(true);
                    this.examNoInput.setFocusableInTouchMode(true);
                    this.schoolInput.setEnabled(true);
                    this.addressInput.setEnabled(true);
                    this.zipInput.setEnabled(true);
                    this.parentPhoneInput.setEnabled(true);
                    this.phoneInput.setEnabled(true);
                    this.qqInput.setEnabled(true);
                    if(this.areaInput!=null) {
                        this.areaInput.setEnabled(true);
                    }
                    this.provinceInput.setEnabled(true);
                    this.sexInput.setEnabled(true);
                    this.politicalInput.setEnabled(true);
                    this.applyToInput.setEnabled(true);
                    this.wenLiInput.setEnabled(true);
                    this.ethnicInput.setEnabled(true);
                    this.educationInput.setEnabled(true);
                }
                this.provinceId = stdInfo.getGaoKaoSFH();
                provinceName = stdInfo.getGaoKaoSF();
                cityCode = stdInfo.getDiShiHao();
                // With province info, area visibility follows getAreaLimit, where 1 means the
                // province has areas. Without it, a non-empty cityCode other than "-1" shows the
                // area row; anything else hides it and clears the area text.
                if(this.provinceInfo!=null){
                    Integer areaLimit=provinceInfo.getAreaLimit();
                    if (areaLimit != null && areaLimit == 1) { // 1表示该省份有地区
                        this.areaLine.setVisibility(View.VISIBLE);
                        this.areaLayout.setVisibility(View.VISIBLE);
                        this.areaInput.setText(stdInfo.getDiShiMing());
                    } else { // 选择的高考省份无地区，隐藏地区选择界面
                        this.areaLine.setVisibility(View.GONE);
                        this.areaLayout.setVisibility(View.GONE);
                        this.areaInput.setText("");
                    }
                }else if (cityCode!=null && cityCode.length() > 0 && !cityCode.equals("-1")) { // -1表示无地区
                    this.areaLine.setVisibility(View.VISIBLE);
                    this.areaLayout.setVisibility(View.VISIBLE);
                    this.areaInput.setText(stdInfo.getDiShiMing());
                } else { // 选择的高考省份无地区，隐藏地区选择界面
                    this.areaLine.setVisibility(View.GONE);
                    this.areaLayout.setVisibility(View.GONE);
                    this.areaInput.setText("");
                }
                this.nameInput.setText(stdInfo.getKaoShengXM());
                String birthday=stdInfo.getChuShengRQ();  // 出生日期
                // An empty birthday on an ID-card record is derived from yks_idNO, which at this
                // point holds the record's own ID number just saved above, and the field is then
                // locked.
                if(idType!=null && idType==1 && (birthday==null || birthday.trim().length()==0)) {  // 如果是身份证，且出生日期为空
                    birthday = IdCardUtils.getBirthday(UserPrefs.getString("yks_idNO")); // 从身份证上获取
                    if(birthday!=null) {
                        this.birthdayInput.setText(birthday);
                        this.birthdayInput.setEnabled(false);
                    }
                }else {
                    this.birthdayInput.setText(birthday);
                }
                this.provinceInput.setText(stdInfo.getGaoKaoSF()); // 高考省份
                // Exactly "国外" switches the postal code to free text of up to 10 characters; any
                // other province uses digits of up to 6.
                if (this.provinceInput.getText().toString().equals("国外")) {  // 国外
                    this.zipInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    InputFilter[] filters = {new InputFilter.LengthFilter(10)};
                    this.zipInput.setFilters(filters);
                } else {
                    this.zipInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputFilter[] filters = {new InputFilter.LengthFilter(6)};
                    this.zipInput.setFilters(filters);
                }
                // The language row starts hidden and is shown only below, for a Xinjiang province
                // with a stored candidate number.
                this.updateWenLiVisibility();
                this.languageLine.setVisibility(View.GONE); // 默认无语种
                this.languageLayout.setVisibility(View.GONE); // 默认无语种
                String examNo=stdInfo.getKaoShengHao();
                // A stored candidate number shows its row and makes it required; for Xinjiang the
                // language is derived from that number through ValidationUtils.
                if(examNo!=null && examNo.trim().length()!=0) {
                    this.examNoRequired=true; // 必须输入考生号
                    stdIdLayout.setVisibility(View.VISIBLE); // 有考生号
                    stdIdLine.setVisibility(View.VISIBLE); // 有考生号
                    this.examNoInput.setText(examNo);
                    if (this.provinceName != null && this.provinceName.contains("新疆")) { // 新疆需选择语种
                        String language = ValidationUtils.getLanguageByExamNo(examNo);
                        this.languageInput.setText(language);
                        this.languageLine.setVisibility(View.VISIBLE); // 有语种选择
                        this.languageLayout.setVisibility(View.VISIBLE); // 有语种选择
                    }
                }else{
                    this.examNoRequired=false;
                    stdIdLayout.setVisibility(View.GONE); // 无考生号
                    stdIdLine.setVisibility(View.GONE); // 无考生号
                }
                String xb = stdInfo.getXingBie();
                if(xb!=null && xb.length()>0){
                    this.sexInput.setText(xb);
                }
                this.politicalInput.setText(stdInfo.getZhengZhiMM());
                this.applyToInput.setText(stdInfo.getYingWangJie());
                this.wenLiInput.setText(stdInfo.getWenLiKe());
                // Drops a stored stream that conflicts with the province: a stream-splitting
                // province with "不分文理" is cleared, and so is a non-splitting province with "文科" or
                // "理科", forcing a new choice.
                if(this.provinceInfo!=null && this.wenLiLayout.getVisibility()==View.VISIBLE){  // 根据省份设置，判断对应文理科值是否正确
                    boolean wenLi=this.provinceInfo.isWenLi();
                    if(wenLi && "不分文理".equals(stdInfo.getWenLiKe())){
                        this.wenLiInput.setText("");
                    }else if(!wenLi && ("文科".equals(stdInfo.getWenLiKe())||"理科".equals(stdInfo.getWenLiKe()))){
                        this.wenLiInput.setText("");
                    }
                }
                this.ethnicInput.setText(stdInfo.getMinZu());
                this.educationInput.setText(stdInfo.getXueLi());
                this.schoolInput.setText(stdInfo.getSuoZaiXX());
                this.majorSchoolInput.setText(stdInfo.getSuoZaiHS());
                String addr=stdInfo.getTongXinDZ();
                this.addressInput.setText(addr);
                this.zipInput.setText(stdInfo.getTongXinYB());
                this.parentPhoneInput.setText(stdInfo.getJiaZhangDH());
                this.phoneInput.setText(stdInfo.getShouJi());
                this.qqInput.setText(stdInfo.getqQ());
                String hukou=stdInfo.getHuKou();
                // The record stores a hukou code, and PostEditTypes turns it into the display
                // name; submit converts it back with getHuKouCode.
                this.hukouInput.setText(PostEditTypes.getHuKouName(hukou));
                // Every setText above fired the text watchers, so the flag is cleared last to
                // treat server data as unmodified.
                this.modified=false; // 从服务器获取信息后，标记为未修改状态

                // Name, province name and sex are cached in prefs only when non-empty, so blank
                // fields never overwrite earlier cached values.
                String kaoShengXM = stdInfo.getKaoShengXM();
                if(kaoShengXM!=null && kaoShengXM.length()>0) {
                    UserPrefs.putString("yks_kaoShengXM", kaoShengXM); // 保存考生姓名
                }
                String sgkaoKaoSF = stdInfo.getGaoKaoSF();
                if(sgkaoKaoSF!=null && sgkaoKaoSF.length()>0) {
                    UserPrefs.putString("yks_gaoKaoSF", sgkaoKaoSF); // 保存高考省份名称
                }
                if(xb!=null && xb.length()>0) {
                    UserPrefs.putString("yks_xingBie", xb); // 保存性别
                }
            }
        }else if(requestCode==60002) {
            ProvincePaperResp resp = (ProvincePaperResp) values.getDatas();
            String html = resp == null ? null : resp.getObj();
            if(html==null || html.length()==0) {
                openStdConfirm();
            }else{
                Intent provinceIntent=new Intent(this, BMProvincePaperActivity.class);
                provinceIntent.putExtra("stdInfo", this.stdInfo);
                provinceIntent.putExtra("idTypeName", this.idTypeName);
                provinceIntent.putExtra("provinceID", this.provinceId);
                provinceIntent.putExtra("html", html);
                this.startActivity(provinceIntent);
            }

        }
    }

    @Override
    public boolean onRequestFailed(int requestCode, String errorCode, String message) {
        // A failed 1001 load shows the message and, after it is dismissed, opens IndexActivity on
        // tab 3 and closes this screen.
        if(requestCode==1001) {
            DialogUtils.showDialog(message, new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getBaseContext(), IndexActivity.class);
                    intent.putExtra("tab", 3);
                    startActivity(intent);
                    finish();
                }
            });
        }else if(requestCode==60002){
            // A failed 60002 request skips the province notice and goes straight to the confirm
            // page.
            openStdConfirm();
        }else{
            // Returns true only for request codes not handled here; the two handled codes return
            // false.
            return true;
        }
        return false;
    }

    @Override
    public void initViews() {
        this.scrollView=(ScrollView)findViewById(R.id.scrollView);
        // Scrolling hides the soft keyboard, but only when the layout supplies an
        // ObservableScrollView.
        if(this.scrollView instanceof ObservableScrollView){
            ((ObservableScrollView)this.scrollView).setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                    AppUtils.hideKeyboard(null);
                }
            });
        }
        idTypeView = (TextView) this.scrollView.findViewById(R.id.idType);
        this.idNumInput = (EditText) this.scrollView.findViewById(R.id.idnum);
        ImageView rightView = (ImageView) this.findViewById(R.id.rightView);
        if(rightView!=null) {
            rightView.setImageResource(R.mipmap.ic_help);
        }
        this.submitButton=(Button)this.findViewById(R.id.submitBtn);
        this.loadingView=(View)this.findViewById(R.id.loading);
        this.tip1=(View)this.findViewById(R.id.tip1);
        this.tip2=(View)this.findViewById(R.id.tip2);
        nameTitle = (TextView) this.scrollView.findViewById(R.id.nameTitle);
        sexTitle = (TextView) this.scrollView.findViewById(R.id.sexTitle);
        ethnicTitle = (TextView) this.scrollView.findViewById(R.id.mzTitle);
        educationTitle = (TextView) this.scrollView.findViewById(R.id.xlTitle);
        languageTitle = (TextView) this.scrollView.findViewById(R.id.languageTitle);
        // Marks the listed field titles as required through DensityUtils; the checks on submit are
        // done separately in onClick.
        DensityUtils.setRequiredTitle(nameTitle, "姓名");
        DensityUtils.setRequiredTitle(sexTitle, "性别");
        DensityUtils.setRequiredTitle(ethnicTitle, "民族");
        DensityUtils.setRequiredTitle(educationTitle, "学历");
        DensityUtils.setRequiredTitle(languageTitle, "语种");
        stdIdLayout = this.scrollView.findViewById(R.id.stdIdLayout);
        stdIdLine = this.scrollView.findViewById(R.id.stdIdLine);
        languageLayout = this.scrollView.findViewById(R.id.languageLayout);
        languageLine = this.scrollView.findViewById(R.id.languageLine);
        this.languageInput = (EditText) this.languageLayout.findViewById(R.id.language);
        this.areaLine = this.scrollView.findViewById(R.id.areaLine);
        this.areaLayout = this.scrollView.findViewById(R.id.areaLayout);
        this.nameInput = (EditText) this.scrollView.findViewById(R.id.cnname);
        this.birthdayInput = (EditText) this.scrollView.findViewById(R.id.birthday);
        this.provinceInput = (EditText) this.scrollView.findViewById(R.id.province);
        this.areaInput = (EditText) this.scrollView.findViewById(R.id.area);
        this.politicalInput = (EditText) this.scrollView.findViewById(R.id.zzmianmao);
        this.examNoInput = (EditText) this.scrollView.findViewById(R.id.studentID);
        this.sexInput = (EditText) this.scrollView.findViewById(R.id.sex);
        this.applyToInput = (EditText) this.scrollView.findViewById(R.id.ywj);
        this.wenLiLine = this.scrollView.findViewById(R.id.wlkLine);
        this.wenLiLayout = this.scrollView.findViewById(R.id.wlkLayout);
        this.wenLiInput = (EditText) this.wenLiLayout.findViewById(R.id.wlk);
        this.ethnicInput = (EditText) this.scrollView.findViewById(R.id.minzu);
        this.hukouInput = (EditText) this.scrollView.findViewById(R.id.huKou);
        this.educationInput = (EditText) this.scrollView.findViewById(R.id.xueli);
        this.majorSchoolInput = (EditText) this.scrollView.findViewById(R.id.studio);
        this.schoolInput = (EditText) this.scrollView.findViewById(R.id.school);
        this.addressInput = (EditText) this.scrollView.findViewById(R.id.newaddr);
        this.zipInput = (EditText) this.scrollView.findViewById(R.id.zip);
        this.parentPhoneInput = (EditText) this.scrollView.findViewById(R.id.jzphone);
        this.phoneInput = (EditText) this.scrollView.findViewById(R.id.phone);
        this.qqInput = (EditText) this.scrollView.findViewById(R.id.qq);
        examNoHint= this.getResources().getString(R.string.std_id_input_hint);
        examNoHintNone= this.getResources().getString(R.string.std_id_input_hint_no);
        // Focusing the candidate-number field before any province info is known takes focus away,
        // shows a prompt and opens province selection; the province-pick result makes the field
        // focusable again.
        this.examNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b && provinceInfo==null) {
                    examNoInput.setFocusable(false);
                    examNoInput.setFocusableInTouchMode(false);
                    examNoInput.setHint("请先选择省份");
                    DialogUtils.showDialog("请先选择省份", new Runnable() {
                        @Override
                        public void run() {
                            openProvinceSelect();
                        }
                    });
                }
            }
        });
        // Only these free-text fields are watched; the ID number, candidate number and
        // picker-filled fields are not.
        this.watchTextChanges(this.nameInput);
        this.watchTextChanges(this.schoolInput);
        this.watchTextChanges(this.addressInput);
        this.watchTextChanges(this.zipInput);
        this.watchTextChanges(this.parentPhoneInput);
        this.watchTextChanges(this.phoneInput);
        this.watchTextChanges(this.qqInput);
        // Sets up dialog entry for the default ID-card type before any data arrives.
        this.bindIdInputDialog(idNumInput); // 绑定证件输入项
    }

    @Override
    public void initData() {
        // Extras are read before loading so the submit-time mismatch checks have the values to
        // compare against.
        Intent intent = this.getIntent();
        if (intent != null) {
            this.selectedProvinceId=intent.getStringExtra("selProvinceID");
            this.originalStdId =intent.getStringExtra("stdID");
        }
        this.loadStdInfo();
    }

    @Override
    public String getTitleText() {
        return "基本信息";
    }

    @Override
    public void finish() {
        // Leaves without asking when no province was chosen and either the name or the candidate
        // number is blank. For example, a fresh form with only the name typed closes directly.
        if(this.provinceId==null) {
            String sName = this.nameInput.getText().toString().trim();
            String examNo = this.examNoInput.getText().toString();
            if (sName.length() == 0 || examNo.length() == 0) {
                super.finish();
                return;
            }
        }
        // An uploaded record skips the prompt; only unsaved changes to a new record are guarded.
        if(this.dataUploaded ){
            super.finish();
            return;
        }
        if ((this.modified)){ // 检查是否有修改，如果有修改，则提示用户
            // The prompt is shown only while this screen is on top; otherwise it closes silently.
            if (AppUtils.getTopActivity() == this) {
                DialogUtils.showDialog("温馨提示", "您修改了基本信息，是否确定退出？", "否", "是", null, new Runnable() {
                    @Override
                    public void run() {
                        // Calls the superclass finish directly so confirming does not re-enter
                        // this override and prompt again.
                        StdInfoActivity2.super.finish();
                    }
                });
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data marks the form modified, whichever selection it carries.
        if(data!=null) {
            this.modified=true;
            int type = data.getIntExtra("type", -1);
            // Province pick: candidate-number entry is re-enabled and the returned "selectItem"
            // becomes provinceInfo, or null when it is not a ProvinceInfo.
            if (type == 2001) { // 选择高考省份
                String selectId = data.getStringExtra("defaultSelID");
                this.examNoInput.setFocusable(true);
                this.examNoInput.setFocusableInTouchMode(true);
                this.examNoInput.setHint(this.examNoHint);
                Serializable provinceData=data.getSerializableExtra("selectItem");
                if(provinceData!=null && (provinceData instanceof ProvinceInfo)){
                    this.provinceInfo=(ProvinceInfo)provinceData;
                }else{
                    this.provinceInfo=null;
                }
                // A different province id clears the area name and code, then shows the area row
                // only when getAreaLimit is 1.
                if (selectId != null && !selectId.equals(this.provinceId)) { // 高考地区与新选择的地区（省级）不一致，需重置地区
                    this.areaInput.setText(null);
                    this.cityCode = null;
                    boolean singleCityProvince = false;
                    if (this.provinceInfo != null) { // 判断选择的高考省份是否有子地区
                        Integer areaLimit=this.provinceInfo.getAreaLimit();
                        if (areaLimit != null && areaLimit == 1) { // 1表示该省份有地区
                            singleCityProvince = true;
                        }
                    }
                    if (singleCityProvince) {
                        this.areaLine.setVisibility(View.VISIBLE);
                        this.areaLayout.setVisibility(View.VISIBLE);
                    } else { // 选择的高考省份无地区，隐藏地区选择界面
                        this.areaLine.setVisibility(View.GONE);
                        this.areaLayout.setVisibility(View.GONE);
                    }
                    this.areaInput.setEnabled(true);
                }
                this.provinceId = selectId;
                this.provinceName = data.getStringExtra("defaultSelName");
                // A change of province name clears the chosen stream, since valid streams depend
                // on the province.
                if(this.provinceName!=null && !this.provinceName.equals(this.provinceInput.getText().toString())) { // 选择的省份与原选择的省份不一致，重置文理科
                    this.wenLiInput.setText("");
                }
                this.provinceInput.setText(this.provinceName);
                this.provinceInput.setTextColor(AppUtils.getColor(R.color.black));
                this.updateWenLiVisibility();
                // Here a province name containing "新疆" shows the language row, and one containing
                // "国外" frees the postal-code format; onDataResponse instead requires the exact
                // value "国外".
                if (this.provinceName != null && this.provinceName.contains("新疆")) { // 有语种选择(新疆)
                    this.languageLine.setVisibility(View.VISIBLE); // 有语种选择
                    this.languageLayout.setVisibility(View.VISIBLE); // 有语种选择
                } else { // 无语种选择
                    this.languageLine.setVisibility(View.GONE); // 无语种选择
                    this.languageLayout.setVisibility(View.GONE); // 无语种选择
                }
                if (this.provinceName != null && this.provinceName.contains("国外")) { // 国外邮政编码最长10位
                    this.zipInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    InputFilter[] filters = {new InputFilter.LengthFilter(10)};
                    this.zipInput.setFilters(filters);
                } else {
                    this.zipInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputFilter[] filters = {new InputFilter.LengthFilter(6)};
                    this.zipInput.setFilters(filters);
                }
                // The length limit is reset and the row shown before the province rules are
                // applied; applyExamNoLength may hide the row again for -1.
                this.examNoLength=0;
                this.stdIdLayout.setVisibility(View.VISIBLE); // 有考生号
                this.stdIdLine.setVisibility(View.VISIBLE); // 有考生号
                ProvinceInfo provinceData2=(ProvinceInfo) data.getSerializableExtra("selectItem");
                // Without province data a prefix is built from the last two digits of the current
                // year plus the province id, cut to 4 characters. For example, 31 and "110" give
                // "31110", which becomes "3111".
                if(provinceData2==null){ // 没有省份数据，无法获取考生号相关信息，须手工处理
                    Integer year = DateUtils.currentYear();
                    selectId = (year % 100) + this.provinceId;
                    if (selectId.length() > 4) {
                        selectId = selectId.substring(0, 4); // 不能超过4位
                    }
                    this.examNoInput.setText(selectId);
                    if (selectId != null) {
                        this.examNoInput.setSelection(selectId.length()); // 光标移到末尾
                    }
                }else{
                    this.stdIdLayout.setVisibility(View.VISIBLE); // 有考生号
                    // With province data the field starts with the province's prefix and the
                    // cursor is placed after it so the candidate types only the rest.
                    String prefix=provinceData2.getLianKaoHQZ();
                    this.examNoInput.setText(prefix);
                    Integer maxExamNoLength=provinceData2.getLianKaoHCD();
                    applyExamNoLength(maxExamNoLength);
                    if (prefix != null) {
                        this.examNoInput.setSelection(prefix.length()); // 光标移到末尾
                    }
                }
                this.examNoInput.setEnabled(true);
            } else if (type == 2002) { // 选择高考地区
                // Area pick: the returned code is stored as is; a null name or the "-1" name
                // leaves the area text blank.
                this.cityCode = data.getStringExtra("defaultSelID");
                String areaName=data.getStringExtra("defaultSelName");
                if(areaName!=null && (!"-1".equals(areaName))) {
                    this.areaInput.setText(areaName);
                }else{
                    this.areaInput.setText("");
                }
            } else if (type == 2005) { // 选择民族
                // Ethnic pick: only the returned name is kept; no code is stored.
                String nationCode = data.getStringExtra("defaultSelName");
                ethnicInput.setText(nationCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back button through finish so unsaved changes still get the prompt.
        this.finish();
    }

    @Override
    public boolean onClick(View view) {
        boolean consumed=true;
        // The base class handles its own views first; only views it does not consume are processed
        // here.
        if(super.onClick(view)){
            return true;
        }
        int id=view.getId();
        if(id==R.id.rightView || id==R.id.right_layout) { // 帮助
            DialogUtils.showTopRightTip("<h4>考生信息填写说明</h4>" +
                    "1、考生信息的填写将影响您的专业报考,请认真填写;<br>" +
                    "2、报考专业前基本信息可在手机端自行修改（例：修改考生号:点击高考省份重新选择自己所在" +
                    "省份再点确认，此时考生号已经重置）;<br>" +
                    "3、报考专业后如需修改，需要使用电脑登录到\"示例平台\"官网，在首页点击\"我的申请\"，提交修改申请。\n");
        }else if(id==R.id.tip2){ // 发起修改申请
            // Confirming opens ModifyApplyActivity and closes this screen; the finish prompt may
            // still appear if the form was modified.
            DialogUtils.showDialog("操作提示", "确认要申请修改考生信息吗?", "暂不修改", "马上申请", null, new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getBaseContext(), ModifyApplyActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }else if(id==R.id.idType){ // 证件类型选择
            // Passing the view id makes the picker also update idType and the ID-number input
            // mode.
            showListPicker("证件类型", idTypeView, PostEditTypes.ID_TYPES, id);
        }else if(id==R.id.language){ // 语言类型选择
            showListPicker("语言选择", languageInput, PostEditTypes.LANGUAGES);
        }else if(id==R.id.sex){ // 性别选择
            showListPicker("性别选择", sexInput, PostEditTypes.SEXES);
        }else if(id==R.id.ywj){ // 应往届选择
            showListPicker("应往届选择", applyToInput, PostEditTypes.APPLY_TO);
        }else if(id==R.id.huKou){ // 户口选择
            showListPicker("请选择户口", hukouInput, PostEditTypes.HUKOU);
        }else if(id==R.id.wlk){ // 文理科选择
            // The stream picker needs a province first, and a value of "不分文理" blocks it, so that
            // value can only come from the server record.
            String provinceName=this.provinceInput.getText().toString();
            if(provinceName.length()==0){
                DialogUtils.showToast("请先选择高考省份");
                return true;
            }
            String value=this.wenLiInput.getText().toString(); // 已选择的文理科
            if("不分文理".equals(value)){ // 不分文理
                return true;
            }
            showListPicker("文理科选择", wenLiInput, PostEditTypes.WEN_LI);
        }else if(id==R.id.zzmianmao){ // 政治面貌选择
            String value=this.politicalInput.getText().toString(); // 已选择的政治面貌
            if(value!=null && value.length()==0) {
            }
            showListPicker("政治面貌选择", politicalInput, PostEditTypes.POLITICAL);
        }else if(id==R.id.birthday){ // 出生日期选择
            // The date picker is limited to years from 1970 through the current year; an empty
            // result clears the birthday.
            DatePickerUtils.show(this, 1970, DateUtils.currentYear(), "", new DatePickerListener() {
                @Override
                public void onDateSelected(String s) {
                    if(s==null || s.length()==0)
                        birthdayInput.setText("");
                    else
                        birthdayInput.setText(s);
                }
            });
        }else if(id==R.id.province){ // 高考省份选择
            openProvinceSelect();
        }else if(id==R.id.area){ // 高考地区选择
            // Area choices are scoped by the current province id; the result comes back through
            // the type 2002 branch of onActivityResult.
            Intent listIntent = new Intent(this, ListSelectActivity.class);
            listIntent.putExtra("type", 2002); // 获取地区数据
            listIntent.putExtra("defaultSelName", this.areaInput.getText().toString().trim());
            listIntent.putExtra("shengFenHao", this.provinceId);
            listIntent.putExtra("title", "高考地区选择");
            this.startActivityForResult(listIntent, 60003);
        }else if(id==R.id.minzu){ // 民族选择
            String value = ethnicInput.getText().toString();
            Intent listIntent = new Intent(this, ListSelectActivity.class);
            listIntent.putExtra("type", 2005); // 获取民族数据
            listIntent.putExtra("defaultSelName", value);
            listIntent.putExtra("showSearch", true);
            listIntent.putExtra("title", "民族选择");
            this.startActivityForResult(listIntent, 60004);
        }else if(id==R.id.xueli){ // 学历选择
            showListPicker("学历选择", educationInput, PostEditTypes.EDUCATION);
        }else if(id==R.id.submitBtn){ // 提交基本信息
            // Checks run in a fixed order and stop at the first failure with a toast. Returning
            // true marks the click as handled and leaves the form unchanged.
            String idNum=this.idNumInput.getText().toString().trim();
            if(idNum.length()==0) {
                DialogUtils.showToast("请填写证件号码");
                return true;
            }
            // Only ID cards are checked by IdCardUtils; other document types just need a non-empty
            // number.
            if(idType==1 && (!IdCardUtils.isValid(idNum))){
                DialogUtils.showToast("身份证号输入不正确");
                return true;
            }
            String sName = this.nameInput.getText().toString().trim();
            // Names need at least two characters after trimming, and any emoji is rejected.
            if (sName.length() < 2) {
                DialogUtils.showToast("请填写姓名");
                return true;
            }
            if (EmojiUtils.containsEmoji(sName)) {
                DialogUtils.showToast("姓名中不能包含表情符号");
                return true;
            }
            String birthday=this.birthdayInput.getText().toString().trim();
            if (birthday.length() < 2) {
                DialogUtils.showToast("请选择出生日期");
                return true;
            }
            // Checks the provinceName field set by a pick or by the record, not the text in the
            // province box.
            if (this.provinceName==null || this.provinceName.length()==0) {
                DialogUtils.showToast("请选择学籍省份");
                return true;
            }
            String areaName = this.areaInput.getText().toString(); // 与cityCode对应
            // A blank area blocks submit only when the area row is visible and AreaUtils lists
            // areas for the province.
            if (areaName.length() == 0 && this.areaLayout.getVisibility() == View.VISIBLE) {
                List<ListItem> list = AreaUtils.getAreaList(this.provinceId); // 是否有地区数据
                if (list != null && list.size() > 0) { // 有地区选择项，必须填写
                    DialogUtils.showToast("请选择高考地区");
                    return true;
                }
            }
            // The "不需填写" label is stored as an empty area name.
            if(areaName.equals("不需填写")){
                areaName="";
            }
            String examNo = this.examNoInput.getText().toString();
            // When the row is visible the number is required. With examNoLength 10, "12345" gives
            // the toast "考生号长度为10位"; with -1 neither length branch runs.
            if (examNo.length() == 0 && this.stdIdLayout.getVisibility() == View.VISIBLE) {
                DialogUtils.showToast("请填写考生号");
                return true;
            }
            if(examNoLength==0){
                if (examNo.length() == 0 && this.examNoRequired && this.stdIdLayout.getVisibility() == View.VISIBLE) {
                    DialogUtils.showToast("请填写考生号");
                    return true;
                }
            }else if(examNoLength>0){
                if (examNo.length()!=examNoLength) {
                    DialogUtils.showToast("考生号长度为"+examNoLength+"位");
                    return true;
                }
            }
            // When the language row is visible, DocTypeMatcher must agree that the candidate
            // number fits the chosen language.
            if (this.languageLayout.getVisibility() == View.VISIBLE && examNo.length()>0) { // 有语种
                String language = this.languageInput.getText().toString(); // 语种名称
                if (!DocTypeMatcher.matchLanguage(examNo, language)) {
                    DialogUtils.showToast("考生号与所选择语种不符");
                    return true;
                }
            }
            String huKou = this.hukouInput.getText().toString();
            String sex = this.sexInput.getText().toString();
            if (sex.length() == 0) {
                DialogUtils.showToast("请选择性别");
                return true;
            }
            String politic = this.politicalInput.getText().toString();
            if (politic.length() == 0) {
                DialogUtils.showToast("请选择政治面貌");
                return true;
            }
            // Clears any red mismatch colour from an earlier submit before the checks continue.
            this.provinceInput.setTextColor(this.getResources().getColor(R.color.black));
            String applyTo = this.applyToInput.getText().toString().trim();
            if (applyTo.length() == 0) {
                DialogUtils.showToast("请选择应往届");
                return true;
            }
            // When the stream row is hidden the record gets "不分文理" instead of the field's text.
            String wenLi="不分文理"; // 不分文理
            if (this.wenLiLayout!=null && this.wenLiLayout.getVisibility() == View.VISIBLE) {
                wenLi = this.wenLiInput.getText().toString().trim();
                if (wenLi.length() == 0) {
                    DialogUtils.showToast("请选择文理科");
                    return true;
                }
            }
            String ethnic = this.ethnicInput.getText().toString().trim();
            if (ethnic.length() == 0) {
                DialogUtils.showToast("请选择民族");
                return true;
            }
            String education = this.educationInput.getText().toString().trim();
            if (education.length() == 0) {
                DialogUtils.showToast("请选择学历");
                return true;
            }
            String school = this.schoolInput.getText().toString().trim();
            if (school.length() == 0) {
                DialogUtils.showToast("请填写就读学校");
                return true;
            }
            if (EmojiUtils.containsEmoji(school)) {
                DialogUtils.showToast("就读学校不能包含表情符号");
                return true;
            }
            String msSchool = this.majorSchoolInput.getText().toString().trim();
            if (EmojiUtils.containsEmoji(msSchool)) {
                DialogUtils.showToast("专业学校不能包含表情符号");
                return true;
            }
            String addr = this.addressInput.getText().toString().trim();
            if (addr.length() == 0) {
                DialogUtils.showToast("请填写通讯地址");
                return true;
            }
            if (EmojiUtils.containsEmoji(addr)) {
                DialogUtils.showToast("通讯地址不能包含表情符号");
                return true;
            }
            String zip = this.zipInput.getText().toString().trim();
            // Outside "国外" the postal code may be empty, but if filled it must be exactly six
            // characters.
            if(!this.provinceName.equals("国外")) { // 非国外地址
                if (zip.length() > 0 && zip.length() != 6) {
                    DialogUtils.showToast("请正确输入邮政编码");
                    return true;
                }
            }
            String parentPhone = this.parentPhoneInput.getText().toString().trim();
            if (parentPhone.length() == 0) {
                DialogUtils.showToast("请填写家长手机");
                return true;
            }
            // Both phone numbers are required and must pass ValidationUtils.isPhoneValid.
            if (!ValidationUtils.isPhoneValid(parentPhone)) {
                DialogUtils.showToast("请正确填写家长手机");
                return true;
            }
            String phone = this.phoneInput.getText().toString().trim();
            if (phone.length() == 0) {
                DialogUtils.showToast("请填写本人手机号");
                return true;
            }
            if (!ValidationUtils.isPhoneValid(phone)) {
                DialogUtils.showToast("请正确填写本人手机号");
                return true;
            }
            String qq = this.qqInput.getText().toString().trim();
            String ow = this.majorSchoolInput.getText().toString().trim();
            // With no loaded record a new StdInfo is built; otherwise the loaded one is updated in
            // place, keeping any fields this form does not set.
            if (this.stdInfo == null) { // 创建新考生信息
                this.stdInfo = new StdInfo();
            }
            this.stdInfo.setDrawingScore(drawingScore);
            this.stdInfo.setZhengJianLX(idType);
            this.stdInfo.setKaoShengXM(sName);
            this.stdInfo.setChuShengRQ(birthday);
            this.stdInfo.setqQ(qq);
            this.stdInfo.setShouJi(phone);
            this.stdInfo.setJiaZhangDH(parentPhone);
            this.stdInfo.setTongXinDZ(addr);
            this.stdInfo.setTongXinYB(zip);
            this.stdInfo.setSuoZaiXX(school);
            this.stdInfo.setXueLi(education);
            this.stdInfo.setMinZu(ethnic);
            this.stdInfo.setYingWangJie(applyTo);
            this.stdInfo.setWenLiKe(wenLi);
            this.stdInfo.setXingBie(sex);
            this.stdInfo.setZhengZhiMM(politic);
            this.stdInfo.setGaoKaoSF(provinceName);
            this.stdInfo.setGaoKaoSFH(this.provinceId);
            this.stdInfo.setHuKou(PostEditTypes.getHuKouCode(huKou));
            // Pads the area code to six digits: "31" becomes "310000", "3101" becomes "310100",
            // and other lengths are kept. A null or "-1" code is stored as "", and the area name
            // is stored either way.
            if (this.cityCode != null && (! "-1".equals(this.cityCode))) {
                if (this.cityCode.length() == 2) {
                    this.stdInfo.setDiShiHao(cityCode + "0000");
                } else if (this.cityCode.length() == 4) {
                    this.stdInfo.setDiShiHao(cityCode + "00");
                } else {
                    this.stdInfo.setDiShiHao(cityCode);
                }
                this.stdInfo.setDiShiMing(areaName);
            } else {
                this.stdInfo.setDiShiHao("");
                this.stdInfo.setDiShiMing(areaName);
            }
            this.stdInfo.setSuoZaiHS(ow);
            this.stdInfo.setKaoShengHao(examNo);
            // The label text is stored so the following screens can show the document type without
            // mapping it again.
            this.idTypeName=this.idTypeView.getText().toString(); // 保存证件类型文本
            idNum=this.idNumInput.getText().toString();
            this.stdInfo.setShenFenZH(idNum); // 把用户输入的证件号放入信息中，方便传递

            // A province different from the one passed in turns the province red and asks for
            // confirmation. Confirming adopts the new province and opens the province notice
            // instead of StdExtInfoActivity.
            if(this.selectedProvinceId!=null && this.provinceId!=null && (!this.provinceId.equals(this.selectedProvinceId))){ // 两次用户选择了不同的高考省份
                this.provinceInput.setTextColor(AppUtils.getColor(R.color.red));
                DialogUtils.showDialog("提示", "两次填写的高考省份不一致\n请确认高考省份【"+this.provinceName+"】是否正确", "我要修改", "确认正确", null, new Runnable() {
                    @Override
                    public void run() { // 确认正确
                        provinceInput.setTextColor(getResources().getColor(R.color.black));
                        selectedProvinceId =provinceId;
                        openProvincePaper();
                    }
                });
                consumed=true;
            }else if(this.originalStdId !=null && examNo.length()>0 && (!examNo.equals(this.originalStdId))){ // 两次填写的考生号不一致
                this.examNoInput.setTextColor(AppUtils.getColor(R.color.red));
                DialogUtils.showDialog("提示", "两次填写的考生号不一致\n请确认考生号【"+examNo+"】是否正确", "我要修改", "确认正确", null, new Runnable() {
                    @Override
                    public void run() { // 确认正确
                        examNoInput.setTextColor(getResources().getColor(R.color.black));
                        originalStdId =examNo;
                        openProvincePaper();
                    }
                });
                consumed=true;
            }else {
                // Normal path: the filled record, the document-type label, the province id and the
                // upload flag go to StdExtInfoActivity.
                Intent intent = null;
                intent = new Intent(this, StdExtInfoActivity.class);
                intent.putExtra("stdInfo", this.stdInfo);
                intent.putExtra("idTypeName", this.idTypeName);
                intent.putExtra("provinceID", this.provinceId);
                intent.putExtra("dataUploaded", this.dataUploaded);
                startActivity(intent);
            }
        }else{
            // Views not handled here are reported as not consumed.
            consumed=false;
        }
        return consumed;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only the layout is set here; view lookup and loading happen in initViews and initData.
        setContentView(R.layout.act_bm_std_info);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets later getIntent calls, including the one in initData, see the new extras;
        // the record is then reloaded for the reused instance.
        setIntent(intent);
        if (intent != null) {
            this.selectedProvinceId=intent.getStringExtra("selProvinceID");
            this.originalStdId =intent.getStringExtra("stdID");
        }
        initData();
    }
}
