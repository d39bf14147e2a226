/*
 * A PopupWindow that dims its host activity while shown. Each overridden show method displays the
 * popup and then starts a 360 ms animation of the window alpha from 1 to dimAlpha, and dismiss
 * animates it back to 1 over 320 ms. The background drawable is tied to the outside-touchable
 * flag, and a key listener on the content view lets the back key close the popup. The context must
 * be an Activity, because setWindowAlpha casts it to one.
 */
package cn.seltenix.app.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DimPopupWindow extends PopupWindow {
    private Context context;
    private Drawable background;

    /**
     * Window alpha at full dim; both animators use it as one end of their range.
     */
    private float dimAlpha = 0.88f;
    /**
     * Holds only the latest dim animator, so dismiss can cancel it; the restore animator is not
     * kept.
     */
    private ValueAnimator dimAnimator;

    public DimPopupWindow(Context context) {
        super();
        this.context = context;
        initPopup();
    }

    public Context getContext() {
        return context;
    }

    private void initPopup() {
        // The check is strictly greater than 21, so API 21 itself gets no elevation.
        if (android.os.Build.VERSION.SDK_INT > 21) {
            setElevation(50f);
        }
        setAnimationStyle(android.R.style.Animation_Dialog);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    void setWindowAlpha(float alpha) {
        Activity activity = (Activity)getContext();
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        // Edits to lp only take effect once they are passed back through setAttributes.
        window.setAttributes(lp);
    }

    private ValueAnimator createDimAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, dimAlpha);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });
        animator.setDuration(360);
        dimAnimator = animator;
        return animator;
    }

    private ValueAnimator createRestoreAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(dimAlpha, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });
        animator.setDuration(320);
        return animator;
    }

    @Override
    public void dismiss() {
        // Every dismiss cancels a running dim animation and starts a new restore animator.
        super.dismiss();
        if (dimAnimator != null) {
            dimAnimator.cancel();
        }
        // The restore starts at dimAlpha, whatever alpha the cancelled dim animation had reached.
        createRestoreAnimator().start();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // While outside touch is off, the stored drawable is not handed to PopupWindow until touch
        // is turned back on.
        this.background = background;
        // 按当前的外部可触摸状态重新应用背景
        setOutsideTouchable(isOutsideTouchable());
    }


    @Override
    public void setContentView(View contentView) {
        if (contentView != null) {
            // Measuring with 0 specs (UNSPECIFIED, size 0) gives the view its natural size, so
            // getMeasuredWidth and getMeasuredHeight can be read before showing. A null view is
            // ignored and leaves the old content in place.
            contentView.measure(0, 0);
            super.setContentView(contentView);
            bindKeyListener(contentView);
        }
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        if (touchable) {
            // When no background was set, a transparent ColorDrawable is created. Turning touch
            // off passes null to the superclass but keeps the stored drawable.
            if (background == null) {
                background = new ColorDrawable(Color.TRANSPARENT);
            }
            super.setBackgroundDrawable(background);
        } else {
            super.setBackgroundDrawable(null);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Each show override starts a fresh dim animator after showing and replaces dimAnimator
        // with it.
        createDimAnimator().start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        createDimAnimator().start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        createDimAnimator().start();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        createDimAnimator().start();
    }

    private void bindKeyListener(View view) {
        if (view != null) {
            // The content must be focusable in touch mode to receive key events. Only a back key
            // press while showing is consumed; other keys return false.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });

        }
    }
}
