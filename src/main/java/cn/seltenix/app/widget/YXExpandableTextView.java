/*
 * A vertical LinearLayout that shows a text child either in full or cut to a line cap, switching
 * on each click of a toggle child or, by default, of the text itself. Attribute reading in the
 * constructor fixes the cap, the two child ids and a ToggleIndicator strategy, and hides the
 * layout; onFinishInflate then looks up both children and sends their clicks to onClick. The
 * indicator, built as image or text from an attribute, swaps the toggle's drawable or label to
 * match the expanded flag, which starts true. When a SparseBooleanArray is present, each toggle is
 * stored in it under position.
 */
package cn.seltenix.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.library.R;

public class YXExpandableTextView extends LinearLayout implements View.OnClickListener {

    // 默认最大收起行数
    private static final int MAX_COLLAPSED_LINES = 8;
    // 默认动画时间
    private static final int DEFAULT_ANIM_DURATION = 300;
    // 默认收起透明度
    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;
    // 实际TextView
    private TextView expandableTextView;
    /**
     * Child found by expandCollapseToggleId; its visibility gates onClick, and the indicator casts
     * it to ImageButton or TextView by toggle type.
     */
    protected View expandCollapseToggle;
    // 收起/展开切换机制实现类
    private ToggleIndicator toggleIndicator;
    // 配置参数
    private int maxCollapsedLines;
    private int animDuration;
    private float animAlphaStart;
    /**
     * When true, the default, taps on the text also toggle; when false the text gets no listener.
     */
    private boolean expandToggleOnTextClick;

    // 状态参数
    private SparseBooleanArray checkedStates;
    private int position;
    /**
     * Starts true, so the first click collapses to maxCollapsedLines and the indicator first shows
     * the expanded look.
     */
    private boolean expanded = true;
    private boolean userToggled;
    // 监听器
    private OnExpandStateChangeListener stateChangeListener;
    private int expandableTextId = 0;
    private int expandCollapseToggleId = 0;

