package cn.seltenix.app.act.other;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.debug.DebugActivity;
import cn.seltenix.app.act.debug.TTSSynthesizerActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.act.user.PCLoginConfirmActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.crypto.CryptoKeyProvider;
import cn.seltenix.app.crypto.DesCrypto;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.shop.act.CoursesDetailActivity;
import cn.seltenix.app.shop.act.EbookDetailActivity;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.CameraDialogUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.PickerImageEngine;
import cn.seltenix.app.utils.ScoreParser;
import cn.seltenix.app.utils.VideoUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.file.ImagePathResolver;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.video.VideoCacheUtils;

import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.decode.DecodeHandler;
import com.google.zxing.utils.BeepManager;
import com.google.zxing.utils.CaptureActivityHandler;
import com.google.zxing.utils.InactivityTimer;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, DecodeHandler.DecodeHandlerProxy {
    private static final String TAG = "ScanActivity";
    private TextView albumButton;
    private BeepManager beepManager;
    private CameraManager cameraManager;
    private RelativeLayout containerView;
    private RelativeLayout cropView;
    private ImageView scanLineView;
    /**
     * The PC login flow reads this text again in httpReqSuccess, so it must stay set until the
     * server answers.
     */
    private Result lastResult = null;
    /**
     * Null whenever the camera is closed, so getHandler can hand the decoder null between onPause
     * and the next openCamera.
     */
    private CaptureActivityHandler captureHandler = null;
    private InactivityTimer inactivityTimer = null;
    private SurfaceView scanPreview = null;
    /**
     * Decode area in camera preview coordinates; null until computeCropRect runs after the driver
     * opens.
     */
    private Rect cropRect = null;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; decides whether initCamera opens
     * immediately or waits for the surface callback.
     */
    private boolean hasSurface = false;

    /**
     * A null holder throws before the try block, so the caller gets the exception. An already open
     * camera is left as it is. The capture handler is created only if none exists. Any Error or
     * Exception while opening, including one from computeCropRect, shows the camera error dialog
     * instead of crashing.
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        } else if (this.cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
        } else {
            try {
                this.cameraManager.openDriver(surfaceHolder);
                if (this.captureHandler == null) {
                    this.captureHandler = new CaptureActivityHandler(this, this.cameraManager, 768);
                }
                computeCropRect();
            } catch (Error e) {
                Log.w(TAG, "Unexpected error initializing camera", e);
                CameraDialogUtils.showCameraErrorDialog();
            } catch (Exception e2) {
                Log.w(TAG, "Unexpected error initializing camera", e2);
                CameraDialogUtils.showCameraErrorDialog();
            }
        }
    }

    /**
     * Returns true when the goods-info link was consumed. The number is read after the 8-character
     * "goodsNo=", so its B or V prefix is kept. For "...view_goods_info?goodsNo=B12&type=preview",
     * goodsPart is "goodsNo=B12&type=preview", goodsNo is "B12" and isPreview is true. B opens the
     * ebook page and V the course page; any other number returns false, so the caller opens the
     * web view.
     */
    private boolean handleGoodsLink(String url) {
        BaoMingApp baoMingApp = (BaoMingApp) getApplication();
        if (!url.contains("artschool/#/view_goods_info?")) {
            return false;
        }
        // When requireLogin() returns false, the scanner closes and the link still counts as
        // handled.
        if (!baoMingApp.requireLogin()) {
            finish();
            return true;
        } else if (url.contains("goodsNo=B")) {
            String goodsPart = url.substring(url.indexOf("goodsNo=B"));
            String goodsNo = goodsPart.contains("&") ? goodsPart.substring(8, goodsPart.indexOf("&")) : goodsPart.substring(8);
            boolean isPreview = goodsPart.contains("type=preview");
            Intent intent = new Intent(this, EbookDetailActivity.class);
            intent.putExtra("goodsNo", goodsNo);
            intent.putExtra("isPreview", isPreview);
            ActivityLauncher.launch(intent);
            return true;
        } else if (!url.contains("goodsNo=V")) {
            return false;
        } else {
            String goodsPart = url.substring(url.indexOf("goodsNo=V"));
            String goodsNo = goodsPart.contains("&") ? goodsPart.substring(8, goodsPart.indexOf("&")) : goodsPart.substring(8);
            // Unlike the ebook branch, the preview flag is searched in the whole url, not only
            // after goodsNo.
            boolean isPreview = url.contains("type=preview");
            Intent intent = new Intent(this, CoursesDetailActivity.class);
            intent.putExtra("goodsNo", goodsNo);
            intent.putExtra("isPreview", isPreview);
            ActivityLauncher.launch(intent);
            return true;
        }
    }

    /**
     * Reads the platform's internal status_bar_height dimension through reflection; any failure
     * yields 0, so nothing is subtracted from the crop view's top.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            Object newInstance = cls.newInstance();
            return getResources().getDimensionPixelSize(Integer.parseInt(cls.getField("status_bar_height").get(newInstance).toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Maps the on-screen crop view into camera preview coordinates, widened by 100px on each side.
    private void computeCropRect() {
        // The resolution's axes are swapped: its y is scaled against the container's width and its
        // x against the container's height.
        int cameraWidth = this.cameraManager.getCameraResolution().y;
        int cameraHeight = this.cameraManager.getCameraResolution().x;
        int[] location = new int[2];
        this.cropView.getLocationInWindow(location);
        int cropLeft = location[0];
        // The window position counts from the top of the window, so the status bar height is taken
        // off before scaling.
        int cropTop = location[1] - getStatusBarHeight();
        int cropWidth = this.cropView.getWidth();
        int cropHeight = this.cropView.getHeight();
        // A container not yet laid out has width or height 0, which makes the divisions below
        // throw; openCamera catches that and shows the camera error dialog.
        int containerWidth = this.containerView.getWidth();
        int containerHeight = this.containerView.getHeight();
        // Each value is scaled by camera size over container size using integer division. Example:
        // resolution x=1920 and y=1080, container 540x960, crop at 135,240 sized 270x270 gives
        // left 270, top 480, width 540 and height 540.
        int left = (cropLeft * cameraWidth) / containerWidth;
        int top = (cropTop * cameraHeight) / containerHeight;
        int width = (cropWidth * cameraWidth) / containerWidth;
        int height = (cropHeight * cameraHeight) / containerHeight;
        // With those numbers this yields Rect(170, 380, 810, 1020): left and top move out by 100,
        // while right and bottom end at left+width and top+height.
        this.cropRect = new Rect(left - 100, top - 100, width + left - 100 + 100, height + top - 100 + 100);
    }

    @Override
    public CameraManager getCameraManager() {
        return this.cameraManager;
    }

    @Override
    public Rect getCropRect() {
        return this.cropRect;
    }

    @Override
    public Handler getHandler() {
        return this.captureHandler;
    }

    /**
     * Every result first resets the inactivity timer and beeps, even when the text is empty and
     * nothing else happens.
     */
    @Override
    public void handleDecode(Result result, Bundle bundle) {
        this.inactivityTimer.onActivity();
        this.beepManager.playBeepSoundAndVibrate();
        this.lastResult = result;
        String text = this.lastResult.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        AnalyticsHelper.trackEvent("app_scan_result", text);
        if (text != null && text.startsWith("yksscore://")) {
            // If the score dialog cannot be shown the scanner closes at once; otherwise
            // FinishRunnable is given to the dialog to close it later.
            if (!ScoreParser.showScoreDialog(text, new FinishRunnable(this))) {
                finish();
            }
            return;
        } else if (text.startsWith("yks://")) {
            if (text.startsWith("yks://infoPreview?infoID=")) {
                String infoId = text.substring(25);
                if (infoId.length() == 0) {
                    return;
                }
                try {
                    Intent intent = new Intent(DeviceUtils.getActivity(), InfoDetailActivity.class);
                    intent.putExtra("infoID", Long.parseLong(infoId));
                    intent.putExtra("isPreview", true);
                    ActivityLauncher.launch(intent);
                } catch (Exception unused) {
                    DialogUtils.showToast("预览编号无效");
                }
                return;
            } else if (text.startsWith("yks://debug")) {
                startActivity(new Intent(this, DebugActivity.class));
                return;
            } else if (text.startsWith("yks://tts")) {
                startActivity(new Intent(this, TTSSynthesizerActivity.class));
                return;
            } else if (text.startsWith("yks://localplay?")) {
                VideoUtils.playVideo(text.substring(16));
                finish();
                return;
            } else if (text.startsWith("yks://copy2album?")) {
                VideoCacheUtils.copyToGallery(text.substring(17));
                finish();
                return;
            } else if (text.startsWith("yks://str?")) {
                // The decrypted text does not return here; it falls through to the checks below
                // and is handled as a link or a login code.
                text = DesCrypto.decryptString(text.substring(10));
            } else {
                YksLinkRouter.handleYksLink(text);
                return;
            }
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            if (FeatureFlags.ServiceUrls.isInternalUrl(text)) {
                BaoMingApp baoMingApp = (BaoMingApp) getApplication();
                // Internal links containing /auth/ need a login; if requireLogin() returns false
                // the scanner closes instead.
                if (text.contains("/auth/") && !baoMingApp.requireLogin()) {
                    finish();
                } else if (handleGoodsLink(text)) {
                } else {
                    if (text.indexOf("?") == -1) {
                        text = text + "?tm=" + System.currentTimeMillis();
                    } else {
                        text = text + "&tm=" + System.currentTimeMillis();
                    }
                    Intent webIntent = new Intent(this, WebActivity.class);
                    webIntent.putExtra("url", text);
                    startActivity(webIntent);
                }
            } else {
                // Links outside the app's own services go to the system with ACTION_VIEW.
                Intent viewIntent = new Intent();
                viewIntent.setAction("android.intent.action.VIEW");
                viewIntent.setData(Uri.parse(text));
                startActivity(viewIntent);
            }
        } else {
            // Anything else is treated as a PC login code.
            String loginName = LoginInfoCache.getInstance().getLoginName();
            Map<String, Object> params = new HashMap<>();
            // The uuid is the raw scanned text from lastResult, not a decrypted one; the reply
            // arrives in httpReqSuccess or httpReqError.
            params.put("uuid", this.lastResult.getText());
            params.put("loginName", loginName);
            params.put("ticket", YksUserBaseModel.getInstance().getToken());
            params.put("status", 2);
            doPost(ReqApi.UserApi.SCANREQUEST, params);
        }
    }

    @Override
    public boolean httpReqError(int requestCode, String message) {
        // A failed login request restarts scanning. The capture handler stops first, then the
        // driver closes, and initCamera builds a fresh CameraManager and reopens on the existing
        // surface.
        if (this.captureHandler != null) {
            this.captureHandler.quitSynchronously();
            this.captureHandler = null;
        }
        this.cameraManager.closeDriver();
        initCamera();
        return super.httpReqError(requestCode, message);
    }

    @Override
    public void httpReqSuccess(RespDataBase data, boolean cache, int requestCode) {
        // Any successful response opens the login confirmation page with the scanned code and
        // closes the scanner; the response data is not read.
        Intent intent = new Intent(this, PCLoginConfirmActivity.class);
        intent.putExtra("result", this.lastResult.getText());
        startActivity(intent);
        finish();
    }

    public void initCamera() {
        // A new CameraManager replaces the old one on each call, so the previous driver must
        // already be closed, as onPause and httpReqError do first.
        this.cameraManager = new CameraManager(getApplication());
        this.captureHandler = null;
        if (this.hasSurface) {
            openCamera(this.scanPreview.getHolder());
        } else {
            // Without a surface, the activity registers itself and surfaceCreated opens the camera
            // later.
            this.scanPreview.getHolder().addCallback(this);
        }
        this.inactivityTimer.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 188 matches the request code given to forResult in onClick; only the first picked image
        // is decoded.
        if (requestCode == 188) {
            List<LocalMedia> selectedMedia = PictureSelector.obtainMultipleResult(intent);
            if (ListUtils.isEmpty(selectedMedia)) {
                return;
            }
            LocalMedia localMedia = selectedMedia.get(0);
            // A cropped, uncompressed image uses its crop path; any compressed image uses its
            // compress path; otherwise the original path is used.
            String cutPath = (!localMedia.isCut() || localMedia.isCompressed()) ? (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) ? localMedia.getCompressPath() : localMedia.getPath() : localMedia.getCutPath();
            if (!TextUtils.isEmpty(cutPath)) {
                Log.d("图片地址", "path:" + cutPath);
                String realPath = ImagePathResolver.getPath(this, Uri.parse(cutPath));
                Log.d("图片地址", "realPath:" + realPath);
                // Posted on the album button's queue, so the decode runs on the main thread after
                // 500 ms.
                this.albumButton.postDelayed(new DecodeImageRunnable(this, realPath), 500L);
                return;
            }
            DialogUtils.showToast("图片地址异常，请重试");
        }
    }

    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        int id = view.getId();
        if (id == R.id.rightView || id == R.id.right_layout) {
            PictureSelector.create(DeviceUtils.getActivity()).openGallery(PictureMimeType.ofImage()).imageEngine(new PickerImageEngine()).theme(R.style.picture_white_style).selectionMode(1).isCamera(false).enableCrop(false).compress(false).minimumCompressSize(100).forResult(188);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_scan);
        this.albumButton = (TextView) findViewById(R.id.rightView);
        this.albumButton.setText("相册");
        this.scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
        this.containerView = (RelativeLayout) findViewById(R.id.capture_container);
        this.cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        this.scanLineView = (ImageView) findViewById(R.id.capture_scan_line);
        this.inactivityTimer = new InactivityTimer(this);
        this.beepManager = new BeepManager(this);
        // Type 2 is RELATIVE_TO_PARENT: X stays at 0 while Y moves from 0 to 0.9 of the parent's
        // height. Repeat count -1 with mode 1 restarts it from the top every 4.5 s, forever.
        TranslateAnimation translateAnimation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 0.9f);
        translateAnimation.setDuration(4500L);
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setRepeatMode(1);
        this.scanLineView.startAnimation(translateAnimation);
        CryptoKeyProvider.init();
    }

    @Override
    protected void onDestroy() {
        this.inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The handler is stopped before the driver closes.
        CaptureActivityHandler captureActivityHandler = this.captureHandler;
        if (captureActivityHandler != null) {
            captureActivityHandler.quitSynchronously();
            this.captureHandler = null;
        }
        this.inactivityTimer.onPause();
        this.beepManager.close();
        this.cameraManager.closeDriver();
        // The callback is removed only while hasSurface is false, which is when initCamera
        // registered it to wait for the surface.
        if (!this.hasSurface) {
            this.scanPreview.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        initCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A null holder is only logged here; openCamera then throws IllegalStateException for it.
        if (surfaceHolder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag keeps a repeated callback from opening the camera twice.
        if (!this.hasSurface) {
            this.hasSurface = true;
            openCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The camera itself is closed in onPause, not here.
        this.hasSurface = false;
    }

    @Override
    public String getPageName() {
        return "扫描二维码";
    }
}
