/*
 * Click handler for one condition item in a flex layout: it flips that item's selection, rebuilds
 * the layout from its list, then tells the activity the filter data changed.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.MoreConditionInfo;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

class MoreConditionClickListener implements View.OnClickListener {
    final WishFillFilterListActivity activity;
    final MoreConditionInfo info;
    final FlexboxLayout layout;
    final List list;

    MoreConditionClickListener(WishFillFilterListActivity wishFillFilterListActivity, MoreConditionInfo moreConditionInfo, FlexboxLayout flexboxLayout, List list) {
        this.activity = wishFillFilterListActivity;
        this.info = moreConditionInfo;
        this.layout = flexboxLayout;
        this.list = list;
    }


    @Override
    public void onClick(View v) {
        // The flag is toggled before the redraw because resetFlexboxLayout rebuilds every item
        // from the list, and this item's new state must already be set.
        info.setSelected(!info.getSelected());
        activity.resetFlexboxLayout(layout, list);
        activity.dataChanged();
    }
}
