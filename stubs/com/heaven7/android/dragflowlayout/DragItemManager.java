// Stand-in for DragFlowLayout (com.heaven7.android.dragflowlayout, not served by the registry): a flow layout whose
// items, made by a DragAdapter, can be long-pressed and dragged to a new place. Written from the app's calls.
package com.heaven7.android.dragflowlayout;

import java.util.ArrayList;
import java.util.List;

/** The items of a DragFlowLayout, in the order shown. */
public class DragItemManager {
    private final DragFlowLayout layout;

    DragItemManager(DragFlowLayout layout) {
        this.layout = layout;
    }

    /** Appends one view per item. */
    @SuppressWarnings("unchecked")
    public void addItems(List<?> items) {
        for (Object item : items) {
            layout.addItem(item);
        }
    }

    /** The items in their current (possibly dragged) order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getItems() {
        List<T> out = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            out.add((T) layout.itemOf(layout.getChildAt(i)));
        }
        return out;
    }
}
