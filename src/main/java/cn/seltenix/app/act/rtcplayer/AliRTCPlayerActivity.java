/*
 * Runs a live video session: it reads serialized auth info from the launching intent, sets up the
 * RTC engine with local camera preview, orientation, audio and volume settings, and joins a
 * channel either at once or from a button. Remote users appear in a horizontal list, and the
 * selected user's camera surface can trade places with the local preview. While the screen is open
 * it polls an interval-status endpoint (request code 4002) on a main-thread handler, using the
 * server-given interval after success or 3 seconds after an error, and leaves when the server
 * reports a close. The back control asks the queue endpoint (4001) for a final status, and
 * server-driven exits go through finishWithResult, which hands the queue id and status back to the
 * caller. finish() leaves the channel and stops polling, while onDestroy destroys the engine.
 */
package cn.seltenix.app.act.rtcplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.list.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.list.adapter.ChartUserListAdapter;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.alirtc.ChartUserBean;
import cn.seltenix.app.model.alirtc.QueueInfo;
import cn.seltenix.app.model.alirtc.RTCAuthInfo;
import cn.seltenix.app.model.alirtc.RTCQueueResp;
import cn.seltenix.app.model.alirtc.RTCStdIntervalStatusInfo;
import cn.seltenix.app.service.RTCForegroundService;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.StatusBarUtils2;
import cn.seltenix.app.utils.StringUtils;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.webrtc.sdk.SophonSurfaceView;

public class AliRTCPlayerActivity extends BaseActivity {
    static final String TAG = AliRTCPlayerActivity.class.getName();

    /**
     * Bound to the main looper, so the delayed status polls run on the UI thread. finish() and
     * onDestroy clear it to end the loop.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last interval-status payload. Its interval time, in seconds, sets the delay before the next
     * poll.
     */
    private RTCStdIntervalStatusInfo statusInfo;

