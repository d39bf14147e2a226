/*
 * Keeps the submit button and the chosen payment way in step with the WeChat checkbox. Checked
 * selects WeChat pay and enables submit; unchecked clears the choice to null and disables submit.
 */
package cn.seltenix.app.act.verify;

import android.widget.CompoundButton;

import cn.seltenix.app.model.bm.BuyServiceInfo;

class WechatCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PaySelectActivity payActivity;

    WechatCheckListener(PaySelectActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            payActivity.submitButton.setEnabled(true);
            payActivity.payWay = BuyServiceInfo.PAY_WAY_WECHAT;
        } else {
            payActivity.submitButton.setEnabled(false);
            payActivity.payWay = null;
        }
    }
}
