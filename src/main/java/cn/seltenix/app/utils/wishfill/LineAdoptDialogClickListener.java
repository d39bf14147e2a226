/*
 * On click, inflates the adopt-tip layout and puts the styled text given at construction into its
 * tip view. It then shows the view as a layout dialog and attaches DialogCloseListener to the
 * close view of that same inflated view.
 */
package cn.seltenix.app.utils.wishfill;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

final class LineAdoptDialogClickListener implements View.OnClickListener {

    final SpannableString text;

    LineAdoptDialogClickListener(SpannableString text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        View view = View.inflate(DeviceUtils.getCurrentContext(), R.layout.dialog_wish_fill_adopt_tip, null);
        TextView tip = (TextView) view.findViewById(R.id.tip);
        TextView close = (TextView) view.findViewById(R.id.close);
        tip.setText(text);
        DialogUtils.showLayoutDialog(view);
        close.setOnClickListener(new DialogCloseListener(this));
    }
}
