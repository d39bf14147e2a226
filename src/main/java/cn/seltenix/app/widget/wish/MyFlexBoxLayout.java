package cn.seltenix.app.widget.wish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import cn.seltenix.app.model.wishfill.WishConditionModel;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wrapping row of tags made by a FlexTagAdapterBase (at most maxSize of them). A tap on a tag tells
 * the FlexBoxCallback the tapped item and its position.
 */
public class MyFlexBoxLayout extends FlexboxLayout {
    /**
     * A tap reports only the tapped tag.
     */
    public static final int SELECT_MODEL_DEFAULT = 0;

    private FlexTagAdapterBase adapter;
    private FlexBoxCallback callback;
    private int selectModel = SELECT_MODEL_DEFAULT;
    private int maxSize = Integer.MAX_VALUE;

    public MyFlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setAdapter(FlexTagAdapterBase adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.flexBoxLayout = this;
        }
        refresh();
    }

    public void setOnClicklistener(FlexBoxCallback callback) {
        this.callback = callback;
    }

    public FlexBoxCallback getOnClicklistener() {
        return callback;
    }

    public void setSelectModel(int selectModel) {
        this.selectModel = selectModel;
    }

    /**
     * Shows at most maxSize tags.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        refresh();
    }

    /**
     * Removes every tag and empties the adapter's items.
     */
    public void clearTags() {
        if (adapter != null) {
            adapter.items.clear();
        }
        refresh();
    }

    /**
     * Rebuilds the tags from the adapter's items.
     */
    void refresh() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        adapter.itemViews.clear();
        int count = Math.min(adapter.getCount(), maxSize);
        for (int i = 0; i < count; i++) {
            View tag = adapter.createItemView(i);
            if (i == adapter.getSelectedIndex() && adapter.items.get(i) instanceof WishConditionModel) {
                adapter.markSelected(tag, (WishConditionModel) adapter.items.get(i));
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
        if (callback == null || adapter == null || position >= adapter.getCount()) {
            return;
        }
        // SELECT_MODEL_DEFAULT: the selection is the tapped tag alone.
        List<Object> selected = selectModel == SELECT_MODEL_DEFAULT
                ? Collections.singletonList(adapter.items.get(position)) : new ArrayList<Object>();
        callback.onItemSelected(selected, position);
    }

    /**
     * Makes one tag view per item. items is the shown list; itemViews holds the views made since the
     * last refresh.
     */
    public abstract static class FlexTagAdapterBase {
        protected final Context context;
        public List items;
        public final List<View> itemViews = new ArrayList<>();
        public int textColor;
        /**
         * Text size (sp) of the labels; 0 keeps the item layout's size.
         */
        public int labelTextSize;
        private int selectedBackground;
        MyFlexBoxLayout flexBoxLayout;

        public FlexTagAdapterBase(Context context, List items) {
            this.context = context;
            this.items = items == null ? new ArrayList() : items;
        }

        public abstract View createItemView(int position);

        public int getCount() {
            return items.size();
        }

        /**
         * Index of the tag shown as selected when the tags are built; -1 for none.
         */
        public int getSelectedIndex() {
            return -1;
        }

        public View inflateView(int layoutRes) {
            return LayoutInflater.from(context).inflate(layoutRes, flexBoxLayout, false);
        }

        public MyFlexBoxLayout getFlexBoxLayout() {
            return flexBoxLayout;
        }

        public void setItems(List items) {
            this.items = items == null ? new ArrayList() : items;
            if (flexBoxLayout != null) {
                flexBoxLayout.refresh();
            }
        }

        public boolean hasItem(Object item) {
            return items.contains(item);
        }

        public void removeItem(int position) {
            if (position < 0 || position >= items.size()) {
                return;
            }
            items.remove(position);
            if (flexBoxLayout != null) {
                flexBoxLayout.refresh();
            }
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        /**
         * Background drawable of a selected tag.
         */
        public void setSelectedBackground(int resId) {
            this.selectedBackground = resId;
        }

        /**
         * Shows view as the selected tag for item.
         */
        public void markSelected(View view, WishConditionModel item) {
            if (selectedBackground != 0) {
                view.setBackgroundResource(selectedBackground);
            }
            view.setSelected(true);
        }

        /**
         * Label text for a tag; a null text shows as empty.
         */
        public String formatLabel(String text) {
            return text == null ? "" : text.trim();
        }
    }

    /**
     * Tag events. Each event has two names (from older callers); overriding either one receives it.
     */
    public abstract static class FlexBoxCallback {
        /**
         * A tag was tapped: selected holds the tapped item, position its index.
         */
        public void onItemSelected(List<Object> selected, int position) {
            onTagClick(selected, position);
        }

        public void onTagClick(List<Object> selected, int position) {
        }

        /**
         * A tag is being deleted (before it leaves the list).
         */
        public void onDeleteItem(Object item) {
            onTagRemoved(item);
        }

        public void onTagRemoved(Object item) {
        }

        /**
         * The last tag was deleted.
         */
        public void onAllDeleted() {
            onTagsCleared();
        }

        public void onTagsCleared() {
        }
    }
}
