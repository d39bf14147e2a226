/*
 * Shows complaint types as a single-choice list: the row whose position equals selectedPosition
 * gets a checked box and every other row an unchecked one. Tapping a row goes through
 * ComplaintsClickListener, which stores that position and redraws all rows, and getSelectedItem
 * reads the choice back.
 */
package cn.seltenix.app.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.ComplaintsType;

import java.util.List;

public class ComplaintsAdapter extends BaseListAdapter<ComplaintsType> {
    /**
     * Package-visible so the click listener can write it; the choice is kept as an index, so it
     * names whatever item sits at that position.
     */
    int selectedPosition = -1; // -1表示没有选项被选中
    public ComplaintsAdapter(Context context, List<ComplaintsType> data) {
        super(context, data);
    }

    public ComplaintsType getSelectedItem() {
        // Null when nothing is chosen, data is null, or the stored index is past the end of the
        // list.
        if(selectedPosition < 0 || data == null || selectedPosition >= data.size()) return null;
        return data.get(selectedPosition);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_complaints_item, position);

        ComplaintsType item = data.get(position);

        TextView name = (TextView) holder.findView(R.id.name);
        ImageView icon = (ImageView) holder.findView(R.id.icon);
        if(selectedPosition == position) {
            icon.setImageResource(R.mipmap.ic_checkbox_on_style_1);
        }
        else {
            icon.setImageResource(R.mipmap.ic_checkbox_off_style_1);
        }

        name.setText(item.getDictTypeName());

        View root = holder.getRoot();
        root.setOnClickListener(new ComplaintsClickListener(this, position));
        return root;
    }

}
