/*
 * Shows each MoreConditionInfo as a tappable label whose colour and background follow its selected
 * flag, and keeps the flags as a single choice. A tap clears every option, sets the tapped one to
 * the opposite of its old state, rebinds all rows and then notifies the listener, so the listener
 * always sees the updated flags.
 */
package cn.seltenix.app.adapter.wishfillv2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.wishfill.MoreConditionInfo;
import cn.seltenix.app.utils.AppContext;

import java.util.List;

/**
 * The plan goals (冲刺, 稳妥, 保底): at most one selected; tapping the selected one clears it. Each
 * change is told to the listener.
 */
public class WishProbabilityConditionAdapter extends BaseListAdapter<MoreConditionInfo> {

    private ConditionSelectListener listener;

    public WishProbabilityConditionAdapter(Context context, List<MoreConditionInfo> list) {
        super(context, list);
    }

    public void setList(List<MoreConditionInfo> list) {
        setData(list);
    }

    public void setConditionSelectListener(ConditionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_more_condition_item, position);
        final MoreConditionInfo option = data.get(position);
        TextView name = holder.getRoot().findViewById(R.id.conditionName);
        name.setText(option.getConditionName());
        // A null selected flag counts as unselected.
        boolean selected = Boolean.TRUE.equals(option.getSelected());
        name.setTextColor(AppContext.getColor(selected ? R.color.white : R.color.gray3));
        name.setBackgroundResource(selected ? R.drawable.tv_more_condition_selected_bg : R.drawable.tv_more_condition_unselected_bg);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before the loop clears all flags. Tapping the selected option leaves none
                // selected, and tapping an unselected one leaves only it selected.
                boolean select = !Boolean.TRUE.equals(option.getSelected());
                for (MoreConditionInfo other : data) {
                    other.setSelected(false);
                }
                option.setSelected(select);
                notifyDataSetChanged();
                // The callback carries no arguments, so the listener has to read the new flags
                // from the list.
                if (listener != null) {
                    listener.onConditionChanged();
                }
            }
        });
        return holder.getRoot();
    }

    public interface ConditionSelectListener {
        void onConditionChanged();
    }
}
