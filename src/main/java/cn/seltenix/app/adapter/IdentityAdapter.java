/*
 * List adapter that renders TypeInfo entries as text chips, styled as selected or unselected from
 * each entry's own flag. Click handling goes to IdentityClickListener, which shares the adapter's
 * selected field and listener. During binding, a selected entry is recorded as selected and
 * reported to the listener.
 */
package cn.seltenix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.TypeInfo;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.List;

public class IdentityAdapter extends BaseListAdapter<TypeInfo> {
    private Context context3;
    IdentitySelectListener listener;
    /**
     * Package-private so that the click listener can read and replace the current selection.
     */
    TypeInfo selected;

    public IdentityAdapter(Context context, List<TypeInfo> list, IdentitySelectListener listener) {
        super(context, list);
        this.context3 = context;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeInfo info = data.get(position);
        CommonViewHolder holder = CommonViewHolder.obtain(context3, convertView, parent, R.layout.list_index_popup_identity_item, position);
        TextView text = holder.findView(R.id.text);
        text.setText(info.getName());
        if (info.isSelected()) {
            // Binding reports the selection as well, so onSelect also fires each time a selected
            // row is redrawn, not only on taps.
            selected = info;
            text.setBackgroundResource(R.drawable.common_btn_selected_bg);
            text.setTextColor(DeviceUtils.getColor(R.color.white));
            if (listener != null)
                listener.onSelect(info, position);
        } else {
            text.setBackgroundResource(R.drawable.gray_stroke_btn_bg_03);
            text.setTextColor(DeviceUtils.getColor(R.color.gray90));
        }
        View root = holder.getRoot();
        // A new listener on each bind keeps its position and info matching the row as it is
        // currently bound.
        root.setOnClickListener(new IdentityClickListener(this, info, position));
        return root;
    }


    public interface IdentitySelectListener {
        void onSelect(TypeInfo info, int position);
    }
}
