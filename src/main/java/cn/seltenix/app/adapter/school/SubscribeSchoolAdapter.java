/*
 * Shows AskSchoolInfo rows in list_school_item with the subscribe button hidden, and offers
 * position-based get, remove and insert to a caller that reorders them. removeItem edits the
 * inherited data list directly and then refreshes, while insertItem goes through the inherited
 * insert. getItems returns the backing list itself, and setItems swaps it without calling
 * notifyDataSetChanged, so the caller has to refresh afterwards.
 */
package cn.seltenix.app.adapter.school;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.school.AskSchoolInfo;
import cn.seltenix.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's subscribed schools (MySubscribeFragment), one a row with its logo, name and subscriber
 * count, in the order the user drags them into.
 */
public class SubscribeSchoolAdapter extends BaseListAdapter<AskSchoolInfo> {

    public SubscribeSchoolAdapter(Context context, List<AskSchoolInfo> list) {
        // A null list is replaced by an empty ArrayList, so data is non-null from construction
        // onward.
        super(context, list == null ? new ArrayList<AskSchoolInfo>() : list);
    }

    public AskSchoolInfo getItemAt(int position) {
        return getItem(position);
    }

    public void removeItem(int position) {
        // List.remove(int) removes by index and throws IndexOutOfBoundsException for a position
        // outside the list.
        data.remove(position);
        notifyDataSetChanged();
    }

    public void insertItem(AskSchoolInfo school, int position) {
        insert(school, position);
    }

    public List<AskSchoolInfo> getItems() {
        return data;
    }

    public void setItems(List<AskSchoolInfo> list) {
        data = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_school_item, parent, false);
            // The button is hidden only when a row is first inflated. Recycled rows come from this
            // same inflation, so they already have it gone.
            convertView.findViewById(R.id.careBtn).setVisibility(View.GONE);
        }
        AskSchoolInfo school = getItem(position);
        ImageLoader.loadImageW120((ImageView) convertView.findViewById(R.id.logo), school.getLogo());
        ((TextView) convertView.findViewById(R.id.name)).setText(school.getXueXiaoMC());
        ((TextView) convertView.findViewById(R.id.intro)).setText(school.getSubscribeNum() + "人订阅");
        return convertView;
    }
}
