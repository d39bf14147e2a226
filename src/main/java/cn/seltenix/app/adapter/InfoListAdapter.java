package cn.seltenix.app.adapter;

import android.content.Context;

import cn.seltenix.app.model.info.InfoListItem;

import java.util.List;

/**
 * The news list adapter (adapter.info.InfoListAdapter) under the name the older screens use, with
 * the listener names they implement; a tapped item reaches the one listener set last.
 */
public class InfoListAdapter extends cn.seltenix.app.adapter.info.InfoListAdapter {

    public interface ItemClickListener {
        void onItemClick(InfoListItem item);
    }

    public interface InfoItemListener extends ItemClickListener {
    }

    public interface OnItemClickListener extends ItemClickListener {
    }

    public InfoListAdapter(Context context, List<InfoListItem> data, boolean isMarkEmpty) {
        super(context, data, isMarkEmpty);
    }

    public void setItemClickListener(final ItemClickListener listener) {
        setOnItemClickListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(InfoListItem item) {
                listener.onItemClick(item);
            }
        });
    }

    public void setInfoItemListener(InfoItemListener listener) {
        setItemClickListener(listener);
    }

    public void setItemListener(InfoItemListener listener) {
        setItemClickListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemClickListener(listener);
    }
}
