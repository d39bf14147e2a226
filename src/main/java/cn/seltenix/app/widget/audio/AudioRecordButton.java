/*
 * Press-and-hold recording button that drives the shared AudioRecorder and a RecordDialogManager
 * popup. A long click sets recordRequested and starts the recorder. The recorder's onStart
 * callback posts MSG_START_SUCC to the handler, which opens the dialog, sets recording and
 * launches RecordProgressTask to count time in 0.1 s steps. Finger moves switch between states 2
 * and 3. On release the file is either reported to the softly held finish listener, deleted, or
 * dropped with the too-short hint, and reset() then clears every flag.
 */
package cn.seltenix.app.widget.audio;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.file.FileUtils;

import java.lang.ref.SoftReference;

public class AudioRecordButton extends AppCompatButton implements AudioRecorder.RecorderStateListener {
    //正常录制状态
    private static final int STATE_NORMAL = 1;               // 正常录制
    /**
     * Value 2 is the state while the finger stays inside the allowed area, including before
     * recording starts, and releasing in it keeps the recording. Value 3 is the cancel-zone state,
     * and releasing in it deletes the file.
     */
    private static final int STATE_WANT_TO_CANCEL = 2; // 录音中
    //正在录制，手指上滑
    private static final int STATE_WANT_TO_EXCEED = 3;
    private static final int DISTANCE_CANCEL_Y = 50; //取消距离（竖直方向）
    // 已经开始录音
    boolean recording = false;
    //录制的最大音频时长
    float maxRecordSeconds = 60;
    //已录制的时长
    float recordSeconds = 0;
    //当前状态
    private int state;
    //录音工具类
    AudioRecorder recorder;
    /**
     * The default Handler constructor binds to the looper of the thread that builds the view, so
     * messages sent from the progress thread are handled there.
     */
    Handler handler = new AudioRecordButtonHandler(this);

    Runnable progressTask = new RecordProgressTask(this);

    /**
     * 录音完成后的回调
     */
    SoftReference<AudioFinishRecorderListener> finishListener;
    RecordDialogManager dialogManager = new RecordDialogManager(getContext());

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        // Held through a SoftReference, so every caller checks get() for null before invoking the
        // listener.
        finishListener = new SoftReference(listener);
    }

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = STATE_NORMAL;//默认的录制状态
        //sd卡不可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        //音频存放路径
        recorder = AudioRecorder.getInstance(FileUtils.audioDir);
        recorder.setStateListener(this);

        this.setOnLongClickListener(new AudioRecordButtonLongClickListener(this));
    }

    @Override
    public void onStart() {
        handler.sendEmptyMessage(AudioRecorder.MSG_START_SUCC);
    }

    /**
     * Set by the long-click listener before it asks the recorder to start. It separates a plain
     * tap from an attempted recording, even one whose start failed.
     */
    boolean recordRequested;

    final void reset() {
        recording = false;
        changeState(STATE_NORMAL);
        recordRequested = false;
        recordSeconds = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        Log.d("AudioRecordButton", "onTouchEvent: action=" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //开始准备需要录音
                changeState(STATE_WANT_TO_CANCEL);
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    //根据x,y来判断，希望滑动到哪里，是否要取消
                    if (isCancelZone(x, y)) {
                        changeState(STATE_WANT_TO_EXCEED);
                    } else {
                        changeState(STATE_WANT_TO_CANCEL);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                System.out.println("AudioRecordButton--mCurrentState:" + state);
                // Plain taps end here. So do releases after RecordFinishTask has already reset the
                // button at the time limit.
                if (!recordRequested) {
                    //未开始录音，直接重置
                    reset();
                    break;
                }
                // RecordProgressTask adds 0.1 per 100 ms tick, so roughly six ticks are needed to
                // pass 0.6. A failed start leaves recording false and also lands here, where
                // cancelRecording discards the file path.
                if (!recording || recordSeconds < 0.6f) {
                    dialogManager.showTooShortHint();
                    recorder.cancelRecording();
                    //时间太短，取消录音并延迟1.3秒发送移除对话框的消息
                    handler.sendEmptyMessageDelayed(AudioRecorder.MSG_REMOVE_DIALOG, 1300);
                } else if (state == STATE_WANT_TO_CANCEL) {//正常录制结束
                    dialogManager.dismiss();
                    recorder.releaseRecorder();
                    if (finishListener != null && finishListener.get() != null) {
                        finishListener.get().onRecordFinished(recordSeconds, recorder.getOutputPath());
                    }
                } else if (state == STATE_WANT_TO_EXCEED) {
                    // A release in the cancel zone deletes the file and reports nothing to the
                    // listener.
                    recorder.cancelRecording();
                    dialogManager.dismiss();
                }
                reset();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 交由父类处理本次绘制
     */
    @Override
    public boolean onPreDraw() {
        return super.onPreDraw();
    }

    //判断手指是否取消
    private boolean isCancelZone(int x, int y) {
        boolean result;
        // Leaving the width counts at once, while vertically there is a DISTANCE_CANCEL_Y margin.
        // With height 120, y = -51 or y = 171 is the cancel zone, but y = -50 is not.
        result = x < 0 || x > getWidth();    //是否在X的右边
        if (!result) {    //是否在Y的上边
            result = y < -AudioRecordButton.DISTANCE_CANCEL_Y || y > getHeight() + AudioRecordButton.DISTANCE_CANCEL_Y;
        }
        return result;
    }

    private void changeState(int state) {
        // Only a real change reapplies the background and hint, so repeated MOVE events inside one
        // zone do nothing.
        if (this.state != state) {//如果状态不一样就改变
            this.state = state;
            switch (this.state) {
                case STATE_NORMAL://正常录制
                    this.setBackgroundResource(R.drawable.record_btn_bg_normal);
                    break;
                case STATE_WANT_TO_CANCEL:
                    this.setBackgroundResource(R.drawable.recording_btn_bg);
                    //录音中显示上滑取消提示
                    if (recording) {
                        dialogManager.showSlideUpHint();
                    }
                    break;
                case STATE_WANT_TO_EXCEED://显示松开取消提示
                    this.setBackgroundResource(R.drawable.recording_btn_bg);
                    dialogManager.showCancelHint();
                    break;
            }
        }
    }

    //录音回调
    public interface AudioFinishRecorderListener {
        void onRecordFinished(float seconds, String filePath);

        /**
         * The image view's long click stops before recording when this returns true. The button
         * never calls it.
         */
        boolean onBeforeStart();

        void onCancel();

        void onPrepared();

        void onVolumeChanged(float seconds, int volume);
    }
}
