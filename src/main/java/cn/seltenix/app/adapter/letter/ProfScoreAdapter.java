/*
 * Turns each school result into one row whose exam area is rebuilt on every bind. The row layout
 * is inflated only when no recycled view is given, and one child line per score is inflated into
 * examLayout. Nothing is kept between binds except the recycled row itself.
 */
package cn.seltenix.app.adapter.letter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.my.ProfScoreInfo;
import cn.seltenix.app.model.my.ProfScoreSchoolInfo;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

/**
 * My scores (成绩查询): one row per school and exam, its logo and name, then one line per major
 * with the score and whether it passed.
 */
public class ProfScoreAdapter extends BaseListAdapter<ProfScoreSchoolInfo> {

    public ProfScoreAdapter(Context context, List<ProfScoreSchoolInfo> list) {
        super(context, list);
    }

    public void setList(List<ProfScoreSchoolInfo> list) {
        setData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_prof_score_item, parent, false);
        }
        ProfScoreSchoolInfo school = getItem(position);
        LinearLayout examLayout = (LinearLayout) convertView.findViewById(R.id.examLayout);
        // The exam area is cleared before the null checks so a reused row never keeps the score
        // lines of the school it showed before, even when this item is null or has no scores.
        examLayout.removeAllViews();
        if (school == null) {
            return convertView;
        }
        ImageLoader.loadImageW120((ImageView) convertView.findViewById(R.id.logo), school.getLogo());
        ((TextView) convertView.findViewById(R.id.name)).setText(school.getXueXiaoMC() + " " + school.getKaoShiMC());
        List<ProfScoreInfo> scores = school.getSlist();
        // A null score list leaves the logo and name in place with an empty exam area.
        if (scores == null) {
            return convertView;
        }
        for (ProfScoreInfo score : scores) {
            // Each line is inflated against examLayout only for its layout params, with attach
            // false, and is then added explicitly by addView below.
            View line = LayoutInflater.from(context).inflate(R.layout.list_prof_score_exam_item, examLayout, false);
            ((TextView) line.findViewById(R.id.title)).setText(score.getZhuanYeMC() + "  " + score.getZhuanYeFen());
            ((TextView) line.findViewById(R.id.site)).setText(score.getPassStr());
            examLayout.addView(line);
        }
        return convertView;
    }
}
