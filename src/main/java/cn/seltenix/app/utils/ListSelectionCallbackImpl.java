/*
 * Keeps a confirm button's enabled state in step with a SelectAdapter's selection. A selectionMode
 * above 1 works as multi-select and checks the adapter's whole selected list; any other mode looks
 * only at the changed item. onItemChecked does nothing.
 */
package cn.seltenix.app.utils;

import android.widget.Button;

import cn.seltenix.app.adapter3.SelectAdapter;
import cn.seltenix.app.model.ListItem;

import java.util.List;

class ListSelectionCallbackImpl implements SelectAdapter.SelectionListener {
    final ListDialogHelper dialogHolder;
    final Button button;
    final SelectAdapter picker;
    final int selectionMode;

    ListSelectionCallbackImpl(ListDialogHelper dialogHolder, int selectionMode, SelectAdapter picker, Button button) {
        this.dialogHolder = dialogHolder;
        this.selectionMode = selectionMode;
        this.picker = picker;
        this.button = button;
    }

    @Override
    public void onItemCheckedChanged(ListItem item, boolean isChecked) {
        // In multi mode, a null or empty selection list disables the button, so confirming needs
        // at least one chosen item.
        if (this.selectionMode > 1) {
            List<ListItem> list = this.picker.getSelectedItems();
            if (list == null || list.size() == 0) {
                this.button.setEnabled(false);
            } else {
                this.button.setEnabled(true);
            }
        } else if (item == null) {
            this.button.setEnabled(false);
        } else {
            this.button.setEnabled(true);
        }
    }

    @Override
    public void onItemChecked(ListItem item) {
    }
}
