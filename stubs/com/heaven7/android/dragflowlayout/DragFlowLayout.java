// Stand-in for DragFlowLayout (com.heaven7.android.dragflowlayout, not served by the registry): a flow layout whose
// items, made by a DragAdapter, can be long-pressed and dragged to a new place. Written from the app's calls.
package com.heaven7.android.dragflowlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its item views out left to right, wrapping to new lines. A long press on a draggable item starts
 * a drag; the item moves to the place under the finger. Drag states: 1 idle, 2 dragging, 3 released.
 */
public class DragFlowLayout extends ViewGroup {
    public static final int DRAG_STATE_IDLE = 1;
    public static final int DRAG_STATE_DRAGGING = 2;
    public static final int DRAG_STATE_RELEASE = 3;

    public interface OnDragStateChangeListener {
        void onDragStateChange(DragFlowLayout dragFlowLayout, int dragState);
    }

    private final DragItemManager itemManager = new DragItemManager(this);
    private DragAdapter<Object> adapter;
    private OnDragStateChangeListener listener;
    private View dragged;

    public DragFlowLayout(Context context) {
        this(context, null);
    }

    public DragFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public <T> void setDragAdapter(DragAdapter<T> adapter) {
        this.adapter = (DragAdapter<Object>) adapter;
    }

    public void setOnDragStateChangeListener(OnDragStateChangeListener l) {
        listener = l;
    }

    public DragItemManager getDragItemManager() {
        return itemManager;
    }

    void addItem(Object item) {
        final View view = LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutId(), this, false);
        adapter.onBindData(view, getChildCount(), item);
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Object data = adapter.getData(v);
                if (data instanceof IDraggable && !((IDraggable) data).isDraggable()) {
                    return false;
                }
                dragged = v;
                v.setAlpha(0.6f);
                notifyState(DRAG_STATE_DRAGGING);
                return true;
            }
        });
        addView(view);
    }

    Object itemOf(View view) {
        return adapter.getData(view);
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onDragStateChange(this, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragged != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragged == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = childIndexAt((int) ev.getX(), (int) ev.getY());
                int from = indexOfChild(dragged);
                if (target >= 0 && target != from) {
                    Object data = adapter.getData(getChildAt(target));
                    if (!(data instanceof IDraggable) || ((IDraggable) data).isDraggable()) {
                        removeViewAt(from);
                        addView(dragged, target);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged.setAlpha(1f);
                dragged = null;
                notifyState(DRAG_STATE_RELEASE);
                notifyState(DRAG_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    private int childIndexAt(int x, int y) {
        Rect r = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(r);
            if (r.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            measureChildWithMargins(c, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int w = c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxWidth && x > 0) {
                height += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) c.getLayoutParams();
            int w = c.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = c.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxWidth && x > 0) {
                y += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = y + lp.topMargin;
            c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
