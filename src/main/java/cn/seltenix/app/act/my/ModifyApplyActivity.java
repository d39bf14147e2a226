/*
 * Lets a candidate request changes to their registration record. initData deletes leftover camera
 * files and posts request 4001; initView fills the form from the returned record and reveals it.
 * It also handles three other results: 4002 when the submit succeeds, and 5000 and 5001 when the
 * two photo uploads finish. Province and area pickers, the camera and the album report back
 * through onActivityResult, which updates shared state such as provinceId, areaId, examNoLength
 * and the photo path/URL pairs. Submit runs a chain of checks, needs both photos uploaded, refuses
 * an unchanged record and posts the form as request 4002.
 */
package cn.seltenix.app.act.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.act.other.ListSelectActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.bm.StdInfo;
import cn.seltenix.app.model.bm.StdInfoResp;
import cn.seltenix.app.model.user.ProvinceInfo;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.AppState;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.AreaUtils;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DocTypeMatcher;
import cn.seltenix.app.utils.EmojiUtils;
import cn.seltenix.app.utils.PhotoFileUtils;
import cn.seltenix.app.utils.UiUtils;
import cn.seltenix.app.utils.file.ImagePathResolver;
import cn.seltenix.app.widget.ActionSheet;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.ListDialogHelper;

/**
 * 申请修改考生信息
 */
public class ModifyApplyActivity extends BaseActivity {

    private EditText idTypeEdit;
    private EditText idNumEdit;
    private EditText cnNameEdit;
    private EditText sexEdit;
    private EditText provinceEdit;
    private EditText areaEdit;
    private EditText studentIdEdit;
    private EditText confirmStudentIdEdit;
    private EditText languageEdit;
    private EditText wlkEdit;
    private EditText phoneEdit;
    private TextView areaLine;
    private TextView stdIdLine;
    private TextView confirmStdIdLine;
    private TextView languageLine;
    private TextView wlkLine;
    /**
     * Hint shown in the student number box while it is editable; set in initViews from string
     * resources.
     */
    private String stdIdInputHint;
    /**
     * Hint used only when the chosen province reports a number length of -1, which also hides both
     * student number rows.
     */
    private String stdIdInputHintNo;

    /**
     * Starts as the record's getGaoKaoSFH value and is replaced by the province picker. It is
     * passed to AreaUtils, used in the student number prefill and sent as gaoKaoSFH.
     */
    private String provinceId;
    private String provinceName;
    /**
     * Set from the record only when getDiShiHao is neither empty nor "-1". It is cleared when a
     * different province is picked, set by the area picker and padded to six characters on submit.
     */
    private String areaId;
    private TextView artPhotoStatus;
    private TextView idCardPhotoStatus;

    private View areaLayout;
    private View stdIdLayout;
    private View confirmStdIdLayout;
    private View languageLayout;
    private View artPhotoLayout;
    private View idCardLayout;
    private View wlkLayout;

    private Button submitBtn;

    /**
     * Required student number length. 0 means no length check, a positive value demands exactly
     * that many characters, and the -1 copied from a province also skips the check.
     */
    private int examNoLength = 0;

    private StdInfo stdInfo;
    /**
     * False when the loaded record has no getKaoShengHao. It is consulted only when examNoLength
     * is 0.
     */
    private boolean hasStdId = true;
    /**
     * Null until a province is picked on this screen; updateWenLiVisibility treats null as "show
     * the wenLiKe row".
     */
    private ProvinceInfo selectedProvince = null;

    /**
     * Local file path of the chosen exam photo; artPhotoUrl holds the server URL once the upload
     * succeeds. A failed upload resets both. The preview entry is offered only while both are
     * non-empty, and submit checks only the URL.
     */
    private String artPhotoPath = "";
    private String artPhotoUrl = "";

    /**
     * Same path/URL pairing for the ID photo, filled by the 5001 upload result.
     */
    private String idCardPhotoPath = "";
    private String idCardPhotoUrl = "";
    private ScrollView scrollView;
    private View loadingView;
    private int noUploadColor = AppUtils.getColor(R.color.status_noupload);
    private int uploadedColor = AppUtils.getColor(R.color.status_upload);

    /**
     * Set by the photo click handlers before a source is chosen. onActivityResult and
     * onRequestPermissionsSuccess read it later to decide which photo the result belongs to.
     */
    private int photoType = 1;  //1=联考证照，2=证件照片
    /**
     * Output URI for the camera, assigned by PhotoFileUtils.takePhoto. The camera branch of
     * onActivityResult proceeds only when it is non-null.
     */
    private Uri photoUri;

