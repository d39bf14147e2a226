/*
 * Binds the player activity's views by id into its fields and sets up click handling, in the form
 * ButterKnife uses for an activity binding. Each lookup is required, so a missing or wrongly typed
 * view fails at bind time with the quoted field name. Clicks on the controls container and the
 * back button go through listeners that call target.viewOnClick. The play and full-screen images
 * get listeners of another class, built from this binding and the target. Each clickable view is
 * also kept in a field of this binding.
 */
package cn.seltenix.app.act.common;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity_ViewBinding;

public class YksAliPlayerActivity_ViewBinding extends BaseActivity_ViewBinding {

    private YksAliPlayerActivity target;

    private View btnsLayoutView;
    private View backButtonView;
    private View playButtonView;
    private View fullScreenButtonView;

    public YksAliPlayerActivity_ViewBinding(YksAliPlayerActivity target, View source) {
        super(target, source);
        this.target = target;

        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
        target.coverImgView = Utils.findRequiredViewAsType(source, R.id.coverImg, "field 'coverImgView'", ImageView.class);
        // topLayoutView holds the view with id btnsLayout, not topLayout. It is looked up as a
        // plain View so one reference serves the cast field, the stored field and the click
        // listener.
        View topLayoutView = Utils.findRequiredView(source, R.id.btnsLayout, "field 'btnsLayout'");
        target.btnsLayout = Utils.castView(topLayoutView, R.id.btnsLayout, "field 'btnsLayout'", RelativeLayout.class);
        this.btnsLayoutView = topLayoutView;
        topLayoutView.setOnClickListener(new ButtonsClickListener(this, target));

        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
        View backButtonView = Utils.findRequiredView(source, R.id.btn_back, "field 'backBtn'");
        target.backBtn = Utils.castView(backButtonView, R.id.btn_back, "field 'backBtn'", ImageView.class);
        this.backButtonView = backButtonView;
        backButtonView.setOnClickListener(new BackButtonClickListener(this, target));
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);

        View playImageView = Utils.findRequiredView(source, R.id.playImg, "field 'playImgView'");
        target.playImgView = Utils.castView(playImageView, R.id.playImg, "field 'playImgView'", ImageView.class);
        this.playButtonView = playImageView;
        // The play image and, below, the full-screen image each get their own listener instance,
        // built from this binding and the target.
        playImageView.setOnClickListener(new AliPlayerClickListener(this, target));

        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
        target.currentProgressView = Utils.findRequiredViewAsType(source, R.id.currentProgress, "field 'currentProgressView'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.totalSizeView = Utils.findRequiredViewAsType(source, R.id.totalSize, "field 'totalSizeView'", TextView.class);

        View fullScreenButtonView = Utils.findRequiredView(source, R.id.fullScreenImg, "field 'fullScreenImgView'");
        target.fullScreenImgView = Utils.castView(fullScreenButtonView, R.id.fullScreenImg, "field 'fullScreenImgView'", ImageView.class);
        this.fullScreenButtonView = fullScreenButtonView;
        fullScreenButtonView.setOnClickListener(new AliPlayerClickListener(this, target));
    }

}
