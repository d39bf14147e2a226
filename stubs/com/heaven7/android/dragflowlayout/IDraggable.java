// Stand-in for DragFlowLayout (com.heaven7.android.dragflowlayout, not served by the registry): a flow layout whose
// items, made by a DragAdapter, can be long-pressed and dragged to a new place. Written from the app's calls.
package com.heaven7.android.dragflowlayout;

/** An item that says whether it may be dragged. */
public interface IDraggable {
    boolean isDraggable();
}
