/*
 * Builds its whole layout in code: a header row of optional icon, weighted title, a strip of top
 * items and an arrow, above one FrameLayout that holds the content. Every change to the content,
 * the start or content height, or the expanded flag goes through applyHeight, which rewrites only
 * the frame's layout height, so there is no animation. The arrow stays hidden until
 * setRightIconVisibility(true), though its rotation still follows expand and collapse.
 */
package cn.seltenix.app.widget.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A titled section whose content is cut to a start height while collapsed. When the section is
 * expandable, tapping the header switches between the start height and the full content height
 * (the measured height unless setContentHeight gave one); the right arrow marks that there is more
 * to show.
 */
public class ExpandableView extends LinearLayout {
    private final LinearLayout header;
    private final ImageView iconView;
    private final TextView titleView;
    private final ImageView arrowView;
    private final LinearLayout topItems;
    private final FrameLayout contentFrame;
    private boolean expandable = true;
    /**
     * Starts false, so a new view is collapsed and uses startHeight.
     */
    private boolean expanded;
    /**
     * Zero means unset; applyHeight turns it into WRAP_CONTENT.
     */
    private int startHeight;
    private int contentHeight;

    public ExpandableView(Context context) {
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Rounded pixels for the header's top and bottom padding, for example 20 px at density
        // 2.0.
        int pad = dp(10);
        header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(0, pad, 0, pad);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        LayoutParams iconLp = new LayoutParams(dp(18), dp(18));
        iconLp.rightMargin = dp(6);
        header.addView(iconView, iconLp);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.parseColor("#333333"));
        // Width 0 with weight 1 gives the title all spare width, which pushes the top items and
        // the arrow to the right edge.
        header.addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topItems = new LinearLayout(context);
        topItems.setOrientation(HORIZONTAL);
        header.addView(topItems, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        arrowView = new ImageView(context);
        // Default image; initHeader replaces it when given a nonzero resource.
        arrowView.setImageResource(android.R.drawable.arrow_down_float);
        arrowView.setVisibility(GONE);
        header.addView(arrowView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only header taps check this flag; expand and collapse called directly still
                // change the height.
                if (!ExpandableView.this.expandable) {
                    return;
                }
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    /**
     * iconRes 0 shows no icon; expandable tells whether a header tap opens and closes the content.
     */
    public void setTitle(int iconRes, String title, boolean expandable) {
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        titleView.setText(title);
        // Turning expandable off leaves an expanded view expanded.
        this.expandable = expandable;
    }

    public void setHeader(int iconRes, String title, boolean expandable) {
        setTitle(iconRes, title, expandable);
    }

    public void init(int iconRes, String title, boolean expandable) {
        setTitle(iconRes, title, expandable);
    }

    /**
     * Like setTitle, with arrowRes as the right arrow.
     */
    public void initHeader(int iconRes, int arrowRes, String title, boolean expandable) {
        // An arrowRes of 0 keeps the current image.
        if (arrowRes != 0) {
            arrowView.setImageResource(arrowRes);
        }
        setTitle(iconRes, title, expandable);
    }

    public void setContentView(View content) {
        // Earlier content is dropped first, so the frame holds at most one child.
        contentFrame.removeAllViews();
        if (content != null) {
            // A view that still has a parent cannot be added, so it is detached from that parent
            // first.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            contentFrame.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // New content takes the height of the current collapsed or expanded state straight away.
        applyHeight();
    }

    public void setContent(View content) {
        setContentView(content);
    }

    public void addContent(View content) {
        setContentView(content);
    }

    public void setExpandView(View content) {
        setContentView(content);
    }

    /** Shows the views (the section's chosen items) in the header; null shows none. */
    public void setTopItemViews(List<View> views) {
        topItems.removeAllViews();
        if (views != null) {
            for (View view : views) {
                topItems.addView(view);
            }
        }
    }

    public void resetTopItems() {
        setTopItemViews(null);
    }

    public void setRightIconVisibility(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Height (px) the content is cut to while collapsed; 0 shows it whole.
     */
    public void setStartHeight(int startHeight) {
        this.startHeight = startHeight;
        applyHeight();
    }

    /**
     * Full height (px) of the content when expanded.
     */
    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        applyHeight();
    }

    public void expand() {
        expanded = true;
        // 180 degrees turns the arrow over while expanded; collapse sets it back to 0.
        arrowView.setRotation(180f);
        applyHeight();
    }

    public void collapse() {
        expanded = false;
        arrowView.setRotation(0f);
        applyHeight();
    }

    private void applyHeight() {
        // The constructor added contentFrame with layout params, so this is not null.
        ViewGroup.LayoutParams lp = contentFrame.getLayoutParams();
        if (expanded) {
            // Example: with contentHeight 0 the expanded frame wraps its content; with startHeight
            // 300 the collapsed frame is cut to 300 px.
            lp.height = contentHeight > 0 ? contentHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = startHeight > 0 ? startHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Setting the params again makes the view lay out once more; changing lp.height alone
        // would not.
        contentFrame.setLayoutParams(lp);
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 6 dp at density 1.75 is 10.5,
        // which gives 11 instead of 10.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
