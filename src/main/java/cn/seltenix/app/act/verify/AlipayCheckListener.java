/*
 * Keeps the pay-selection screen in step with the Alipay checkbox. Checking it enables the submit
 * button and chooses Alipay as the payment way. Unchecking it disables submit and clears the
 * choice.
 */
package cn.seltenix.app.act.verify;

import android.widget.CompoundButton;

import cn.seltenix.app.model.bm.BuyServiceInfo;

class AlipayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PaySelectActivity payActivity;

    AlipayCheckListener(PaySelectActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            payActivity.submitButton.setEnabled(true);
            payActivity.payWay = BuyServiceInfo.PAY_WAY_ALIPAY;
        } else {
            payActivity.submitButton.setEnabled(false);
            // A null payWay means no method is chosen, which matches the disabled button.
            payActivity.payWay = null;
        }
    }
}