    /**
     * Kept as a field and filled on each submit; keys are overwritten, not cleared, between
     * submits.
     */
    private Map<String, Object> postParams = new HashMap<>();

    /**
     * Removes the two camera output files, which use the same names as
     * onRequestPermissionsSuccess, so they do not outlive the screen.
     */
    @Override
    public void finish() {
        PhotoFileUtils.delete("artPhoto.png");
        PhotoFileUtils.delete("idCardPhoto.png");
        super.finish();
    }

    @Override
    public String getPageName() {
        return "申请修改考生信息";
    }

    /**
     * The TypeToken keeps the generic type, so the response is parsed as
     * RespDataBase<StdInfoResp>. The result comes back through initView with request id 4001.
     */
    private void loadStdInfo() {
        Type type = new TypeToken<RespDataBase<StdInfoResp>>() {
        }.getType();
        doPost(ReqApi.ExamApi.STD_INFO, null, type, 4001);
    }

    /**
     * Deletes camera files left by an earlier visit before the record is requested.
     */
    @Override
    public void initData() {
        PhotoFileUtils.delete("artPhoto.png");
        PhotoFileUtils.delete("idCardPhoto.png");
        loadStdInfo();
    }

    /**
     * Single callback for every request this screen makes, dispatched by the request id passed to
     * doPost or doUpload.
     */
    @Override
    public void initView(RespDataBase datas, boolean isPullDown, int requestId) {
        if (requestId == 4001) {
            if (datas != null && datas.getDatas() != null) {
                // A response without a record object closes the screen. Otherwise the loading view
                // is swapped for the form and the submit button.
                stdInfo = ((StdInfoResp) datas.getDatas()).getObj();
                if (stdInfo == null) {
                    finish();
                    return;
                } else {
                    loadingView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    submitBtn.setVisibility(View.VISIBLE);
                }
                String type = ActionSheetItems.getIdTypeName(stdInfo.getZhengJianLX());
                idTypeEdit.setText(type);
                idNumEdit.setText(stdInfo.getShenFenZH());
                cnNameEdit.setText(stdInfo.getKaoShengXM());
                sexEdit.setText(stdInfo.getXingBie());
                provinceId = stdInfo.getGaoKaoSFH();
                provinceName = stdInfo.getGaoKaoSF();
                provinceEdit.setText(provinceName);
                String id = stdInfo.getDiShiHao();
                // The area row is hidden when the stored id is empty or "-1". Otherwise it is
                // shown only if AreaUtils.needsAreaInput accepts the stored province.
                if (id == null || id.length() <= 0 || id.equals("-1")) {
                    areaLine.setVisibility(View.GONE);
                    areaLayout.setVisibility(View.GONE);
                } else {
                    areaId = id;
                    if (AreaUtils.needsAreaInput(provinceId)) {
                        areaLine.setVisibility(View.VISIBLE);
                        areaLayout.setVisibility(View.VISIBLE);
                    } else {
                        areaLine.setVisibility(View.GONE);
                        areaLayout.setVisibility(View.GONE);
                    }
                }
                String areaName = stdInfo.getDiShiMing();
                if (areaName != null) {
                    // A stored name of "-1" is shown as an empty box, not as the literal.
                    if ("-1".equals(areaName)) {
                        areaEdit.setText("");
                    } else {
                        areaEdit.setText(areaName);
                    }
                }
                String stdId = stdInfo.getKaoShengHao();
                // A blank stored number hides the student number row and marks hasStdId false.
                // Otherwise the number is shown and the confirm box is emptied, so the user must
                // retype it.
                if (stdId == null || stdId.trim().length() == 0) {
                    hasStdId = false;
                    stdIdLayout.setVisibility(View.GONE);
                    stdIdLine.setVisibility(View.GONE);
                } else {
                    hasStdId = true;
                    studentIdEdit.setText(stdId);
                    confirmStudentIdEdit.setText("");
                    // For a province whose name contains this marker, the language is derived from
                    // the student number with DocTypeMatcher and its row is shown. Submit later
                    // checks the same pairing.
                    if (provinceName != null && provinceName.contains("新疆")) {
                        String language = DocTypeMatcher.getLanguage(stdId);
                        languageEdit.setText(language);
                        languageLine.setVisibility(View.VISIBLE);
                        languageLayout.setVisibility(View.VISIBLE);
                    }
                }
                wlkEdit.setText(stdInfo.getWenLiKe());
                phoneEdit.setText(stdInfo.getShouJi());
            }
        } else if (requestId == 4002) {
            // Submit succeeded: shows the server message and asks the application to remove
            // ModifyApplyListActivity before this screen closes.
            DialogUtils.showToast(datas.getMessage());
            BaoMingApp application = (BaoMingApp) getApplication();
            application.removeActivity(ModifyApplyListActivity.class);
            finish();
        } else if (requestId == 5000) {
            // Exam photo upload result. On success the server's long URL is stored for submit. On
            // failure path and URL are both reset, so the photo must be chosen again and the menu
            // drops the preview entry.
            if (datas != null && datas.getDatas() != null) {
                UploadResp result = (UploadResp) datas.getDatas();
                artPhotoUrl = result.getLongUrl();
                artPhotoStatus.setText("已上传");
                artPhotoStatus.setTextColor(uploadedColor);
            } else {
                artPhotoPath = "";
                artPhotoUrl = "";
                DialogUtils.showToast("联考证照上传失败");
                artPhotoStatus.setText("待提交");
                artPhotoStatus.setTextColor(noUploadColor);
            }
        } else if (requestId == 5001) {
            // Same handling for the ID photo upload.
            if (datas != null && datas.getDatas() != null) {
                UploadResp result = (UploadResp) datas.getDatas();
                idCardPhotoUrl = result.getLongUrl();
                idCardPhotoStatus.setText("已上传");
                idCardPhotoStatus.setTextColor(uploadedColor);
            } else {
                idCardPhotoPath = "";
                idCardPhotoUrl = "";
                DialogUtils.showToast("证件照片上传失败");
                idCardPhotoStatus.setText("待提交");
                idCardPhotoStatus.setTextColor(noUploadColor);
            }
        }
    }

