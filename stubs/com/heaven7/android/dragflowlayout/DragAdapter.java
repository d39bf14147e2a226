// Stand-in for DragFlowLayout (com.heaven7.android.dragflowlayout, not served by the registry): a flow layout whose
// items, made by a DragAdapter, can be long-pressed and dragged to a new place. Written from the app's calls.
package com.heaven7.android.dragflowlayout;

import android.view.View;

/** Makes the view of each item: its layout, filling it, and reading the item back from a view. */
public abstract class DragAdapter<T> {
    public abstract int getItemLayoutId();

    public abstract void onBindData(View itemView, int position, T data);

    public abstract T getData(View itemView);
}
