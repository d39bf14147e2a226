/*
 * Rebinds an old account after the user sends an ID-card photo. The intent must carry an
 * OldUserInfo plus a non-blank question and answer, or the page closes. Submit shows an
 * example-card dialog whose next button is handled by OldUserRebindCameraClick. A photo returned
 * for request code 9500 is uploaded as request 5000. Its URL is then posted with the account's
 * document type, document number, question and answer as request 4001, whose success closes the
 * page and opens OldUserRebindSuccessActivity.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.user.OldUserInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ImageFileHelper;
import cn.seltenix.app.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.PermissionRequest;

public class OldUserRebindActivity extends BaseActivity {

    private TextView nameView;
    private TextView idNoView;
    private TextView registerTimeView;

    /**
     * Set by startCamera, written in onSaveInstanceState and read back in onCreate, so it survives
     * the activity being recreated while the camera is in front.
     */
    private Uri photoUri;
    /**
     * The three values from the intent are kept because the bind request after the upload sends
     * them again.
     */
    private OldUserInfo oldUserInfo;
    private String question;
    private String answer;

    @Override
    public void initViews() {
        nameView = findViewById(R.id.name);
        idNoView = findViewById(R.id.idno);
        registerTimeView = findViewById(R.id.registerTime);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        oldUserInfo = (OldUserInfo) intent.getSerializableExtra("oldUserInfo");
        question = intent.getStringExtra("wenTi");
        answer = intent.getStringExtra("daAn");
        // Any missing extra closes the page before the labels are filled. The text views must
        // already be set by initViews.
        if (oldUserInfo == null || StringUtils.isBlank(question) || StringUtils.isBlank(answer)) {
            finish();
            return;
        }

        nameView.setText("原账号姓名：" + oldUserInfo.getKaoShengXM());
        idNoView.setText("证件号码：" + oldUserInfo.getShenFenZH());
        registerTimeView.setText("注册时间：" + oldUserInfo.getZhuCeSJ());
    }

    @Override
    public boolean onClick(View v) {
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        if (id == R.id.telephone) {
            DeviceUtils.dialPhone("000-0000-0000");
            return true;
        } else if (id == R.id.submitBtn) {
            //确认上传照片
            View view = View.inflate(this, R.layout.layout_bind_id_card_example, null);
            Button btn = view.findViewById(R.id.nextBtn);
            btn.setOnClickListener(new OldUserRebindCameraClick(this));
            DialogUtils.showLayoutDialog(view);
            return true;
        }
        return false;
    }

    public void startCamera() {
        photoUri = ImageFileHelper.takePhoto();
    }

    @Override
    protected void onRequestPermissionsSuccess(int reqCode) {
    }

    void onCameraDenied() {
        DialogUtils.showToast("相机权限申请被拒绝");
    }

    void onCameraNeverAskAgain() {
        DialogUtils.showToast("相机权限被关闭，如您需要打开请到设置--应用管理中找到示例应用手动打开");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_old_user_rebind);
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public String getPageName() {
        return "原信息确认";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9500 && resultCode == RESULT_OK) {
            // Only an OK result for request code 9500 gets here. A null Uri, or one whose text is
            // shorter than three characters, shows a retry dialog. A blank file path stops with no
            // message.
            if (photoUri == null || photoUri.toString().length() < 3) {
                DialogUtils.showDialog("拍照异常，请重试", new OldUserRebindNoopTask(this));
                return;
            }
            //上传文件
            String imagePath = ImageFileHelper.uriToPath(photoUri);
            if (StringUtils.isBlank(imagePath)) return;
            Type uploadType = new OldUserRebindUploadToken(this).getType();
            Map<String, Object> params = new HashMap<>();
            params.put("idCard", imagePath);
            // The photo path is sent under the idCard key, and request id 5000 routes the reply to
            // httpReqSuccess.
            doUpload(true, ReqApi.FileApi.UPLOADFILE, params, uploadType, "", imagePath, 0, 5000);
        }
    }

    @Override
    public void httpReqSuccess(RespDataBase resp, boolean isFromCache, int reqId) {
        if (reqId == 5000) {
            // A null reply or null data ends the chain. Otherwise the upload's long URL becomes
            // idCardPhoto in the bind request.
            if (resp == null || resp.getDatas() == null) return;
            UploadResp uploadResp = (UploadResp) resp.getDatas();
            String idcardUrl = uploadResp.getLongUrl();
            // The account info is checked again because this runs in a later callback. Without it
            // the bind request is not sent.
            if (oldUserInfo == null) return;
            Type loginType = new OldUserRebindQueryToken(this).getType();
            Map<String, Object> params = new HashMap<>();
            params.put("zhengJianLX", oldUserInfo.getZhengJianLX());
            params.put("shenFenZH", oldUserInfo.getShenFenZH());
            params.put("idCardPhoto", idcardUrl);
            params.put("wenTi", question);
            params.put("daAn", answer);
            doPost(true, ReqApi.UserApi.bindOldUserIdCard, params, loginType, 4001);
        } else if (reqId == 4001) {
            // The page is closed before the server message is toasted and the success page is
            // opened.
            finish();
            String msg = resp.getMessage();
            DialogUtils.showToast(msg);
            ActivityLauncher.start(OldUserRebindSuccessActivity.class);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Camera permission results are passed on to OldUserRebindCameraPermissions together with
        // this activity.
        OldUserRebindCameraPermissions.onCameraPermissionResult(this, requestCode, grantResults);
    }

    public void showCameraRationale(PermissionRequest request) {
        // The deny button cancels the pending permission request and the allow button proceeds
        // with it.
        DialogUtils.showDialog("提示", "拍照时需要获取到相机权限", "拒绝", "允许", request::cancel, request::proceed);
    }

}
