/*
 * Toggles the WeChat pay choice on PaySelectActivity, mirroring the Alipay click listener with the
 * WeChat box and pay way.
 */
package cn.seltenix.app.act.verify;

import android.view.View;

import cn.seltenix.app.model.bm.BuyServiceInfo;

class WechatClickListener implements View.OnClickListener {
    final PaySelectActivity activity;

    WechatClickListener(PaySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(this.activity.weChatCheckBox.isChecked()) {
            this.activity.payWay = null;
            this.activity.weChatCheckBox.setChecked(false);
            this.activity.submitButton.setEnabled(false);
        }
        else {
            // Alipay is cleared first, keeping the boxes exclusive so payWay names the single
            // checked method.
            this.activity.aliCheckBox.setChecked(false);
            this.activity.weChatCheckBox.setChecked(true);
            this.activity.payWay = BuyServiceInfo.PAY_WAY_WECHAT;
            this.activity.submitButton.setEnabled(true);
        }
    }
}
