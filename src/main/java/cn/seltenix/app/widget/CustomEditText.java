/*
 * An EditText whose right compound drawable acts as a tappable icon: it is shown only while the
 * field has focus and holds text, and releasing a touch over it calls a RightIconClickListener.
 * Setting a non-null icon makes the view its own focus listener and text watcher. Icon visibility
 * is then driven from onFocusChange, onTextChanged and afterTextChanged, which also pass events on
 * to the optional FocusChangeCallback and WatcherCallback. The right-icon listener's return value
 * decides whether visibility stays tied to focus.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 自定义的EditText
 */

public class CustomEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable rightIconDrawable;
    private boolean focused;
    /**
     * When false, every text change shows the icon regardless of focus; it is set from the value
     * returned by the right-icon listener.
     */
    private boolean restrictToFocus = true;

    private RightIconClickListener rightIconClickListener;
    private FocusChangeCallback focusChangeCallback;
    private WatcherCallback watcher;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRightIcon();
    }

    private void initRightIcon() {
        // Index 2 is the right drawable from the layout attributes; if none is set, no focus or
        // text listeners are registered here, so the callbacks below are not reached.
        setRightIocnDrawable(getCompoundDrawables()[2]);
    }

    public interface RightIconClickListener {
        boolean onRightIconClick(CustomEditText editText);
    }

    public interface FocusChangeCallback {
        void onFocusChange(View v, boolean hasFocus);
    }

    public interface WatcherCallback {
        boolean afterTextChanged(Editable editable);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This runs after onTextChanged, so with restrictToFocus false an emptied field still ends
        // with the icon hidden.
        if (editable.toString().length() == 0) {
            setRightIconVisible(false);
        }
        if (watcher != null) {
            watcher.afterTextChanged(editable);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        focused = hasFocus;
        if (hasFocus) {
            setRightIconVisible(getText().length() > 0);
        } else {
            setRightIconVisible(false);
        }
        if (focusChangeCallback != null) {
            focusChangeCallback.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (restrictToFocus) {
            if (focused) {
                setRightIconVisible(charSequence.length() > 0);
            }
        } else {
            setRightIconVisible(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawableRight = getCompoundDrawables();
            if (drawableRight != null && drawableRight.length > 2 &&
                    drawableRight[2] != null) {
                // True when x lies in the strip holding the right drawable and its padding; e.g.
                // width 300, paddingRight 10 and totalPaddingRight 50 accept x between 250 and
                // 290.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event
                        .getX()
                        < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    if (rightIconClickListener != null) {
                        restrictToFocus = rightIconClickListener.onRightIconClick(this);
                    }
                }
            }
        }

        // The event still goes to EditText, so normal touch handling and focus still happen.
        return super.onTouchEvent(event);
    }

    public void setFocusChangeListener(FocusChangeCallback focusChangeCallback) {
        this.focusChangeCallback = focusChangeCallback;
    }

    protected void setRightIconVisible(boolean visible) {
        Drawable right = visible ? rightIconDrawable : null;
        Drawable[] cd = getCompoundDrawables();
        if (cd != null && cd.length > 3) {
            // Indexes 0, 1 and 3 keep the left, top and bottom drawables unchanged.
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    right,
                    getCompoundDrawables()[3]);
        }
    }

    public void setRightIocnDrawable(Drawable rightIconDrawable) {
        this.rightIconDrawable = rightIconDrawable;
        if (this.rightIconDrawable == null) {
            Drawable[] cd = getCompoundDrawables();
            if (cd != null && cd.length > 3) {
                setCompoundDrawables(cd[0], cd[1], null, cd[3]);
            }
        } else {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic size here before it is ever shown.
            this.rightIconDrawable.setBounds(0, 0, this.rightIconDrawable
                            .getIntrinsicWidth(),
                    this.rightIconDrawable.getIntrinsicHeight());
            setRightIconVisible(false);
            setOnFocusChangeListener(this);
            addTextChangedListener(this);
        }
    }

    public void setRightIocnOnClickListener(RightIconClickListener listener) {
        this.rightIconClickListener = listener;
    }

    public void setWatcherListener(WatcherCallback listener) {
        this.watcher = listener;
    }
}
