/*
 * Screen for recording a voice post in a group. It requires the group as the "groups" extra and
 * requests recording permissions on start. On submit it passes the file path and a duration capped
 * at 60 seconds to GroupsPostAddActivity, then closes. Recording events come from a
 * VoicePostRecordListener attached to the record button. recordSeconds and voiceFilePath hold the
 * current take, and refreshLevels and reset are package-private so other classes in the package
 * can drive the level meter and discard a take. Leaving with a recorded file asks for confirmation
 * first.
 */
package cn.seltenix.app.act.groups;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.utils.AudioUtils;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.StatusBarUtils2;
import cn.seltenix.app.widget.audio.AudioRecordImageView;
import cn.seltenix.app.widget.audio.AudioRecorder;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 圈子发帖[语音]
 */
public class GroupsVoicePostAddActivity extends BaseActivity {
    TextView recordingTime;//录音时间
    TextView countdownTip;//倒计时提示
    private AudioRecordImageView recordView;//开始/结束录音按钮
    TextView cancelButton;//左下角取消按钮
    TextView submitButton;//右下角发送按钮
    TextView timeText;//时间标签
    View recordingLayout;//录制中的布局
    View voiceContentLayout;//语音内容布局
    private ImageView animView;//语音动画
    /**
     * Tested against 3 to decide whether playback is allowed, and rounded and capped at 60 when
     * the post is submitted.
     */
    float recordSeconds;//录制秒数
    /**
     * Null means no take. onBackPressed treats a path longer than 3 characters after trimming as a
     * recording that needs confirmation.
     */
    String voiceFilePath;//录制的语音文件路径
    /**
     * Must be set or initData closes the screen. It is passed on unchanged as the "groups" extra
     * on submit.
     */
    private GroupsInfo groupsInfo;//圈子信息
    /**
     * Index 0 holds the newest level. The list starts empty, and refreshLevels refills it with 15
     * zeros on its first call.
     */
    private List<Integer> levelHeights = new ArrayList<>();//最近15次录音音量，用于左右音浪的高度
    /**
     * Bar N on each side shows levelHeights entry N-1, so the left and right sides mirror the same
     * history.
     */
    private TextView leftLabel1;
    private TextView leftLabel2;
    private TextView leftLabel3;
    private TextView leftLabel4;
    private TextView leftLabel5;
    private TextView leftLabel6;
    private TextView leftLabel7;
    private TextView leftLabel8;
    private TextView leftLabel9;
    private TextView leftLabel10;
    private TextView leftLabel11;
    private TextView leftLabel12;
    private TextView leftLabel13;
    private TextView leftLabel14;
    private TextView leftLabel15;
    private TextView rightLabel1;
    private TextView rightLabel2;
    private TextView rightLabel3;
    private TextView rightLabel4;
    private TextView rightLabel5;
    private TextView rightLabel6;
    private TextView rightLabel7;
    private TextView rightLabel8;
    private TextView rightLabel9;
    private TextView rightLabel10;
    private TextView rightLabel11;
    private TextView rightLabel12;
    private TextView rightLabel13;
    private TextView rightLabel14;
    private TextView rightLabel15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils2.setStatusBarColorCompat(this, Color.TRANSPARENT);
        setContentView(R.layout.act_groups_voice_post_add);
    }

    private void initListener() {
        // Runs at the end of initViews, so recordView is already bound when the listener is
        // attached.
        recordView.setAudioFinishRecorderListener(new VoicePostRecordListener(this));
    }

    @Override
    public void initData() {
        //获取前置页的数据
        Intent intent = getIntent();
        // With no intent or no group extra there is nothing to post to, so the screen closes
        // before asking for permissions.
        if (intent == null) {
            finish();
            return;
        }
        groupsInfo = (GroupsInfo) intent.getSerializableExtra("groups");
        if (groupsInfo == null) {
            finish();
            return;
        }
        // Asked only after groupsInfo is known. The system's answer comes back through
        // onRequestPermissionsResult below.
        VoicePostPermissions.requestVoicePermissions(this);
    }

    @Override
    public void initViews() {
        recordingLayout = findViewById(R.id.recordingLayout);
        leftLabel1 = findViewById(R.id.left1);
        leftLabel2 = findViewById(R.id.left2);
        leftLabel3 = findViewById(R.id.left3);
        leftLabel4 = findViewById(R.id.left4);
        leftLabel5 = findViewById(R.id.left5);
        leftLabel6 = findViewById(R.id.left6);
        leftLabel7 = findViewById(R.id.left7);
        leftLabel8 = findViewById(R.id.left8);
        leftLabel9 = findViewById(R.id.left9);
        leftLabel10 = findViewById(R.id.left10);
        leftLabel11 = findViewById(R.id.left11);
        leftLabel12 = findViewById(R.id.left12);
        leftLabel13 = findViewById(R.id.left13);
        leftLabel14 = findViewById(R.id.left14);
        leftLabel15 = findViewById(R.id.left15);
        rightLabel1 = findViewById(R.id.right1);
        rightLabel2 = findViewById(R.id.right2);
        rightLabel3 = findViewById(R.id.right3);
        rightLabel4 = findViewById(R.id.right4);
        rightLabel5 = findViewById(R.id.right5);
        rightLabel6 = findViewById(R.id.right6);
        rightLabel7 = findViewById(R.id.right7);
        rightLabel8 = findViewById(R.id.right8);
        rightLabel9 = findViewById(R.id.right9);
        rightLabel10 = findViewById(R.id.right10);
        rightLabel11 = findViewById(R.id.right11);
        rightLabel12 = findViewById(R.id.right12);
        rightLabel13 = findViewById(R.id.right13);
        rightLabel14 = findViewById(R.id.right14);
        rightLabel15 = findViewById(R.id.right15);

        recordingTime = findViewById(R.id.recordingTime);
        countdownTip = findViewById(R.id.countdownTip);
        recordView = findViewById(R.id.recordImageView);
        cancelButton = findViewById(R.id.cancel);
        submitButton = findViewById(R.id.submit);


        voiceContentLayout = findViewById(R.id.voiceContentLayout);
        // The cast requires voiceContentLayout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voiceContentLayout.getLayoutParams();
        // With no params yet, new 200 x 40 dp params are created. Otherwise the existing size is
        // kept, and margins of 10 dp on the sides and bottom and 120 dp on top are applied.
        if (layoutParams == null) {
            int w = DensityUtils.dpToPx(this, 200);
            int h = DensityUtils.dpToPx(this, 40);
            layoutParams = new RelativeLayout.LayoutParams(w, h);
        } else {
            int h = DensityUtils.dpToPx(this, 10);
            int top = DensityUtils.dpToPx(this, 120);
            layoutParams.setMargins(h, top, h, h);
        }
        voiceContentLayout.setLayoutParams(layoutParams);

        animView = findViewById(R.id.v_anime);
        timeText = findViewById(R.id.time);

        // Called last so that recordView has been bound before a listener is set on it.
        initListener();
    }

    @Override
    public boolean onClick(View v) {
        // The base class gets the click first, and a true result from it ends handling here.
        if (super.onClick(v)) {
            return true;
        }
        int id = v.getId();
        if (id == R.id.cancel) {
            // Cancel goes through onBackPressed, so an existing take gets the same confirmation as
            // the back key.
            onBackPressed();
            return true;
        } else if (id == R.id.submit) {
            Intent intent = new Intent(this, GroupsPostAddActivity.class);
            intent.putExtra("groups", groupsInfo);
            intent.putExtra("voiceFilePath", voiceFilePath);
            //时间不能大于60秒
            int time = Math.round(recordSeconds) <= 60 ? Math.round(recordSeconds) : 60;
            intent.putExtra("time", time);
            startActivity(intent);
            // Finishing here removes the recorder after the hand-off to the post form.
            finish();
            return true;
        } else if (id == R.id.voiceContentLayout) {
            //播放语音[录音不超过3秒时不播放]
            if (recordSeconds <= 3) {
                return true;
            }
            AudioUtils.togglePlayback(voiceFilePath, animView);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // On confirm, StopRecordAndFinishRunnable runs; the cancel slot gets null. Without a take,
        // the screen closes directly.
        if (voiceFilePath != null && voiceFilePath.trim().length() > 3) {
            DialogUtils.showDialog("提示", "录音将会丢失，确定退出吗？？", "取消", "确定", null, new StopRecordAndFinishRunnable(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageName() {
        return "发表语音帖子";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to the voice permission helper after the base
        // class has handled them.
        VoicePostPermissions.onVoicePermissionResult(this, requestCode, grantResults);
    }

    public void showStoragePermissionGranted() {

    }

    public void showRecordPermissionRationale(PermissionRequest request) {
        // The left button cancels the pending request and the right one proceeds with it, so the
        // flow continues only through one of these calls.
        DialogUtils.showDialog("提示", "发语音需要读取sd卡、相机及录音等的权限", "拒绝", "允许", request::cancel, request::proceed);
    }

    void showStoragePermissionDenied() {
        DialogUtils.showToast("sd卡读写、录音等权限申请被拒绝");
    }

    void showStoragePermissionDisabled() {
        DialogUtils.showToast("sd卡读写、录音等权限被关闭，如您需要打开请到设置--应用管理中找到艺术升手动打开");
    }

    /**
     * Discards the current take. It deletes the file before clearing the path, which is the only
     * handle on it, then zeroes the duration and shows the recording layout again. Cancel stays
     * enabled and submit is disabled and greyed.
     */
    final void reset() {
        AudioRecorder.deleteRecordFile(voiceFilePath);
        this.voiceFilePath = null;
        this.recordSeconds = 0;
        recordingLayout.setVisibility(View.VISIBLE);
        voiceContentLayout.setVisibility(View.GONE);
        recordingTime.setText("0''");
        cancelButton.setEnabled(true);
        submitButton.setEnabled(false);
        cancelButton.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        submitButton.setTextColor(DeviceUtils.getColor(R.color.gray9d));

        levelHeights.clear();
        // Because the list was just cleared, refreshLevels refills it with 15 zeros and shifts in
        // another 0, so every bar drops to its base height.
        refreshLevels(0);
    }

    /**
     * Shifts a new level into a 15-entry history and redraws all 30 bars. A null or empty list is
     * first refilled with zeros, and any size other than 15 skips the redraw. Example: [5, 3, 0,
     * …] with level 7 becomes [7, 5, 3, …], and the oldest entry is dropped.
     */
    final void refreshLevels(int level) {
        if (levelHeights == null || levelHeights.size() == 0) {
            levelHeights = new ArrayList<>();
            for (int i = 0; i < 15; i++) {
                levelHeights.add(0);
            }
        }
        if (levelHeights.size() != 15) {
            return;
        }
        // Dropping the last entry before inserting at 0 keeps the size at exactly 15.
        levelHeights.remove(14);
        levelHeights.add(0, level);
        //设置音浪高度
        setLevelHeight(leftLabel1, levelHeights.get(0));
        setLevelHeight(leftLabel2, levelHeights.get(1));
        setLevelHeight(leftLabel3, levelHeights.get(2));
        setLevelHeight(leftLabel4, levelHeights.get(3));
        setLevelHeight(leftLabel5, levelHeights.get(4));
        setLevelHeight(leftLabel6, levelHeights.get(5));
        setLevelHeight(leftLabel7, levelHeights.get(6));
        setLevelHeight(leftLabel8, levelHeights.get(7));
        setLevelHeight(leftLabel9, levelHeights.get(8));
        setLevelHeight(leftLabel10, levelHeights.get(9));
        setLevelHeight(leftLabel11, levelHeights.get(10));
        setLevelHeight(leftLabel12, levelHeights.get(11));
        setLevelHeight(leftLabel13, levelHeights.get(12));
        setLevelHeight(leftLabel14, levelHeights.get(13));
        setLevelHeight(leftLabel15, levelHeights.get(14));

        // The right bars read the same indices as the left ones, so both sides show the newest
        // level in bar 1.
        setLevelHeight(rightLabel1, levelHeights.get(0));
        setLevelHeight(rightLabel2, levelHeights.get(1));
        setLevelHeight(rightLabel3, levelHeights.get(2));
        setLevelHeight(rightLabel4, levelHeights.get(3));
        setLevelHeight(rightLabel5, levelHeights.get(4));
        setLevelHeight(rightLabel6, levelHeights.get(5));
        setLevelHeight(rightLabel7, levelHeights.get(6));
        setLevelHeight(rightLabel8, levelHeights.get(7));
        setLevelHeight(rightLabel9, levelHeights.get(8));
        setLevelHeight(rightLabel10, levelHeights.get(9));
        setLevelHeight(rightLabel11, levelHeights.get(10));
        setLevelHeight(rightLabel12, levelHeights.get(11));
        setLevelHeight(rightLabel13, levelHeights.get(12));
        setLevelHeight(rightLabel14, levelHeights.get(13));
        setLevelHeight(rightLabel15, levelHeights.get(14));
    }

    /**
     * The cast requires each bar's parent to be a LinearLayout.
     */
    private void setLevelHeight(TextView label, int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) label.getLayoutParams();
        // Height is a 3 dp base plus 4 raw pixels per level unit, not dp. At a density where 3 dp
        // is 9 px, level 5 gives 9 + 20 = 29 px, and level 0 gives only the base.
        layoutParams.height = DensityUtils.dpToPx(this, 3) + height * 4;
        label.setLayoutParams(layoutParams);
    }
}
