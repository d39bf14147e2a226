/*
 * Handles a click on a search result row by starting ColumnDetailActivity through
 * ActivityLauncher, using the adapter's context.
 */
package cn.seltenix.app.column.adapter;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.column.ColumnDetailActivity;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class ColumnSearchClickListener implements View.OnClickListener {
    final ColumnSearchAdapter adapter;
    final ColumnInfo info;

    ColumnSearchClickListener(ColumnSearchAdapter adapter, ColumnInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.context, ColumnDetailActivity.class);
        // The whole ColumnInfo goes in as an extra under "columnInfo", unlike the list adapter's
        // listener, which sends only the ID under "columnID".
        i.putExtra("columnInfo", info);
        ActivityLauncher.launch(i);
    }
}
