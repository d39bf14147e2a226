/*
 * Binds SchoolInfoItem rows into list_wish_college_item views, and on a tap opens the school
 * through CallUtils with the item's id and name. Whether a row shows its level depends on the
 * WishUserDo held in info and on showAll, both read on each bind. setShowAll refreshes at once but
 * setInfo does not, so after replacing info the caller has to refresh for bound rows to change.
 */
package cn.seltenix.app.adapter.wish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.wish.SchoolInfoResp.SchoolInfoItem;
import cn.seltenix.app.model.wish.WishUserDo;
import cn.seltenix.app.utils.CallUtils;

import java.util.List;

/**
 * The college guide's school rows: name and place; the school's level shows when the guide is
 * bought (info's needBuy is false) or the page shows everything (showAll). A tap opens the school.
 */
public class WishCollegeListAdapter extends BaseListAdapter<SchoolInfoItem> {
    private WishUserDo info;
    private boolean showAll;

    public WishCollegeListAdapter(Context context, List<SchoolInfoItem> data, WishUserDo info) {
        super(context, data);
        this.info = info;
    }

    public void setInfo(WishUserDo info) {
        this.info = info;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_wish_college_item, position);
        View row = holder.getRoot();
        // Reads the inherited data list directly at this position rather than through getItem.
        final SchoolInfoItem item = data.get(position);
        ((TextView) row.findViewById(R.id.name)).setText(item.getSchoolName());
        ((TextView) row.findViewById(R.id.area)).setText(
                (item.getProvinceName() == null ? "" : item.getProvinceName()) + " " + (item.getCityName() == null ? "" : item.getCityName()));
        TextView level = row.findViewById(R.id.level);
        // Only an explicit FALSE counts as bought. A null info, a null needBuy or TRUE all hide
        // the level unless showAll is set.
        boolean bought = info != null && Boolean.FALSE.equals(info.getNeedBuy());
        level.setText(item.getSchoolLevelStr());
        // The text is set even when hidden. A null level string hides the view whatever bought and
        // showAll are. Example: needBuy FALSE with showAll false shows a level "A", and needBuy
        // null with showAll true shows it too.
        level.setVisibility((bought || showAll) && item.getSchoolLevelStr() != null ? View.VISIBLE : View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.openSchool(item.getSchoolID(), item.getSchoolName());
            }
        });
        return row;
    }
}
