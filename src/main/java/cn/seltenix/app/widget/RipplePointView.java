/*
 * Popup shown beside a ripple point marker in one of four styles: video, voice, picture or text.
 * The constructor only registers a BookPointLayoutListener, carrying the point's type, on the
 * marker's view tree. Each layout method reads the marker's FrameLayout margins, so the marker
 * must already be placed with FrameLayout.LayoutParams. A method picks a quadrant from the point's
 * coordinates, inflates a left- or right-pointing layout into this view, and sets this view's
 * layout params so the popup sits beside the marker; most also resize the inner layout to a fixed
 * box.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.shop.model.EbookPointInfo;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.ImageLoader;

/**
 * Ripple point view
 *
 */
public class RipplePointView extends FrameLayout {
    private Context context;

    /**
     * Set only by layoutVoicePop, so this stays null for other popup types or before that method
     * runs.
     */
    private ImageView playImageView;
    private ImageView pauseImageView;
    private EbookPointInfo pointInfo;

    public RipplePointView(Context context, RippleImageView pointView, EbookPointInfo info, String pointType) {
        super(context);
        this.context = context;
        this.pointInfo = info;
        attachLayoutListener(pointView, info);
    }

    final void layoutVideoPop(final RippleImageView parentView, EbookPointInfo pointInfo) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parentView.getLayoutParams();
        int parentLeftMargin = params.leftMargin;
        int parentTopMargin = params.topMargin;
        // Dividing by 100 makes 0.5 the middle of the area: x 70 and y 30 give 0.7 and 0.3, which
        // is the upper-right case.
        double x_double = pointInfo.getS_x_double() / 100;
        double y_double = pointInfo.getS_y_double() / 100;

