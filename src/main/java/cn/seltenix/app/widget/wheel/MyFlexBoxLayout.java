package cn.seltenix.app.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapping rows of text tags made from a FlexBoxAdapter (the college guide's version). The select
 * model says what a tap does: by default it reports the tapped tag alone; SELECT_SINGLE selects the
 * tapped tag in place of the last one, MULTI_SELECT toggles tags. Each tap hands the selected
 * items, in list order, to the OnFlexBoxClickListener. It is a widget.wish.MyFlexBoxLayout too, as
 * the layout that the guide's search results share with the wish-fill school search names this one
 * and each screen casts to its own; each instance shows the tags of the adapter its screen sets.
 */
public class MyFlexBoxLayout extends cn.seltenix.app.widget.wish.MyFlexBoxLayout {
    private static final int SELECT_NONE = 0;
    public static final int SELECT_SINGLE = 1;
    public static final int SELECT_MODEL_SINGLE = SELECT_SINGLE;
    public static final int MULTI_SELECT = 2;
    public static final int SELECT_MULTIPLE = MULTI_SELECT;

    private FlexBoxAdapter adapter;
    private OnFlexBoxClickListener listener;
    private int selectModel = SELECT_NONE;
    private int maxSize = Integer.MAX_VALUE;
    private Integer selTextColor;
    private Integer unSelTextColor;
    private final List<Boolean> selected = new ArrayList<>();

    public MyFlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FlexBoxAdapter adapter) {
        this.adapter = adapter;
        selected.clear();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                selected.add(adapter.isSelected(adapter.getItem(i)));
            }
        }
        refresh();
    }

    public void setOnClicklistener(OnFlexBoxClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelectModel(int selectModel) {
        super.setSelectModel(selectModel);
        this.selectModel = selectModel;
    }

    /** Shows at most maxSize tags. */
    @Override
    public void setMaxSize(int maxSize) {
        super.setMaxSize(maxSize);
        this.maxSize = maxSize;
        refresh();
    }

    public void setSelTextColor(int color) {
        selTextColor = color;
        refresh();
    }

    public void setUnSelTextColor(int color) {
        unSelTextColor = color;
        refresh();
    }

    /** Unselects every tag and reports the now empty selection. */
    public void clearSelection() {
        for (int i = 0; i < selected.size(); i++) {
            setSelected(i, false);
        }
        refresh();
        if (listener != null) {
            listener.onItemClick(new ArrayList<Object>(), -1);
        }
    }

    /** Unselects every tag without reporting it (the caller resets its own conditions). */
    public void clearSelected() {
        for (int i = 0; i < selected.size(); i++) {
            setSelected(i, false);
        }
        refresh();
    }

    private void setSelected(int position, boolean on) {
        selected.set(position, on);
        adapter.setSelected(adapter.getItem(position), on);
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        removeAllViews();
        int count = Math.min(adapter.getCount(), maxSize);
        for (int i = 0; i < count; i++) {
            boolean on = i < selected.size() && selected.get(i);
            TextView tag = adapter.createTagView(this, i, on);
            Integer color = on ? selTextColor : unSelTextColor;
            if (color != null) {
                tag.setTextColor(color);
            }
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(position);
                }
            });
            addView(tag);
        }
    }

    private void onTagTapped(int position) {
        List<Object> result = new ArrayList<>();
        if (selectModel == SELECT_NONE) {
            result.add(adapter.getItem(position));
        } else {
            boolean on = selectModel == SELECT_SINGLE || !selected.get(position);
            if (selectModel == SELECT_SINGLE) {
                for (int i = 0; i < selected.size(); i++) {
                    setSelected(i, false);
                }
            }
            setSelected(position, on);
            for (int i = 0; i < selected.size(); i++) {
                if (selected.get(i)) {
                    result.add(adapter.getItem(i));
                }
            }
            refresh();
        }
        if (listener != null) {
            listener.onItemClick(result, position);
        }
    }

    /**
     * The tags' items and looks. Sizes are in pixels, text size in sp; backgrounds are resources.
     */
    public abstract static class FlexBoxAdapter<T> {
        protected final Context context;
        protected List<T> data;
        private int textColor = 0xFF333333;
        private int textSize = 14;
        private int itemWidth;
        private int itemHeight;
        private int minHeight;
        private int columnCount;
        private int horizontalPadding;
        private int verticalPadding;
        private int horizontalMargin;
        private int verticalMargin;
        private int normalBackground;
        private int selectedBackground;

        public FlexBoxAdapter(Context context, List<T> data) {
            this.context = context;
            this.data = data == null ? new ArrayList<T>() : data;
        }

        /** The tag's text for an item. */
        public abstract String getText(T item);

        /** Whether the item starts out selected. */
        public boolean isSelected(T item) {
            return false;
        }

        /** Called when the layout selects or unselects the item. */
        public void setSelected(T item, boolean selected) {
        }

        public int getCount() {
            return data.size();
        }

        public T getItem(int position) {
            return data.get(position);
        }

        TextView createTagView(MyFlexBoxLayout parent, int position, boolean selected) {
            TextView tag = new TextView(context);
            tag.setText(getText(getItem(position)));
            tag.setTextColor(textColor);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tag.setGravity(Gravity.CENTER);
            tag.setSingleLine(true);
            tag.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tag.setMinHeight(minHeight);
            int background = selected && selectedBackground != 0 ? selectedBackground : normalBackground;
            if (background != 0) {
                tag.setBackgroundResource(background);
            }
            tag.setSelected(selected);
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                    itemWidth > 0 ? itemWidth : LayoutParams.WRAP_CONTENT,
                    itemHeight > 0 ? itemHeight : LayoutParams.WRAP_CONTENT);
            if (itemWidth <= 0 && columnCount > 0) {
                lp.setFlexBasisPercent(1f / columnCount);
            }
            lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            tag.setLayoutParams(lp);
            return tag;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setTextSize(int sp) {
            this.textSize = sp;
        }

        public void setItemWidth(int itemWidth) {
            this.itemWidth = itemWidth;
        }

        public void setItemHeight(int itemHeight) {
            this.itemHeight = itemHeight;
        }

        public void setHeight(int height) {
            setItemHeight(height);
        }

        public void setMinHeight(int minHeight) {
            this.minHeight = minHeight;
        }

        /** Tags a row holds when no item width is set. */
        public void setColumnCount(int columnCount) {
            this.columnCount = columnCount;
        }

        public void setHorizontalPadding(int padding) {
            this.horizontalPadding = padding;
        }

        public void setVerticalPadding(int padding) {
            this.verticalPadding = padding;
        }

        public void setItemPadding(int padding) {
            setHorizontalPadding(padding);
        }

        public void setTextPadding(int padding) {
            setHorizontalPadding(padding);
        }

        public void setHorizontalMargin(int margin) {
            this.horizontalMargin = margin;
        }

        public void setVerticalMargin(int margin) {
            this.verticalMargin = margin;
        }

        public void setItemMargin(int margin) {
            setHorizontalMargin(margin);
            setVerticalMargin(margin);
        }

        public void setNormalBackground(int resId) {
            this.normalBackground = resId;
        }

        public void setBackgroundRes(int resId) {
            setNormalBackground(resId);
        }

        public void setBackgroundColorRes(int resId) {
            setNormalBackground(resId);
        }

        public void setSelectedBackground(int resId) {
            this.selectedBackground = resId;
        }

        public void setSelectedBackgroundRes(int resId) {
            setSelectedBackground(resId);
        }
    }

    /**
     * Tap events. The callers name the event in several ways; each form hands on to the next, so a
     * listener overrides the one it uses and gets each tap once. selected holds the selected items
     * (for the default model, the tapped one); position is the tapped tag, -1 after clearSelection.
     */
    public abstract static class OnFlexBoxClickListener {
        public void onItemClick(List<Object> selected, int position) {
            onItemClick(selected, position, position);
        }

        public void onItemClick(List<Object> selected, int first, int last) {
            onItemClicked(selected, first, last);
        }

        public void onItemClicked(List<Object> selected, int position, int subIndex) {
            onSelected(selected, subIndex);
        }

        public void onSelected(List<Object> selected, int subIndex) {
            onFlexBoxClick(selected, subIndex);
        }

        public void onFlexBoxClick(List<Object> selected, int position) {
        }
    }
}
