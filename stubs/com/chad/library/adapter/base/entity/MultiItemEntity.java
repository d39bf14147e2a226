// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library; 2.x is not served by the registry and 3.x moved
// these types): a RecyclerView adapter that binds its items through convert(), with click callbacks and load-more.
package com.chad.library.adapter.base.entity;

/** An item that says which of the adapter's layouts it uses. */
public interface MultiItemEntity {
    int getItemType();
}
