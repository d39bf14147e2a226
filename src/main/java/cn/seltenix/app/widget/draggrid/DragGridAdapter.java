package cn.seltenix.app.widget.draggrid;

import android.content.Context;

import cn.seltenix.app.model.DragGridDataItem;

import java.util.List;

/**
 * Adapter of the selected grid (DragGrid). Any add, removal or reorder counts as a change.
 */
public class DragGridAdapter extends GridTextAdapter {
    private boolean changed;

    public DragGridAdapter(Context context, List<DragGridDataItem> items) {
        super(context, items);
    }

    public List<DragGridDataItem> getItems() {
        return items;
    }

    public boolean isChanged() {
        return changed;
    }

    @Override
    public void addItem(DragGridDataItem item) {
        changed = true;
        super.addItem(item);
    }

    @Override
    public void removeMarked() {
        changed = true;
        super.removeMarked();
    }

    /**
     * Moves the item at from to to, shifting the ones between.
     */
    void exchange(int from, int to) {
        DragGridDataItem item = items.remove(from);
        items.add(to, item);
        changed = true;
        notifyDataSetChanged();
    }
}
