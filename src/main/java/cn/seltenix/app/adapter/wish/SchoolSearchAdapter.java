/*
 * Binds SchoolInfoItem names into list_wish_search_item rows obtained through CommonViewHolder,
 * showing the img view only while searchMode is on. Each bind installs a new click handler that
 * captures the item and its position and reports them to OnSchoolClickListener if one is set at
 * tap time. setSearchMode does not refresh the list, so it applies as rows are next bound.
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

import java.util.List;

/**
 * Rows of the college guide's hot schools or search results: the school's name; a search result
 * also shows the row's marker. A tap goes to the OnSchoolClickListener.
 */
public class SchoolSearchAdapter extends BaseListAdapter<SchoolInfoItem> {
    private boolean searchMode;
    private OnSchoolClickListener listener;

    public SchoolSearchAdapter(Context context, List<SchoolInfoItem> data) {
        super(context, data);
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public void setOnSchoolClickListener(OnSchoolClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row reuse is left to CommonViewHolder.obtain with this layout and position. Only its
        // root view is used here, and child views are looked up with findViewById on each bind.
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_wish_search_item, position);
        View row = holder.getRoot();
        // Reads the inherited data list directly at this position rather than through getItem.
        final SchoolInfoItem item = data.get(position);
        ((TextView) row.findViewById(R.id.txt)).setText(item.getSchoolName());
        // Set on every bind, so a recycled row follows the current mode.
        row.findViewById(R.id.img).setVisibility(searchMode ? View.VISIBLE : View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSchoolClick(item, position);
                }
            }
        });
        return row;
    }

    public interface OnSchoolClickListener {
        void onSchoolClick(SchoolInfoItem item, int position);
    }
}
