/*
 * Acts on a hotspot tap according to its s_type. Type "4" opens s_url in the image viewer, and "3"
 * hands the point to the reader's listener. Type "2" toggles audio playback. The adapter's popup
 * field holds the RipplePointView that is playing. This listener sets it, and it is cleared here
 * on stop or by AudioCompletionListener when playback ends.
 */
package cn.seltenix.app.adapter4;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.shop.model.EbookPointInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.widget.RipplePointView;
import cn.seltenix.app.widget.audio.AudioPlayer;

class HotspotTapListener implements View.OnClickListener {
    final EbookReadPageAdapter owner;
    final EbookPointInfo pointInfo;
    final RipplePointView pointView;

    HotspotTapListener(EbookReadPageAdapter owner, EbookPointInfo point, RipplePointView view) {
        this.owner = owner;
        this.pointInfo = point;
        this.pointView = view;
    }

    @Override
    public void onClick(View v) {
        // 处理点击事件
        String type = pointInfo.getS_type();
        pointInfo.getS_txt();
        String url = pointInfo.getS_url();
        pointView.getTag();

        // s_type must not be null, since equals is called on it. Any type other than the four
        // handled falls through with no action.
        if (type.equals("1")) {
            // 类型1不处理

        } else if (type.equals("4")) {
            // 打开图片 - 跳转到图片展示页面
            Intent intent = new Intent(owner.context, ImagesShowActivity.class);
            intent.putExtra("imgUrl", url);
            intent.putExtra("hideMenu", true);
            ActivityLauncher.start(intent);

        } else if (type.equals("2")) {
            // 开始播放音频
            if (owner.listener != null) {
                // The listener is told on every voice tap, whether it starts or stops playback.
                owner.listener.onPageTapped();
            }
            ImageView playImg = pointView.getVoiceFlagPlayImgView();
            ImageView pauseImg = pointView.getVoiceFlagPauseImgView();
            // Stops only if this same view is recorded and audio is still playing. After a natural
            // finish, popup is already null, so the tap replays.
            if (owner.popup != null && owner.popup == pointView && AudioPlayer.isPlaying()) {
                // 再次点击正在播放的热点：停止播放
                owner.popup.getVoiceFlagPauseImgView().setVisibility(View.GONE);
                owner.popup.getVoiceFlagPlayImgView().setVisibility(View.VISIBLE);
                AudioPlayer.stop();
                owner.popup = null;
            } else {
                // Another hotspot is playing, so its icons are reset and audio stopped before this
                // one starts.
                if (owner.popup != null && AudioPlayer.isPlaying()) {
                    // 其他热点正在播放：先停止
                    owner.popup.getVoiceFlagPauseImgView().setVisibility(View.GONE);
                    owner.popup.getVoiceFlagPlayImgView().setVisibility(View.VISIBLE);
                    AudioPlayer.stop();
                }
                // Recorded before play so the completion listener and later taps can find the
                // playing view.
                owner.popup = pointView;
                playImg.setVisibility(View.GONE);
                pauseImg.setVisibility(View.VISIBLE);
                AudioPlayer.play(url, new AudioCompletionListener(this, playImg, pauseImg));
            }
        } else if (type.equals("3")) {
            // 文本类型热点
            if (owner.listener != null) {
                owner.listener.onPointClick(pointInfo);
            }
        }
    }
}
