/*
 * Keeps the choice state inside each RadioModel and rebuilds every row from it in getView. A tap
 * calls selectPosition, which updates the flags, refreshes the list and only then tells the
 * listener. The appearance setters only store values and do not refresh, so they belong before the
 * list is shown or before the next notifyDataSetChanged. clearSelection and resetSelection restore
 * the same starting state, the first with a listener call and the second without. selectMode is
 * read on every tap, so changing it on a filled list changes how later taps act.
 */
package cn.seltenix.app.adapter.wish;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.wish.RadioModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices (RadioModel, whose selected flag is the row's state) that is tapped like radio
 * buttons (SINGLE_CHOICE) or check boxes (MULTI_CHOICE). In MULTI_CHOICE the first row is the
 * lists' "不限": taking it takes back the others, and taking none falls back to it. A single choice
 * is reported through onItemSelected, several through onItemsSelected (null for "不限"); a
 * cancelable single choice is taken back by a second tap (reported as null).
 */
public class RadioAdapter extends BaseAdapter {
    public static final int SINGLE_CHOICE = 0;
    public static final int MULTI_CHOICE = 1;

    private final Context context;
    private List<RadioModel> data;
    private int selectMode = SINGLE_CHOICE;
    /**
     * Size in sp, applied with TypedValue.COMPLEX_UNIT_SP in getView.
     */
    private int textSize = 14;
    /**
     * An ARGB colour int, not a resource id, passed straight to TextView.setTextColor.
     */
    private int textColor = 0xFF333333;
    /**
     * 0 means no icon. A selected row then skips setImageResource and keeps its image view
     * invisible.
     */
    private int checkIcon;
    private int uncheckedIcon;
    private int gravity = Gravity.CENTER_VERTICAL;
    private boolean cancelable;
    private boolean showCheckIcon = true;
    private boolean showDivider;
    private boolean highlightSelected;
    /**
     * Background resource ids, where 0 means unset. See getView for how the two combine.
     */
    private int normalBackground;
    private int selectedBackground;
    /**
     * In pixels. A value of 0 or less leaves the row's layout params as they are.
     */
    private int itemHeight;
    private OnRadioSelectListener listener;

    public RadioAdapter(Context context, List<RadioModel> data) {
        this.context = context;
        // Null becomes an empty list, so getCount and every loop over data never meet null.
        this.data = data == null ? new ArrayList<RadioModel>() : data;
    }

    public void setData(List<RadioModel> data) {
        this.data = data == null ? new ArrayList<RadioModel>() : data;
        notifyDataSetChanged();
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setItemTextColor(int textColor) {
        setTextColor(textColor);
    }

    public void setCheckIcon(int resId) {
        this.checkIcon = resId;
    }

    /** Icon of an unchosen row; without one an unchosen row shows none. */
    public void setUncheckedIcon(int resId) {
        this.uncheckedIcon = resId;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setShowCheckIcon(boolean show) {
        this.showCheckIcon = show;
    }

    public void setShowDivider(boolean show) {
        this.showDivider = show;
    }

    /** Selected rows' text in the highlight colour. */
    public void setHighlightSelected(boolean highlight) {
        this.highlightSelected = highlight;
    }

    public void setNormalBackground(int resId) {
        this.normalBackground = resId;
    }

    public void setSelectedBackground(int resId) {
        this.selectedBackground = resId;
    }

    public void setItemHeight(int px) {
        this.itemHeight = px;
    }

    public void setOnSelectListener(OnRadioSelectListener listener) {
        this.listener = listener;
    }

    public void setOnRadioSelectListener(OnRadioSelectListener listener) {
        setOnSelectListener(listener);
    }

    /** The first selected row, or -1. */
    public int getSelectedPosition() {
        // The scan starts at row 0, so in MULTI_CHOICE it returns 0 whenever "不限" is on.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    /** Selects the row as a tap does. */
    public void selectPosition(int position) {
        // An out-of-range position, including any position on an empty list, changes nothing and
        // tells no one.
        if (position < 0 || position >= data.size()) {
            return;
        }
        if (selectMode == MULTI_CHOICE) {
            // Other rows toggle, but a tap on row 0 always switches it on, so "不限" cannot be
            // tapped off.
            boolean on = !data.get(position).isSelected();
            if (position == 0) {
                on = true;
            }
            data.get(position).setSelected(on);
            // Turning on row 0 clears every other row. Turning on or off any other row clears row
            // 0.
            if (position == 0) {
                for (int i = 1; i < data.size(); i++) {
                    data.get(i).setSelected(false);
                }
            } else {
                data.get(0).setSelected(false);
            }
            // selectedItems skips row 0, so "不限" never appears in the reported list. Example: rows
            // [不限, A, B] with A on. A tap on A turns A off and row 0 off, chosen is empty, row 0
            // is switched back on, and the listener gets (null, 1).
            List<RadioModel> chosen = selectedItems();
            if (chosen.isEmpty()) {
                data.get(0).setSelected(true);
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemsSelected(chosen.isEmpty() ? null : chosen, position);
            }
        } else {
            // Decided from the state before the loop below overwrites it.
            boolean cancel = cancelable && data.get(position).isSelected();
            for (int i = 0; i < data.size(); i++) {
                // Example, cancelable with row 2 selected: a tap on row 2 sets cancel, turns every
                // row off and reports (null, 2). Without cancelable, row 2 stays on and is
                // reported again.
                data.get(i).setSelected(i == position && !cancel);
            }
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemSelected(cancel ? null : data.get(position), position);
            }
        }
    }

    /** Back to no choice: "不限" in MULTI_CHOICE, nothing in SINGLE_CHOICE; the listener is told. */
    public void clearSelection() {
        for (int i = 0; i < data.size(); i++) {
            // MULTI_CHOICE leaves only row 0 on, and SINGLE_CHOICE turns every row off. On an
            // empty list no row is touched, but the listener is still called.
            data.get(i).setSelected(selectMode == MULTI_CHOICE && i == 0);
        }
        notifyDataSetChanged();
        if (listener != null) {
            if (selectMode == MULTI_CHOICE) {
                // Position 0 names the "不限" row. -1 matches getSelectedPosition's "none".
                listener.onItemsSelected(null, 0);
            } else {
                listener.onItemSelected(null, -1);
            }
        }
    }

    /** Back to no choice without telling the listener (the caller resets its own conditions). */
    public void resetSelection() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(selectMode == MULTI_CHOICE && i == 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts from 1, leaving "不限" out, so an empty result means only "不限" (or nothing) is on.
     */
    private List<RadioModel> selectedItems() {
        List<RadioModel> out = new ArrayList<>();
        for (int i = 1; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                out.add(data.get(i));
            }
        }
        return out;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RadioModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflated with a null parent, so the XML root's layout params are dropped. The itemHeight
        // branch below sets them when a height is given.
        View row = convertView != null ? convertView
                : View.inflate(context, R.layout.list_wish_radio_item, null);
        RadioModel item = data.get(position);
        TextView text = row.findViewById(R.id.txt);
        ImageView check = row.findViewById(R.id.img);
        text.setText(item.getText());
        text.setGravity(gravity);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The highlight colour resource is looked up on every bind. Otherwise the stored textColor
        // is used, and it is set each time so recycled rows lose an old highlight.
        text.setTextColor(highlightSelected && item.isSelected()
                ? context.getResources().getColor(R.color.color_text_blue_26a) : textColor);
        int icon = item.isSelected() ? checkIcon : uncheckedIcon;
        // When icon is 0 the image view keeps its previous drawable, but the next line makes it
        // invisible, so that drawable never shows.
        if (icon != 0) {
            check.setImageResource(icon);
        }
        check.setVisibility(showCheckIcon && icon != 0 ? View.VISIBLE : View.INVISIBLE);
        row.findViewById(R.id.divider).setVisibility(showDivider ? View.VISIBLE : View.GONE);
        // A selected row uses selectedBackground only if it is set, otherwise normalBackground.
        // When neither is set, the row's own background is left alone. When only
        // selectedBackground is set, unselected rows get resource 0, which removes a background
        // left on a recycled row.
        int background = item.isSelected() && selectedBackground != 0 ? selectedBackground : normalBackground;
        if (background != 0 || selectedBackground != 0) {
            row.setBackgroundResource(background);
        }
        if (itemHeight > 0) {
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // Replaced on every bind, so a recycled row reports the position it is bound to now.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition(position);
            }
        });
        return row;
    }

    /** Choice events; a listener overrides the one its list's mode reports. */
    public abstract static class OnRadioSelectListener {
        /**
         * By default this forwards to onRadioSelected, so a listener overriding either method
         * receives single-choice events. Overriding onItemSelected replaces that forwarding.
         */
        public void onItemSelected(RadioModel radioModel, int position) {
            onRadioSelected(radioModel, position);
        }

        public void onRadioSelected(RadioModel radioModel, int position) {
        }

        public void onItemsSelected(List<RadioModel> radioModels, int position) {
        }
    }
}
