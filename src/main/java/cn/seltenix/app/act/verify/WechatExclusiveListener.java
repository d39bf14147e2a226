/*
 * Makes WeChat exclusive of Alipay. Checking the WeChat box unchecks the Alipay box, then selects
 * WeChat pay and enables submit; unchecking clears the choice and disables submit.
 */
package cn.seltenix.app.act.verify;

import android.widget.CompoundButton;

import cn.seltenix.app.model.bm.BuyServiceInfo;

class WechatExclusiveListener implements CompoundButton.OnCheckedChangeListener {
    final PaySelectActivity payActivity;

    WechatExclusiveListener(PaySelectActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Any check listener on the Alipay box runs inside setChecked. Because that happens
            // first, the payWay and button state set below are the ones left in place.
            payActivity.aliCheckBox.setChecked(false);
            payActivity.payWay = BuyServiceInfo.PAY_WAY_WECHAT;
            payActivity.submitButton.setEnabled(true);
        } else {
            payActivity.payWay = null;
            payActivity.submitButton.setEnabled(false);
        }

    }
}
