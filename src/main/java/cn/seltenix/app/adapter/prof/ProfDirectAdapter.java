/*
 * Flattens a list of groups into one list: each group contributes a title row followed by its
 * entries. getCount, getItem and getItemViewType all walk the same layout, so their positions
 * agree. Title rows are bound directly, while entry rows reuse a ProfDirectAdapterHolder kept in
 * the row's tag and get their number from orderInGroup. setData replaces the groups and refreshes
 * the list, and the select listener is passed to each holder on bind.
 */
package cn.seltenix.app.adapter.prof;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.my.ProfDirectInfo;
import cn.seltenix.app.model.my.ProfDirectItem;

import java.util.List;

/**
 * The volunteer/direction setting list: each group (chosen entries first, then the pool of the
 * others) shows its title row followed by its entries.
 */
public class ProfDirectAdapter extends BaseAdapter {

    /**
     * The two view types keep recycled title rows apart from entry rows, which getView relies on
     * when it casts a recycled row's tag to the holder.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private List<ProfDirectItem> groups;
    private ProfDirectAdapterHolder.ItemSelectListener itemSelectListener;

    public ProfDirectAdapter(Context context, List<ProfDirectItem> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setItemSelectListener(ProfDirectAdapterHolder.ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setData(List<ProfDirectItem> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * A group with a null entry list counts as empty, so it still shows its title row.
     */
    private static int size(ProfDirectItem group) {
        return group.getList() == null ? 0 : group.getList().size();
    }

    @Override
    public int getCount() {
        if (groups == null) return 0;
        int count = 0;
        for (ProfDirectItem group : groups) {
            // Example: groups with 2 and 3 entries give 1+2 + 1+3 = 7 rows.
            count += 1 + size(group);
        }
        return count;
    }

    /**
     * The group title (ProfDirectItem) or the entry (ProfDirectInfo) at a flat position.
     */
    @Override
    public Object getItem(int position) {
        if (groups == null) return null;
        for (ProfDirectItem group : groups) {
            // Trace with groups of 2 and 3 entries: position 0 is the first title, 1 and 2 are its
            // entries, 3 is the second title, and 4 to 6 are its entries. Position 7 runs past the
            // groups and returns null.
            if (position == 0) return group;
            position--;
            int n = size(group);
            if (position < n) return group.getList().get(position);
            position -= n;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same entry gets a different id once rows are added or
        // removed before it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof ProfDirectItem ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object obj = getItem(position);
        if (obj instanceof ProfDirectItem) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.list_prof_direct_title, parent, false);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            titleView.setText(((ProfDirectItem) obj).getTitle());
            return convertView;
        }
        ProfDirectAdapterHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_prof_direct_item, parent, false);
            holder = new ProfDirectAdapterHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast holds because getItemViewType sends only entry rows down this path, so a
            // recycled entry row always carries a holder tag.
            holder = (ProfDirectAdapterHolder) convertView.getTag();
        }
        ProfDirectInfo item = (ProfDirectInfo) obj;
        holder.bind(item, orderInGroup(item), itemSelectListener);
        return convertView;
    }

    /**
     * Position (from 1) of a chosen entry within its group, 0 for the others.
     */
    private int orderInGroup(ProfDirectInfo item) {
        // Entries whose type is not 1 get 0, which the holder treats as "no number shown".
        if (item.getType() == null || item.getType() != 1) return 0;
        for (ProfDirectItem group : groups) {
            if (group.getList() != null) {
                // indexOf compares with the model's equals. The first group that contains the
                // entry gives its number from 1, so the third entry of the chosen group gets 3.
                int i = group.getList().indexOf(item);
                if (i >= 0) return i + 1;
            }
        }
        return 0;
    }
}
