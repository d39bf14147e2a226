/*
 * Adapter for the unselected grid that adds nothing to GridTextAdapter's cells, hide marks and
 * removal.
 */
package cn.seltenix.app.widget.draggrid;

import android.content.Context;

import cn.seltenix.app.model.DragGridDataItem;

import java.util.List;

/**
 * Adapter of the unselected grid (OtherGridView).
 */
public class OtherGridAdapter extends GridTextAdapter {

    public OtherGridAdapter(Context context, List<DragGridDataItem> items) {
        super(context, items);
    }
}
