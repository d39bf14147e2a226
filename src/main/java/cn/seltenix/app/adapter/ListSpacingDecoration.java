package cn.seltenix.app.adapter;

import android.content.Context;

/**
 * Empty space below every item of a vertical list, under the name these lists use.
 */
public class ListSpacingDecoration extends SpaceItemDecoration {

    public ListSpacingDecoration(Context context) {
        super(context);
    }
}
