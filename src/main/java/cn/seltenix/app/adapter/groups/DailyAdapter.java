/*
 * Feeds a list that uses two row layouts. getItemViewType maps a type of 2 to view type 1 (today's
 * layout) and every other value, including null, to view type 0. getViewTypeCount declares both,
 * so the list only recycles a view into a row of the same layout. getView reuses that mapping to
 * choose the layout when inflating and to decide which fields to fill. selfMode, set at
 * construction or through setSelfMode, only changes today's tip text and takes effect on the next
 * bind.
 */
package cn.seltenix.app.adapter.groups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.groups.DailyInfo;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

/**
 * Daily drawings in a plain list: a drawing row (type 0/null) with its date, text, place and
 * picture, or today's row (type 2) telling whether today's drawing is still to come.
 */
public class DailyAdapter extends BaseListAdapter<DailyInfo> {

    /** The list is the signed-in user's own: today's row invites adding the drawing. */
    private boolean selfMode;

    public DailyAdapter(Context context, List<DailyInfo> list, boolean selfMode) {
        super(context, list);
        this.selfMode = selfMode;
    }

    public void setSelfMode(boolean selfMode) {
        this.selfMode = selfMode;
    }

    public void setList(List<DailyInfo> list) {
        setData(list);
    }

    public void appendList(List<DailyInfo> list) {
        addData(list);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        DailyInfo info = getItem(position);
        // A null item or a null type counts as view type 0; types 0, 1 and null all give 0, and
        // only 2 gives 1.
        return info != null && info.getType() != null && info.getType() == 2 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyInfo info = getItem(position);
        boolean today = getItemViewType(position) == 1;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(today ? R.layout.list_user_index_daily_item_today
                    : R.layout.list_user_index_daily_item_default, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.date)).setText(info.getScheduleDateStr());
        ((TextView) convertView.findViewById(R.id.dayOfWeek)).setText(DateUtils.weekdayOf(info.getScheduleDateStr()));
        // Today's row only gets the date, the weekday and the tip; its content, place and picture
        // are never filled.
        if (today) {
            ((TextView) convertView.findViewById(R.id.tip)).setText(selfMode ? "点击添加今日记录哦" : "今天TA尚未上传哦");
            return convertView;
        }
        ((TextView) convertView.findViewById(R.id.content)).setText(info.getContent());
        String location = info.getLocation();
        // The place line is hidden for a null, empty or all-blank place (for example "  "), so a
        // recycled row never shows an empty place line.
        convertView.findViewById(R.id.locationLayout).setVisibility(location != null && location.trim().length() != 0 ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.location)).setText(location);
        ImageLoader.loadImageW400((ImageView) convertView.findViewById(R.id.image), info.getPicture());
        return convertView;
    }
}
