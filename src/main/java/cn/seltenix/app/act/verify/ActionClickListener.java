/*
 * Routes taps on the verification screen's action buttons by the action string given at
 * construction. The protocol checkbox is checked first; then known keywords call RzIndexActivity
 * methods to create orders, submit verification or pay, and "goBM" opens a fixed web page. Any
 * other string starting with "http" opens in WebActivity, and anything else does nothing.
 */
package cn.seltenix.app.act.verify;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.pay.PayNavigator;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.DialogUtils;

class ActionClickListener implements View.OnClickListener {

    final RzIndexActivity activity;
    final String action;

    ActionClickListener(RzIndexActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Blocks only when the checkbox and the protocol label both exist; if either is null, the
        // tap goes through without the check.
        if(activity.protocolCheckBox!=null && !activity.protocolCheckBox.isChecked() && activity.protocol!=null) {
            DialogUtils.showToast("您尚未阅读《"+activity.protocol.getText()+"》");
            return;
        }
        if ("addArtCardOrder".equals(action)) {
            activity.requestServiceOrder();
            return;
        } else if ("addOrder".equals(action)) {
            activity.submitSelectedServices();
            return;
        } else if ("payOrder".equals(action)) {
            // A null or non-positive order id makes the pay tap do nothing.
            if(activity.orderId!=null && activity.orderId>0) {
                PayNavigator.openPayPage(activity.orderId);
            }
            return;
        } else if ("goSpeed".equals(action)) {
            if(activity.auditPrompt){ //  极速认证流程，继续提交
                // Without auditPrompt the service protocol is opened instead, and nothing is
                // submitted on this tap.
                activity.submitRz(true);
            } else {
                activity.openServiceProtocol();
            }
            return;
        }
        else if ("submitRzInfo".equals(action)) {
            activity.submitRz(false);
            return;
        }
        else if ("goBM".equals(action)) {
            Intent it = new Intent(activity, WebActivity.class);
            it.putExtra("url", ReqApi.WebApi.SIGNUPINFO);
            activity.startActivity(it);
            return;
        }
        // Reached only when no keyword matched; "http" also covers "https" links.
        if(action.startsWith("http")) {
            Intent it = new Intent(activity, WebActivity.class);
            it.putExtra("url", action);
            activity.startActivity(it);
        }
    }
}
