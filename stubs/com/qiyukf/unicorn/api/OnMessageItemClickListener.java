// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not served by the registry): the hook told when a
// link in a service message is tapped.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
