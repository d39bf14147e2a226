/*
 * Cycles short text notices in a ViewFlipper, one TextView at a time. readAttributes takes
 * interval, animation duration, text style, gravity and direction from XML. showNotices stores a
 * non-empty list and posts a MarqueeScrollRunnable. startNotices clears the flipper, adds the
 * first notice through obtainTextView, and starts flipping only for more than one notice, with a
 * MarqueeAnimationListener on the in-animation. obtainTextView reuses or creates a TextView and
 * tags it with currentIndex, which getPosition reads back.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动向上滚动的通知条
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Milliseconds between flips unless mvInterval overrides it.
     */
    private int flipInterval = 3000;
    private boolean customDuration = false;
    /**
     * Applied to the animations only when customDuration is true.
     */
    private int animDuration = 1000;
    /**
     * In sp, the unit TextView.setTextSize uses by default.
     */
    private int textSize = 14;
    /**
     * Opaque white, ARGB.
     */
    private int textColor = 0xFFFFFFFF;
    private boolean singleLine = false;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private boolean hasAnimType = false;
    private int animType = 0;
    private int inAnimRes = R.anim.anim_bottom_in;
    private int outAnimRes = R.anim.anim_top_out;
    List<? extends CharSequence> notices = new ArrayList<>();
    boolean animationStarted = false;

    /**
     * Passes null attributes, so readAttributes keeps the defaults below.
     */
    public MarqueeView(Context context) {
        this(context, null);
    }

    public List<? extends CharSequence> getNotices() {
        return notices;
    }

    public int getPosition() {
        // Reads the index obtainTextView stored as the tag of the displayed TextView.
        return (int) getCurrentView().getTag();
    }

    @Override
    protected void onDetachedFromWindow() {
        // An exception from the parent is swallowed and flipping is stopped instead; an error from
        // that is ignored too.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            try {
                stopFlipping();
            } catch (Exception ignored) {

            }
        }
    }

    public void setNotices(List<? extends CharSequence> notices) {
        // Only stores the list; views change only when startNotices runs.
        this.notices = notices;
    }

    public void setOnItemClickListener(OnMarqueeItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);

    }

    OnMarqueeItemClickListener itemClickListener;
    /**
     * Index of the notice being shown; startNotices resets it to 0.
     */
    int currentIndex;
    /**
     * True while a notice is flipping in; a flip that starts during another is cancelled.
     */
    boolean flipping;

    private void setAnimations(int inAnim, int outAnim) {

        // Each load yields a new Animation, so setDuration changes only the one set here.
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), inAnim);
        if (customDuration) {
            inAnimation.setDuration(animDuration);
        }
        setInAnimation(inAnimation);

        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), outAnim);
        if (customDuration) {
            outAnimation.setDuration(animDuration);
        }
        setOutAnimation(outAnimation);
    }

    final void startNotices(int rid1, int rid2) {
        // Removes earlier notices and any running animation before starting again from index 0.
        removeAllViews();
        clearAnimation();
        currentIndex = 0;
        // Needs a non-empty list; showNotices returns early on an empty one.
        addView(obtainTextView(notices.get(currentIndex)));
        // A single notice stays still: no animations are set and no flipping starts.
        if (notices.size() > 1) {
            setAnimations(rid1, rid2);
            startFlipping();
        }

        // With one notice this may be an in-animation from an earlier call, or null, in which case
        // no listener is attached.
        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new MarqueeAnimationListener(this));
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // The flip interval is in milliseconds.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyle, 0);
        flipInterval = ta.getInteger(R.styleable.MarqueeViewStyle_mvInterval, flipInterval);
        // A custom duration applies only when mvAnimDuration is present. Otherwise each animation
        // resource keeps its own duration.
        customDuration = ta.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        // Read even when absent; the default then stays and customDuration is false.
        animDuration = ta.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        singleLine = ta.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);
        if (ta.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            // Read as a pixel dimension, then converted back to sp for setTextSize.
            textSize = (int) ta.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            textSize = DensityUtils.px2sp(context, textSize);
        }
        textColor = ta.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);
        // 0 is left, 1 centred, 2 right; any other value keeps the current gravity.
        int gravityVal = ta.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);
        switch (gravityVal) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                break;
        }
        // Direction 0 to 3 picks one in/out pair; no mvDirection resets to bottom-in/top-out, and
        // an unknown value keeps the current pair.
        hasAnimType = ta.hasValue(R.styleable.MarqueeViewStyle_mvDirection);
        animType = ta.getInt(R.styleable.MarqueeViewStyle_mvDirection, animType);
        if (hasAnimType) {
            switch (animType) {
                case 0:
                    inAnimRes = R.anim.anim_bottom_in;
                    outAnimRes = R.anim.anim_top_out;
                    break;
                case 1:
                    inAnimRes = R.anim.anim_top_in;
                    outAnimRes = R.anim.anim_bottom_out;
                    break;
                case 2:
                    inAnimRes = R.anim.anim_right_in;
                    outAnimRes = R.anim.anim_left_out;
                    break;
                case 3:
                    inAnimRes = R.anim.anim_left_in;
                    outAnimRes = R.anim.anim_right_out;
                    break;
                default:
                    break;
            }
        } else {
            inAnimRes = R.anim.anim_bottom_in;
            outAnimRes = R.anim.anim_top_out;
        }
        ta.recycle();
        // Applied after recycle; the value was copied out of the array first.
        setFlipInterval(flipInterval);
    }

    /**
     * 显示通知列表
     */
    public void showNotices(List<? extends CharSequence> notices) {
        // Uses the in/out pair chosen by mvDirection.
        showNotices(notices, inAnimRes, outAnimRes);
    }

    /**
     * 显示通知列表
     */
    public void showNotices(List<? extends CharSequence> notices, int inRid, int outRid) {
        // A null or empty list does nothing and the current notices keep showing.
        if (ListUtils.isEmpty(notices))
            return;
        setNotices(notices);
        postShowNotices(inRid, outRid);
    }


    private void postShowNotices(final int inRid, final int outRid) {
        // Queued on the view's message queue, not run inline.
        post(new MarqueeScrollRunnable(this, inRid, outRid));
    }

    TextView obtainTextView(CharSequence item) {
        // Looks for the child after the displayed one, modulo 3, e.g. displayed 2 gives child 0;
        // only when none exists is a new TextView styled from the attributes.
        TextView mView = (TextView) getChildAt((getDisplayedChild() + 1) % 3);
        if (mView == null) {
            mView = new TextView(getContext());
            mView.setGravity(gravity);
            mView.setTextColor(textColor);
            mView.setTextSize(textSize);
            mView.setSingleLine(singleLine);
            mView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // A reused view gets a new click listener each time.
        mView.setOnClickListener(new MarqueeClickListener(this));
        mView.setText(item);
        // The tag is currentIndex at build time, read later by getPosition.
        mView.setTag(currentIndex);
        return mView;
    }

    public interface OnMarqueeItemClickListener {
        void onItemClick(int position, TextView textView);
    }

}
