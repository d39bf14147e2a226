/*
 * Opens the column detail screen for one ColumnInfo, using the adapter's context and passing only
 * the column ID under "columnID".
 */
package cn.seltenix.app.column.adapter;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.column.ColumnDetailActivity;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class ColumnDetailClickListener implements View.OnClickListener {
    final ColumnListAdapter adapter;
    final ColumnInfo info;

    ColumnDetailClickListener(ColumnListAdapter adapter, ColumnInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.context, ColumnDetailActivity.class);
        // Only the ID is sent here, whereas ColumnSearchClickListener passes the whole ColumnInfo
        // under "columnInfo".
        i.putExtra("columnID", info.getColumnID());
        ActivityLauncher.launch(i);
    }
}
