/*
 * Applies one click to the condition selection, then notifies the adapter's listener and refreshes
 * the list.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.MoreConditionInfo;

class MoreConditionClickListener implements View.OnClickListener {
    final MoreConditionAdapter adapter;
    final MoreConditionInfo model;

    MoreConditionClickListener(MoreConditionAdapter adapter, MoreConditionInfo model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if(adapter.singleSelect) {
            if(model.getSelected()) {
                // In single-select mode, clicking the option already picked changes nothing and
                // skips both the callback and the refresh.
                return;
            }
            model.setSelected(true);
            adapter.selectOnly(this.model);
        }else {
            if(model.getSelected()) {
                model.setSelected(false);
            }else {
                // Picking "all" clears specific options and picking a specific one clears "all":
                // with 全部 selected, tapping A leaves only A selected.
                if(adapter.isAllOption(this.model)){
                    adapter.clearNonAllOptions();
                }else {
                    adapter.clearAllOption();
                }
                model.setSelected(true);
            }
        }
        if(adapter.listener != null){
            adapter.listener.dataChanged();
        }
        adapter.notifyDataSetChanged();
    }
}
