/*
 * Owns the floating recording dialog. showRecordingDialog builds and shows a fresh dialog, the
 * hint and volume methods restyle its views only while it is showing, and dismiss closes it and
 * forgets it. A main-looper handler delays the close after the too-short hint, and reopening the
 * dialog cancels that pending close.
 */
package cn.seltenix.app.widget.audio;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;

public class RecordDialogManager {
    private Context context;
    private Dialog dialog;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread whichever thread
     * builds the manager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    //音量图标
    private ImageView dialog_voice;
    private ImageView iconView;
    private TextView textView;

    public RecordDialogManager(Context context) {
        this.context = context;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Dropping the reference makes every later hint or volume call do nothing until
            // showRecordingDialog runs again.
            dialog = null;
        }
    }

    public void showSlideUpHint() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            dialog_voice.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.audio_recorder);
            textView.setText(R.string.shouzhishanghua);
        }
    }

    public void showRecordingDialog() {
        // Cancels a close still pending from showTooShortHint, so it cannot shut the new dialog.
        handler.removeCallbacksAndMessages(null);
        dismiss();
        dialog = new Dialog(context, R.style.Theme_audioDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_manager, null);
        dialog.setContentView(view);

        // The view references are refreshed for each new dialog. The hint methods rely on them
        // whenever a dialog is showing.
        iconView = (ImageView) dialog.findViewById(R.id.dialog_icon);
        dialog_voice = (ImageView) dialog.findViewById(R.id.dialog_voice);
        textView = (TextView) dialog.findViewById(R.id.recorder_dialogtext);
        //点击外部不取消对话框
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showTooShortHint() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            dialog_voice.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_audio_voice_to_short);
            textView.setText(R.string.tooshort);
            handler.postDelayed(new DismissDialogTask(this), 1000);
        }
    }

    public void showCancelHint() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            dialog_voice.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.audio_cancel);
            textView.setText(R.string.want_to_cancle);
        }
    }

    public void setVolumeLevel(int level) {
        // Level N selects the drawable named audio_vN, so level 4 gives audio_v4, looked up in the
        // app package at run time.
        if (dialog != null && dialog.isShowing()) {
            // 按名称查找对应音量的图片资源
            int resId = context.getResources()
                    .getIdentifier("audio_v" + level, "drawable", context.getPackageName());
            dialog_voice.setImageResource(resId);
        }
    }

}
