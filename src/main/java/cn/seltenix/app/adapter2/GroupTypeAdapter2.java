/*
 * Shows group types as one-label rows and reports taps to an optional selection listener. Each
 * getView call reuses or inflates the style-2 row layout, writes the type name, and attaches a new
 * GroupTypeClickListener2 that holds the row's position and item. That listener sets
 * selectedPosition, refreshes the list and forwards the tapped type.
 */
package cn.seltenix.app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.groups.GroupType;

import java.util.List;

public class GroupTypeAdapter2 extends BaseListAdapter<GroupType> {
    /**
     * Index of the last tapped row, starting at the first row; GroupTypeClickListener2 writes it
     * before each refresh.
     */
    int selectedPosition = 0;

    public GroupTypeAdapter2(Context context, List<GroupType> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_groups_type_item_style_2, position);
        GroupType type = data.get(position);
        TextView labelNameView = (TextView) holder.findView(R.id.type);
        labelNameView.setText(type.getTypeName());
        View root = holder.getRoot();
        // A new listener on every bind keeps the captured position and type matched to the reused
        // row.
        root.setOnClickListener(new GroupTypeClickListener2(this,position,type));
        return root;
    }

    OnTypeSelectedListener onTypeSelectedListener;
    public void setOnTypeSelectedListener(OnTypeSelectedListener onTypeSelectedListener) {
        this.onTypeSelectedListener = onTypeSelectedListener;
    }
    public interface OnTypeSelectedListener{
        void onTypeSelected(GroupType labelInfo);
    }
}
