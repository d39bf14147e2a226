/*
 * Toggles the Alipay choice on PaySelectActivity when its view is clicked, deciding from the box's
 * current checked state rather than from the click.
 */
package cn.seltenix.app.act.verify;

import android.view.View;

import cn.seltenix.app.model.bm.BuyServiceInfo;

class AlipayClickListener implements View.OnClickListener {
    final PaySelectActivity activity;

    AlipayClickListener(PaySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(this.activity.aliCheckBox.isChecked()) {
            this.activity.payWay = null;
            this.activity.aliCheckBox.setChecked(false);
            this.activity.submitButton.setEnabled(false);
        }
        else {
            // Selecting Alipay also unchecks WeChat, so payWay and the submit button reflect one
            // method.
            this.activity.aliCheckBox.setChecked(true);
            this.activity.weChatCheckBox.setChecked(false);
            this.activity.payWay = BuyServiceInfo.PAY_WAY_ALIPAY;
            this.activity.submitButton.setEnabled(true);
        }
    }
}
