/*
 * Binds ColumnInfo search results into rows showing the column name, the info title and a time
 * string. Clicking a row opens the column detail screen through a ColumnSearchClickListener, which
 * carries the full ColumnInfo for that row.
 */
package cn.seltenix.app.column.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.column.ColumnInfo;

import java.util.List;

public class ColumnSearchAdapter extends BaseListAdapter<ColumnInfo> {

    public ColumnSearchAdapter(Context context, List<ColumnInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView,
                parent, R.layout.list_column_search_item, position);
        ColumnInfo info = data.get(position);
        TextView columnTitle = (TextView) holder.findView(R.id.columnTitle);
        TextView columnInfoTitle = (TextView) holder.findView(R.id.columnInfoTitle);
        TextView time = (TextView) holder.findView(R.id.time);

        // The column name is parsed as HTML, so any markup in it is rendered as styling rather
        // than shown as text. The title and time below are set as plain text.
        columnTitle.setText(Html.fromHtml(info.getColumnName()));
        columnInfoTitle.setText(info.getTitle());
        time.setText(info.getTime());

        View view = holder.getRoot();
        // The listener is rebuilt on each bind, so a recycled row always opens the result it
        // currently displays.
        view.setOnClickListener(new ColumnSearchClickListener(this, info));

        return view;
    }
}
