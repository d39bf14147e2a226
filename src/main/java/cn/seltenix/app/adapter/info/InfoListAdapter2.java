package cn.seltenix.app.adapter.info;

import android.content.Context;

import cn.seltenix.app.model.info.InfoListItem;

import java.util.List;

/**
 * The info list's RecyclerView adapter as the study-abroad news list names it: GroupAdapter's rows, with a tap on
 * an item handed to an InfoItemClickListener.
 */
public class InfoListAdapter2 extends GroupAdapter {

    public InfoListAdapter2(Context context, List<InfoListItem> data, InfoItemClickListener listener) {
        super(context, data, listener::onItemClick);
    }

    public interface InfoItemClickListener {
        void onItemClick(InfoListItem item);
    }
}
