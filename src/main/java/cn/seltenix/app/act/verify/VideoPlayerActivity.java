/*
 * Plays a verification video from the intent's data URI, or from a "video_local" or "video" path,
 * and offers one button that either closes the page or re-records. The item's audit and commit
 * flags set that button's text. "关闭" makes it just finish; otherwise it runs the permission flow,
 * and startVideo opens a recorder chosen by a stored error count. The playback position is saved
 * in onPause and restored in onResume, and finish releases the player.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.rz.RzItemInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.VideoView;

import permissions.dispatcher.PermissionRequest;

public class VideoPlayerActivity extends BaseActivity {
    Button actionButton;
    TextView tipText;
    View loadingLayout;
    View loadingView;
    View playButtonLayout;
    private TextView auditResultText;

    VideoView videoView = null;
    /**
     * Playback position captured in onPause and sought back to in onResume.
     */
    private int savedPosition;
    /**
     * When true, the next onResume skips restoring playback and resets the flag.
     */
    private boolean skipNextResume = false;
    /**
     * Taken from the "local" extra; local files show no loading overlay at load or replay.
     */
    private boolean localSource = false;
    private RzItemInfo itemInfo = null;

    @Override
    public void finish() {
        try{
            if(this.videoView != null){
                this.videoView.releasePlayback();
            }
        }catch (Exception e){

        }catch (Error e){

        }
        super.finish();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        itemInfo = (RzItemInfo) intent.getSerializableExtra("rzItem");
        if(itemInfo != null){
            Integer auditFlag = itemInfo.getAuditFlag();
            if(auditFlag != null && auditFlag.intValue() == 2){
                auditResultText.setVisibility(View.VISIBLE);
                auditResultText.setText(itemInfo.getAuditDes());
            }else if(auditFlag != null && auditFlag.intValue() == 1){
                actionButton.setText("关闭");
            }
            Integer commitFlag = itemInfo.getCommitFlag();
            if(commitFlag != null && commitFlag.intValue() == 1){
                actionButton.setText("关闭");
            }
        }
        // An intent data URI takes precedence over the path extras.
        Uri uri = getIntent().getData();
        if (uri != null) {
            videoView.releasePlayback();
            videoView.setVideoURI(uri);
        } else {
            String videoLocalPath = intent.getStringExtra("video_local");
            // video_local is preferred and video is the fallback; with neither, the page finishes
            // at once.
            if(videoLocalPath == null || videoLocalPath.length() == 0)
                videoLocalPath = intent.getStringExtra("video");
            if(videoLocalPath == null || videoLocalPath.length() == 0) {
                finish();
                return;
            }
            // Without an item there is nothing to re-record, so the button only closes.
            if(itemInfo == null){
                actionButton.setText("关闭");
            }
            localSource = intent.getBooleanExtra("local",false);
            videoView.setVideoPath(videoLocalPath);
            if(localSource){
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initViews() {
        loadingLayout = findViewById(R.id.loadingLayout);
        loadingView = loadingLayout.findViewById(R.id.loading);
        actionButton = findViewById(R.id.photoBtn);
        tipText = findViewById(R.id.tip);
        auditResultText = findViewById(R.id.auditResult);
        auditResultText.setVisibility(View.GONE);
        playButtonLayout = findViewById(R.id.play_btn_layout);
        videoView = findViewById(R.id.videoView);
        videoView.setOnErrorListener(new VideoPlayerErrorListener(this));
        videoView.setBufferCallback(new VideoBufferListener(this));
        videoView.setOnPreparedListener(new VideoPlayerPreparedListener(this));
        videoView.setOnCompletionListener(new VideoPlayerCompletionListener(this));
    }

    @Override
    public boolean onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
            case R.id.btn_back:
                finish();
                return true;
            case R.id.play_btn:
            case R.id.play_btn_layout:
                if(this.videoView != null){
                    // Replay restarts from 0. Remote sources show the loading overlay with its
                    // background cleared; local ones hide it.
                    this.videoView.seekTo(0);
                    if(localSource)
                        loadingLayout.setVisibility(View.GONE);
                    else{
                        DeviceUtils.setViewBackground(this.loadingLayout,null);
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                    this.tipText.setVisibility(View.GONE);
                    this.playButtonLayout.setVisibility(View.GONE);
                    try{
                        this.videoView.startPlayback();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                return true;
            case R.id.photoBtn:
                // The button's current text, set in initData, decides between closing and starting
                // the permission flow.
                String actionText = ((Button)v).getText().toString();
                if("关闭".equals(actionText)){
                    finish();
                    return true;
                }
                VideoPlayerPermissions.requestVideoPermissions(this);
                return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rz_video_player);
        setTopTitle("认证视频播放");
    }

    @Override
    protected void onPause() {
        if(this.videoView != null) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VideoPlayerPermissions.handleResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        if(!skipNextResume) {
            if(this.videoView != null) {
                this.videoView.seekTo(savedPosition);
                videoView.start();
            }
        }else{
            skipNextResume = false;
        }
        super.onResume();
    }

    //开始录制视频
    public void startVideo(){
        Intent intent;
        // A stored value of exactly 1 selects VideoRecordActivity; any other value, including the
        // default -1, selects RzVideoCameraActivity. The item is forwarded as "rzItem" and this
        // player finishes.
        int videoErrorCount = AppPrefs.getIntPref("yks_video_record_error",-1);
        if(videoErrorCount == 1){
            intent = new Intent(this, VideoRecordActivity.class);
        }else{
            intent = new Intent(this, RzVideoCameraActivity.class);
        }
        intent.putExtra("rzItem",itemInfo);
        startActivity(intent);
        finish();
    }

    void showPermissionDeniedTip(){
        DialogUtils.showToast("sd读写、相机及录音等权限申请被拒绝");
    }

    void showStorageClosedTip(){
        DialogUtils.showToast("sd卡读写、相机及录音等权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    public void showVideoRecordRationale(PermissionRequest request){
        DialogUtils.showDialog("提示", "视频录制需要读取sd卡、相机及录音等的权限", "拒绝", "允许", request::cancel, request::proceed);
    }

    @Override
    public String getPageName() {
        return "认证视频播放";
    }
}
