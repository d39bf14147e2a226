/*
 * Base adapter for the drag grids: it keeps the caller's list as given and turns each item into a
 * centred TextView cell showing its name. Two marks decide which cells are drawn invisible in
 * getView. lastItemVisible hides the final cell. removePosition hides one cell until removeMarked
 * takes it out of the list and clears the mark. addItem, setRemovePosition and removeMarked call
 * notifyDataSetChanged; setLastItemVisible does not, so the grid redraws with it only at the next
 * refresh.
 */
package cn.seltenix.app.widget.draggrid;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.DragGridDataItem;

import java.util.List;

/**
 * Shows each item's name in a cell whose text view has the id text_item. The last cell can be
 * hidden while an item flies into it, and one position can be marked for removal after a move.
 */
class GridTextAdapter extends BaseAdapter {
    final Context context;
    /**
     * The reference passed in is stored, so changes made here are seen by every holder of that
     * list.
     */
    final List<DragGridDataItem> items;
    private boolean lastItemVisible = true;
    /**
     * -1 means no cell is marked; any value outside the list hides nothing and removes nothing.
     */
    private int removePosition = -1;

    GridTextAdapter(Context context, List<DragGridDataItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid rather than an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever items are reordered.
        return position;
    }

    public DragGridDataItem getDataItem(int position) {
        // Out-of-range or null-list lookups return null instead of throwing.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void addItem(DragGridDataItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void setLastItemVisible(boolean visible) {
        this.lastItemVisible = visible;
    }

    /**
     * Marks the item that removeMarked takes out.
     */
    public void setRemovePosition(int position) {
        this.removePosition = position;
        notifyDataSetChanged();
    }

    public void removeMarked() {
        // A mark left stale after the list shrank is skipped, and the mark is cleared either way.
        if (removePosition >= 0 && removePosition < items.size()) {
            items.remove(removePosition);
        }
        removePosition = -1;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every cell this adapter creates is a TextView, so a recycled view can be cast and
        // reused.
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(context);
            text.setId(R.id.text_item);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(Color.parseColor("#333333"));
            // 10 dp converted to pixels, e.g. 20 px at density 2.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            text.setPadding(pad, pad, pad, pad);
        }
        text.setText(getDataItem(position).getName());
        // INVISIBLE keeps the cell's space, so other cells do not shift. For example, with 5 items
        // and lastItemVisible false, position 4 is blank.
        boolean hidden = (!lastItemVisible && position == getCount() - 1) || position == removePosition;
        text.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        return text;
    }
}
