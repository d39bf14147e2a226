/*
 * Confirm-button handler that passes the adapter's current selection to a SubmitCallback, then
 * closes the dialog only when that callback returns true.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.adapter3.SelectAdapter;
import cn.seltenix.app.model.ListItem;

import java.util.ArrayList;
import java.util.List;

class ListSelectionConfirmListener implements View.OnClickListener {
    final ListDialogHelper dialogHolder;
    final ListDialogHelper.SubmitCallback callback;
    final SelectAdapter picker;
    final int selectionMode;

    ListSelectionConfirmListener(ListDialogHelper dialogHolder, int selectionMode, ListDialogHelper.SubmitCallback callback, SelectAdapter picker) {
        this.dialogHolder = dialogHolder;
        this.selectionMode = selectionMode;
        this.callback = callback;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        boolean result;
        // Multi mode passes the adapter's own list as it is. Single mode wraps the one selected
        // item in a new list, so no selection gives an empty list rather than null.
        if (this.selectionMode > 1) {
            result = this.callback.onSubmit(this.picker.getSelectedItems());
        } else {
            List<ListItem> selected = new ArrayList<>();
            ListItem item = this.picker.getSelectedItem();
            if (item != null) {
                selected.add(item);
            }
            result = this.callback.onSubmit(selected);
        }
        // A false result leaves the dialog showing.
        if (result) {
            DialogUtils.closeOnlyDialog();
        }
    }
}