    public YXExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(attrs);
    }

    public YXExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);

    }

    /**
     * Defaults when attributes are absent: 8 lines, 300 ms, alpha 0.7, ids 0 and tap-to-toggle on
     * the text. The ids and indicator must be set here before onFinishInflate runs bindViews.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray styledAttributes = getContext()
                .obtainStyledAttributes(attrs, R.styleable.YXExpandableTextView);

        maxCollapsedLines = styledAttributes.getInt(R.styleable.YXExpandableTextView_maxCollapsedLines, MAX_COLLAPSED_LINES);
        animDuration = styledAttributes.getInt(R.styleable.YXExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
        animAlphaStart = styledAttributes.getFloat(R.styleable.YXExpandableTextView_animAlphaStart, DEFAULT_ANIM_ALPHA_START);
        expandableTextId = styledAttributes.getResourceId(R.styleable.YXExpandableTextView_expandableTextId, 0);
        expandCollapseToggleId = styledAttributes.getResourceId(R.styleable.YXExpandableTextView_expandCollapseToggleId, 0);
        expandToggleOnTextClick = styledAttributes.getBoolean(R.styleable.YXExpandableTextView_expandToggleOnTextClick, true);
        // Built before recycle because createToggleIndicator reads its drawables or strings from
        // the same TypedArray.
        toggleIndicator = createToggleIndicator(getContext(), styledAttributes);
        styledAttributes.recycle();
        setOrientation(VERTICAL);
        // The layout stays GONE until a caller makes it visible.
        setVisibility(GONE);
    }

    private static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the toggle is not VISIBLE, so hiding the toggle freezes the
        // current state.
        if (expandCollapseToggle.getVisibility() != View.VISIBLE) {
            return;
        }

        expanded = !expanded;
        toggleIndicator.setExpanded(expanded);
        // Expanded lifts the cap to Integer.MAX_VALUE; collapsed applies the cap, e.g. the default
        // 8 shows at most eight lines.
        expandableTextView.setMaxLines(expanded ? Integer.MAX_VALUE : maxCollapsedLines);
        if (checkedStates != null) {
            checkedStates.put(position, expanded);
        }
        userToggled = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so lookups by id must wait until here.
        bindViews();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        stateChangeListener = listener;
    }

    interface OnExpandStateChangeListener{
    }

    private void bindViews() {
        // Both ids must name children of this layout; the results are used without null checks.
        expandableTextView = findViewById(expandableTextId);
        if (expandToggleOnTextClick) {
            expandableTextView.setOnClickListener(this);
        } else {
            // Passing null clears any listener set on the text view before.
            expandableTextView.setOnClickListener(null);
        }

        expandCollapseToggle = findViewById(expandCollapseToggleId);
        toggleIndicator.bindView(expandCollapseToggle);
        // Syncs the toggle's look with the initial expanded value before any click.
        toggleIndicator.setExpanded(expanded);
        expandCollapseToggle.setOnClickListener(this);
    }

    private ToggleIndicator createToggleIndicator(Context context, TypedArray styledAttributes) {
        // Type 0, the default, gives an image indicator, type 1 a text one; any other value throws
        // during inflation.
        int type = styledAttributes.getInt(R.styleable.YXExpandableTextView_expandToggleType, 0);
        ToggleIndicator indicator = null;
        switch (type) {
            case 0: {
                Drawable expandIndicatorDrawable = styledAttributes.getDrawable(R.styleable
                        .YXExpandableTextView_expandIndicator);
                Drawable collapseIndicatorDrawable = styledAttributes.getDrawable(R.styleable
                        .YXExpandableTextView_collapseIndicator);

                // Missing drawables fall back to the bundled expand-more and expand-less icons.
                if (expandIndicatorDrawable == null) {
                    expandIndicatorDrawable =
                            getDrawableCompat(context, R.mipmap.ic_expand_more_black_12dp);
                }
                if (collapseIndicatorDrawable == null) {
                    collapseIndicatorDrawable =
                            getDrawableCompat(context, R.mipmap.ic_expand_less_black_12dp);
                }
                indicator = new ImageIndicator(expandIndicatorDrawable, collapseIndicatorDrawable);
                break;
            }

            case 1: {
                // Text mode reads the same two attributes as strings; with no fallback, a missing
                // one yields null text.
                String expandIndicatorText = styledAttributes.getString(R.styleable.YXExpandableTextView_expandIndicator);
                String collapseIndicatorText = styledAttributes.getString(R.styleable.YXExpandableTextView_collapseIndicator);
                indicator = new TextIndicator(expandIndicatorText, collapseIndicatorText);
                break;
            }
            default:
                throw new IllegalStateException("暂不支持其他类型");
        }
        return indicator;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("deprecation")
    private static Drawable getDrawableCompat(Context context, int id) {
        // API 21 and above use the theme-aware overload; older versions use the single-argument
        // one.
        if (isLollipopOrAbove()) {
            return context.getResources().getDrawable(id, context.getTheme());
        } else {
            return context.getResources().getDrawable(id);
        }
    }

    /**
     * bindView must come before setExpanded, since both implementations keep the view from
     * bindView and use it there.
     */
    interface ToggleIndicator {
        void bindView(View view);

        void setExpanded(boolean expanded);
    }

    static class ImageIndicator implements ToggleIndicator {

        private final Drawable expandDrawable;

        private final Drawable collapseDrawable;

        private ImageButton imageButton;

        public ImageIndicator(Drawable expandDrawable, Drawable collapseDrawable) {
            this.expandDrawable = expandDrawable;
            this.collapseDrawable = collapseDrawable;
        }

        @Override
        public void setExpanded(boolean expanded) {
            imageButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
        }

        @Override
        public void bindView(View view) {
            // The toggle child must be an ImageButton for type 0, or the cast throws
            // ClassCastException.
            imageButton = (ImageButton) view;
        }
    }

    static class TextIndicator implements ToggleIndicator {

        private final String expandText;

        private final String collapseText;

        private TextView textView;

        public TextIndicator(String expandText, String collapseText) {
            this.expandText = expandText;
            this.collapseText = collapseText;
        }

        @Override
        public void setExpanded(boolean expanded) {
            textView.setText(expanded ? expandText : collapseText);
        }

        @Override
        public void bindView(View view) {
            // For type 1 the toggle child must be a TextView or a subclass such as Button.
            textView = (TextView) view;
        }

    }
}