    Intent serviceIntent;
    Bundle extras;
    RTCAuthInfo authInfo;
    /**
     * Channel id and TURN user name come from the auth data in getIntentData, and joinChannel uses
     * both.
     */
    String channelId;
    String turnUsername;
    AliRtcEngine rtcEngine;
    /**
     * Both listeners are attached to the engine in initEngine and detached again in finish(), so
     * no engine callback reaches a finishing screen.
     */
    private AliRtcEngineEventListener engineEventListener = new RtcEngineEventListener(AliRTCPlayerActivity.this);
    private AliRtcEngineNotify engineNotify = new RtcEngineNotifyListener(AliRTCPlayerActivity.this);
    View adminLayout;
    Button joinButton;
    SophonSurfaceView localView;
    FrameLayout adminSurfaceLayout;
    FrameLayout localLayout;
    private ChartUserListAdapter userListAdapter;
    private ChartUserListAdapter.ChartUserActionListener userListListener = new AliRTCRemoteUserListener(AliRTCPlayerActivity.this);
    private boolean audioCapture, audioPlay; //麦克风、扬声器开关
    /**
     * Remote user whose camera surface switchViews swaps with the local preview. While it is null,
     * switching does nothing.
     */
    ChartUserBean chartUser;
    /**
     * True while the local preview fills localLayout and the remote camera sits in the small admin
     * layout. Each successful switchViews call flips it.
     */
    boolean localViewInMain = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils2.setStatusBarColorCompat(this, R.color.transparent);
        setContentView(R.layout.alirtc_activity_chat);
        Log.d("直播考试TAG", "位置4:" + System.currentTimeMillis());
    }

    @Override
    public void initData() {
        getIntentData();
        // getIntentData finishes the screen on missing auth info; nothing more is set up then.
        if (isFinishing()) return;
        // initEngine must run first: applyAudioState and applyCameraConfig call rtcEngine without
        // a null check.
        initEngine();
        applyAudioState();
        applyCameraConfig();
        requestIntervalStatus();
    }

    @Override
    public void initViews() {
        if (FeatureFlags.isUrlRewriteActive())
            findViewById(R.id.back_layout).setVisibility(View.VISIBLE);

        localView = findViewById(R.id.sf_local_view);
        View chart_parent = findViewById(R.id.chart_parent);
        // Only one specific brand and model combination gets 20 dp of extra top padding on the
        // chart container.
        if ("OPPO".equalsIgnoreCase(Build.BRAND) && "PBDM00".equalsIgnoreCase(Build.MODEL))
            chart_parent.setPadding(0, DensityUtils.toPx(AliRTCPlayerActivity.this, 20.0F), 0, 0);

        userListAdapter = new ChartUserListAdapter();
        final RecyclerView mMemberListView = findViewById(R.id.chart_content_userlist);
        mMemberListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mMemberListView.addItemDecoration(new BaseRecyclerAdapter.ListDividerDecoration(getResources().getDrawable(R.drawable.chart_content_userlist_item_divider)));
        // Change animations are turned off, so an item updated in place is redrawn without the
        // crossfade.
        SimpleItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
        mMemberListView.setItemAnimator(defaultItemAnimator);
        mMemberListView.setAdapter(userListAdapter);
        userListAdapter.setActionListener(userListListener);
        mMemberListView.addOnChildAttachStateChangeListener(new ChildAttachListener(AliRTCPlayerActivity.this));
        adminLayout = findViewById(R.id.adminLayout);
        adminSurfaceLayout = findViewById(R.id.adminSophonSurfaceLayout);
        localLayout = findViewById(R.id.sf_local_layout);
        joinButton = findViewById(R.id.tv_join_channel);
    }

    /**
     * 收到指定错误码时，提示网络超时并退出房间。
     * @param code 错误码
     */
    final void checkErrorCode(final int code) {
        // Only these two codes open the timeout dialog; any other code is ignored here.
        if (code == 16908812 ||
                code == 33620229)
            showTimeoutDialog(code);
    }

    private void showTimeoutDialog(final int code) {
        // Posting through runOnUiThread lets callers on any thread show the dialog. Confirming it
        // calls finish() directly, so no result is set, unlike finishWithResult.
        runOnUiThread(() -> new AlertDialog.Builder(AliRTCPlayerActivity.this)
                .setTitle("ErrorCode : " + code)
                .setMessage("网络超时，请退出房间")
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).create().show());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-reads extras and re-applies audio, camera and polling. The engine itself
        // is created only once, because initEngine checks for null. Pending polls are removed
        // first, so the polling started again is the only loop.
        setIntent(intent);
        handler.removeCallbacksAndMessages(null);
        initData();
    }

    @Override
    public boolean onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_back || vId == R.id.back_layout) {
            // Back only logs the accompaniment volumes and asks the server for the queue status.
            // The screen closes when that 4001 response or error arrives.
            int audioAccompanyPlayoutVolume = rtcEngine.getAudioAccompanyPlayoutVolume();
            int audioAccompanyPublishVolume = rtcEngine.getAudioAccompanyPublishVolume();
            Log.d(TAG, "伴奏本地播放音量:" + audioAccompanyPlayoutVolume + ";伴奏推流音量：" + audioAccompanyPublishVolume);
            requestQueueStatus();
        } else if (vId == R.id.tv_join_channel) {
            joinChannel();
        } else if (vId == R.id.adminSophonSurfaceLayout) {
            switchViews();
        } else {
            // Returning false leaves other views to the caller.
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending status polls are removed here too, as the screen may be destroyed without
        // finish(). The engine is released here at the end of the lifecycle.
        handler.removeCallbacksAndMessages(null);
        if (rtcEngine != null)
            rtcEngine.destroy();
    }

    @Override
    public boolean httpReqDataError(int reqCode, String errCode, String errMessage) {
        // A failed queue request still closes the screen with status "-1". The code then goes on
        // to the base handler, because this branch does not return.
        if (reqCode == 4001)
            finishWithResult(authInfo.getQueueId(), "-1");

        // A failed status poll is retried after a fixed 3000 ms, and the method returns false
        // without calling the base handler.
        if (reqCode == 4002) {
            handler.postDelayed(() -> requestIntervalStatus(), 3000);
            return false;
        }
        return super.httpReqDataError(reqCode, errCode, errMessage);
    }

    @Override
    public boolean httpReqError(int reqCode, String errMession) {
        // Same handling as httpReqDataError: a failed 4001 closes with "-1", and a failed 4002
        // retries after 3000 ms.
        if (reqCode == 4001)
            finishWithResult(authInfo.getQueueId(), "-1");

        if (reqCode == 4002) {
            handler.postDelayed(() -> requestIntervalStatus(), 3000);
            return false;
        }
        return super.httpReqError(reqCode, errMession);
    }

    @Override
    public void httpReqSuccess(RespDataBase respBase, boolean cached, int reqCode) {
        if (reqCode == 4001) {
            // A null response, payload or queue returns without finishing, so the screen stays
            // open after back.
            if (respBase == null) return;

            RTCQueueResp queueResp = (RTCQueueResp) respBase.getDatas();
            if (queueResp == null) return;

            final String msg = queueResp.getMsg();
            final QueueInfo queue = queueResp.getQueue();
            if (queue == null) return;
            // With no message, the screen finishes at once with the auth queue id. With a message,
            // it finishes only after the dialog callback, and then uses the queue's own id.
            if (StringUtils.isBlank(msg)) {
                finishWithResult(authInfo.getQueueId(), queue.getStatus());
            } else {
                DialogUtils.showDialog(msg, () -> finishWithResult(queue.getQueueId(), queue.getStatus()));
            }
        }

        if (reqCode == 4002) {
            if (respBase == null) return;
            statusInfo = (RTCStdIntervalStatusInfo) respBase.getDatas();
            // A null payload returns without scheduling another poll, so polling stops from then
            // on.
            if (statusInfo == null) return;

            // Close flag "1" ends the session with status "-1", then shows any server message as a
            // toast.
            if ("1".equals(statusInfo.getClose())) {
                finishWithResult(authInfo.getQueueId(), "-1");
                final String msg = statusInfo.getMsg();
                if (!StringUtils.isBlank(msg))
                    DialogUtils.showToast(msg);
            } else {
                // Next poll waits intervalTime seconds converted to milliseconds; for example, 5
                // gives 5000 ms.
                handler.postDelayed(() -> requestIntervalStatus(), statusInfo.getIntervalTime() * 1000);
            }
        }
    }

    /**
     * 获取Intent中传递过来的参数：authInfo、audioCapture、audioPlay。
     */
    private void getIntentData() {
        // Each missing piece calls finish() and returns early, leaving later fields unset.
        // initData checks isFinishing() for this reason.
        extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        authInfo = (RTCAuthInfo) extras.getSerializable("authInfo");
        if (authInfo == null) {
            finish();
            return;
        }

        RTCAuthInfo.RTCAuthInfo_Data data = authInfo.getData();
        String queueId = authInfo.getQueueId();
        if (data == null || StringUtils.isBlank(queueId)) {
            finish();
            return;
        }
        turnUsername = data.getTurn().getUsername();
        channelId = data.getChannel();

        // Microphone and speaker both default to on when the extras omit them.
        audioCapture = extras.getBoolean("audioCapture", true);
        audioPlay = extras.getBoolean("audioPlay", true);
    }

    /**
     * 初始化rtcEngine接口，以及配置相关的参数，初始化本地视图显示。
     */
    private void initEngine() {
        // Compatibility mode is set on every call, even when the engine already exists.
        AliRtcEngine.setH5CompatibleMode(1);
        // The engine is created once per activity, and later calls from onNewIntent reuse it.
        // setupLocalView runs before startPreview so the preview has a canvas to draw on.
        if (rtcEngine == null) {
            rtcEngine = AliRtcEngine.getInstance(getApplicationContext());
            rtcEngine.enableHighDefinitionPreview(true);
            rtcEngine.setRtcEngineEventListener(engineEventListener);
            rtcEngine.setRtcEngineNotify(engineNotify);
            rtcEngine.enableSpeakerphone(true);
            setupLocalView();
            applyOrientation();
            startPreview();
        }
    }

    /**
     * 视频展示设置。
     */
    private void setupLocalView() {
        // The local surface stays below other surfaces, while createCanvas puts remote surfaces on
        // top, so a remote view draws above the local one.
        localView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        localView.setZOrderOnTop(false);
        localView.setZOrderMediaOverlay(false);
        AliRtcEngine.AliVideoCanvas canvas = new AliRtcEngine.AliVideoCanvas();
        canvas.view = localView;
        canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        if (rtcEngine != null)
            rtcEngine.setLocalViewConfig(canvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
    }

    private void applyAudioState() {
        // Needs a non-null rtcEngine, so initEngine has to run before this.
        if (audioCapture) {
            rtcEngine.startAudioCapture();
        } else {
            rtcEngine.stopAudioCapture();
        }

        if (audioPlay) {
            rtcEngine.startAudioPlayer();
        } else {
            rtcEngine.stopAudioPlayer();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void applyOrientation() {
        if (authInfo == null) {
            return;
        }
        // Only the exact value "landscape" selects landscape; any other value, including null,
        // gives portrait. Rotation is requested only when the current orientation differs, but the
        // engine's orientation mode is always set to match.
        if ("landscape".equals(authInfo.getOrientation())) {
            if (DeviceUtils.isPortrait())
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            rtcEngine.setDeviceOrientationMode(AliRtcEngine.AliRtcOrientationMode.AliRtcOrientationModeLandscapeLeft);
        } else {
            if (!DeviceUtils.isPortrait())
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            rtcEngine.setDeviceOrientationMode(AliRtcEngine.AliRtcOrientationMode.AliRtcOrientationModePortrait);
        }
    }

    private void applyCameraConfig() {
        if (authInfo == null) {
            return;
        }
        // The small window size from the auth info is converted from dp to pixels and applied to
        // the admin layout.
        if (adminLayout != null) {
            int smallWindowWidth = authInfo.getSmallWindowWidth();
            int smallWindowHeight = authInfo.getSmallWindowHeight();

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adminLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = DensityUtils.toPx(this, smallWindowWidth);
                layoutParams.height = DensityUtils.toPx(this, smallWindowHeight);
                adminLayout.setLayoutParams(layoutParams);
            }
        }
        boolean autoJoin = authInfo.isAutoJoin();
        String cameraPosition = authInfo.getCameraPosition();
        // With autoJoin, the join happens here, before the camera type and volumes below are
        // applied.
        if (autoJoin) {
            joinButton.setVisibility(View.GONE);
            joinChannel();
        } else {
            joinButton.setVisibility(View.VISIBLE);
        }

        rtcEngine.setPreCameraType(1);
        // The camera is switched only when the position is exactly "back".
        if (!StringUtils.isBlank(cameraPosition) && cameraPosition.equals("back"))
            rtcEngine.switchCamera();

        int recordingVolume = authInfo.getRecordingVolume();
        // A zero or negative volume leaves the engine's setting unchanged.
        if (recordingVolume > 0)
            rtcEngine.setRecordingVolume(recordingVolume);

        int playoutVolume = authInfo.getPlayoutVolume();
        if (playoutVolume > 0)
            rtcEngine.setPlayoutVolume(playoutVolume);
    }

    private void startPreview() {
        if (rtcEngine == null) return;
        // A preview failure is printed and swallowed, so setup continues without a preview.
        try {
            rtcEngine.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入频道。
     */
    private void joinChannel() {
        if (rtcEngine == null) return;

        AliRtcAuthInfo userInfo = new AliRtcAuthInfo();
        // Credentials come straight from the intent's auth data, and the channel id serves as the
        // conference id.
        userInfo.setAppid(authInfo.data.appid);
        userInfo.setNonce(authInfo.data.nonce);
        userInfo.setTimestamp(authInfo.data.timestamp);
        userInfo.setUserId(authInfo.data.userid);
        userInfo.setGslb(authInfo.data.gslb);
        userInfo.setToken(authInfo.data.token);
        userInfo.setConferenceId(channelId);
        // Publishing is automatic but subscribing is not; remote streams are subscribed by hand
        // through subscribeRemote.
        rtcEngine.setAutoPublishSubscribe(true, false);
        rtcEngine.joinChannel(userInfo, turnUsername);
    }

    /**
     * 把远端用户的视频信息更新到UI界面上。
     * @param userId        用户id
     * @param audioTrack    音频信息
     * @param videoTrack    视频信息
     */
    final void dispatchRemoteTrack(final String userId, final AliRtcEngine.AliRtcAudioTrack audioTrack,
                                     final AliRtcEngine.AliRtcVideoTrack videoTrack) {
        // Only the user id and video track are passed to the UI task, which runs on the main
        // thread.
        runOnUiThread(new UpdateRemoteDisplayTask(AliRTCPlayerActivity.this, userId, videoTrack));
    }

    /**
     * 创建远端用户视频画面要显示的view
     * @param canvas  远端用户AliVideoCanvas
     * @return        AliVideoCanvas
     */
    final AliRtcEngine.AliVideoCanvas createCanvas(AliRtcEngine.AliVideoCanvas canvas) {
        // A canvas that already has a view is returned unchanged. Otherwise a new surface is made
        // and set on top, so it draws above the local preview.
        if ((canvas == null) || (canvas.view == null)) {
            canvas = new AliRtcEngine.AliVideoCanvas();
            SophonSurfaceView surfaceView = new SophonSurfaceView(this);
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
            canvas.view = surfaceView;
            canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        }
        return canvas;
    }

    /**
     * 根据远端用户信息和画布生成列表中的用户数据。
     * @param user         远端用户
     * @param camera       摄像头画布
     * @param screenShare  桌面分享画布
     * @return             用户
     */
    final ChartUserBean buildChartUser(AliRtcRemoteUserInfo user,
                                         AliRtcEngine.AliVideoCanvas camera, AliRtcEngine.AliVideoCanvas screenShare) {
        ChartUserBean userBean = userListAdapter.getUserBean(user.getUserID());
        userBean.mUserId = user.getUserID();
        userBean.mUserName = user.getDisplayName();
        userBean.mCameraSurface = camera != null ? camera.view : null;
        // Each mirror flag is true only when its canvas uses the all-enabled mirror mode. A null
        // canvas gives a null surface and false.
        userBean.mIsCameraFlip = camera != null && camera.mirrorMode == AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled;
        userBean.mScreenSurface = screenShare != null ? screenShare.view : null;
        userBean.mIsScreenFlip = screenShare != null && screenShare.mirrorMode == AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled;
        return userBean;
    }

    /**
     * 配置要订阅的远端流并发起订阅。
     * @param uid    用户id
     * @param audio  是否订阅音频流
     * @param screenShare   是否订阅屏幕分享流
     * @param camera  是否订阅相机流
     */
    private void configRemoteStreams(String uid, boolean audio, boolean screenShare, boolean camera) {
        if (rtcEngine == null) return;

        // The three settings must be in place before subscribe, which applies them. Calling this
        // with everything false is how unsubscribeRemote drops a user's streams.
        rtcEngine.configRemoteAudio(uid, audio);
        rtcEngine.configRemoteScreenTrack(uid, screenShare);
        rtcEngine.configRemoteCameraTrack(uid, true, camera);
        rtcEngine.subscribe(uid);
    }

    final void showToastOnUi(String msg) {
        runOnUiThread(new RemoteUserShowTask(AliRTCPlayerActivity.this, msg));
    }

    final void showErrorOnUi(String msg) {
        runOnUiThread(new RemoteUserHideTask(AliRTCPlayerActivity.this, msg));
    }

    final void requestIntervalStatus() {
        Log.d("请求考生状态", "当次请求时间：" + System.currentTimeMillis());
        // Any early return here ends the polling loop, because only responses schedule the next
        // request. The queue id comes from the auth data, not from authInfo.getQueueId().
        if (authInfo == null || authInfo.getData() == null) return;

        String queueId = authInfo.getData().getQueueId();
        String xueXiaoID = authInfo.getData().getXueXiaoID();

        if (StringUtils.isBlank(queueId) || StringUtils.isBlank(xueXiaoID)) return;

        Type type = new RtcStatusTypeToken(AliRTCPlayerActivity.this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("queueId", queueId);
        params.put("xueXiaoID", xueXiaoID);
        doPost(false, ReqApi.LiveQueueApi.intervalStatus, params, type, 4002);
    }

    final void finishWithResult(String queueId, String status) {
        // Results are always RESULT_OK; status "-1" marks the close and failure paths.
        Intent intent = new Intent();
        intent.putExtra("queueId", queueId);
        intent.putExtra("status", status);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    final void requestQueueStatus() {
        // Without a queue id, no request is sent, so the back control does nothing.
        if (authInfo == null || StringUtils.isBlank(authInfo.getQueueId()))
            return;

        Type type = new RTCQueueRespTypeToken(AliRTCPlayerActivity.this).getType();
        Map<String, Object> params = new HashMap<>();
        params.put("queueId", authInfo.getQueueId());
        doPost(false, ReqApi.LiveQueueApi.closeInterval, params, type, 4001);
    }

    final void unsubscribeRemote(String uid) {
        if (StringUtils.isBlank(uid)) return;
        // The user id suffix picks the action: "_3" is ignored, "_1" and "_2" have all streams
        // turned off, and any other id is ignored.
        if (uid.endsWith("_3")) {
            return;
        }
        if (uid.endsWith("_2")) {
            configRemoteStreams(uid, false, false, false);
        }

        if (uid.endsWith("_1")) {
            configRemoteStreams(uid, false, false, false);
        }
    }

    final void subscribeRemote(String uid) {
        if (StringUtils.isBlank(uid)) return;
        if (uid.endsWith("_3")) {
            return;
        }
        // "_2" users get audio only, while "_1" users get audio, screen share and camera. For
        // example, "u9_1" is fully subscribed.
        if (uid.endsWith("_2")) {
            configRemoteStreams(uid, true, false, false);
        }
        if (uid.endsWith("_1")) {
            configRemoteStreams(uid, true, true, true);
        }
    }

    private void switchViews() {
        // Both surfaces must be visible and a remote user must be chosen; otherwise the click is
        // ignored.
        if (localView.getVisibility() != View.VISIBLE ||
                adminLayout.getVisibility() != View.VISIBLE)
            return;
        if (chartUser == null) return;

        // Both surfaces are detached first, since a view can have only one parent before it is
        // added again.
        clearViews();

        localViewInMain = !localViewInMain;
        if (localViewInMain) {
            localView.setZOrderOnTop(false);
            localLayout.addView(localView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            adminSurfaceLayout.addView(chartUser.mCameraSurface, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            localLayout.addView(chartUser.mCameraSurface, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The local surface goes on top only while it sits in the small window, so it draws
            // over the full-size remote camera.
            localView.setZOrderOnTop(true);
            adminSurfaceLayout.addView(localView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    final void clearViews() {
        // The remote surface's parent has all its children removed, not just this surface.
        if (chartUser != null && chartUser.mCameraSurface != null) {
            ViewParent parent = chartUser.mCameraSurface.getParent();
            if (parent != null) {
                if (parent instanceof FrameLayout)
                    ((FrameLayout) parent).removeAllViews();
            }
        }
        // localLayout is always emptied, but adminSurfaceLayout is emptied only when the local
        // view had a parent.
        localLayout.removeAllViews();
        ViewParent parent = localView.getParent();
        if (parent != null) {
            if (parent instanceof FrameLayout)
                ((FrameLayout) parent).removeAllViews();
            adminSurfaceLayout.removeAllViews();
        }
    }

    @Override
    public String getPageName() {
        return "视频考试";
    }

    @Override
    public void finish() {
        // The service is stopped only when it is actually running.
        if (serviceIntent != null) {
            if (DeviceUtils.isServiceRunning(getApplicationContext(),
                    RTCForegroundService.class.getName())) {
                stopService(serviceIntent);
            }
        }

        // Listeners are detached before leaving the channel so no callback arrives during
        // teardown; destroying the engine is left to onDestroy.
        if (rtcEngine != null) {
            rtcEngine.setRtcEngineNotify(null);
            rtcEngine.setRtcEngineEventListener(null);
            rtcEngine.stopPreview();
            rtcEngine.leaveChannel();
        }
        // Pending polls are removed so no request fires after finishing.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    /**
     * The system back key does nothing; leaving goes through the back control, which asks the
     * server for the queue status first.
     */
    @Override
    public void onBackPressed() {
    }
}
