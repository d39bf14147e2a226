/*
 * Shows a tip dialog when its view is clicked: it inflates the dialog layout, fills in the styled
 * tip text, shows the dialog, then wires the close button to dismiss it.
 */
package cn.seltenix.app.utils.wishfill;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

final class AdoptTipClickListener implements View.OnClickListener {
    final SpannableString tipText;

    AdoptTipClickListener(SpannableString tipText) {
        this.tipText = tipText;
    }

    @Override
    public void onClick(View v) {
        // Inflated with no parent, using whatever context DeviceUtils reports at the moment of the
        // click.
        View view = View.inflate(DeviceUtils.getCurrentContext(), R.layout.dialog_wish_fill_adopt_tip, null);
        TextView tip = (TextView) view.findViewById(R.id.tip);
        TextView close = (TextView) view.findViewById(R.id.close);
        tip.setText(tipText);
        DialogUtils.showLayoutDialog(view);
        close.setOnClickListener(new CloseDialogClickListener(this));
    }
}
