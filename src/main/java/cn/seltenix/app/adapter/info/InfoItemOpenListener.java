/*
 * Opens InfoDetailActivity for the tapped InfoSimpleAdapter row. It builds the Intent from the
 * adapter's context and passes the whole item as an extra under the key "info".
 */
package cn.seltenix.app.adapter.info;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.utils.ActivityLauncher;

class InfoItemOpenListener implements View.OnClickListener {
    final InfoSimpleAdapter adapter;
    final InfoListItem item;

    InfoItemOpenListener(InfoSimpleAdapter adapter, InfoListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, InfoDetailActivity.class);
        intent.putExtra("info", item);
        ActivityLauncher.launchIntent(intent);
    }
}
