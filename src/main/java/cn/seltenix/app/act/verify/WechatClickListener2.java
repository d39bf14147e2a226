/*
 * Toggles the WeChat checkbox on click and sets the submit button and payment way to match the new
 * state. Checked means WeChat pay and unchecked means no choice.
 */
package cn.seltenix.app.act.verify;

import android.view.View;

import cn.seltenix.app.model.bm.BuyServiceInfo;

class WechatClickListener2 implements View.OnClickListener {
    final PaySelectActivity payActivity;

    WechatClickListener2(PaySelectActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClick(View v) {
        // The box's state before the click picks the branch, so each click inverts it.
        if (payActivity.weChatCheckBox.isChecked()) {
            payActivity.weChatCheckBox.setChecked(false);
            payActivity.submitButton.setEnabled(false);
            payActivity.payWay = null;
        } else {
            payActivity.weChatCheckBox.setChecked(true);
            payActivity.submitButton.setEnabled(true);
            payActivity.payWay = BuyServiceInfo.PAY_WAY_WECHAT;
        }
    }
}
