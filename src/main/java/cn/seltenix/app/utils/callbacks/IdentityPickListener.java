/*
 * Reacts to a pick in the identity grid of the user popup. It stores the chosen TypeInfo as the
 * tag of the first header, where SubmitClickListener later reads it.
 */
package cn.seltenix.app.utils.callbacks;

import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.adapter.IdentityAdapter;
import cn.seltenix.app.model.TypeInfo;

class IdentityPickListener implements IdentityAdapter.IdentitySelectListener {
    final ShowUserPopTask owner;
    final TextView headerView;
    final Button submitButton;
    final TextView otherHeader;

    IdentityPickListener(ShowUserPopTask popTask, TextView header1, Button submit, TextView header2) {
        this.owner = popTask;
        this.headerView = header1;
        this.submitButton = submit;
        this.otherHeader = header2;
    }

    @Override // cn.seltenix.app.adapter.IdentityAdapter.IdentitySelectListener
    public void onSelect(TypeInfo typeInfo, int position) {
        this.headerView.setTag(typeInfo);
        // Passes the first header before the second, the same order TypePickListener uses, so the
        // submit button check sees both current picks.
        UserUtils.updateButtonState(this.submitButton, this.headerView, this.otherHeader);
    }
}
