/*
 * Opens the password-recovery screen that matches a step code. It also opens the new-password
 * screen with the verified value and the SMS code. Both methods take the current activity from
 * DeviceUtils and start screens from it.
 */
package cn.seltenix.app.utils.badge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.user.FindPwdPhoneActivity;
import cn.seltenix.app.act.user.ForgetPwdActivity;
import cn.seltenix.app.act.user.SetNewPwdActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.DeviceUtils;

public class PwdRouter {
    public static void routeByStep(String pwdConPrecondition) {
        Activity activity = DeviceUtils.getActivity();
        // A null or empty code and code 1 both open the ID-number web page; 2 opens the email web
        // page, 3 the phone page and 4 the forget-password page. Any other value opens nothing.
        if (TextUtils.isEmpty(pwdConPrecondition)) {
            {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("url", ReqApi.WebApi.forgetPasswordId);
                activity.startActivity(intent);
            }
        } else if (pwdConPrecondition.equals("1")) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", ReqApi.WebApi.forgetPasswordId);
            activity.startActivity(intent);
        } else if (pwdConPrecondition.equals("2")) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", ReqApi.WebApi.forgetPasswordEmail);
            activity.startActivity(intent);
        } else if (pwdConPrecondition.equals("3")) {
            activity.startActivity(new Intent(activity, FindPwdPhoneActivity.class));
        } else if (pwdConPrecondition.equals("4")) {
            activity.startActivity(new Intent(activity, ForgetPwdActivity.class));
        }
    }


    /**
     * Does nothing if any of the three arguments is null or empty.
     */
    public static void routeResetPwd(String type, String findVlue, String smsCode) {
        // 1身份证，2邮箱
        if (TextUtils.isEmpty(type)) return;
        if (TextUtils.isEmpty(findVlue)) return;
        if (TextUtils.isEmpty(smsCode)) return;
        Intent intent;
        Activity activity = DeviceUtils.getActivity();
        // The Intent is built before the type check, so a type other than 1 or 2 ends with nothing
        // started.
        intent = new Intent(activity, SetNewPwdActivity.class);
        intent.putExtra("smsCode", smsCode);
        // Type 1 maps to extra type 4 with shenFenZH, and type 2 to extra type 3 with email;
        // smsCode is set for both.
        if (type.equals("1")) {
            intent.putExtra("type", 4);
            intent.putExtra("shenFenZH", findVlue);
            activity.startActivity(intent);
        } else if (type.equals("2")) {
            intent.putExtra("type", 3);
            intent.putExtra("email", findVlue);
            activity.startActivity(intent);
        }
    }
}
