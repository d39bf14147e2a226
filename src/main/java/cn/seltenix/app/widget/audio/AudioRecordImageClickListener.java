/*
 * On a plain tap, calls the image view's finish listener's onBeforeStart when a listener is set.
 */
package cn.seltenix.app.widget.audio;

import android.view.View;

class AudioRecordImageClickListener implements View.OnClickListener {
    final AudioRecordImageView imageView;

    AudioRecordImageClickListener(AudioRecordImageView view) {
        this.imageView = view;
    }

    @Override
    public void onClick(View v) {
        //长按事件优先于点击事件  所以长按时不会触发点击事件
        if (imageView.finishListener != null && imageView.finishListener.onBeforeStart()) {
        }
    }
}
