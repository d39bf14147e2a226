/*
 * Shows a list of strings as one horizontal row of radio-style items, each an inflated icon and
 * label. setList stores the list, and populate swaps in a new row, building each item with
 * createItemView. createItemView caches the item's image and text views as tags and gives each
 * item a RadioClickListener holding this widget and the item's index. updateItemState restyles one
 * item from those cached views, and select and clearSelection use it to move the single
 * selectedView. Margin and initial icons and colors are read when items are built, so set them
 * before setList.
 */
package cn.seltenix.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.List;

/**
 * 横排的单选框
 */
public class HorizontalRadioView extends LinearLayout {

    /**
     * Same text updateItemState stores under R.id.wishSelFlag on a selected item.
     */
    static String SELECTED_TAG = "selected";

    /**
     * The list last passed to setList, held by reference; an item's index here is the position
     * given to its click listener.
     */
    List<String> items;
    /**
     * Row of item views added as a child by populate; null until the first non-null setList, so
     * select returns early before then.
     */
    private LinearLayout container;
    /**
     * 选中后的图片ID
     */
    private int selImgResId = R.mipmap.ic_radio_checked;
    /**
     * 未选中的图片ID
     */
    private int unSelImgResId = R.mipmap.ic_radio_unchecked;
    /**
     * 选中的文字颜色
     */
    private int selTextColor = DeviceUtils.getColor(R.color.color_text_blue_26a);
    /**
     * 未选中的文字颜色
     */
    private int unSelTextColor = DeviceUtils.getColor(R.color.color_text_33);

    /**
     * Zero keeps the left margin from the inflated item layout. It is read only in createItemView,
     * so a change takes effect at the next setList.
     */
    private int marginLeft = 0;

    /**
     * 已选中的按钮的view
     */
    View selectedView;
    boolean canCancel = false;


    public HorizontalRadioView(Context context) {
        super(context);
    }

    public HorizontalRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the item at position as the selected one, without telling the listener. */
    public void select(int position) {
        // Ignores calls before any list is set and any index outside [0, childCount), e.g. with 3
        // items only 0 to 2 are accepted.
        if (container == null || position < 0 || position >= container.getChildCount()) {
            return;
        }
        // The old item is restyled before the new one is taken; updateItemState does nothing for
        // null, so the first selection needs no special case.
        updateItemState(selectedView, false);
        selectedView = container.getChildAt(position);
        updateItemState(selectedView, true);
    }

    /** Shows no item as selected, without telling the listener. */
    public void clearSelection() {
        updateItemState(selectedView, false);
        selectedView = null;
    }

    /**
     * Same effect as clearSelection.
     */
    public void clearChecked() {
        clearSelection();
    }

    public List<String> getList() {
        return items;
    }

    public OnRadioSelectListener getListener() {
        return listener;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getSelImgResId() {
        return selImgResId;
    }

    public int getSelTextColor() {
        return selTextColor;
    }

    public int getUnSelImgResId() {
        return unSelImgResId;
    }

    public int getUnSelTextColor() {
        return unSelTextColor;
    }

    /**
     * Reports whether any item is selected, not the View's own selected state.
     */
    @Override
    public boolean isSelected() {
        return selectedView != null;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void setList(List<String> list) {
        // A null list is ignored and the current row and selection stay.
        if (list == null) return;
        items = list;
        // Rebuilds at once, so margin and unselected styling must be set before this call.
        populate();
    }

    public void setListener(OnRadioSelectListener listener) {
        this.listener = listener;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setSelImgResId(int selImgResId) {
        this.selImgResId = selImgResId;
    }

    public void setSelTextColor(int selTextColor) {
        this.selTextColor = selTextColor;
    }

    public void setUnSelImgResId(int unSelImgResId) {
        this.unSelImgResId = unSelImgResId;
    }

    public void setUnSelTextColor(int unSelTextColor) {
        this.unSelTextColor = unSelTextColor;
    }

    /**
     * Stored and returned only; this class never calls it itself.
     */
    OnRadioSelectListener listener;

    /**
     * Builds one centred horizontal row with one inflated item per entry in items, in place of the
     * row (and its selection) of an earlier list. Each item's position is its index in items.
     */
    private void populate() {
        // The old row is removed and the selection dropped, since selectedView would otherwise
        // point at a detached view.
        if (container != null) {
            removeView(container);
            selectedView = null;
        }
        container = new LinearLayout(getContext());

        // Row height is 50dp converted to pixels for this screen.
        int height = DensityUtils.dip2px(getContext(), 50.0F);
        LayoutParams clp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        clp.gravity = Gravity.CENTER;
        container.setLayoutParams(clp);
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        addView(container);
        // Index x becomes the item's position.
        for (int x = 0; x < items.size(); x++) {
            View view = createItemView(container, items.get(x), x);
            container.addView(view);
        }
        invalidate();
    }

    private View createItemView(LinearLayout container, String s, int position) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated against the row so its layout params are LinearLayout params, but not attached;
        // the caller adds it.
        View view = inflater.inflate(R.layout.layout_radio_item1, container, false);
        // The cast holds because the parent given to inflate is a LinearLayout.
        LinearLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (marginLeft != 0) {
            lp.leftMargin = marginLeft;
        }
        view.setLayoutParams(lp);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        TextView textView = (TextView) view.findViewById(R.id.txt);
        textView.setTextColor(unSelTextColor);
        textView.setText(s);
        imageView.setImageResource(unSelImgResId);
        // Caches the child views under their own ids so updateItemState can restyle without
        // another findViewById.
        view.setTag(R.id.img, imageView);
        view.setTag(R.id.txt, textView);
        view.setOnClickListener(new RadioClickListener(this, position));
        return view;
    }

    public HorizontalRadioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HorizontalRadioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Writes "selected" or "unselected" under R.id.wishSelFlag; it reads the current color and
     * image fields, so setter changes show on the next state change.
     */
    final void updateItemState(View itemView, boolean isSelected) {
        if (itemView == null) return;
        ImageView imgView = (ImageView) itemView.getTag(R.id.img);
        TextView textView = (TextView) itemView.getTag(R.id.txt);

        if (isSelected) {
            textView.setTextColor(selTextColor);
            imgView.setImageResource(selImgResId);
            itemView.setTag(R.id.wishSelFlag, "selected");
        } else {
            textView.setTextColor(unSelTextColor);
            imgView.setImageResource(unSelImgResId);
            itemView.setTag(R.id.wishSelFlag, "unselected");
        }
    }

    public interface OnRadioSelectListener {
        void onItemSelected(String item, int position);
    }

    /** The same event under the name the college guide's screens use. */
    public interface OnTextSelectListener extends OnRadioSelectListener {
        /**
         * Implementers write only onTextSelected; the default onItemSelected forwards the same
         * item and position to it.
         */
        void onTextSelected(String text, int position);

        @Override
        default void onItemSelected(String item, int position) {
            onTextSelected(item, position);
        }
    }
}
