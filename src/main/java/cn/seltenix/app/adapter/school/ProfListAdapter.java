/*
 * Shows each ProfVol's major name in list_school_prof_item, reusing a recycled row when one is
 * given.
 */
package cn.seltenix.app.adapter.school;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.my.ProfVol;

import java.util.List;

/**
 * A school's majors (ProfListActivity), one name a row.
 */
public class ProfListAdapter extends BaseListAdapter<ProfVol> {

    public ProfListAdapter(Context context, List<ProfVol> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_school_prof_item, parent, false);
        }
        // A null entry sets the text to null, which clears the name a recycled row was still
        // showing.
        ProfVol prof = getItem(position);
        ((TextView) convertView.findViewById(R.id.profName)).setText(prof == null ? null : prof.getProfName());
        return convertView;
    }
}
