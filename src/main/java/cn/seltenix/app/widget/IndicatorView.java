/*
 * Shows a horizontally scrolling row of text tabs, one per IndicatorItem. The constructor adds one
 * LinearLayout container, and each setItems call rebuilds its children through rebuild,
 * createItemView and addItemView. Each tab view carries its IndicatorItem as its tag and an
 * IndicatorClickListener holding this view. selectItem moves the highlight, theme-colored text and
 * divider, from currentView to the given view, and getCurItem reads the item back from
 * currentView's tag.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ViewTextUtils;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends HorizontalScrollView {

    private LinearLayout container;
    private List<IndicatorItem> items;
    /**
     * Tab views in the same order as the container's children; cleared together with them.
     */
    private ArrayList<View> itemViews = new ArrayList<>();

    /**
     * View last passed to selectItem; null after every rebuild.
     */
    private View currentView;

    /**
     * Delegates so the container is built in the three-argument constructor.
     */
    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        rebuild();
    }

    private void createContainer() {
        container = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setLayoutParams(lp);
        addView(container);
    }

    private void clearItems() {
        // Dropping currentView as well means getCurItem returns null until a tab is selected
        // again.
        container.removeAllViews();
        itemViews.clear();
        currentView = null;
    }

    public IndicatorItem getCurItem() {
        if (currentView == null) return null;
        // The tag is the IndicatorItem set in createItemView.
        return (IndicatorItem) currentView.getTag();
    }

    public OnIndicatorClickListener getOnClickItemListener() {
        return clickListener;
    }

    public void setItems(List<IndicatorItem> list) {
        // Held by reference; rebuild writes each item's index into its position field.
        items = list;
        rebuild();
    }

    public void setOnClickItemListener(OnIndicatorClickListener listener) {
        this.clickListener = listener;
    }

    OnIndicatorClickListener clickListener;

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The container must exist before init, because rebuild clears it; items are still null
        // here, so only the clear runs.
        createContainer();
        init();
    }


    /**
     * Resets the previous tab to the plain text color and white divider, then highlights the new
     * one; passing the current tab again leaves it highlighted.
     */
    final void selectItem(View itemView) {
        if (currentView != null) {
            TextView tv = (TextView) currentView.findViewById(R.id.txt);
            tv.setTextColor(DeviceUtils.getColor(R.color.color_text_60));
            currentView.findViewById(R.id.divider).setBackgroundColor(DeviceUtils.getColor(R.color.white));
        }
        currentView = itemView;
        TextView tv = (TextView) itemView.findViewById(R.id.txt);
        tv.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        itemView.findViewById(R.id.divider).setBackgroundColor(DeviceUtils.getColor(R.color.common_theme_color));
    }


    private void addItemView(View view) {
        container.addView(view);
        itemViews.add(view);
    }

    private View createItemView(int position) {
        if (ViewTextUtils.isCollectionEmpty(items)) return null;
        // Stamps the item with its index in the list.
        items.get(position).position = position;
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_item_view, container, false);
        TextView tv = (TextView) itemView.findViewById(R.id.txt);
        tv.setText(items.get(position).text);
        itemView.setTag(items.get(position));
        itemView.setOnClickListener(new IndicatorClickListener(this));
        return itemView;
    }

    /**
     * 指示器Item
     */
    public static class IndicatorItem {
        private String text;
        private int position;
    }

    public interface OnIndicatorClickListener {
        void onItemClick(IndicatorItem item);
    }

    /**
     * A null or empty list leaves an empty row; otherwise one tab per item, in list order.
     */
    public void rebuild() {
        clearItems();
        if (ViewTextUtils.isCollectionEmpty(items)) return;
        for (int x = 0; x < items.size(); x++) {
            View view = createItemView(x);
            addItemView(view);
        }
    }

}
