/*
 * Handles a tap in the copy menu opened by PostTypeLongClickListener: it closes the dialog and
 * copies the owner's trimmed type text, whichever row was tapped.
 */
package cn.seltenix.app.utils;

import android.view.View;
import android.widget.AdapterView;

class EditTypeItemClickListener implements AdapterView.OnItemClickListener {
    final PostTypeLongClickListener owner;

    EditTypeItemClickListener(PostTypeLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.closeDialog();
        ClipboardUtils.copy(this.owner.type.trim());
    }
}
