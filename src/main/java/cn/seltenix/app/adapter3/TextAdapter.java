/*
 * Shows a list of plain strings, one per row, each placed in the question_name text view of a
 * reused list_normal_text_item_1 row.
 */
package cn.seltenix.app.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;

import java.util.List;

public class TextAdapter extends BaseListAdapter<String> {
    public TextAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_normal_text_item_1, position);
        String item = data.get(position);

        TextView text = (TextView) holder.findView(R.id.question_name);
        text.setText(item);

        // The returned row is the text view itself, not holder.getRoot().
        return text;
    }
}
