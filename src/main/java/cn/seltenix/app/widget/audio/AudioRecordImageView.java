/*
 * Image-style hold-to-record control with the same long-press, timer and release flow as
 * AudioRecordButton. Its handler opens no recording dialog. It reports results, cancellations,
 * preparation and volume levels through a strongly held finish listener. Recordings shorter than
 * minRecordSeconds are discarded. maxRecordSeconds is static, so one limit applies to every
 * instance, and ImageRecordProgressTask checks it on each tick.
 */
package cn.seltenix.app.widget.audio;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.file.FileUtils;

public class AudioRecordImageView extends AppCompatImageView implements AudioRecorder.RecorderStateListener {
    //正常录制状态
    private static final int STATE_NORMAL = 1;               // 正常录制
    //正在录制，手指上滑
    private static final int STATE_WANT_TO_CANCEL = 2; // 录音中
    private static final int STATE_WANT_TO_EXCEED = 3;

    //录制的最大音频时长
    public static float maxRecordSeconds = 60;
    //取消距离（竖直方向）
    public static float cancelThreshold = 50;
    //当前状态
    private int state;
    //已经开始录音
    boolean recording = false;
    //已录制的时长
    float recordSeconds = 0;
    //录制的最小时长
    private float minRecordSeconds = 3;
    //录音工具类
    AudioRecorder recorder;
    /**
     * 录音完成后的回调
     */
    AudioRecordButton.AudioFinishRecorderListener finishListener;
    /**
     * Bound to the looper of the constructing thread. It receives the start and volume messages.
     */
    Handler handler = new AudioRecordImageHandler(this);

    Runnable progressTask = new ImageRecordProgressTask(this);

    private RecordDialogManager dialogManager = new RecordDialogManager(getContext());

    public void setAudioFinishRecorderListener(AudioRecordButton.AudioFinishRecorderListener listener) {
        // A plain reference, unlike the button's SoftReference, and every caller null-checks it.
        finishListener = listener;
    }

    public AudioRecordImageView(Context context) {
        this(context, null);
    }

    public AudioRecordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = STATE_NORMAL;//默认的录制状态
        //sd卡不可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // With unmounted storage no recorder or listeners are set up, so neither a long press
            // nor a tap does anything.
            return;
        }
        //音频存放路径
        recorder = AudioRecorder.getInstance(FileUtils.audioDir);
        recorder.setStateListener(this);
        // Both listeners are attached. The long-click one returns true, which keeps the tap
        // listener from firing on that release.
        this.setOnLongClickListener(new AudioRecordImageLongClickListener(this));
        this.setOnClickListener(new AudioRecordImageClickListener(this));
    }

    @Override
    public void onStart() {
        handler.sendEmptyMessage(AudioRecorder.MSG_START_SUCC);
    }

    /**
     * Set by the long-click listener only when the listener did not veto the start.
     */
    boolean recordRequested;

    final void resetState() {
        recording = false;
        setState(STATE_NORMAL);
        recordRequested = false;
        recordSeconds = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setState(STATE_WANT_TO_CANCEL);
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    //根据x,y来判断，希望滑动到哪里，是否要取消
                    if (isCancelZone(x, y)) {
                        setState(STATE_WANT_TO_EXCEED);
                    } else {
                        setState(STATE_WANT_TO_CANCEL);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Taps, vetoed long presses and releases after ImageRecordFinishTask has already
                // reset the view end here.
                if (!recordRequested) {
                    //未开始录音，直接重置
                    resetState();
                    break;
                }
                // At 0.1 s per tick, about 30 ticks reach the 3 s minimum. A release at 2.5 s goes
                // to the else branch, which calls onCancel and deletes the file.
                if (recording && recordSeconds >= minRecordSeconds) {
                    if (state == STATE_WANT_TO_CANCEL) {//正常录制结束
                        dialogManager.dismiss();
                        recorder.releaseRecorder();
                        if (finishListener != null) {
                            finishListener.onRecordFinished(recordSeconds, recorder.getOutputPath());
                        }
                    } else if (state == STATE_WANT_TO_EXCEED) {
                        if (finishListener != null) {
                            finishListener.onCancel();
                        }
                        recorder.cancelRecording();
                        dialogManager.dismiss();
                    }
                } else {
                    if (finishListener != null) {
                        finishListener.onCancel();
                    }
                    recorder.cancelRecording();
                    //时间太短，取消录音并延迟1.3秒发送移除对话框的消息
                    handler.sendEmptyMessageDelayed(AudioRecorder.MSG_REMOVE_DIALOG, 1300);
                }
                resetState();
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isCancelZone(int x, int y) {
        boolean result;
        // Leaving the width counts at once. Vertically, the finger must go more than 5000 px past
        // the top or bottom edge.
        result = x < 0 || x > getWidth();
        //是否超过距离
        if (!result) {
            //是否在Y的上边或下边
            result = y < -5000 || y > getHeight() + 5000;
        }
        return result;
    }


    private void setState(int state) {
        // Only a real change reapplies the background.
        if (this.state != state) {
            this.state = state;
            switch (this.state) {
                case STATE_NORMAL://正常录制
                    this.setBackgroundResource(R.drawable.round_bg_theme_color_normal);
                    break;
                case STATE_WANT_TO_CANCEL:
                    this.setBackgroundResource(R.drawable.round_bg_theme_color_pressed);
                    if (recording) {
                    }
                    break;
                case STATE_WANT_TO_EXCEED:
                    this.setBackgroundResource(R.drawable.round_bg_theme_color_pressed);
                    break;
            }
        }
    }

}
