/*
 * Handles the two buttons of the binding-result dialog, and each first closes the dialog and later
 * finishes the activity. Confirm starts IndexActivity with the extra "tab" set to 4. Cancel reads
 * the trimmed name, ID number, answer and question fields and opens a bind-apply web page with
 * them in the query string, along with the activity's idType.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;
import android.net.Uri;

import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.dialog.CustomDialog;

class BindIDNumResultDialog implements CustomDialog.DialogCallback {
    final BindIDNumActivity activity;
    BindIDNumResultDialog(BindIDNumActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm() {
        DialogUtils.closeDialog();
        // back to home page
        Intent intent = new Intent(activity.getBaseContext(), IndexActivity.class);
        intent.putExtra("tab", 4);
        activity.startActivity(intent);
        activity.finish();
    }
    @Override
    public void onCancel() {
        DialogUtils.closeDialog();
        // 打开页面并传参数
        String name = activity.nameEdit.getText().toString().trim();
        String idNum = activity.idNumEdit.getText().toString().trim();
        String answer = activity.answerEdit.getText().toString().trim();
        String question = activity.questionEdit.getText().toString().trim();
        // Builds the URL by concatenating URL-encoded values. For example, type 1, number 9, name A, question Q
        // and answer X give bindApply + "?zhengJianLX=1&shenFenZH=9&kaoShengXM=A&wenTi=Q&daAn=X".
        String url = ReqApi.WebApi.BINDAPPLY + "?zhengJianLX=" + activity.idType
                + "&shenFenZH="+Uri.encode(idNum)
                + "&kaoShengXM="+Uri.encode(name)
                + "&wenTi=" + Uri.encode(question)
                + "&daAn=" + Uri.encode(answer);
        // The activity is finished right after the page is opened, so going back does not return
        // to this form.
        ActivityLauncher.openUrl(url);
        activity.finish();
    }
}
