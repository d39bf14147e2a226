/*
 * Shows a plain cell adapter as a grid inside a ListView by wrapping it in RowAdapter, which packs
 * numColumns cells into each horizontal row. A scroll listener installed once in the constructor
 * requests the next page when the last row comes into view. The loading flag allows one request
 * per arrival at the end. The flag is cleared when the cell adapter reports new data, when a new
 * adapter is set or when setPullLoadEnable is called. Callers' own scroll listeners are chained
 * through userScrollListener rather than replacing the internal one.
 */
package cn.seltenix.app.widget.gridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Grid (android:numColumns columns, 4 by default) that can carry header views above the cells and
 * asks its LoadListener for the next page when scrolled to the end while pull-load is enabled.
 */
public class XGridView extends ListView {
    /**
     * Stays 4 when the attribute is absent or not positive.
     */
    private int numColumns = 4;
    private LoadListener loadListener;
    private boolean pullLoadEnable;
    private boolean loading;
    private AbsListView.OnScrollListener userScrollListener;
    private RowAdapter rowAdapter;

    public XGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the platform android:numColumns attribute from the layout.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.numColumns});
        int columns = ta.getInt(0, numColumns);
        ta.recycle();
        if (columns > 0) {
            numColumns = columns;
        }
        setDividerHeight(0);
        // Registered through super because this class's setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // total counts headers and rows. With 10 items in total, first 6 and 4 visible, 6
                // + 4 >= 10 fires one request.
                if (pullLoadEnable && !loading && loadListener != null && total > 0 && first + visible >= total) {
                    // Stays true until the cell adapter reports a change, so further scrolling at
                    // the end does not request again.
                    loading = true;
                    loadListener.requestMembers();
                }
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    public void setXGridViewListener(LoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * Turns loading the next page at the end of the grid on or off; also ends a pending load.
     */
    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        this.loading = false;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    /**
     * Cells come from adapter, numColumns to a row.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        loading = false;
        // The old cell adapter is detached first, so its later changes no longer refresh this
        // grid.
        if (rowAdapter != null) {
            rowAdapter.cells.unregisterDataSetObserver(rowAdapter.observer);
        }
        rowAdapter = adapter == null ? null : new RowAdapter(adapter);
        super.setAdapter(rowAdapter);
    }

    /**
     * Groups the cell adapter's items into rows.
     */
    private final class RowAdapter extends BaseAdapter {
        private final ListAdapter cells;
        private final DataSetObserver observer;

        RowAdapter(ListAdapter cells) {
            this.cells = cells;
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // New data counts as the end of the pending page load.
                    loading = false;
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            cells.registerDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            // Rounds up: 10 cells in 4 columns make 3 rows, the last holding 2.
            return (cells.getCount() + numColumns - 1) / numColumns;
        }

        @Override
        public Object getItem(int row) {
            return row;
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            // A fresh row is built for every call, and cells get a null convertView, so no views
            // are recycled.
            LinearLayout rowView = new LinearLayout(parent.getContext());
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            for (int column = 0; column < numColumns; column++) {
                // For example, row 2, column 1 with 4 columns is cell 9.
                int index = row * numColumns + column;
                View cell;
                if (index < cells.getCount()) {
                    cell = cells.getView(index, null, rowView);
                } else {
                    // Empty fillers keep the last row's cells the same width as the full rows.
                    cell = new View(parent.getContext());
                }
                // Zero width with weight 1 gives each column an equal share of the row.
                rowView.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            return rowView;
        }
    }

    /**
     * Asked for the next page of cells.
     */
    public interface LoadListener {
        void requestMembers();
    }
}
