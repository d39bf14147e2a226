/*
 * Shows each SiteInfo's exam-site name and, below it, its exam majors joined into one line in
 * list_school_site_item. The majors text is built on every bind even while hidden. showProf only
 * sets its visibility, and setShowProf refreshes the list so rows already shown pick up the
 * change.
 */
package cn.seltenix.app.adapter.school;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.bm.ProfInfo;
import cn.seltenix.app.model.bm.SiteInfo;

import java.util.List;

/**
 * A school's exam sites (SiteListActivity): the site's name a row, with the majors examined there when the page
 * shows majors.
 */
public class SiteListAdapter extends BaseListAdapter<SiteInfo> {
    private boolean showProf;

    public SiteListAdapter(Context context, List<SiteInfo> list) {
        super(context, list);
    }

    public void setShowProf(boolean showProf) {
        this.showProf = showProf;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_school_site_item, parent, false);
        }
        SiteInfo site = getItem(position);
        ((TextView) convertView.findViewById(R.id.siteName)).setText(site == null ? null : site.getKaoDianMC());
        TextView profView = convertView.findViewById(R.id.prof);
        profView.setVisibility(showProf ? View.VISIBLE : View.GONE);
        // The separator "、" is added only when the builder already holds text. Majors A, B, C give
        // "A、B、C", and a single major gives just "A".
        StringBuilder profs = new StringBuilder();
        // A null site or a null major list leaves the builder empty, so setText clears majors left
        // from a recycled row. Null entries inside the list are skipped and add no separator.
        if (site != null && site.getExamProfList() != null) {
            for (ProfInfo prof : site.getExamProfList()) {
                if (prof != null) {
                    profs.append(profs.length() == 0 ? "" : "、").append(prof.getZhuanYeMC());
                }
            }
        }
        profView.setText(profs);
        return convertView;
    }
}
