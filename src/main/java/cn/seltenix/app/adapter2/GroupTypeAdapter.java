/*
 * List adapter for group-type tabs. Each row shows a type name, and the row at index selected gets
 * the pressed background and theme colour while the others get the normal style. A tap goes
 * through GroupTypeClickListener, which updates selected, refreshes the list and then notifies the
 * GroupTypeListener.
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
import cn.seltenix.app.utils.DeviceUtils;

import java.util.List;

public class  GroupTypeAdapter extends BaseListAdapter<GroupType> {
    /**
     * Index of the highlighted row. It starts at the first row, and a negative value highlights no
     * row.
     */
    int selected = 0;

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setListener(GroupTypeListener listener) {
        this.listener = listener;
    }

    GroupTypeListener listener;

    public GroupTypeAdapter(Context context, List<GroupType> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.
                obtain(context, convertView, parent, R.layout.list_groups_type_item_style_1, position);
        final GroupType type = data.get(position);
        TextView typeView = (TextView) holder.findView(R.id.type);
        typeView.setText(type.getTypeName());
        View root = holder.getRoot();
        // Both branches set the background and the text colour, because convertView may be a
        // recycled row that was styled for another position.
        if (selected >= 0 && position == selected) {
            root.setBackgroundResource(R.drawable.group_type_bg_pressed);
            typeView.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
        } else {
            root.setBackgroundResource(R.drawable.group_type_bg_normal);
            typeView.setTextColor(DeviceUtils.getColor(R.color.gray9));
        }
        root.setOnClickListener(new GroupTypeClickListener(this, position, type));
        return root;
    }

    public interface GroupTypeListener {
        void onGroupTypeSelected(GroupType type);
    }
}
