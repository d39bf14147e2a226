package cn.seltenix.app.adapter.prof;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.my.ProfDirectInfo;

import java.util.List;

/**
 * Directions of one major in the drag-to-order dialog: the order number and the direction. The
 * page reorders and removes rows through the adapter (remove/insert).
 */
public class DirSortAdapter extends BaseListAdapter<ProfDirectInfo> {

    public DirSortAdapter(Context context, List<ProfDirectInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_prof_dir_sort_item, parent, false);
        }
        ProfDirectInfo dir = getItem(position);
        TextView orderView = (TextView) convertView.findViewById(R.id.order);
        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        orderView.setText(String.valueOf(position + 1));
        if (dir != null) {
            nameView.setText(dir.getZhuanYeMC());
        }
        return convertView;
    }
}
