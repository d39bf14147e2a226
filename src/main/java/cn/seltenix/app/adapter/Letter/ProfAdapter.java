/*
 * Binds each registration record to a row and picks at most one action button from its state.
 * statusText and the button logic both read baoKaoBZ and treat null as 1 (not submitted). Every
 * tap goes to the listener from setListener, which is read at click time, so it can be set after
 * the list is shown.
 */
package cn.seltenix.app.adapter.Letter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.my.ProfSelectedInfo;

import java.util.List;

/**
 * Rows of the registration records list (我的报考记录): school, major, site, exam date and the state
 * of each record, with the one action its state allows. A tap on the row opens the record, a tap
 * on the school name opens the school's selection page.
 */
public class ProfAdapter extends BaseListAdapter<ProfSelectedInfo> {

	public interface ProfAdapterListener {
		//确定参加考试
		void onApply(ProfSelectedInfo info);

		/**
		 * Called both for a tap on the school name and for the button of a record in state 1.
		 */
		void onOpenSchool(ProfSelectedInfo info);

		//缴费确认
		void onPay(ProfSelectedInfo info);

		void onPrint(ProfSelectedInfo info);

		//选择考试日程
		void onChooseSchedule(ProfSelectedInfo info);

		/**
		 * Called for a tap anywhere else on the row.
		 */
		void onDetail(ProfSelectedInfo info);
	}

	private ProfAdapterListener listener;

	public ProfAdapter(Context context, List<ProfSelectedInfo> list) {
		super(context, list);
	}

	public void setListener(ProfAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * Status text of a record: 1 not submitted, 2 submitted and unpaid, 3 paid (to be confirmed,
	 * or confirmed), 4 closed, 5 voided.
	 */
	public static String statusText(ProfSelectedInfo info) {
		// A null state counts as 1; a value outside 1 to 5 gives empty text.
		Integer bz = info.getBaoKaoBZ();
		int s = bz == null ? 1 : bz.intValue();
		switch (s) {
			case 1:
				return "未提交";
			case 2:
				return "待支付";
			case 3:
				return info.getConfirm() ? "已确认" : "待确认";
			case 4:
				return "已关闭";
			case 5:
				return "已作废";
			default:
				return "";
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_my_prof_apply_item, parent, false);
		}
		final ProfSelectedInfo info = getItem(position);
		TextView schoolView = (TextView) convertView.findViewById(R.id.school);
		TextView profView = (TextView) convertView.findViewById(R.id.prof);
		TextView siteView = (TextView) convertView.findViewById(R.id.site);
		TextView timeView = (TextView) convertView.findViewById(R.id.examTime);
		TextView statusView = (TextView) convertView.findViewById(R.id.status);
		Button actionBtn = (Button) convertView.findViewById(R.id.actionBtn);
		// A null item returns the row without binding any text or listeners.
		if (info == null) {
			return convertView;
		}
		schoolView.setText(info.getXueXiaoMC());
		profView.setText(info.getZhuanYeMC());
		siteView.setText(info.getSiteName());
		timeView.setText(info.getKaoShiRQSM());
		statusView.setText(statusText(info));

		schoolView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onOpenSchool(info);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onDetail(info);
			}
		});

		// Action codes: 0 no button, 1 open school, 2 pay, 3 choose schedule, 4 confirm, 5 print;
		// the click handler below maps each to one listener method.
		Integer bz = info.getBaoKaoBZ();
		int s = bz == null ? 1 : bz.intValue();
		final int action;
		String label = null;
		// Branches are tested in order, so a paid record that can still be confirmed gets the
		// schedule or confirm button even when printing is also allowed; Boolean.TRUE.equals
		// counts a null flag as false.
		if (s == 1) {
			//未提交的专业回到学校报考页提交并支付
			label = "去支付";
			action = 1;
		} else if (s == 2) {
			label = "支付";
			action = 2;
		} else if (s == 3 && Boolean.TRUE.equals(info.getCanConfirm()) && !info.getConfirm()) {
			// When getFatherSchedule is TRUE the button offers 选择时间 instead of 确认报考.
			if (Boolean.TRUE.equals(info.getFatherSchedule())) {
				label = "选择时间";
				action = 3;
			} else {
				label = "确认报考";
				action = 4;
			}
		} else if (s == 3 && Boolean.TRUE.equals(info.getPrint())) {
			label = "打印准考证";
			action = 5;
		} else {
			action = 0;
		}
		// Rows are recycled, so a row without an action also drops the listener left by the record
		// it showed before.
		if (action == 0) {
			actionBtn.setVisibility(View.GONE);
			actionBtn.setOnClickListener(null);
			return convertView;
		}
		actionBtn.setVisibility(View.VISIBLE);
		actionBtn.setText(label);
		actionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener == null) return;
				switch (action) {
					case 1:
						listener.onOpenSchool(info);
						break;
					case 2:
						listener.onPay(info);
						break;
					case 3:
						listener.onChooseSchedule(info);
						break;
					case 4:
						listener.onApply(info);
						break;
					case 5:
						listener.onPrint(info);
						break;
				}
			}
		});
		return convertView;
	}
}