        // The popup box is 50 by 45 dp, and 28 dp is the offset from the marker's top-left margin.
        int frameWidth = DensityUtils.dpToPx(context, 50f);
        int frameHeight = DensityUtils.dpToPx(context, 45f);
        int marginFix = DensityUtils.dpToPx(context, 28f);
        int left = 0;
        int top = 0;
        // Right-half points open left of the marker (its left margin minus the box width), and
        // left-half points open 28 dp to its right. Lower-half points move up so the box ends 28
        // dp below the marker's top. A coordinate of exactly 0.5 passes none of the four tests and
        // falls to the default.
        if (x_double > 0.5 && y_double < 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_video_pop_content_right_style_1, this);
            left = parentLeftMargin - frameWidth;
            top = parentTopMargin;
        } else if (x_double < 0.5 && y_double < 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_video_pop_content_left_style_1, this);
            left = parentLeftMargin + marginFix;
            top = parentTopMargin;
        } else if (x_double < 0.5 && y_double > 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_video_pop_content_left_style_2, this);
            left = parentLeftMargin + marginFix;
            top = parentTopMargin + marginFix - frameHeight;
        } else if (x_double > 0.5 && y_double > 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_video_pop_content_right_style_2, this);
            left = parentLeftMargin - frameWidth;
            top = parentTopMargin + marginFix - frameHeight;
        } else {// default style
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_video_pop_content_left_style_1, this);
            left = parentLeftMargin + marginFix;
            top = parentTopMargin;
        }

        // The inflated children now belong to this view, so findViewById finds videoLayout; it is
        // sized to the same box the margins above were computed from.
        FrameLayout.LayoutParams paramsLin = new FrameLayout.LayoutParams(frameWidth, frameHeight);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.videoLayout);
        linearLayout.setLayoutParams(paramsLin);

        // These margins are in the same parent coordinates as the marker's margins read above.
        FrameLayout.LayoutParams paramsThis = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsThis.setMargins(left, top, 0, 0);
        this.setLayoutParams(paramsThis);
    }

    /**
     * Follows the same quadrant rules as the video popup with an 80 by 30 dp box; there is only
     * one left and one right layout, so upper and lower cases differ only in their top margin.
     */
    final void layoutVoicePop(final RippleImageView parentView, EbookPointInfo pointInfo) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parentView.getLayoutParams();
        int parentLeftMargin = params.leftMargin;
        int parentTopMargin = params.topMargin;
        double x_double = pointInfo.getS_x_double() / 100;
        double y_double = pointInfo.getS_y_double() / 100;

        int frameWidth = DensityUtils.dpToPx(context, 80f);
        int frameHeight = DensityUtils.dpToPx(context, 30f);
        int marginFix = DensityUtils.dpToPx(context, 28f);
        int left = 0;
        int top = 0;
        if (x_double > 0.5 && y_double < 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_voice_pop_content_right, this);
            left = parentLeftMargin - frameWidth;
            top = parentTopMargin;
        } else if (x_double < 0.5 && y_double < 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_voice_pop_content_left, this);
            left = parentLeftMargin + marginFix;
            top = parentTopMargin;
        } else if (x_double < 0.5 && y_double > 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_voice_pop_content_left, this);
            left = parentLeftMargin + marginFix;
            top = parentTopMargin + marginFix - frameHeight;
        } else if (x_double > 0.5 && y_double > 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_voice_pop_content_right, this);
            left = parentLeftMargin - frameWidth;
            top = parentTopMargin + marginFix - frameHeight;
        } else {// default style
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_voice_pop_content_left, this);
            left = parentLeftMargin + marginFix;
            top = parentTopMargin;
        }

        FrameLayout.LayoutParams paramsLin = new FrameLayout.LayoutParams(frameWidth, frameHeight);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.voiceLayout);
        linearLayout.setLayoutParams(paramsLin);

        // Kept for the getters below; the time label shows s_time followed by two apostrophes.
        playImageView = (ImageView) findViewById(R.id.popAnimePlay);
        pauseImageView = (ImageView) findViewById(R.id.popAnimePause);
        TextView textView = (TextView) findViewById(R.id.time);
        textView.setText(pointInfo.getS_time() + "''");

        FrameLayout.LayoutParams paramsThis = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsThis.setMargins(left, top, 0, 0);
        this.setLayoutParams(paramsThis);
    }

    /**
     * Returns null unless layoutVoicePop has run.
     */
    public ImageView getVoiceFlagPauseImgView() {
        return pauseImageView;
    }

    public ImageView getVoiceFlagPlayImgView() {
        return playImageView;
    }

    /**
     * Layout the pop view when the point ImageView layouted.
     */
    private void attachLayoutListener(final RippleImageView pointView, final EbookPointInfo pointInfo) {
        // With a null view or null info, no listener is registered.
        if (pointView != null && pointInfo != null) {
            final String pointType = pointInfo.getS_type();
            pointView.getViewTreeObserver().addOnGlobalLayoutListener(new BookPointLayoutListener(RipplePointView.this, pointView, pointType, pointInfo));
        }
    }

    /**
     * 更新弹出框的位置
     */
    final void layoutPicPop(final RippleImageView parentView, EbookPointInfo pointInfo) {
        // Follows the same quadrant rules with a 70 by 55 dp box; after inflating, the point's
        // s_url is passed to ImageLoader.loadImageW400 for the img view.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parentView.getLayoutParams();
        int parentLeftMargin = params.leftMargin;
        int parentTopMargin = params.topMargin;
        double x_double = pointInfo.getS_x_double() / 100;
        double y_double = pointInfo.getS_y_double() / 100;

        int frameWidth = DensityUtils.dpToPx(context, 70f);
        int frameHeight = DensityUtils.dpToPx(context, 55f);
        int marginFix = DensityUtils.dpToPx(context, 28f);
        int left = 0;
        int top = 0;
        if (x_double > 0.5 && y_double < 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_pic_pop_content_right_style_1, this);
            left = parentLeftMargin - frameWidth;
            top = parentTopMargin;
        } else if (x_double < 0.5 && y_double < 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_pic_pop_content_left_style_1, this);
            left = parentLeftMargin + marginFix;
            top = parentTopMargin;
        } else if (x_double < 0.5 && y_double > 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_pic_pop_content_left_style_2, this);
            left = parentLeftMargin + marginFix;
            top = parentTopMargin + marginFix - frameHeight;
        } else if (x_double > 0.5 && y_double > 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_pic_pop_content_right_style_2, this);
            left = parentLeftMargin - frameWidth;
            top = parentTopMargin + marginFix - frameHeight;
        } else {// default style
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_pic_pop_content_left_style_1, this);
            left = parentLeftMargin + marginFix;
            top = parentTopMargin;
        }

        FrameLayout.LayoutParams paramsLin = new FrameLayout.LayoutParams(frameWidth, frameHeight);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.picLayout);
        linearLayout.setLayoutParams(paramsLin);
        ImageLoader.loadImageW400((ImageView) findViewById(R.id.img), pointInfo.getS_url());

        // 弹出框的位置
        FrameLayout.LayoutParams paramsThis = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsThis.setMargins(left, top, 0, 0);
        this.setLayoutParams(paramsThis);
    }

    /**
     * 更新弹出框的位置
     */
    final void layoutTextPop(final RippleImageView parentView, EbookPointInfo pointInfo) {
        // Unlike the other popups, this one anchors to the parent edge nearest the point using
        // gravity. Right-half points use RIGHT gravity with the marker's right margin plus 28 dp,
        // and lower-half points use BOTTOM gravity with the marker's bottom margin, so the box
        // grows with its text away from that edge. This relies on the marker's right and bottom
        // margins being set, not only its left and top.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parentView.getLayoutParams();
        int parentLeftMargin = params.leftMargin;
        int parentRightMargin = params.rightMargin;
        int parentTopMargin = params.topMargin;
        int parentBottomMargin = params.bottomMargin;

        FrameLayout.LayoutParams paramsThis = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        double x_double = pointInfo.getS_x_double() / 100;
        double y_double = pointInfo.getS_y_double() / 100;
        int marginFix = DensityUtils.dpToPx(context, 28f);
        if (x_double > 0.5 && y_double < 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_text_pop_content_right_style_1, this);
            paramsThis.gravity = Gravity.RIGHT;
            paramsThis.setMargins(0, parentTopMargin, parentRightMargin + marginFix, 0);
        } else if (x_double < 0.5 && y_double < 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_text_pop_content_left_style_1, this);
            paramsThis.setMargins(parentLeftMargin + marginFix, parentTopMargin, 0, 0);
        } else if (x_double < 0.5 && y_double > 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_text_pop_content_left_style_2, this);
            paramsThis.gravity = Gravity.BOTTOM;
            paramsThis.setMargins(parentLeftMargin + marginFix, 0, 0, parentBottomMargin);
        } else if (x_double > 0.5 && y_double > 0.5) {
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_text_pop_content_right_style_2, this);
            paramsThis.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            paramsThis.setMargins(0, 0, parentRightMargin + marginFix, parentBottomMargin);
        } else {// default style
            LayoutInflater.from(context).inflate(R.layout.layout_ripple_point_text_pop_content_left_style_1, this);
            paramsThis.setMargins(parentLeftMargin + marginFix, parentTopMargin, 0, 0);
        }

        // The text wraps at 150 dp wide, and the label is at least 30 dp tall.
        TextView textView = (TextView) findViewById(R.id.text);
        textView.setText(pointInfo.getS_txt());
        textView.setMaxWidth(DensityUtils.dpToPx(context, 150f));
        textView.setMinHeight(DensityUtils.dpToPx(context, 30f));
        this.setLayoutParams(paramsThis);
    }

}
