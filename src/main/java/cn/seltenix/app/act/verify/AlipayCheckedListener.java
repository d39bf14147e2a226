/*
 * Keeps PaySelectActivity's payment state in step with the Alipay check box. Checking it clears
 * WeChat, records the Alipay pay way and enables submit. Unchecking it clears the pay way and
 * disables submit.
 */
package cn.seltenix.app.act.verify;

import android.widget.CompoundButton;

import cn.seltenix.app.model.bm.BuyServiceInfo;

class AlipayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PaySelectActivity activity;

    AlipayCheckedListener(PaySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if(checked) {
            // WeChat is unchecked first so the two boxes stay exclusive and payWay names the
            // single chosen method.
            this.activity.weChatCheckBox.setChecked(false);
            this.activity.aliCheckBox.setChecked(true);
            this.activity.payWay = BuyServiceInfo.PAY_WAY_ALIPAY;
            this.activity.submitButton.setEnabled(true);
        }
        else {
            this.activity.payWay = null;
            this.activity.aliCheckBox.setChecked(false);
            this.activity.submitButton.setEnabled(false);
        }
    }
}
