/*
 * ListView adapter for SchoolInfo rows built on CommonViewHolder. Each row shows a logo, an
 * HTML-rendered name, a subscriber count and a subscribe button whose text and selected state
 * follow the item's subscribe flag. New row and button listeners are attached on every getView, so
 * reused views act on the current item.
 */
package cn.seltenix.app.school.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.school.SchoolInfo;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

public class SchoolListAdapter extends BaseListAdapter<SchoolInfo> {

	public SchoolListAdapter(Context context, List<SchoolInfo> data) {
		super(context, data);
	}

	private boolean subscribeEnabled = true;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder aq = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_school_item, position);

		SchoolInfo info = data.get(position);
		ImageView logo = (ImageView) aq.findView(R.id.logo);
		TextView title = (TextView) aq.findView(R.id.name);
		ImageView vip = (ImageView) aq.findView(R.id.vip);
		TextView detail = (TextView) aq.findView(R.id.intro);
		Button btn = (Button) aq.findView(R.id.careBtn);

		ImageLoader.loadImageW120(logo, info.getLogo());
		// The name goes through Html.fromHtml, so markup in it is rendered rather than shown
		// literally.
		title.setText(Html.fromHtml(info.getXueXiaoMC()));
		detail.setText(info.getSubscribeNum() + "人订阅");
		// The button text also serves as state: SubscribeButtonClickListener checks for these
		// exact strings before acting.
		if (info.getSubscribeFlag() == true) {
			btn.setText("已订阅");
			btn.setSelected(true);
		} else {
			btn.setText("订阅");
			btn.setSelected(false);
		}

		View itemRootView = aq.getRoot();
		itemRootView.setOnClickListener(new SchoolInfoClickListener(SchoolListAdapter.this, info));

		btn.setOnClickListener(new SubscribeButtonClickListener(SchoolListAdapter.this, info, btn));

		return itemRootView;
	}
}
