/*
 * Reacts to a pick in the category grid of the user popup. It stores the chosen TypeInfo as the
 * tag of its header, which ShowUserPopTask wires to header2, for SubmitClickListener to read.
 */
package cn.seltenix.app.utils.callbacks;

import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.adapter.TypeAdapter;
import cn.seltenix.app.model.TypeInfo;

class TypePickListener implements TypeAdapter.TypeSelectListener {
    final ShowUserPopTask owner;
    final TextView headerView;
    final Button submitButton;
    final TextView otherHeader;

    TypePickListener(ShowUserPopTask popTask, TextView header1, Button submit, TextView header2) {
        this.owner = popTask;
        this.headerView = header1;
        this.submitButton = submit;
        this.otherHeader = header2;
    }

    @Override // cn.seltenix.app.adapter.TypeAdapter.TypeSelectListener
    public void onSelect(TypeInfo typeInfo, int position) {
        this.headerView.setTag(typeInfo);
        // The arguments are swapped relative to the fields, so the button check always receives
        // header1 and then header2.
        UserUtils.updateButtonState(this.submitButton, this.otherHeader, this.headerView);
    }
}
