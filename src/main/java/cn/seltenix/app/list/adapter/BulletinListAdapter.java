/*
 * Backs a list of registration bulletins through BaseListAdapter's data and context. getCount and
 * getView both test isEmptyList first, so a null or empty list gives no rows or, with showEmpty, a
 * single row inflated from the empty layout. Otherwise each row reuses a view through
 * CommonViewHolder and is filled from the bulletin at its position.
 */
package cn.seltenix.app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.bm.BMBulletinInfo;
import cn.seltenix.app.utils.ActivityLauncher;

import java.util.List;

/**
 * Registration bulletins: title, issue time and summary; a tap opens the bulletin's page. With
 * showEmpty, an empty list shows one empty-tip row.
 */
public class BulletinListAdapter extends BaseListAdapter<BMBulletinInfo> {
    /**
     * Fixed at construction; when false, an empty list shows no rows at all.
     */
    private final boolean showEmpty;

    public BulletinListAdapter(Context context, List<BMBulletinInfo> list, boolean showEmpty) {
        super(context, list);
        this.showEmpty = showEmpty;
    }

    private boolean isEmptyList() {
        return data == null || data.size() == 0;
    }

    @Override
    public int getCount() {
        if (isEmptyList()) {
            // One row for the empty tip, so getView must not read data at position 0 in this case.
            return showEmpty ? 1 : 0;
        }
        return data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmptyList()) {
            // convertView is ignored here, so a fresh empty view is inflated on each call.
            return LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false);
        }
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_bulletin_item, position);
        final BMBulletinInfo info = data.get(position);
        TextView title = (TextView) holder.findView(R.id.title);
        TextView time = (TextView) holder.findView(R.id.time);
        TextView des = (TextView) holder.findView(R.id.des);
        title.setText(info.getTitle());
        time.setText(info.getIssueTimeStr());
        des.setText(info.getDes());
        View root = holder.getRoot();
        // info is captured per bind, so a recycled row opens the URL of the bulletin last bound to
        // it.
        root.setOnClickListener(v -> ActivityLauncher.openUrl(info.getNewsUrl()));
        return root;
    }
}
