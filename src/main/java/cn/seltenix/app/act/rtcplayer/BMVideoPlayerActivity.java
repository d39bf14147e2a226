/*
 * Adds a top-right delete button to the base player screen for the video being played. initViews
 * builds the button as a TextView and adds it to the rootLayout view group. initData reads the
 * intent's "id" and "delete" extras and decides whether deletion is allowed. It then shows or
 * hides the button and attaches its click handler, but only if initViews has already created it.
 */
package cn.seltenix.app.act.rtcplayer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.common.YksAliPlayerActivity;
import cn.seltenix.app.model.video.VideoInfoDO;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.video.VideoCacheUtils;

public class BMVideoPlayerActivity extends YksAliPlayerActivity {

    private TextView deleteButton;
    /**
     * Becomes true only when the "delete" extra is true; a local file that is made deletable
     * through the cache check leaves it false.
     */
    boolean deleteMode;
    String videoId2;
    /**
     * Decides whether the button is visible; it comes from the "delete" extra, defaulting to
     * false, or from the cache check on a local path.
     */
    private boolean deletable;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // videoUrl is an inherited field and is checked only after the base class's initData has
        // run. finish only schedules closing, so the toast call after it still runs.
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            DialogUtils.showToast("播放地址为空");
            return;
        }

        videoId2 = intent.getStringExtra("id");
        deletable = intent.getBooleanExtra("delete", false);

        deleteMode = false;
        if (deletable) {
            deleteMode = true;
        } else {
            // a local file whose cached length is -1 may also be deleted
            if (!videoUrl.startsWith("http://") && !videoUrl.startsWith("https://")) {
                VideoInfoDO localVideoInfoDO = VideoCacheUtils.getCacheInfo(videoUrl);
                if (null != localVideoInfoDO && localVideoInfoDO.getVideoTimeLength() == -1) {
                    deletable = true;
                }
            }
        }

        // A null button means the root view was missing or was not a ViewGroup. The button is
        // hidden first and made visible only when deletable, and the click listener is attached
        // either way.
        if (null != deleteButton) {
            deleteButton.setVisibility(View.GONE);
            if (deletable) {
                deleteButton.setVisibility(View.VISIBLE);
            }
            deleteButton.setOnClickListener(new VideoDeleteClickListener(this));
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        View view = findViewById(R.id.rootLayout);
        // Without a ViewGroup root there is nowhere to add the button, so deleteButton stays null
        // and initData skips it.
        if (null == view || !(view instanceof ViewGroup)) {
            return;
        }

        // Sizes are in dp and converted to pixels for this screen: a 60x25 dp button, and 15 dp
        // padding gives a 30 dp top margin and a 15 dp right margin.
        int deleteButtonWidth = DensityUtils.dpToPx(this, 60);
        int deleteButtonHeight = DensityUtils.dpToPx(this, 25);
        FrameLayout.LayoutParams deleteButtonLP = new FrameLayout.LayoutParams(deleteButtonWidth, deleteButtonHeight);
        deleteButtonLP.gravity = Gravity.TOP | Gravity.RIGHT;
        deleteButton = new TextView(this);
        deleteButton.setLayoutParams(deleteButtonLP);
        int padding = DensityUtils.dpToPx(this, 15);
        // Margins are set on the same params object after setLayoutParams, and that object is
        // passed to addView too, so they still apply.
        deleteButtonLP.setMargins(0, 2 * padding, padding, 0);
        deleteButton.setGravity(Gravity.CENTER);
        deleteButton.setText("删除");
        deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        deleteButton.setTextColor(DeviceUtils.getColor(R.color.white));
        Drawable d = DeviceUtils.getDrawable(R.drawable.video_exam_delete_btn_bg);
        deleteButton.setBackground(d);
        ((ViewGroup) view).addView(deleteButton, deleteButtonLP);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
