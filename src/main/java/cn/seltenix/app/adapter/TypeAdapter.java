/*
 * List adapter that shows TypeInfo entries as an icon, a name and a checkbox-style image whose
 * selected state mirrors the entry's flag. Binding a selected entry stores it as the adapter's
 * selection and reports it to the listener. Taps go through TypeClickListener, which reads and
 * changes the same selection.
 */
package cn.seltenix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.TypeInfo;

import java.util.List;

public class TypeAdapter extends BaseListAdapter<TypeInfo> {

    private Context context4;
    TypeSelectListener listener;
    /**
     * Package-private so that TypeClickListener can see and update it.
     */
    TypeInfo selected;

    public TypeAdapter(Context context, List<TypeInfo> list, TypeSelectListener listener) {
        super(context, list);
        this.context4 = context;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context4, convertView, parent, R.layout.list_index_popup_type_item, position);
        View root = holder.getRoot();
        TypeInfo info = data.get(position);
        ImageView icon = holder.findView(R.id.icon);
        TextView name = holder.findView(R.id.name);
        ImageView cb = holder.findView(R.id.checkBox);
        icon.setImageResource(info.getResID());
        name.setText(info.getName());
        if (info.isSelected()) {
            selected = info;
            cb.setSelected(true);
            // This fires on every bind of a selected row, so a redraw after a tap reports the same
            // item again.
            if (listener != null)
                listener.onSelect(info, position);
        } else {
            cb.setSelected(false);
        }
        TypeClickListener clickListener = new TypeClickListener(this, info, position);
        root.setOnClickListener(clickListener);
        // The checkbox gets the same listener, so a tap on it toggles the entry just as a tap on
        // the row does.
        cb.setOnClickListener(clickListener);
        return root;
    }

    public interface TypeSelectListener {
        void onSelect(TypeInfo info, int position);
    }
}