    /**
     * Uploads one photo and returns immediately; the result arrives in initView. Paths shorter
     * than 3 characters are ignored. Type 1 sends the path under shengKaoZP with id 5000, and type
     * 2 under shenFenZZP with id 5001.
     */
    private void uploadPhoto(String photoPath, int type) {
        if (photoPath == null || photoPath.trim().length() < 3)
            return;

        Map<String, Object> params = new HashMap<>();
        int reqApi = 0;
        if (type == 1) {
            params.put("shengKaoZP", photoPath);
            reqApi = 5000;
        } else if (type == 2) {
            params.put("shenFenZZP", photoPath);
            reqApi = 5001;
        }
        Type tp = new TypeToken<RespDataBase<UploadResp>>() {
        }.getType();
        // The file name is the current time as 14 digits (yyyyMMddHHmmss) followed by
        // "modifyApplyPhoto", so uploads made in different seconds get different names.
        Date today = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateStr = dateFormat.format(today);
        String fileName = dateStr + "modifyApplyPhoto";
        doUpload(ReqApi.FileApi.UPLOADFILE, params, tp, fileName, photoPath, reqApi);
    }

    /**
     * Binds every view and sets both photo labels to the "not uploaded" colour before any record
     * loads.
     */
    @Override
    public void initViews() {
        idTypeEdit = (EditText) findViewById(R.id.idType);
        idNumEdit = (EditText) findViewById(R.id.idnum);
        cnNameEdit = (EditText) findViewById(R.id.cnname);
        sexEdit = (EditText) findViewById(R.id.sex);
        provinceEdit = (EditText) findViewById(R.id.province);
        areaEdit = (EditText) findViewById(R.id.area);
        studentIdEdit = (EditText) findViewById(R.id.studentID);
        confirmStudentIdEdit = (EditText) findViewById(R.id.confirmStudentID);
        languageEdit = (EditText) findViewById(R.id.language);
        wlkEdit = (EditText) findViewById(R.id.wlk);
        phoneEdit = (EditText) findViewById(R.id.phone);
        artPhotoStatus = (TextView) findViewById(R.id.artPhoto);
        artPhotoStatus.setTextColor(noUploadColor);
        idCardPhotoStatus = (TextView) findViewById(R.id.icCardPhoto);
        idCardPhotoStatus.setTextColor(noUploadColor);
        areaLine = (TextView) findViewById(R.id.areaLine);
        stdIdLine = (TextView) findViewById(R.id.stdIdLine);
        confirmStdIdLine = (TextView) findViewById(R.id.confirmStdIdLine);
        languageLine = (TextView) findViewById(R.id.languageLine);
        wlkLine = (TextView) findViewById(R.id.wlkLine);

        areaLayout = findViewById(R.id.areaLayout);
        stdIdLayout = findViewById(R.id.stdIdLayout);
        confirmStdIdLayout = findViewById(R.id.confirmStdIdLayout);
        languageLayout = findViewById(R.id.languageLayout);
        artPhotoLayout = findViewById(R.id.artPhotoLayout);
        idCardLayout = findViewById(R.id.idCardLayout);
        wlkLayout = findViewById(R.id.wlkLayout);

        submitBtn = (Button) findViewById(R.id.submitBtn);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        loadingView = findViewById(R.id.loading);

        // Until a province is picked on this screen, focusing the student number box makes it
        // unfocusable, swaps the hint and opens a dialog whose action opens the province picker.
        // onActivityResult makes the box focusable again.
        studentIdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (!provinceSelected) {
                        studentIdEdit.setFocusable(false);
                        studentIdEdit.setFocusableInTouchMode(false);
                        studentIdEdit.setHint("请先选择省份");
                        DialogUtils.showDialog("请先选择省份", new Runnable() {
                            @Override
                            public void run() {
                                openProvinceSelect();
                            }
                        });
                    }
                }
            }
        });

        stdIdInputHint = getResources().getString(R.string.std_id_input_hint);
        stdIdInputHintNo = getResources().getString(R.string.std_id_input_hint_no);
    }

    /**
     * Opens the shared list picker in mode 2001 with the current province preselected and search
     * on. The result comes back carrying a "type" extra of 2001.
     */
    private void openProvinceSelect() {
        Intent intent = new Intent(ModifyApplyActivity.this, ListSelectActivity.class);
        intent.putExtra("type", 2001);
        intent.putExtra("defaultSelID", provinceId);
        intent.putExtra("defaultSelName", provinceName);
        intent.putExtra("showSearch", true);
        intent.putExtra("title", "省份选择");
        startActivityForResult(intent, 9001);
    }

    /**
     * Becomes true only after a province result arrives; it gates focus on the student number box.
     */
    private boolean provinceSelected = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int type = -1;
        if (data != null) {
            type = data.getIntExtra("type", -1);
        }
        // Runs for every result, including a cancelled picker, so the box locked by the focus
        // listener becomes usable again.
        studentIdEdit.setFocusableInTouchMode(true);
        studentIdEdit.setFocusable(true);
        if (type == 2001) {
            String pId = data.getStringExtra("defaultSelID");
            provinceSelected = true;
            stdIdLayout.setVisibility(View.VISIBLE);
            stdIdLine.setVisibility(View.VISIBLE);
            confirmStdIdLayout.setVisibility(View.VISIBLE);
            confirmStdIdLine.setVisibility(View.VISIBLE);
            studentIdEdit.setFocusableInTouchMode(true);
            studentIdEdit.setFocusable(true);
            studentIdEdit.requestFocus();
            studentIdEdit.setHint(stdIdInputHint);
            // Only a province with a different id clears the area. The area row is then shown only
            // if the new ProvinceInfo has areaLimit equal to 1, and it is re-enabled in case an
            // empty area list had disabled it.
            if (pId != null && !pId.equals(provinceId)) {
                areaEdit.setText(null);
                areaId = null;
                Serializable province = data.getSerializableExtra("selectItem");
                boolean isAreaConfirm = false;
                if (province != null && (province instanceof ProvinceInfo)) {
                    Integer areaLimit = ((ProvinceInfo) province).getAreaLimit();
                    if (areaLimit != null && areaLimit == 1) {
                        isAreaConfirm = true;
                    }
                }
                if (isAreaConfirm) {
                    areaLine.setVisibility(View.VISIBLE);
                    areaLayout.setVisibility(View.VISIBLE);
                } else {
                    areaLine.setVisibility(View.GONE);
                    areaLayout.setVisibility(View.GONE);
                }
                areaEdit.setEnabled(true);
            }
            provinceId = pId;
            provinceName = data.getStringExtra("defaultSelName");
            // Compared before provinceEdit is updated, so wenLiKe is cleared only when the
            // displayed province name actually changes.
            if (provinceName != null && !provinceName.equals(provinceEdit.getText().toString())) {
                wlkEdit.setText("");
            }
            selectedProvince = (ProvinceInfo) data.getSerializableExtra("selectItem");
            provinceEdit.setText(provinceName);
            provinceEdit.setTextColor(AppUtils.getColor(R.color.black));
            updateWenLiVisibility();
            if (provinceName != null && provinceName.contains("新疆")) {
                languageLine.setVisibility(View.VISIBLE);
                languageLayout.setVisibility(View.VISIBLE);
            } else {
                languageLine.setVisibility(View.GONE);
                languageLayout.setVisibility(View.GONE);
            }
            examNoLength = 0;
            stdIdLayout.setVisibility(View.VISIBLE);
            stdIdLine.setVisibility(View.VISIBLE);
            // Prefills the student number. With no ProvinceInfo, the year's last two digits are
            // joined to provinceId and cut to 4 characters. The suffix is an int and is not
            // zero-padded: 7 and "31" give "731", while 12 and "310000" give "1231".
            ProvinceInfo spanProv = (ProvinceInfo) data.getSerializableExtra("selectItem");
            if (spanProv == null) {
                Integer year = DateUtils.currentYear();
                int yearSuffix = (year.intValue()) % 100;
                String examID = yearSuffix + provinceId;
                if (examID.length() > 4) {
                    examID = examID.substring(0, 4);
                }
                studentIdEdit.setText(examID);
                confirmStudentIdEdit.setText(examID);
                if (examID != null) {
                    studentIdEdit.setSelection(examID.length());
                    confirmStudentIdEdit.setSelection(examID.length());
                }
            } else {
                stdIdLayout.setVisibility(View.VISIBLE);
                // With a ProvinceInfo, both boxes start with getLianKaoHQZ. A null or non-positive
                // getLianKaoHCD removes the fixed length (32-character cap), and -1 also hides and
                // empties both rows. A positive value becomes examNoLength and the maximum input
                // length.
                String examID = spanProv.getLianKaoHQZ();
                studentIdEdit.setText(examID);
                confirmStudentIdEdit.setText(examID);
                Integer examIdLen = spanProv.getLianKaoHCD();
                if (examIdLen == null || examIdLen <= 0) {
                    examNoLength = examIdLen == null ? 0 : examIdLen;
                    if (examIdLen != null && examIdLen == -1) {
                        studentIdEdit.setHint(stdIdInputHintNo);
                        stdIdLayout.setVisibility(View.GONE);
                        stdIdLine.setVisibility(View.GONE);
                        confirmStdIdLayout.setVisibility(View.GONE);
                        confirmStdIdLine.setVisibility(View.GONE);
                        studentIdEdit.setText(null);
                        confirmStudentIdEdit.setText(null);
                    } else {
                        studentIdEdit.setHint(stdIdInputHint);
                    }
                    studentIdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
                    confirmStudentIdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
                } else {
                    studentIdEdit.setHint(stdIdInputHint);
                    examNoLength = examIdLen;
                    studentIdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(examIdLen)});
                    confirmStudentIdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(examIdLen)});
                }
                if (examID != null) {
                    studentIdEdit.setSelection(examID.length());
                }
            }
            // Both student number boxes are enabled after any province result.
            studentIdEdit.setEnabled(true);
            confirmStudentIdEdit.setEnabled(true);
        } else if (type == 2003) {
            // Area picker result: the id is stored as-is, and a missing or "-1" name is shown as
            // an empty box.
            areaId = data.getStringExtra("defaultSelID");
            String name = data.getStringExtra("defaultSelName");
            if (name != null && !"-1".equals(name)) {
                areaEdit.setText(name);
            } else {
                areaEdit.setText("");
            }
        } else if (requestCode == 0) {
            // Album pick: the returned URI is resolved to a file path and sent to the photo chosen
            // by photoType. The label changes and the upload starts; an empty path only shows an
            // error toast.
            if (data != null) {
                Uri uri = data.getData();
                String path = ImagePathResolver.getPath(ModifyApplyActivity.this, uri);
                if (photoType == 1) {
                    artPhotoPath = path;
                    if (artPhotoPath == null || artPhotoPath.trim().length() == 0) {
                        DialogUtils.showToast("图片获取异常");
                    } else {
                        artPhotoStatus.setText("已提交");
                        artPhotoStatus.setTextColor(uploadedColor);
                        uploadPhoto(artPhotoPath, 1);
                    }
                } else if (photoType == 2) {
                    idCardPhotoPath = path;
                    if (idCardPhotoPath == null || idCardPhotoPath.trim().length() == 0) {
                        DialogUtils.showToast("图片获取异常");
                    } else {
                        idCardPhotoStatus.setText("已提交");
                        idCardPhotoStatus.setTextColor(uploadedColor);
                        uploadPhoto(idCardPhotoPath, 2);
                    }
                }
            }
        } else if (requestCode == 1) {
            // Camera capture: the photo is read from photoUri, set before the camera started, not
            // from the intent. Nothing happens unless the result is RESULT_OK.
            if (photoUri != null) {
                if (resultCode == RESULT_OK) {
                    String path = ImagePathResolver.getPath(ModifyApplyActivity.this, photoUri);
                    if (photoType == 1) {
                        artPhotoPath = path;
                        if (artPhotoPath == null || artPhotoPath.trim().length() == 0) {
                            DialogUtils.showToast("图片获取异常");
                        } else {
                            artPhotoStatus.setText("已提交");
                            artPhotoStatus.setTextColor(uploadedColor);
                            uploadPhoto(artPhotoPath, 1);
                        }
                    } else if (photoType == 2) {
                        idCardPhotoPath = path;
                        if (idCardPhotoPath == null || idCardPhotoPath.trim().length() == 0) {
                            DialogUtils.showToast("图片获取异常");
                        } else {
                            idCardPhotoStatus.setText("已提交");
                            idCardPhotoStatus.setTextColor(uploadedColor);
                            uploadPhoto(idCardPhotoPath, 2);
                        }
                    }
                }
            }
        }
    }


    /**
     * Convenience overload that passes stateType 0.
     */
    private void showSelectDialog(String title, TextView edit, String[] options) {
        showSelectDialog(title, edit, options, 0);
    }

    /**
     * Preselects the box's current trimmed text. The callback writes the first chosen item's name
     * back only when it is non-empty and differs from the box. An empty selection leaves the box
     * unchanged, and the callback returns true in every case.
     */
    private void showSelectDialog(String title, TextView edit, String[] options, int stateType) {
        String selectId = null;
        if (edit != null) {
            selectId = edit.getText().toString().trim();
        }
        ListDialogHelper listPicker = new ListDialogHelper();
        listPicker.show(ModifyApplyActivity.this, title, options, selectId, new ListDialogHelper.SubmitCallback() {
            @Override
            public boolean onSubmit(List<ListItem> list) {
                if (list == null || list.size() == 0) {
                    return true;
                }
                ListItem selItem = list.get(0);
                String value = selItem.getName();
                if (value != null && value.length() != 0) {
                    if (edit != null) {
                        String origin = edit.getText().toString();
                        if (origin == null || !origin.equals(value)) {
                            edit.setText(value);
                        }
                    }
                }
                return true;
            }
        });
    }

    private void updateWenLiVisibility() {
        // 省份配置 isWenLi=false：不显示文理科选项
        if (selectedProvince != null && !selectedProvince.isWenLi()) {
            wlkLine.setVisibility(View.GONE);
            wlkLayout.setVisibility(View.GONE);
        } else {
            wlkLine.setVisibility(View.VISIBLE);
            wlkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The base class gets the click first. Only ids handled here return true; anything else
     * returns false.
     */
    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        int vId = view.getId();
        if (vId == R.id.sex) {
            showSelectDialog("性别选择", sexEdit, AppState.SEXES);
        } else if (vId == R.id.province) {
            openProvinceSelect();
        } else if (vId == R.id.area) {
            // When the province has no area list, the box gets a fixed placeholder and is
            // disabled; submit later turns that placeholder into an empty area. Otherwise the area
            // picker opens in mode 2003 with the list attached.
            List<ListItem> areaList = AreaUtils.getAreaList(provinceId);
            if (areaList == null || areaList.size() == 0) {
                areaEdit.setText("不需填写");
                areaEdit.setEnabled(false);
                DialogUtils.showToast("不需填写高考地区");
            } else {
                Intent intent = new Intent(ModifyApplyActivity.this, ListSelectActivity.class);
                intent.putExtra("type", 2003);
                intent.putExtra("defaultSelName", areaEdit.getText().toString().trim());
                intent.putExtra("data", (Serializable) areaList);
                intent.putExtra("title", "高考地区选择");
                startActivityForResult(intent, 9002);
            }
        } else if (vId == R.id.language) {
            showSelectDialog("语言选择", languageEdit, AppState.LANGUAGES);
        } else if (vId == R.id.wlk) {
            if (provinceEdit.getText().toString().length() == 0) {
                DialogUtils.showToast("请先选择高考省份");
            } else {
                // This placeholder value means the province does not split by subject track, so no
                // choice is offered.
                if ("不分文理".equals(wlkEdit.getText().toString())) {
                    return true;
                }
                showSelectDialog("文理科选择", wlkEdit, AppState.WEN_LI_TYPES);
            }
        } else if (vId == R.id.artPhoto) {
            // photoType is set before the sheet opens so the camera or album result reaches the
            // right photo. The preview entry appears only after both path and URL exist; it opens
            // the local file with online set to false.
            photoType = 1;
            if (UiUtils.isEmpty(artPhotoPath) || UiUtils.isEmpty(artPhotoUrl)) {
                DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new ActionSheet.PopupMenuListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        if (position == 0) {
                            photoUri = null;
                            cheackCamera();
                        } else if (position == 1) {
                            photoUri = null;
                            cheackPhotoAlbumRead();
                        }
                    }
                });
            } else {
                DialogUtils.actionSheet("图片来源", AppState.photoSourceWithPreview, new ActionSheet.PopupMenuListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        if (position == 0) {
                            photoUri = null;
                            cheackCamera();
                        } else if (position == 1) {
                            photoUri = null;
                            cheackPhotoAlbumRead();
                        } else if (position == 2) {
                            Intent intent = new Intent(ModifyApplyActivity.this, ImagesShowActivity.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("online", false);
                            intent.putExtra("imgUrl", artPhotoPath);
                            startActivity(intent);
                        }
                    }
                });
            }
        } else if (vId == R.id.icCardPhoto) {
            // Same flow for the ID photo; photoType 2 routes results to the ID photo fields.
            photoType = 2;
            if (UiUtils.isEmpty(idCardPhotoPath) || UiUtils.isEmpty(idCardPhotoUrl)) {
                DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new ActionSheet.PopupMenuListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        if (position == 0) {
                            cheackCamera();
                        } else if (position == 1) {
                            photoUri = null;
                            cheackPhotoAlbumRead();
                        }
                    }
                });
            } else {
                DialogUtils.actionSheet("图片来源", AppState.photoSourceWithPreview, new ActionSheet.PopupMenuListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        if (position == 0) {
                            photoUri = null;
                            cheackCamera();
                        } else if (position == 1) {
                            photoUri = null;
                            cheackPhotoAlbumRead();
                        } else if (position == 2) {
                            Intent intent = new Intent(ModifyApplyActivity.this, ImagesShowActivity.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("online", false);
                            intent.putExtra("imgUrl", idCardPhotoPath);
                            startActivity(intent);
                        }
                    }
                });
            }
        } else if (vId == R.id.submitBtn) {
            // Checks run in a fixed order. The first failure shows a toast and returns true
            // without posting. A name must have at least 2 characters after trimming and no emoji.
            String cnName = cnNameEdit.getText().toString().trim();
            if (cnName.length() < 2) {
                DialogUtils.showToast("请填写姓名");
                return true;
            } else {
                if (EmojiUtils.containsEmoji(cnName)) {
                    DialogUtils.showToast("姓名中不能包含表情符号");
                    return true;
                }
            }
            String sex = sexEdit.getText().toString();
            if (sex.length() == 0) {
                DialogUtils.showToast("请选择性别");
                return true;
            }
            String province = provinceEdit.getText().toString().trim();
            if (province == null || province.length() == 0) {
                DialogUtils.showToast("请选择学籍省份");
                return true;
            }

            // An empty area blocks submit only when its row is visible and the province really has
            // an area list.
            String area = areaEdit.getText().toString();
            if (area.length() == 0 && areaLayout.getVisibility() == View.VISIBLE) {
                List<ListItem> areaList = AreaUtils.getAreaList(provinceId);
                if (areaList != null && areaList.size() > 0) {
                    DialogUtils.showToast("请选择高考地区");
                    return true;
                }
            }
            if (area.equals("不需填写")) {
                area = "";
            }
            String studentId = studentIdEdit.getText().toString();
            String confirmStudentId = confirmStudentIdEdit.getText().toString();
            // An empty student number blocks submit whenever its row is visible, whatever
            // examNoLength is.
            if (studentId.length() == 0 && stdIdLayout.getVisibility() == View.VISIBLE) {
                DialogUtils.showToast("请填写考生号");
                return true;
            }
            // With examNoLength 0, an empty number matters only if the original record had one.
            // With a positive length the count must match exactly: 10 required but 9 typed shows a
            // toast naming 10.
            if (examNoLength == 0) {
                if (studentId.length() == 0 && hasStdId) {
                    if (stdIdLayout.getVisibility() == View.VISIBLE) {
                        DialogUtils.showToast("请填写考生号");
                        return true;
                    } else if (confirmStdIdLayout.getVisibility() == View.VISIBLE) {
                        DialogUtils.showToast("请填写确认考生号");
                        return true;
                    }
                }
            } else {
                if (examNoLength > 0 && studentId.length() != examNoLength) {
                    DialogUtils.showToast("考生号长度为" + examNoLength + "位");
                    return true;
                }
            }
            // The two numbers must match only when both rows are visible. The initial load empties
            // the confirm box, so showing it there forces a retype.
            if (stdIdLayout.getVisibility() == View.VISIBLE && confirmStdIdLayout.getVisibility() == View.VISIBLE &&
                    !studentId.equals(confirmStudentId)) {
                DialogUtils.showToast("两次输入的考生号不一致");
                return true;
            }
            // The language must agree with the number according to DocTypeMatcher, but only when
            // the language row is visible and a number was typed.
            if (languageLayout.getVisibility() == View.VISIBLE && studentId.length() > 0) {
                String examNo = studentId;
                String lang = languageEdit.getText().toString();
                if (!DocTypeMatcher.matchLanguage(examNo, lang)) {
                    DialogUtils.showToast("考生号与所选择语种不符");
                    return true;
                }
            }
            // When the wenLiKe row is hidden the fixed placeholder is sent, and it is also what
            // the unchanged-record check compares.
            String wlk = "不分文理";
            if (wlkLayout != null && wlkLayout.getVisibility() == View.VISIBLE) {
                wlk = wlkEdit.getText().toString().trim();
                if (wlk.length() == 0) {
                    DialogUtils.showToast("请选择文理科");
                    return true;
                }
            }
            String phoneNum = phoneEdit.getText().toString().trim();
            if (phoneNum.length() == 0) {
                DialogUtils.showToast("请填写本人手机号");
                return true;
            } else if (!ValidationUtils.isPhoneNumber(phoneNum)) {
                DialogUtils.showToast("请正确填写本人手机号");
                return true;
            }
            // The URLs are set only by successful uploads, so a photo that is still uploading or
            // failed blocks submit.
            if (artPhotoUrl == null || artPhotoUrl.trim().length() < 3) {
                DialogUtils.showToast("联考证照不能为空");
                return true;
            }
            if (idCardPhotoUrl == null || idCardPhotoUrl.trim().length() < 3) {
                DialogUtils.showToast("证件照片不能为空");
                return true;
            }
            //判断是否需要提交
            if (stdInfo != null) {
                boolean nameSame = cnName.trim().equals(stdInfo.getKaoShengXM());
                boolean sexSame = sex.trim().equals(stdInfo.getXingBie());
                boolean provinceSame = province.trim().equals(stdInfo.getGaoKaoSF());
                boolean areaSame = false;
                String areaName = stdInfo.getDiShiMing();
                if (UiUtils.isEmpty(area) && UiUtils.isEmpty(areaName)) {
                    areaSame = true;
                } else if (UiUtils.isEmpty(area) || UiUtils.isEmpty(areaName)) {
                    areaSame = false;
                } else if (area.equals(areaName)) {
                    areaSame = true;
                }
                boolean studentIdSame = studentId.trim().equals(stdInfo.getKaoShengHao());
                boolean wlkSame = wlk.trim().equals(stdInfo.getWenLiKe());
                boolean phoneSame = phoneNum.trim().equals(stdInfo.getShouJi());
                if (nameSame && sexSame && provinceSame && areaSame && studentIdSame && wlkSame && phoneSame) {
                    DialogUtils.showToast("您尚未更改任何资料，不需要提交");
                    return true;
                }
            }
            //请求
            postParams.put("zhengJianLX", "" + stdInfo.getZhengJianLX());
            postParams.put("shenFenZH", stdInfo.getShenFenZH());
            postParams.put("kaoShengXM", cnName);
            postParams.put("xingBie", sex);
            postParams.put("gaoKaoSFH", provinceId);
            postParams.put("gaoKaoSF", provinceName);
            // Area ids are padded to six characters, and only when the area row is visible: "11"
            // becomes "110000", "1101" becomes "110100", and other lengths are sent unchanged.
            if (areaId != null && areaLayout.getVisibility() == View.VISIBLE) {
                if (areaId.length() == 2) {
                    postParams.put("diShiHao", areaId + "0000");
                } else if (areaId.length() == 4) {
                    postParams.put("diShiHao", areaId + "00");
                } else {
                    postParams.put("diShiHao", areaId);
                }
            }
            postParams.put("diShiMing", area);
            postParams.put("kaoShengHao", studentId);
            postParams.put("wenLiKe", wlk);
            postParams.put("shouJi", phoneNum);
            postParams.put("shengKaoZP", artPhotoUrl);
            postParams.put("shenFenZZP", idCardPhotoUrl);
            // No response type is given. The outcome comes back through initView as request 4002.
            doPost(ReqApi.ExamApi.MODIFY_APPLY, postParams, null, 4002);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_modify_apply);
        setTopTitle("信息修改申请");
    }

    /**
     * Called once a requested permission is granted. The camera writes to the file chosen by
     * photoType, using the same names that finish and initData delete; the album case starts the
     * image picker.
     */
    @Override
    protected void onRequestPermissionsSuccess(int requestCode) {
        if (requestCode == REQ_PERMISSION_CAMERA) {
            if (photoType == 1) {
                photoUri = PhotoFileUtils.takePhoto("artPhoto.png");
            } else if (photoType == 2) {
                photoUri = PhotoFileUtils.takePhoto("idCardPhoto.png");
            }
        } else if (requestCode == REQ_PERMISSION_ALBUM) {
            PhotoFileUtils.pickImage();
        }
    }
}
