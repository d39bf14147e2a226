/*
 * Toggles one SelectAdapter row when it is tapped, using the item's type as its checked flag (null
 * or 0 unchecked, 1 checked) and keeping the adapter's selectedId, selectedName and selectedItem
 * in step. Checking asks the adapter's canSelect, which may clear other rows or reject the tap.
 * Accepted changes are reported to the selection listener and drawn on the tapped row's icon at
 * once.
 */
package cn.seltenix.app.adapter3;

import android.view.View;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.ListItem;

class ItemToggleClickListener implements View.OnClickListener {
    final SelectAdapter adapter; final ListItem item;
    ItemToggleClickListener(SelectAdapter adapter, ListItem item) { this.adapter = adapter; this.item = item; }
    @Override
    public void onClick(View view) {
        if(!item.isChangeable()) return;

        ImageView icon = view.findViewById(R.id.icon);
        if(item.getType() == null || item.getType().intValue() == 0) {
            // The new selection must be in place before canSelect runs, because canSelect counts
            // selectedItem as the tapped item; the old values are kept so a rejection can undo it
            // and leave the row unchecked.
            final String previousId = adapter.selectedId;
            final String previousName = adapter.selectedName;
            final ListItem previousItem = adapter.selectedItem;
            adapter.selectedId = item.getId();
            adapter.selectedName = item.getName();
            adapter.selectedItem = item;
            if(!adapter.canSelect(item)) {
                // Rejected: put back the selection that was there before this tap.
                adapter.selectedItem = previousItem;
                adapter.selectedId = previousId;
                adapter.selectedName = previousName;
                return;
            }

            item.setType(1);
            if(adapter.listener != null) {
                adapter.listener.onItemCheckedChanged(item, adapter.selectLimit > 1);
            }

            if(adapter.selectLimit > 1) {
                icon.setImageResource(R.mipmap.ic_checkbox_on_style_4);
            }
            else {
                icon.setImageResource(R.mipmap.ic_checkbox_on_style_1);
            }

            // Redraws all rows so that rows canSelect unchecked in single-choice mode show their
            // empty box.
            adapter.notifyDataSetChanged();
        }
        else {
            // Unchecking reports a null item and clears the whole adapter selection, even in
            // multi-select mode where other rows keep type 1.
            if(adapter.listener != null) {
                adapter.listener.onItemCheckedChanged(null, adapter.selectLimit > 1);
            }

            adapter.selectedId = null;
            adapter.selectedName = null;
            adapter.selectedItem = null;

            item.setType(0);
            if(adapter.selectLimit > 1) {
                icon.setImageResource(R.mipmap.ic_checkbox_off_style_4);
            }
            else {
                icon.setImageResource(R.mipmap.ic_checkbox_off_style_1);
            }
        }
    }
}
