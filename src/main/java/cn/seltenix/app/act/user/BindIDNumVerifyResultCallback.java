/*
 * Applies the result of a user verification. On success it shows the verify-info layout, locks the
 * name field, and fills the fixed student-type and tip texts before it reads the returned data; a
 * null userInfo stops there. With data it fills name, student number and province. The major and
 * gender rows are shown only when their values are non-empty; otherwise each row is hidden
 * together with its divider line. On failure it resets the name input.
 */
package cn.seltenix.app.act.user;

import android.text.TextUtils;
import android.view.View;

import cn.seltenix.app.model.user.VerifyUserInfo;
import cn.seltenix.app.utils.callbacks.UserUtils;

class BindIDNumVerifyResultCallback implements UserUtils.VerifyUserCallback {
    final BindIDNumActivity activity;
    BindIDNumVerifyResultCallback(BindIDNumActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onVerified(VerifyUserInfo userInfo) {
        activity.verifyInfoLayout.setVisibility(View.VISIBLE);
        activity.nameEdit.setEnabled(false);
        activity.stdTypeEdit.setText("高中生");
        activity.tipView.setText("注意：该信息来源于本省艺术类考生资格库，请仔细核对，如不正确，请联系示例客服，电话：0000-00000000");
        if (userInfo == null) return;
        activity.nameEdit.setText(userInfo.getXingMing());
        activity.stdNoEdit.setText(userInfo.getKaoShengHao());
        activity.stdProvinceEdit.setText(userInfo.getGaoKaoSF());
        String zhuanyemc = userInfo.getZhuanYeMC();
        if (TextUtils.isEmpty(zhuanyemc)) {
            activity.bkTypeLayout.setVisibility(View.GONE);
            activity.bkTypeLine.setVisibility(View.GONE);
        } else {
            activity.bkTypeLayout.setVisibility(View.VISIBLE);
            activity.bkTypeLine.setVisibility(View.VISIBLE);
            activity.bkTypeEdit.setText(zhuanyemc);
        }
        String xingbie = userInfo.getXingBie();
        if (TextUtils.isEmpty(xingbie)) {
            activity.genderLayout.setVisibility(View.GONE);
            activity.genderLine.setVisibility(View.GONE);
        } else {
            activity.genderLayout.setVisibility(View.VISIBLE);
            activity.genderLine.setVisibility(View.VISIBLE);
            activity.genderEdit.setText(xingbie);
        }
    }

    @Override
    public void onFail() {
        activity.resetNameInput();
    }
}
