/*
 * Process-wide wrapper around one MediaRecorder that records microphone audio into a randomly
 * named file under a fixed directory. startRecording configures and starts a fresh recorder, then
 * notifies the single weakly held RecorderStateListener. releaseRecorder stops and frees the
 * recorder but keeps the file. cancelRecording does the same and also deletes the file.
 * getVolumeLevel samples loudness while the recording flag is set.
 */
package cn.seltenix.app.widget.audio;

import android.media.MediaRecorder;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class AudioRecorder {
    //录音状态
    private boolean recording;

    /**
     * Message codes that the views' handlers read from Message.what. The three values are
     * distinct.
     */
    public static final int MSG_START_SUCC = 0x110;//录制成功
    public static final int MSG_REMOVE_DIALOG = 0x112;
    public static final int MSG_VOICE_CHANGED = 0x111;//音量改变

    //录制的媒体
    private MediaRecorder mediaRecorder;
    //录音文件存放目录
    private String directory;
    //录制的文件路径
    private String outputPath;

    //录制成功监听
    public interface RecorderStateListener {
        void onStart();
    }

    //实例
    private static AudioRecorder instance;

    //弱引用保存录音回调接口
    public WeakReference<RecorderStateListener> listener;

    /**
     * Double-checked creation. The directory passed on the first call is kept, and later arguments
     * are ignored.
     */
    public static AudioRecorder getInstance(String directory) {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder(directory);
                }
            }
        }
        return instance;
    }

    private AudioRecorder(String directory) {
        this.directory = directory;
    }

    //随机生成一个文件名字
    private String generateFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }

    //设置监听
    public void setStateListener(RecorderStateListener listener) {
        // Only one listener is held, and only weakly, so startRecording checks it for null before
        // calling it.
        this.listener = new WeakReference<>(listener);
    }

    //准备录制
    public void startRecording() {
        //准备结束后,开始录音
        try {
            // Cleared first so that getVolumeLevel returns 1 during setup and after a failed
            // start.
            recording = false;
            //录制并设置录音文件
            File dir = new File(directory);
            System.out.println("canRead:" + dir.canRead() + "---canWrite" + dir.canWrite());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String filename = generateFileName();//抽出文件名字
            File file = new File(dir, filename);//组成文件目录
            // outputPath is set before the recorder is built, so after a failed start
            // cancelRecording still removes that path.
            outputPath = file.getAbsolutePath();
            if (mediaRecorder != null) {
                releaseRecorder();
            }
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOutputFile(file.getAbsolutePath());//设置录音的输出文件
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//设置录音的音频源设备，麦克风
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);//音频输出格式。
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//音频编码器。
            mediaRecorder.prepare();
            mediaRecorder.start();
            // 准备结束
            recording = true;
            //通知回调给调用者
            if (listener != null && listener.get() != null) {
                listener.get().onStart();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束录音。
     */
    public void releaseRecorder() {
        // The finally block always releases the recorder and sets it to null, so later calls and
        // getVolumeLevel see no recorder.
        try {
            if (mediaRecorder != null) {
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                //停止录音
                mediaRecorder.stop();
            }
        } catch (Exception e) {
            // When stop() throws, the old recorder is released and a freshly configured one is
            // created, which the finally block then releases.
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = new MediaRecorder();
            if (!TextUtils.isEmpty(outputPath)) {
                mediaRecorder.setOutputFile(outputPath);//设置录音的输出文件
            }
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//设置录音的音频源设备，麦克风
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);//音频输出格式。
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//音频编码器。
        } finally {
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    public int getVolumeLevel(int base) {
        if (recording) {
            try {
                if (mediaRecorder != null) {
                    //获取振幅范围
                    int ratio = 32768;
                    // Integer math on the 0..32767 amplitude. Base 7 with amplitude 16384 gives
                    // 7*16384/32768 + 1 = 4, and the maximum amplitude gives 7. With base 15 the
                    // range is 1 to 15.
                    return base * mediaRecorder.getMaxAmplitude() / ratio + 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    //取消录音工作
    public void cancelRecording() {
        releaseRecorder();
        if (outputPath != null) {
            File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
            // Cleared so that getOutputPath returns null after a cancel.
            outputPath = null;
        }
    }

    //录音文件路径
    public String getOutputPath() {
        return outputPath;
    }


    public static void deleteRecordFile(String path) {
        try {
            // Null paths, and paths shorter than three characters after trimming, are ignored.
            if (path == null || path.trim().length() < 3) {
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
