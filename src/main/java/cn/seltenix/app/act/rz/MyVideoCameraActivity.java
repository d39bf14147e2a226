/*
 * Records a short video of the user saying their name and gender, shows a preview, then uploads it
 * and saves it as a resource record. initView sets up the camera and a progress listener that
 * counts down on the done button, and initData fills in the spoken prompt and schedules the tip
 * screen. onCodeReceived with code 13 starts recording and a background countdown that posts
 * message 98789, which stops it. Submitting uploads the file with request code 5000, and
 * onResponse then sends the save request with code 1002. The flags busy, countdownDone, uploading
 * and uploadResult are shared between click handling, background runnables and the response
 * callbacks, and they gate which steps may run.
 */
package cn.seltenix.app.act.rz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.callback.LoadCallback;
import cn.seltenix.app.core.AppPermissions;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.fragment.index.MeIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.ScoreDataLoader;
import cn.seltenix.app.widget.camera.CameraCallback;
import cn.seltenix.app.widget.camera.CameraContainer;
import cn.seltenix.app.widget.camera.CameraView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import cn.seltenix.app.utils.file.FileCopier;

/**
 * 拍摄视频认证
 */
public class MyVideoCameraActivity extends BaseActivity implements CameraContainer.CaptureListener {
    /**
     * Set while the tip delay or a recording is running; onClick, onBackPressed and the switch,
     * done and qa branches check it.
     */
    private boolean busy = false;
    private ImageView previewImage;
    private View cameraLayout;
    private View confirmLayout;
    private View qaButton;
    private CameraContainer cameraContainer;
    private TextView tipView;
    /**
     * Path of the last finished recording; it is null until onVideoRecorded runs and is cleared
     * when a new recording starts, so the video icon does nothing in between.
     */
    private String videoPath = null;
    private RzItemInfo rzItem = null;
    private Button doneButton;
    private boolean cameraSwitched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rz_camera_video);
        setTitleText("拍摄确认");
    }

    @Override
    public void initView() {
        tipView = (TextView) findViewById(R.id.tipView);
        cameraLayout = findViewById(R.id.cameraLayout);
        confirmLayout = findViewById(R.id.confirmLayout);
        cameraContainer = (CameraContainer) cameraLayout.findViewById(R.id.container);

        // The limit of 5 matches the 5 used by the button countdown in the record listener and by
        // the five one-second ticks in onCodeReceived.
        cameraContainer.setMaxDuration(5);
        // Errors as well as exceptions are caught, so a camera that rejects the flash setting
        // keeps its default mode and setup goes on.
        try {
            cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        cameraContainer.setRecordListener(new CameraContainer.RecordListener() {
            @Override
            public void onRecordProgress(String durationString) {
                if (doneButton == null) return;
                try {
                    // The duration string has its colons removed and is read as a number, so
                    // "00:03" becomes 3 and the button shows 5 - 3 = 2; from 5 upward the result
                    // is below 1, so the button reads stop and countdownDone lets it be pressed. A
                    // string that is not numeric throws and the update is skipped.
                    int durationInt = Integer.valueOf(durationString.replace(":", ""));
                    durationInt = 5 - durationInt;
                    if (durationInt < 1) {
                        countdownDone = true;
                        doneButton.setText("停止");
                    } else {
                        doneButton.setText("" + durationInt);
                    }
                } catch (Exception e) {
                }
            }
        });
        previewImage = (ImageView) confirmLayout.findViewById(R.id.image);
        doneButton = (Button) findViewById(R.id.doneBtn);
        qaButton = findViewById(R.id.qaBtn);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            this.rzItem = (RzItemInfo) intent.getSerializableExtra("rzItem");
        }
        // Name and gender come from the stored session; if gender is missing, the prompt is shown
        // without it and user info is reloaded, then the prompt is rebuilt on the UI thread
        // because the callback may arrive on another thread.
        String rcXingBie = UserSession.getStoredValue("yks_xingBie");
        String name = UserSession.getStoredValue("yks_kaoShengXM");
        if (rcXingBie == null || rcXingBie.length() == 0) {
            tipView.setText("点击“开始”\n请大声说出：“我叫" + name + "，性别 ”");
            ScoreDataLoader.loadUserInfo(false, true, new LoadCallback() {
                @Override
                public void onLoaded() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String rcXingBie = UserSession.getStoredValue("yks_xingBie");
                            String name = UserSession.getStoredValue("yks_kaoShengXM");
                            tipView.setText("点击“开始”\n请大声说出：“我叫" + name + "，性别" + rcXingBie + "”");
                        }
                    });
                }
            });
        } else {
            tipView.setText("点击“开始”\n请大声说出：“我叫" + name + "，性别" + rcXingBie + "”");
        }

        // If the camera cannot be opened, this screen hands over to VideoRecordActivity, passing
        // rzItem when present and openTip as false, and finishes itself.
        cameraContainer.setCamearCallback(new CameraCallback() {
            @Override
            public boolean onOpenFailed() {
                Intent intent = new Intent(getBaseContext(), VideoRecordActivity.class);
                if (rzItem != null) {
                    intent.putExtra("rzItem", rzItem);
                }
                intent.putExtra("openTip", false);
                startActivity(intent);
                finish();
                return true;
            }
        });
        showTipAfter(500);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (newIntent != null) {
            // rzItem is replaced by the new intent's extra, so it becomes null if that extra is
            // absent.
            this.rzItem = (RzItemInfo) newIntent.getSerializableExtra("rzItem");
        }
        showTipAfter(500);
    }

    /**
     * With the tip disabled, the qa button is hidden and busy is cleared. A delay below 1 opens
     * the tip at once without touching busy. Otherwise busy blocks clicks while a background
     * thread sleeps; then the tip opens with autoClose and mustPlay, unless a dialog is already
     * showing.
     */
    private void showTipAfter(final long delay) {
        if (!AppPermissions.isVideoTipEnabled()) {
            qaButton.setVisibility(View.GONE);
            busy = false;
            return;
        }
        qaButton.setVisibility(View.VISIBLE);
        if (delay < 1) {
            startActivity(new Intent(getBaseContext(), VideoTipActivity.class));
            return;
        }
        busy = true;
        ScoreDataLoader.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (Exception e) {
                }
                busy = false;
                if (DialogUtils.dialigIsShowing()) return;
                Intent intent = new Intent(getBaseContext(), VideoTipActivity.class);
                intent.putExtra("autoClose", true);
                intent.putExtra("mustPlay", true);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        BaoMingApp app = (BaoMingApp) getApplication();
        // Checked on every resume, so a logged-out user is sent away from this screen even after
        // returning to it.
        if (app != null && app.isLoggedIn()) return;
        finish();
    }


    @Override
    public boolean onClick(View v) {
        // All clicks are ignored while the tip delay or a recording is running, except the done
        // button once its countdown has ended.
        int id = v.getId();
        if (busy && !(id == R.id.doneBtn && countdownDone)) return true;
        if (id == R.id.closeBtn) {
            finish();
        } else if (id == R.id.btn_back || id == R.id.rePhotoBtn) { //重新拍摄
            // Only the layouts are swapped; the recorded file stays in the container until the
            // next recording replaces it.
            confirmLayout.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.switchBtn) {
            if (busy) return true;
            if (this.cameraContainer == null) return true;
            cameraSwitched = !cameraSwitched;
            cameraContainer.switchCamera();
        } else if (id == R.id.doneBtn) {
            // countdownDone is true once progress has reached 5 or the background countdown has
            // ended, and only then does the done button stop the recording instead of starting
            // one.
            if (countdownDone) {
                try {
                    cameraContainer.stopRecord(this);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                return true;
            }
            if (busy) return true;
            requestRecord();
        } else if (id == R.id.videoicon) {
            if (videoPath == null) return true;
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("video", videoPath);
            intent.putExtra("local", true);
            startActivity(intent);
        } else if (id == R.id.qaBtn) {
            if (busy) return true;
            showTipAfter(0);
        } else if (id == R.id.submitBtn) { //确定 开始上传
            if (uploading) {
                DialogUtils.showToast("正在上传,请稍候...");
                return true;
            }
            // An empty file path or a missing ID card number returns quietly, before uploading is
            // set, so the user can tap submit again.
            countdownDone = false;
            final String filePath = this.cameraContainer.getFilePath();
            if (filePath == null || filePath.length() == 0) {
                return true;
            }
            String idCard = UserSession.getStoredValue("yks_idNO");
            if (idCard == null || idCard.length() == 0) {
                return true;
            }
            // Set before either branch below, so a second tap shows the wait toast instead of
            // sending a second request.
            uploading = true;
            // If an earlier upload succeeded but saving failed, only the metadata is sent again
            // and the file is not uploaded twice. uploadResult is cleared after a successful save
            // and when a new video is recorded.
            if (uploadResult != null) {
                submitRzInfo();
                return true;
            }
            // The recording is copied beside the original, for example .../video.3gp to
            // .../video_local.3gp, and the copy's path is stored in prefs. The old pref is removed
            // first, so no path is stored while the copy is in progress. This copy runs alongside
            // the upload.
            ScoreDataLoader.runInBackground(new Runnable() {
                @Override
                public void run() {
                    AppPrefs.removePref(getBaseContext(), "video_local_path");
                    String newVideoPath = filePath.replace("video.3gp", "video_local.3gp");
                    FileCopier.copyFile(filePath, newVideoPath);
                    AppPrefs.putPref(getBaseContext(), "video_local_path", newVideoPath);
                }
            });
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("idCard", idCard);
            Type type = new TypeToken<RespDataBase<UploadResp>>() {
            }.getType();
            int reqCode = ReqApi.Upload.USER_VIDEO;
            // Request code 5000 routes the result to the 5000 branch of onResponse and of
            // onUploadError.
            uploadFile(reqCode, params, type, "user_video", filePath, 5000);
        } else {
            return true;
        }
        return true;
    }

    @Override
    protected void onCodeReceived(int code) {
        if (code == 13) {
            // Resets the countdown state, puts 5 on the button, blocks clicks and forgets the
            // previous video before recording begins.
            countdownDone = false;
            doneButton.setText("5");
            busy = true;
            videoPath = null;
            final Handler handler = getHandler();
            ScoreDataLoader.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Waits five one-second ticks and stops early if the container is gone; then
                    // it sets countdownDone and posts 98789 so handleMessage stops the recording
                    // on the handler's thread.
                    for (int i = 0; i < 5; i++) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }
                        if (cameraContainer == null) return;
                    }
                    countdownDone = true;
                    if (cameraContainer == null) return;
                    if (handler == null) return;
                    handler.sendEmptyMessage(98789);
                }
            });
            try {
                // busy takes the result of startRecord, so clicks are ignored while recording.
                // onVideoRecorded clears it, and so does a failed start.
                busy = cameraContainer.startRecord();
            } catch (Exception e) {
                busy = false;
                e.printStackTrace();
                return;
            } catch (Error e) {
                busy = false;
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the camera screen, back is ignored while busy. On the confirm screen it returns to
        // the camera and clears busy instead of leaving.
        if (cameraLayout.getVisibility() == View.VISIBLE) {//当前是取相界面
            if (busy) return;
            super.onBackPressed();
        } else {//当前是确认界面
            busy = false;
            cameraLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageTitle() {
        return "视频拍摄";
    }

    @Override
    public void onCaptureFinished(Bitmap bitmap) {
        busy = false;
    }

    private boolean countdownDone = false;

    @Override
    public void onVideoRecorded(Bitmap bitmap, boolean stop) {
        // A new recording clears uploadResult, so the next submit uploads this file instead of
        // resending the earlier URL.
        countdownDone = false;
        doneButton.setText("开始");
        videoPath = cameraContainer.getFilePath();
        uploadResult = null;
        cameraLayout.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.VISIBLE);
        // A missing preview frame is treated as missing camera or microphone permission, and the
        // dialog's action calls onPermissionFailed.
        if (bitmap != null) {
            previewImage.setImageBitmap(bitmap);
        } else {
            DialogUtils.showDialog("视频截图失败,请确定您是否打开了(相机、录音)相关权限", new Runnable() {
                @Override
                public void run() {
                    onPermissionFailed();
                }
            });
        }
        busy = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 98789 comes from the countdown thread. The button is reset and the recording
        // stopped; if stopping throws, busy is cleared here because onVideoRecorded may not run.
        // It returns false only after a successful stop.
        if (msg != null && msg.what == 98789) {
            if (doneButton != null) doneButton.setText("开始");
            if (cameraContainer == null) return true;
            try {
                cameraContainer.stopRecord(this);
            } catch (Exception e) {
                e.printStackTrace();
                busy = false;
                return true;
            } catch (Error e) {
                e.printStackTrace();
                busy = false;
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Cleared by the 5000 branch of onResponse and by onUploadError.
     */
    private boolean uploading = false;
    /**
     * The response data from the last file upload, kept until a successful save or a new recording
     * so a failed save can be retried without another upload.
     */
    private UploadResp uploadResult;

    /**
     * Each rzItem field is sent only when it is not null, and ord is sent as text; resUrl is the
     * uploaded file's long URL. The reply arrives in onResponse with code 1002.
     */
    private void submitRzInfo() {
        Map<String, Object> params = new HashMap<>();
        if (rzItem != null) {
            String resId = rzItem.getResId();
            if (resId != null) params.put("resId", resId);
            Long tId = rzItem.gettId();
            if (tId != null) params.put("tId", tId);

            String psId = rzItem.getPsId();
            if (psId != null) params.put("psId", psId);

            String typeCode = rzItem.getTypeCode();
            if (typeCode != null) params.put("typeCode", typeCode);

            String typeName = rzItem.getTypeName();
            if (typeName != null) params.put("typeName", typeName);

            Integer ord = rzItem.getOrd();
            if (ord != null) params.put("ord", ord + "");
        }
        if (uploadResult != null) {
            String longUrl = uploadResult.getLongUrl();
            if (longUrl != null) params.put("resUrl", longUrl);

        }
        sendRequest(ReqApi.UserApi.SAVE_RESOURCE, params, null, 1002);
    }

    @Override
    public void onResponse(RespDataBase<Object> response, boolean errorResp, final int reqCode) {
        // The 5000 branch clears uploading, stores the upload result and saves its URL in prefs
        // before submitting the record. A null response or null data ends the flow here with
        // uploadResult left null.
        if (5000 == reqCode) {
            uploading = false;
            if (response == null) return;
            uploadResult = (UploadResp) response.getDatas();
            if (uploadResult == null) return;
            String longUrl = uploadResult.getLongUrl();
            if (longUrl != null) {
                AppPrefs.putPref(this, "video_upload_path", longUrl);
            }
            submitRzInfo();
        } else if (1002 == reqCode) {
            // The 1002 branch marks both the profile fragment and the certification index for
            // refresh, clears uploadResult, closes this screen and shows the server's message.
            BaoMingApp app = (BaoMingApp) getApplication();
            if (app != null) {
                app.markNeedRefresh(MeIndexFragment.class);
                app.markNeedRefresh(RzIndexV4Activity.class);
            }
            uploadResult = null;
            finish();
            DialogUtils.showToast(response.getMessage());
        }
    }

    @Override
    public boolean onUploadError(int reqCode, String message) {
        // Clears uploading so submit can be retried and closes the progress dialog; for a video
        // upload it also removes the stored local copy path.
        uploading = false;
        DialogUtils.closeDialog();
        DialogUtils.showToast("上传失败");
        if (reqCode == 5000) {
            AppPrefs.removePref(this, "video_local_path");
        }
        return false;
    }

    @Override
    public void finish() {
        // The camera is released here, so every finish call in this class, including the
        // camera-failure handover, frees it first.
        if (cameraContainer != null) cameraContainer.release();
        super.finish();
    }
}
