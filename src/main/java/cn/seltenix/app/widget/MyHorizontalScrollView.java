/*
 * HorizontalScrollView whose single LinearLayout child shows at most showMaxSize items. addItem
 * records every non-null item in views but adds to the container only while fewer than showMaxSize
 * are recorded. onTouchEvent lets the scroll view handle each event, then reports it as not
 * consumed.
 */
package cn.seltenix.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MyHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout container;
    /**
     * Default 5; changing it later neither adds nor removes items already added.
     */
    private int showMaxSize = 5;
    /**
     * Every item passed to addItem, including those past the limit.
     */
    private ArrayList<View> views = new ArrayList<>();

    public MyHorizontalScrollView(Context context) {
        super(context);
        initContainer();
    }

    private void initContainer() {
        container = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // Every constructor calls this, and the scroll view holds only this one child.
        addView(container);
    }

    public void clearItems() {
        // Resets the count, so later items are shown again up to the limit.
        container.removeAllViews();
        views.clear();
    }

    public int getShowMaxSize() {
        return showMaxSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        // Returning false on ACTION_DOWN means later events of that gesture are not sent to this
        // view.
        return false;
    }

    public void setShowMaxSize(int showMaxSize) {
        this.showMaxSize = showMaxSize;
    }

    public void addItem(View item) {
        if (item == null) return;
        // E.g. with the limit 5, the sixth item is recorded but not shown.
        if (views.size() < showMaxSize) {
            container.addView(item);
        }
        views.add(item);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContainer();
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContainer();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initContainer();
    }
}
