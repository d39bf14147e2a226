/*
 * A click on the install prompt's button opens a fixed Alipay web address through an ACTION_VIEW
 * intent on the stored context, whichever dialog or button fired it.
 */
package cn.seltenix.app.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class AlipayDownloadListener implements DialogInterface.OnClickListener {
    final Context context;

    AlipayDownloadListener(Context pContext) {
        context = pContext;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String url = "https://d.alipay.com";
        Uri uri = Uri.parse(url);
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
    }
}
