/*
 * Helpers for voice clips: a temporary directory resolved when the class loads, a file check that
 * reports false on any error, and a play/stop toggle that swaps the button icon.
 */
package cn.seltenix.app.utils;

import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.widget.audio.AudioPlayer;
import cn.seltenix.app.widget.camera.CacheDirFactory;

import java.io.File;

public class AudioUtils {

    public static String tempDir = CacheDirFactory.getDirPath(DeviceUtils.getCurrentContext(), 4, "yks_tmp");

    public static boolean fileExists(String dir, String file) {
        try {
            return new File(dir, file).exists();
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Returns true when nothing new starts: a path shorter than 3 non-blank characters is ignored,
     * and a running clip is stopped with the play icon restored. Starting playback shows the pause
     * icon. A failure shows a toast and also returns false.
     */
    public static boolean togglePlayback(String voiceFile, ImageView imageView) {
        if (voiceFile == null || voiceFile.trim().length() < 3) {
            return true;
        }

        try {
            if (AudioPlayer.isPlaying()) {
                AudioPlayer.stop();
                imageView.setBackgroundResource(R.mipmap.ic_record_play);
                return true;
            }
            imageView.setBackgroundResource(R.mipmap.ic_record_pause);
            AudioPlayer.play(voiceFile, new PlaybackCompletionListener(imageView));
        } catch (Exception e) {
            DialogUtils.showToast("语音播放出现问题，请确认相关权限是否打开");
        }

        return false;
    }
}
