// Stand-in for ExoVideoView (cn.exoplayerview, not served by the registry; the app named its members by obfuscated
// names, now mended): a video view with a title and a back control, on top of android.widget.VideoView.
package cn.exoplayerview.module.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/** Plays a SimpleMediaSource with play/pause/seek controls, its name on top and a back button. */
public class ExoVideoView extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleView;
    private ExoVideoPlaybackControlView.ExoClickListener backListener;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MediaController controller = new MediaController(context);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onClick(v, true);
                }
            }
        });
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        top.addView(back);
        top.addView(titleView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setBackListener(ExoVideoPlaybackControlView.ExoClickListener listener) {
        backListener = listener;
    }

    public void play(SimpleMediaSource source) {
        titleView.setText(source.getDisplayName());
        videoView.setVideoURI(source.getUri());
        videoView.start();
    }
}
