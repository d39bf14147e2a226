/*
 * Text switcher that shows notice content by flipping between two TextViews made by makeView,
 * using a 3D rotation about the horizontal axis. The constructor installs this view as the factory
 * and sets the in and out FlipAnimations. setTextList stores the notices and shows the first one,
 * and getCurrentSysNotice maps currentIndex back to a notice. FlipAnimation reads this view's size
 * when it starts, so it pivots about the view's centre.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.seltenix.app.model.sys.SysNotices;
import cn.seltenix.app.utils.UiUtils;

import java.util.List;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Position in notices of the shown text; only setTextList sets it, to 0.
     */
    private int currentIndex = 0;
    private Context context;

    private FlipAnimation inAnimation;
    private FlipAnimation outAnimation;
    private FlipAnimation reverseInAnimation;
    private FlipAnimation reverseOutAnimation;
    private List<SysNotices> notices = null;
    private SysNotices currentNotice = null;
    private boolean autoPlay = true;

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAnimations();
    }

    private FlipAnimation createFlipAnimation(float from, float to,
                                              boolean visibilityChange, boolean isReverse) {
        FlipAnimation anim = new FlipAnimation(from, to, visibilityChange,
                isReverse);
        // Each flip lasts 300 ms, speeds up as it goes, and does not keep its final transform
        // after it ends.
        anim.setDuration(300);
        anim.setFillAfter(false);
        anim.setInterpolator(new AccelerateInterpolator());

        return anim;
    }

    /**
     * 初始化动画
     */
    private void initAnimations() {
        setFactory(this);

        // The fourth argument is positiveDirection: the incoming view turns from -90 to 0 degrees
        // and the outgoing one from 0 to 90, both with direction 1.
        inAnimation = createFlipAnimation(-90, 0, true, true);
        outAnimation = createFlipAnimation(0, 90, false, true);
        reverseInAnimation = createFlipAnimation(90, 0, true, false);
        reverseOutAnimation = createFlipAnimation(0, -90, false, false);

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);

    }

    public SysNotices getCurrentSysNotice() {
        // Returns null before setTextList has stored a list, or when currentIndex falls outside
        // it.
        if (currentIndex < 0 || notices == null
                || currentIndex > notices.size() - 1) {
            return null;
        }

        return notices.get(currentIndex);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(this.context);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(lp);
        textView.setPadding(60, 0, 0, 0);
        float density = UiUtils.getDensity(context);
        // Text size in sp steps down on denser screens: a density of 3.0 gives 13, 2.2 gives 14,
        // and exactly 2.0 falls through to 16.
        if (density > 2.4) {
            textView.setTextSize(13);
        } else if (density > 2.0) {
            textView.setTextSize(14);
        } else {
            textView.setTextSize(16);
        }
        textView.setTextColor(Color.BLACK);
        textView.setMaxLines(2);

        return textView;
    }


    public void setTextList(List<SysNotices> textList) {
        // A null or empty list is ignored, which leaves any earlier list and index in place.
        if (textList == null || textList.size() == 0) {
            return;
        }

        notices = textList;
        currentIndex = 0;
        super.setText(notices.get(0).getContent());
    }

    class FlipAnimation extends Animation {
        private final float fromDegrees;
        private final float toDegrees;
        private final boolean entering;
        private final boolean positiveDirection;

        private Camera camera;

        private float centerX;
        private float centerY;

        public FlipAnimation(float fromDegrees, float toDegrees,
                             boolean entering, boolean positiveDirection) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.entering = entering;
            this.positiveDirection = positiveDirection;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float fromDegrees = this.fromDegrees;
            // Linear blend of the two angles by interpolated time: for -90 to 0 at time 0.5,
            // degrees is -45.
            float degrees = fromDegrees
                    + ((toDegrees - fromDegrees) * interpolatedTime);
            final float centerX = this.centerX;
            final float centerY = this.centerY;
            final Camera camera = this.camera;

            boolean direction = positiveDirection;
            final int derection = direction ? 1 : -1;

            final Matrix matrix = t.getMatrix();

            // Saving and restoring keep each frame's translate and rotate from piling up on the
            // shared Camera.
            camera.save();
            if (entering) {
                // An entering view slides along y from -centerY to 0 and a leaving one from 0 to
                // centerY, signed by derection; with centerY 20 and time 0.25, an entering view
                // sits at -15.
                camera.translate(0.0f, centerY * (interpolatedTime - 1.0f)
                        * derection, 0.0f);
            } else {
                camera.translate(0.0f, centerY * interpolatedTime * derection,
                        0.0f);
            }
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Shifting before and after moves the pivot from the top-left corner to the centre, so
            // the rotation turns about the middle of the view.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);

            // The Camera is created here, so applyTransformation depends on initialize having run
            // first. The centre uses integer division, so a 41-pixel height gives a centerY of 20.
            camera = new Camera();
            centerY = AutoTextView.this.getHeight() / 2;
            centerX = AutoTextView.this.getWidth() / 2;
        }

    }
}
