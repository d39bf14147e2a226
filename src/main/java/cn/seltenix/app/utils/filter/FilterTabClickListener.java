/*
 * Handles a click on any of the three filter tabs. It points the shared grid at that tab's option
 * list and toggles the tab's highlight and arrow. It then decides whether the dropdown opens,
 * closes or stays open for a different tab. The panel's selectedView carries the previously
 * clicked tab from one click to the next.
 */
package cn.seltenix.app.utils.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.school.FilterDataItem;

import java.util.List;

class FilterTabClickListener implements View.OnClickListener {
    private final FilterPanel panel;

    FilterTabClickListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        List<FilterDataItem> items = null;
        TextView currentTv = null;
        ImageView currentImg = null;

        if (v == panel.targetView) {
            items = panel.getTargetItems();
            currentTv = panel.targetText;
            currentImg = panel.targetImg;
        } else if (v == panel.profView) {
            items = panel.getProfItems();
            currentTv = panel.profText;
            currentImg = panel.profImg;
        } else if (v == panel.budgetView) {
            items = panel.getBudgetItems();
            currentTv = panel.budgetText;
            currentImg = panel.budgetImg;
        } else {
            return;
        }

        // The grid switches to this tab's list before visibility is decided, so a reopened panel
        // shows the current flags.
        panel.adapter.setData(items);
        currentTv.setSelected(!currentTv.isSelected());
        if (currentTv.isSelected()) {
            currentImg.setImageResource(R.mipmap.ic_courses_up);
        } else {
            currentImg.setImageResource(R.mipmap.ic_courses_down);
        }

        // Same tab while hidden: the panel reopens. Same tab while shown: the panel closes and the
        // tab layout's selected state follows whether its list has a selection. Another tab: the
        // panel opens and the previous tab's header is refreshed. Example: with target open,
        // clicking prof highlights prof and turns target's arrow down if no target option is
        // selected.
        if (panel.panelView != null) {
            if (panel.selectedView != null && panel.selectedView == v) {
                if (panel.panelView.getVisibility() == View.GONE) {
                    currentTv.setSelected(true);
                    currentImg.setImageResource(R.mipmap.ic_courses_up);
                    panel.panelView.setVisibility(View.VISIBLE);
                } else {
                    v.setSelected(panel.hasSelection(items));
                    panel.panelView.setVisibility(View.GONE);
                }
            } else {
                currentTv.setSelected(true);
                currentImg.setImageResource(R.mipmap.ic_courses_up);
                panel.refreshTab(panel.selectedView);
                panel.panelView.setVisibility(View.VISIBLE);
            }
        }

        panel.selectedView = v;
    }
}
