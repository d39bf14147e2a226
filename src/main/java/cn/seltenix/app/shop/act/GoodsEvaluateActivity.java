/*
 * Collects a star rating, a text review and photos for a book (type 1) or course (type 2), and
 * posts them as one evaluation. Photos come from the camera or the gallery and go into imagePaths,
 * where a null entry stands for the grid's add cell; the adapter's click and delete callbacks edit
 * that same list. Submitting checks the text and rating, then either posts at once or first
 * uploads each photo under request code 5000 plus its list index, collecting URLs until every
 * upload has answered. The post answers under code 4001, which closes this form and opens the
 * success screen with the same data.
 */
package cn.seltenix.app.shop.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.adapter4.EbookImageAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.discover.PictureScanInfo;
import cn.seltenix.app.utils.ActionSheetItems;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.ModelListUtils;
import cn.seltenix.app.utils.PickerImageEngine;
import cn.seltenix.app.utils.file.FileUtils;
import cn.seltenix.app.widget.MyGridView;
import cn.seltenix.app.widget.YksRatingBar;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import permissions.dispatcher.PermissionRequest;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GoodsEvaluateActivity extends BaseActivity implements EbookImageAdapter.EbookImageListener {
    
    private TextView goodsNameView;
    private YksRatingBar ratingBar;
    private MyGridView imageGridView;
    private EditText commentEdit;
    private TextView submitButton;
    TextView commentCountView;
    private Integer goodsType;
    private String goodsId;
    private String goodsName;
    private String coverUrl;
    private String introduction;
    private String goodsSubId;
    private String comment;
    private int ratingNum;
    private String chapterName;
    
    /**
     * Local paths in grid order. A null element is the add cell and is kept last; once three
     * photos are present the null is dropped because the grid is full.
     */
    private List<String> imagePaths = new ArrayList<String>(); // 记录已选择的图片
    private int uploadedCount = 0; //已上传图片计数
    /**
     * Number of non-blank paths in the current upload batch; it is set back to 0 once the batch
     * has been submitted.
     */
    private int uploadTotal = 0; //待上传图片数
    // 上传图片
    private Map<Integer, String> uploadedUrls = new TreeMap<Integer, String>();
    private EbookImageAdapter imageGridAdapter;
    /**
     * The ";"-joined URL string that was sent with the evaluation, later passed to the success
     * screen; it stays null when no photo URL was sent.
     */
    private String pictureUrls = null;
    
    @Override
    public void initData() {
        // 参数
        Intent i = getIntent();
        if (i == null) {
            finish();
            return;
        }
        // Read as a Serializable Integer so that a missing extra gives null rather than a default
        // value, which the check below rejects.
        goodsType = (Integer) i.getSerializableExtra("goodsType");
        goodsId = i.getStringExtra("goodsId");
        goodsName = i.getStringExtra("goodsName");
        chapterName = i.getStringExtra("chapterName");
        coverUrl = i.getStringExtra("coverUrl");
        introduction = i.getStringExtra("introduction");
        goodsSubId = i.getStringExtra("goodsSubId");
        // A missing type or id, or a blank name, closes the screen before any view is filled.
        if (goodsType == null || goodsId == null || goodsName.trim().length() == 0) {
            finish();
            return;
        }
        
        //标题
        goodsNameView.setText(goodsName);
        String hint = "";
        // Type 1 gets book wording and type 2 gets course wording; any other type leaves the hint
        // empty.
        if (goodsType != null && goodsType == 1) {
            hint = "撰写您读过此书的评价\n您觉得好的地方和不好的地方\n读完此书对您的帮助";
        } else if (goodsType != null && goodsType == 2) {
            // Courses with a chapter show a title of the form "name-chapter" instead of the bare
            // name.
            if (chapterName != null && chapterName.trim().length() > 0) {
                goodsNameView.setText(goodsName + "-" + chapterName);
            }
            hint = "撰写您看过此课程的评价\n您觉得好的地方和不好的地方\n看完此课程对您的帮助";
        }
        commentEdit.setHint(hint);
        
        // 图片
        refreshImageGrid();
        
        FileUtils.clearAudioCache();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequests.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void startCamera() {
        // Takes a single photo with cropping off and compression on; the result comes back to
        // onActivityResult under REQUEST_CAMERA.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(new PickerImageEngine())
                .theme(R.style.picture_white_style)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    void onCameraPermissionDenied() {
        DialogUtils.showToast("相机权限申请被拒绝");
    }

    public void showCameraRationale(final PermissionRequest request) {
        // Tapping refuse cancels the pending permission request, and tapping allow lets it
        // proceed.
        DialogUtils.showDialog("提示", "拍照时需要获取到相机权限", "拒绝", "允许",
                request::cancel,
                request::proceed
        );
    }

    void showCameraDeniedSettingsTip() {
        DialogUtils.showToast("相机权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    public void openGalleryPicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new PickerImageEngine())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(3 - imagePaths.size() + 1)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    void onStoragePermissionDenied() {
        DialogUtils.showToast("sd读写权限申请被拒绝");
    }

    public void showGalleryRationale(final PermissionRequest request) {
        // Same dialog pattern as the camera rationale: refuse cancels the request, allow proceeds.
        DialogUtils.showDialog("提示", "从相册选取图片需要读取sd卡的权限", "拒绝", "允许",
                request::cancel,
                request::proceed
        );
    }

    void showStorageDeniedSettingsTip() {
        DialogUtils.showToast("sd卡读写权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result intent leaves the list untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String selPicPath = null;
        LocalMedia media = null;
        if (requestCode == PictureConfig.REQUEST_CAMERA) {
            // 拍照返回
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            media = selectList.get(0);
            // Path choice: a file that was only cropped uses its crop path, any compressed file
            // uses its compressed path, and anything else uses its original path.
            if (media.isCut() && !media.isCompressed()) {
                selPicPath = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                selPicPath = media.getCompressPath();
            } else {
                selPicPath = media.getPath();
            }
            // An empty path means there is no usable file, so the user is told and nothing is
            // added.
            if (TextUtils.isEmpty(selPicPath)) {
                DialogUtils.showDialog("拍照异常，请重试", new GoodsEvaluateNoOpRunnable(this));
                return;
            }
            imagePaths.add(selPicPath);
            // Appending after the add cell gives, for example, [a, b, null, c]. Four entries means
            // three photos plus the add cell, so the add cell is removed.
            if (imagePaths.size() == 4) {
                imagePaths.remove(null);
            }
            // For example, [null] plus a new photo becomes [null, a], and this step moves the add
            // cell back to the end, giving [a, null].
            moveAddPlaceholderToEnd();
            refreshImageGrid();
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST){
            //相册返回
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (ListUtils.isEmpty(selectList)) { return; }
            for (LocalMedia m : selectList) {
                if (m == null) continue;
                if (m.isCut() && !m.isCompressed()) {
                    selPicPath = m.getCutPath();
                } else if (m.isCompressed() || (m.isCut() && m.isCompressed())) {
                    selPicPath = m.getCompressPath();
                } else {
                    selPicPath = m.getPath();
                }
                // An item without a path is skipped rather than ending the whole batch.
                if (TextUtils.isEmpty(selPicPath)) { continue; }
                imagePaths.add(selPicPath);
            }
            // The full-grid check runs once, after the whole selection has been appended.
            if (imagePaths.size() == 4) {
                imagePaths.remove(null);
            }
            moveAddPlaceholderToEnd();
            refreshImageGrid();
        }
    }
    
    private void refreshImageGrid() {
        // An empty list gets the add cell, so the grid always shows at least one cell.
        if (imagePaths.size() == 0) imagePaths.add(null);
        // The adapter is created and wired to this listener only once; later calls just pass the
        // list to it again.
        if (imageGridAdapter == null) {
            imageGridAdapter = new EbookImageAdapter(this, imagePaths);
            imageGridAdapter.setListener(this);
            imageGridView.setAdapter(imageGridAdapter);
        } else {
            imageGridAdapter.setData(imagePaths);
        }
    }
    
    private void moveAddPlaceholderToEnd() {
        // Acts only when there are at least two entries and one of them is null. For example,
        // [null, a, b] becomes [a, b, null], while [a, null] is left unchanged.
        if (!(imagePaths.size() < 2) && imagePaths.contains(null)) {
            int holderIndex = imagePaths.indexOf(null);
            if (holderIndex != imagePaths.size() - 1) {
                imagePaths.remove(null);
                imagePaths.add(imagePaths.size(), null);
            }
        }
    }
    
    @Override
    public void initViews() {
        submitButton = (TextView) findViewById(R.id.rightView);
        submitButton.setText("提交");
        goodsNameView = (TextView) findViewById(R.id.goodsName);
        ratingBar = (YksRatingBar) findViewById(R.id.ratingBar);
        imageGridView = (MyGridView) findViewById(R.id.gridView);
        commentEdit = (EditText) findViewById(R.id.editText);
        commentCountView = (TextView) findViewById(R.id.commentNum);
        commentEdit.addTextChangedListener(new CommentCountWatcher(this));
    }
    
    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) return true;
        int id = view.getId();
        switch (id) {
            // Both the title-bar text and the layout around it submit the form.
            case R.id.rightView:
            case R.id.right_layout:
                // The text is trimmed once here, so the stored comment that is sent has no
                // surrounding whitespace.
                comment = commentEdit.getText().toString().trim();
                if (comment == null || comment.trim().length() == 0) {
                    DialogUtils.showToast("给个评价呗~");
                    return true;
                }
                // The rating bar's selection is cast to int; a value of zero or less means no star
                // was chosen, which blocks submission.
                ratingNum = (int) ratingBar.getSelect_num();
                if (ratingNum <= 0) {
                    DialogUtils.showToast("您还没有评分~");
                    return true;
                }
                // The list usually holds at least the add cell, so the upload branch is the common
                // one; uploadImages itself falls back to a post without pictures when only the
                // null cell is present.
                if (imagePaths.size() == 0) {
                    // 无图
                    submitEvaluation(null);
                } else {
                    // 有图
                    uploadImages(imagePaths);
                }
                return true;
        }
        return false;
    }
    
    // 批量上传图片
    private void uploadImages(List<String> imgFilePaths) {
        // Counters and stored URLs are reset first, so each batch starts counting from nothing.
        uploadedCount = 0;
        uploadedUrls.clear();
        if (imgFilePaths == null || imgFilePaths.size() == 0) return;
        // 只统计需要上传的图片，不含加号占位
        uploadTotal = 0;
        for (String path : imgFilePaths) {
            if (path != null && path.trim().length() != 0) uploadTotal++;
        }
        // A list that holds only the add cell posts the evaluation without pictures.
        if (uploadTotal == 0) {
            submitEvaluation(null);
            return;
        }
        Type type = new UploadRespTypeToken(this).getType();
        // 上传新增图片
        for (int i = 0; i < imgFilePaths.size(); i++) {
            String path = imgFilePaths.get(i);
            if (path == null || path.trim().length() == 0) continue;
            HashMap<String, Object> reqParams = new HashMap<String, Object>();
            // The request code carries the list index. For [a, b, null], a goes out as 5000, b as
            // 5001, and the null at index 2 sends nothing; httpReqSuccess subtracts 5000 to file
            // each URL under its index.
            doUpload(ReqApi.FileApi.UPLOADFILE, reqParams, type, "", path, 5000 + i);
        }
    }
    
    // 提交评价
    private void submitEvaluation(Map<Integer, String> responses) {
        Type type = new GroupsTypeToken(this).getType();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("goodsId", goodsId);
        params.put("evalScore", ratingNum);
        params.put("evalContent", comment);
        // URLs are joined in key order with ";" and the trailing separator is removed, skipping
        // null URLs, so {0:"u1", 1:null, 2:"u3"} gives "u1;u3". Without a map, evalPicture is left
        // out and pictureUrls keeps its earlier value.
        if (responses != null && responses.size() > 0) {
            String resultImgs = "";
            StringBuilder sb = new StringBuilder();
            for (Integer _key : responses.keySet()) {
                String imgUrl = responses.get(_key);
                if (imgUrl == null) continue;
                sb.append(imgUrl+";");
            }
            if (sb.toString().endsWith(";")) {
                resultImgs = sb.toString().substring(0, sb.length()-1);
            } else {
                resultImgs = sb.toString();
            }
            pictureUrls = resultImgs;
            params.put("evalPicture", resultImgs);
        }
        // A missing or blank sub-id is sent as -1.
        if (goodsSubId != null && goodsSubId.trim().length() > 0) {
            params.put("goodsSubId", goodsSubId);
        } else {
            params.put("goodsSubId", -1);
        }
        // The answer arrives in httpReqSuccess under 4001.
        doPost(false, ReqApi.ShopApi.EVALUATIONADD, params, type, 4001);
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_evaluate);
    }
    
    @Override
    public void httpReqSuccess(RespDataBase resp, boolean isCache, int requestCode) {
        // A successful post closes this form and opens the success screen; for books it also sets
        // an "evaluatStat" page-cache entry for EbookReadActivity.
        if (requestCode == 4001) {
            finish();
            DialogUtils.showToast(resp.getMessage());
            BaoMingApp app = (BaoMingApp) getApplication();
            if (goodsType != null && 1 == goodsType) {
                app.addPageCache(EbookReadActivity.class, "evaluatStat");
            }
            // 发表成功后的跳转
            Intent intent = new Intent(this, GoodsEvaluationSuccessActivity.class);
            // These extras repeat what this screen was opened with, plus the rating, the trimmed
            // text and the joined URL string, which the success screen reads under the same keys.
            intent.putExtra("goodsType", goodsType);
            intent.putExtra("goodsId", goodsId.toString());
            intent.putExtra("goodsName", goodsName);
            intent.putExtra("chapterName", chapterName);
            intent.putExtra("coverUrl", coverUrl);
            intent.putExtra("introduction", introduction);
            intent.putExtra("ratingBarNum", ratingNum);
            intent.putExtra("comment", comment);
            intent.putExtra("imgList", pictureUrls);
            ActivityLauncher.launch(intent);
        } else if (requestCode >= 5000
                && requestCode < 5000 + imagePaths.size()) {
            String uploadedImgUrl = null;
            // A response without data still records a null URL for its index, so the batch can
            // still complete; that null is later skipped when the URLs are joined.
            if (resp != null && resp.getDatas() != null) {
                UploadResp uploadResp = (UploadResp)resp.getDatas();
                uploadedImgUrl = uploadResp.getLongUrl();
            }
            uploadedUrls.put(requestCode - 5000, uploadedImgUrl);
            // The count is the map size, so a repeated answer for the same index is not counted
            // twice.
            uploadedCount = uploadedUrls.size();
            // uploadTotal is set to zero before submitting. Any later upload answer then leaves
            // the count at one or more, which can never equal zero, so the evaluation is not
            // posted a second time.
            if (uploadedCount == uploadTotal) {
                uploadTotal = 0;
                submitEvaluation(uploadedUrls);
            }
        }
    }
    
    @Override
    public void onImageClick(List<String> _imagePaths, int index) {
        // Empty lists and negative indexes are ignored.
        if (_imagePaths == null || _imagePaths.size() == 0 || index < 0) {
            return;
        }
        // 选择图片
        if (_imagePaths.size() < 3 && index == _imagePaths.size() - 1) {
            showImageSourceDialog();
            return;
        } else if (_imagePaths.size() == 3 && index == _imagePaths.size() - 1
                && _imagePaths.get(2) == null) {
            showImageSourceDialog();
            return;
        }
        // The viewer gets a copy without the trailing add cell, while the tapped index is passed
        // on unchanged; this works because the add cell is last, so the indexes of real photos
        // still match.
        List<String> hisPcitures = new ArrayList<String>();
        hisPcitures.addAll(_imagePaths);
        if (hisPcitures.get(_imagePaths.size() - 1) == null) {
            hisPcitures.remove(_imagePaths.size() - 1);
        }
        // 查看大图
        List<PictureScanInfo> _sccanPics = ModelListUtils.toPictureScanInfosFromUrls(hisPcitures);
        Intent intent = new Intent(this, ImagesShowActivity.class);
        intent.putExtra("position", index);
        // The images are local files, so online is false, and the viewer's menu is hidden.
        intent.putExtra("online", false);
        intent.putExtra("hideMenu", true);
        intent.putExtra("list", (Serializable)_sccanPics);
        ActivityLauncher.launch(intent);
    }
    
    private void showImageSourceDialog() {
        // Handling of the chosen source is left to GoodsEvaluateChoiceListener, which is given
        // this activity.
        DialogUtils.actionSheet("图片来源", ActionSheetItems.PHOTO_SOURCES, new GoodsEvaluateChoiceListener(this));
    }
    
    @Override
    public void onImageDelete(List<String> _imagePaths, int index) {
        // Indexes outside the adapter's list are ignored; the removal itself is done on
        // imagePaths.
        if (index < 0 || index >= _imagePaths.size()) return;
        imagePaths.remove(index);
        // Deleting from a full grid of three photos leaves two and no add cell, so one is
        // appended: [a, b, c] minus b gives [a, c, null]. Smaller lists already have their add
        // cell.
        if (imagePaths.size() == 2 && !imagePaths.contains(null)) {
            imagePaths.add(imagePaths.size(), null); //增加加号
        }
        refreshImageGrid();
    }
    
    @Override
    public String getPageName() {
        return "发表评价";
    }
}
