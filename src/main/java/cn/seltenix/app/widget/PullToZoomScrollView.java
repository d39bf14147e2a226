/*
 * A ScrollView that grows a header, its first child's first child, when the content is pulled down
 * from the top. While pulling, each move sets the header height to its base height plus a quarter
 * of the drag and pins the scroll at 0. On release, an ObjectAnimator drives setT from the current
 * stretch toward 0 over 150 ms. The layout must be a LinearLayout as the first child with a
 * ViewGroup as that child's first child, since onMeasure casts both on the first measure.
 */
package cn.seltenix.app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.seltenix.app.R;

/**
 * 说明：ScrollView 滚动放大效果类
 *
 */
public class PullToZoomScrollView extends ScrollView {
    // 顶部容器
    private LinearLayout contentLayout;
    /**
     * Header that changes height during a pull. Its translation is reset whenever the scroll is
     * within the header range and no pull is active.
     */
    private ViewGroup zoomView;

    // 是否是第一次
    private boolean zoomInitialized;
    // 是否正在拉出
    private boolean pulling;
    // 是否触摸到容器
    private boolean touching;
    // 当前滚动的高度
    private int scrollY = 0;

    // 拉动部分的高度
    private int headerHeight;
    /**
     * Y of the first move seen at the top in the current gesture, not of ACTION_DOWN. pullDistance
     * is measured from it.
     */
    private float downY = 0;
    private float pullDistance = 0;
    // 屏幕高度
    private int screenHeight;

    /**
     * Kept so a release during a running reset does not start a second one.
     */
    private ObjectAnimator resetAnimator;

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);

        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;

        // Base header height from a dimension resource, applied to the zoom view's params on the
        // first measure.
        headerHeight = (int) context.getResources().getDimension(R.dimen.my_index_top_bg_height);
    }

    private void resetZoom() {
        if (resetAnimator != null && resetAnimator.isRunning()) {
            return;
        }

        // "t" 对应 setT
        resetAnimator = ObjectAnimator.ofInt(this, "t", (int) -pullDistance / 4, 0);
        resetAnimator.setDuration(150);
        resetAnimator.start();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs only once, so later measures keep whatever height setT has applied.
        if (!zoomInitialized) {
            contentLayout = (LinearLayout) getChildAt(0);
            zoomView = (ViewGroup) contentLayout.getChildAt(0);
            zoomView.getLayoutParams().height = headerHeight;
            zoomInitialized = true;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        scrollY = t;

        if (t <= headerHeight && t >= 0 && !pulling) {
            zoomView.setTranslationY(0);
        }

        // While pulling, any scroll the base class makes is undone, so the stretch replaces
        // scrolling.
        if (pulling) {
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // scrollY is the last offset reported to onScrollChanged, so a pull can begin only
                // with the content at the top. Example: a finger 200 px below downY calls
                // setT(-50).
                if (scrollY <= 0) {
                    if (!touching) {
                        downY = ev.getY();
                        touching = true;
                    }
                    pullDistance = ev.getY() - downY;
                    if (pullDistance > 0) {
                        pulling = true;
                        setT((int) -pullDistance / 4);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    resetZoom();
                    pulling = false;
                }
                touching = false;
                break;
            default:
                break;
        }
        // The event still reaches ScrollView, so normal scrolling and flinging keep working.
        return super.onTouchEvent(ev);
    }

    public void setT(int t) {
        scrollTo(0, 0);
        if (t < 0) {
            // Height is the base minus t, so t of -50 adds 50 px. A t of 0 or above only resets
            // the scroll.
            zoomView.getLayoutParams().height = headerHeight - t;
            zoomView.requestLayout();
        }
    }
}
