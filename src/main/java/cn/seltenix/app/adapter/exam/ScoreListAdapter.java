/*
 * Builds each school row and, inside it, a child line for every exam of every site in the school's
 * nested lists. For example, a school with two sites holding 3 and 1 exams yields 4 lines, each
 * showing the exam name and the site name. A site whose exam list is null adds no lines.
 * updateList replaces the data through the base adapter.
 */
package cn.seltenix.app.adapter.exam;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.bm.ProfScoreDetailActivity;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.bm.EScoreInfo;
import cn.seltenix.app.model.bm.EpaScoreInfo;
import cn.seltenix.app.model.bm.EsScoreInfo;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

/**
 * One row per school of the first-round scores: logo and name, then one line per exam of each
 * site. A tap on an exam line opens its score detail (ProfScoreDetailActivity reads "id").
 */
public class ScoreListAdapter extends BaseListAdapter<EScoreInfo> {

	public ScoreListAdapter(Context context, List<EScoreInfo> list) {
		super(context, list);
	}

	public void updateList(List<EScoreInfo> list) {
		setData(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_prof_score_item, parent, false);
		}
		EScoreInfo school = getItem(position);
		ImageView logoView = (ImageView) convertView.findViewById(R.id.logo);
		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		LinearLayout examLayout = (LinearLayout) convertView.findViewById(R.id.examLayout);
		// Emptied on every bind before the null checks; otherwise a recycled row would keep the
		// previous school's exam lines next to the new ones.
		examLayout.removeAllViews();
		if (school == null) {
			return convertView;
		}
		ImageLoader.loadImageW120(logoView, school.getLogo());
		// The name is parsed as HTML, so any markup in it is rendered rather than shown literally;
		// a null name gives an empty text.
		nameView.setText(school.getXueXiaoMC() == null ? "" : Html.fromHtml(school.getXueXiaoMC()));
		List<EsScoreInfo> sites = school.getEsList();
		if (sites == null) {
			return convertView;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		for (EsScoreInfo site : sites) {
			List<EpaScoreInfo> exams = site.getEpaList();
			if (exams == null) {
				continue;
			}
			for (final EpaScoreInfo exam : exams) {
				// Inflated with the container as parent but not attached, so it gets LinearLayout
				// params; addView attaches it after its texts and listener are set.
				View line = inflater.inflate(R.layout.list_prof_score_exam_item, examLayout, false);
				((TextView) line.findViewById(R.id.title)).setText(exam.getKaoShiMC());
				((TextView) line.findViewById(R.id.site)).setText(site.getKaoDianMC());
				line.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An exam without an id opens nothing; otherwise the numeric id is passed
						// as its string form.
						if (exam.getId() == null) {
							return;
						}
						Intent intent = new Intent(context, ProfScoreDetailActivity.class);
						intent.putExtra("id", String.valueOf(exam.getId()));
						context.startActivity(intent);
					}
				});
				examLayout.addView(line);
			}
		}
		return convertView;
	}
}
