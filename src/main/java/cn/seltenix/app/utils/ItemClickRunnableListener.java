package cn.seltenix.app.utils;

import android.view.View;
import android.widget.AdapterView;

/**
 * Any row of the dialog's list closes the dialog and runs the action.
 */
final class ItemClickRunnableListener implements AdapterView.OnItemClickListener {
    final Runnable action;

    ItemClickRunnableListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.closeDialog();
        if (action != null) {
            action.run();
        }
    }
}
